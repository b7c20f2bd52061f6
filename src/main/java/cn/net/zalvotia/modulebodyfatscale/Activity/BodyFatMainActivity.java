/*
 * Runs the body-fat scale's main screen. It swaps the measurement, history, profile and
 * infant-mode fragments in one container and passes scale events to whichever of them is showing.
 * Bluetooth service callbacks (scan, connect, disconnect, power on and off) and scale callbacks
 * from MainModel (live weight, final result, impedance, status, offline records, BM41 samples) all
 * arrive here. Much of the work for MainModel is queued on mHandler, either by showData or by
 * delayed sends, and handled in uiHandlerMessage. A finished reading goes through testFinish, then
 * optional BM41 heart-rate and blood-oxygen collection, then a delayed SHOW_STATUS_MEASURE_FINISH
 * message that updates the user, checks the weight jump and impedance, and saves through
 * TestFragment.
 */
package cn.net.zalvotia.modulebodyfatscale.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.net.zalvotia.modulebodyfatscale.Bean.AppHistoryRecordBean;
import cn.net.zalvotia.modulebodyfatscale.Bean.BM41CacheBean;
import cn.net.zalvotia.modulebodyfatscale.Bean.McuHistoryRecordBean;
import cn.net.zalvotia.modulebodyfatscale.Dialog.Bm41NoAdcTipDialog;
import cn.net.zalvotia.modulebodyfatscale.Dialog.Bm41TipDialog;
import cn.net.zalvotia.modulebodyfatscale.Dialog.ErrorDialogFragment;
import cn.net.zalvotia.modulebodyfatscale.Dialog.NoDataDialog;
import cn.net.zalvotia.modulebodyfatscale.Dialog.UseHelpDialog;
import cn.net.zalvotia.modulebodyfatscale.Fragment.HistoryFragment;
import cn.net.zalvotia.modulebodyfatscale.Fragment.MeFragment;
import cn.net.zalvotia.modulebodyfatscale.Fragment.TestFragment;
import cn.net.zalvotia.modulebodyfatscale.Model.BaseModel;
import cn.net.zalvotia.modulebodyfatscale.Model.MainModel;
import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Util.SaveDataUtil;
import cn.net.zalvotia.modulebodyfatscale.Util.T;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;
import cn.net.zalvotia.modulebodyfatscale.Util.bm41.Bm41ManagerUtil;
import cn.net.zalvotia.modulebodyfatscale.ble.BaseBodyFatDevice;
import cn.net.zalvotia.modulebodyfatscale.ble.BleWeightDataBean;
import cn.net.zalvotia.modulebodyfatscale.ble.BodyFatCmdConfig;
import cn.net.zalvotia.modulebodyfatscale.ble.BodyFatDeviceUtils;
import cn.net.zalvotia.modulebodyfatscale.ble.aifit.AifitFatData;
import cn.net.zalvotia.modulebodyfatscale.ble.bm41.A5SendUtil;
import cn.net.zalvotia.modulebodyfatscale.ble.bm41.BM41Callback;
import cn.net.zalvotia.modulebodyfatscale.ble.hmi.HMIListener;
import cn.net.zalvotia.modulebodyfatscale.config.DeviceCustomizeConfig;
import cn.net.zalvotia.modulebodyfatscale.hmi.EditCardActivity;
import cn.net.zalvotia.modulebodyfatscale.hmi.HMIManagerUtil;
import cn.net.zalvotia.modulebodyfatscale.imp.MoveListener;
import cn.net.zalvotia.modulebodyfatscale.imp.OnMoveActionListener;
import cn.net.zalvotia.modulebodyfatscale.imp.OnRefreshUICallback;
import cn.net.zalvotia.modulebodyfatscale.imp.ToRefreshActivity;
import cn.net.zalvotia.modulebodyfatscale.infantmode.InfantModeFragment;
import cn.net.zalvotia.modulebodyfatscale.infantmode.InfantModeMainFragment;
import cn.net.zalvotia.modulebodyfatscale.infantmode.InfantModeUtil;
import cn.net.zalvotia.modulebodyfatscale.infantmode.InfantModeViewModel;

import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;
import com.solretro.ota.manager.OtaJumpManager;
import com.google.gson.Gson;
import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.CustomizeInfo;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.utils.JsonHelper;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.DialogSetStringAdapter;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.dialog.SetListDialogFragment;
import com.normevik.modulebase.menu.MenuAdapter;
import com.normevik.modulebase.menu.MenuUtils;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TextUtils;
import com.normevik.modulethird.fitbit.FitbitToken;
import com.normevik.modulethird.fitbit.FitbitUtils;
import com.normevik.modulethird.listener.PlatformActionListener;
import com.normevik.modulethird.utils.SPThird;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout, title views, mHandler, mBluetoothService, deviceid, mac, IsNeedScan and Theme_color are
 * not declared here, so they come from BodyFatBleAppBaseActivity. The implemented interfaces let
 * MainModel, the Bluetooth service, the fragments and the BM41 parser all report back into this
 * one activity.
 */
public class BodyFatMainActivity extends BodyFatBleAppBaseActivity implements OnCallbackBle, OnRefreshUICallback, BaseModel, ToRefreshActivity, BM41Callback {

    private static String TAG = BodyFatMainActivity.class.getName();
    private Device device; // 设备
    private BodyFatRecord mBodyFatRecord;
    private int mMenuId = 101;
    private Typeface typeface;
    private DrawerLayout mDrFamily;//抽屉
    private MainModel mainModel;
    private FragmentManager fm;
    /**
     * Set from the device type when message 3 delivers the device, then passed to
     * TestFragment.refreshWeight with every weight shown.
     */
    private int mCid;//设备类型
    private TestFragment testFragment;
    private HistoryFragment historyFragment;
    private MeFragment meFragment;
    /**
     * The fragment currently on screen, set only by addFragment. HideFragment hides it before the
     * next switch, and isInfantMode(fragment) decides whether callbacks go to the infant screen.
     */
    private Fragment fragment;
    private BaseBodyFatDevice mBaseBodyFatDevice;
    private User mUser;
    /**
     * Display text for the live reading, built in refreshWeight as the shown value plus its unit
     * string: a shown value of "65.3" with unit text "kg" gives "65.3kg". It becomes the title
     * when the measurement finishes.
     */
    private String weight = "";
    /**
     * The finished weight converted to kg in the finish handler. Message 118 sends it to the scale
     * together with adc.
     */
    private float weight_float;
    /**
     * Latest impedance from getAdc. It is sent with weight_float when the current user is updated
     * on the scale.
     */
    private int adc;
    private LinearLayout bottomLayout;
    private MenuUtils mMenuUtils;
    private HomeReceiver mHomeReceiver;
    /**
     * Set when the user rejects a reading (retry or delete). The next testStatus(0) reads it,
     * clears it, and redisplays the last saved weight instead of the rejected one.
     */
    private boolean showPreData = false;
    /**
     * Built on the first Bluetooth-off event and reused for each later one.
     */
    private HintDataDialogFragment mDataDialogFragment;
    private List<DialogSetStringAdapter.DialogStringBean> list;
    private HintDataDialogFragment mHintDataDialogFragment;
    private Message message;

    //BM41体脂体质参数
    private boolean mBleOpenStatus = true;
    /**
     * True from checkStartBM40DataCollecting until 3072 samples arrive, onComplete runs, or an
     * error other than 1001 occurs. dataCollecting drops samples while it is false.
     */
    private boolean isBM41DataCollecting = false;
    /**
     * After the tip has been shown automatically once, it is not shown automatically again for
     * this activity instance. Manual requests still show it.
     */
    private boolean hasShowBM41TipsDialog = false;
    private boolean isMeasuring = false;
    /**
     * Raw BM41 sample strings gathered across dataCollecting calls. Cleared when collection
     * starts, on error 1001, and on any other error.
     */
    private ArrayList<String> bm41CollectionData = new ArrayList<>();

    private InfantModeMainFragment infantModeMainFragment;
    private InfantModeViewModel infantModeViewModel;


    /**
     * Age threshold for the infant prompt. onInfantModeClick also compares infantMode with it, and
     * 2 is one of the two statuses queryInfantResult stores.
     */
    public static final int INFANT_MODE_AGE = 2;  //小于两岁,使用婴儿模式
    /**
     * Loaded from preferences in initData and then only replaced by status 2 or 3 from
     * queryInfantResult. The overflow menu offers infant mode only for -1 or 2.
     */
    private int infantMode = -1; //设备返回的婴儿模式支持状态，-1为初始值
    /**
     * Starts at -1 so the first refreshUserData call brings it to 0, and that call does not show
     * the help dialog.
     */
    private int refreshUserDataCount = -1;
    /**
     * mSubUerId is set from outside through setSubUserId. curSubUserId is the last id that the
     * help check in refreshUserData accepted.
     */
    private long mSubUerId = -1;
    private long curSubUserId = -1;

    /**
     * Last heart rate and blood oxygen seen in dataCollecting, kept only while TestFragment
     * exists. onComplete uses them if the BM41 cache was not already written at the sample limit.
     */
    private int finalHeartRate;
    private int finalBloodOxygen;
    /**
     * Registered in initData only for HMI devices, so both stay null for other devices.
     * jumpToEditCard checks for null before launching.
     */
    private ActivityResultLauncher<Intent> otaLaunch;
    private ActivityResultLauncher<Intent> cardEditLauncher;

    /**
     * Handler message code for the measurement-complete step, posted with a delay by
     * finishMeasure.
     */
    private static final int SHOW_STATUS_MEASURE_FINISH = 10016;

    /**
     * Fades the top title as a fragment reports motion. A fraction of 0.25 gives alpha 0.75, and a
     * fraction of 1 hides it completely.
     */
    private OnMoveActionListener onMoveActionListener = new OnMoveActionListener() {
        @Override
        public void onMove(float fraction) {
            mTvTopTitle.setAlpha(1 - fraction);
        }
    };
    /**
     * Created lazily by getHmiListener and passed to MainModel both at creation and again after
     * card editing returns.
     */
    private HMIListener hmiListener = null;
    /**
     * Null until the scale reports parameters through getMcuParameter. jumpToOta passes it to the
     * OTA builder with a limit of 20.
     */
    private Integer curBattery = null;

    /**
     * Builds the listener once, and only when device is known and its type is an HMI type;
     * otherwise it returns null. initData looks up device before creating MainModel, so MainModel
     * receives the listener for HMI devices.
     */
    private HMIListener getHmiListener() {
        if(hmiListener == null && device != null && HMIManagerUtil.INSTANCE.isHMIDevice(device.getType())) {
            hmiListener = new HMIListener() {
                @Override
                public void onCardSupport(ArrayList<Integer> arrayList) {
                    // Stores the supported card list first, then lets the profile page re-check
                    // its HMI entries, but only if that page is attached.
                    HMIManagerUtil.INSTANCE.setHMICardEditSupport(arrayList);
                    if (meFragment != null && meFragment.isAdded()) {
                        meFragment.checkShowHMIFunction();
                    }
                }

                @Override
                public void onCardOrder(boolean b, ArrayList<Integer> arrayList) {

                }
            };
        }
        return hmiListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bodyfat_main;
    }

    @Override
    protected void initView() {
        // Registers the title-fade listener so fragments can drive mTvTopTitle's alpha.
        MoveListener.init(onMoveActionListener);
        // One font is loaded from assets and handed to the measurement and history fragments when
        // they are created.
        typeface = Typeface.createFromAsset(getAssets(), "Oswald-Light-TTF.sfd.ttf");
        setTitle(getResources().getString(R.string.body_fat_scale_connecting), Theme_color, getResources().getColor(R.color.white), getResources().getColor(R.color.white));
        showrighticon(true, R.mipmap.body_fat_scale_more_ic);
        mDrFamily = findViewById(R.id.drawer_layout_data);
        // LOCK_MODE_LOCKED_CLOSED disables swipe opening; the drawer still opens from code, which
        // request 710 in refreshFromFragment does.
        mDrFamily.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        fm = getSupportFragmentManager();
        bottomLayout = findViewById(R.id.bottom);

    }

    @Override
    protected void initData() {
        // Guards against building a second MainModel if initData runs again. The device lookup
        // must come first because getHmiListener needs device.
        if (mainModel == null) {
            // Taken from the launching intent, false when absent, and only passed on to MainModel.
            boolean isTrackHomeWhenHasFamily = getIntent().getBooleanExtra("EXTRA_CHANGE_TO_MAIN_USER", false);
            device = DBHelper.getInstance().findDevice(deviceid);
            mainModel = new MainModel(this, this, this, deviceid, isTrackHomeWhenHasFamily, getHmiListener());
        }

        if (infantModeViewModel == null) {
            // The ViewModel is scoped to this activity, so infant fragments that get it from the
            // same owner see the Bluetooth status values posted by refreshInfantModeBleStatus.
            infantModeViewModel = new ViewModelProvider(this).get(InfantModeViewModel.class);
        }

        initReceiver();
        // Without Bluetooth the closed state and the enable dialog are shown immediately instead
        // of waiting for a callback.
        if (!CheckBluetoothPermissionUtils.hasBluetooth()) {
            bleClose();
        }

        // The help dialog is posted 300 ms later on a view so it opens after layout. It is shown
        // directly if bottomLayout was not found.
        if (SPbodyfat.getInstance().getShowUseHelpDialog()) {
            if (bottomLayout != null) {
                bottomLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showUseHelpDialog();
                    }
                }, 300);
            } else {
                showUseHelpDialog();
            }
        }

        // When card editing returns, MainModel is handed the HMI listener again. The OTA result is
        // registered only so jumpToOta has a launcher, and the result is ignored.
        if(device != null && HMIManagerUtil.INSTANCE.isHMIDevice(device.getType())) {
            cardEditLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                mainModel.resetHmiListener(getHmiListener());
            });
            otaLaunch = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            });
        }

        // Restores the infant-mode support status saved by queryInfantResult in an earlier
        // session.
        infantMode = SPbodyfat.getInstance().getSupportInfantMode();
    }

    public void showUseHelpDialog() {
        UseHelpDialog dialog = new UseHelpDialog.Builder(this).create();
        dialog.show();
    }

    @Override
    protected void initFragment() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {

    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {

    }

    /**
     * Listens on the local broadcast manager for requests to resend user data to the scale. The
     * receiver is unregistered in onDestroy.
     */
    private void initReceiver() {
        mHomeReceiver = new HomeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("SEND_USER_DATA_TO_MCU");
        LocalBroadcastManager.getInstance(this).registerReceiver(mHomeReceiver, filter);
    }

    @Override
    protected void bottomMeasureClick() {
        showrighticon(true, R.mipmap.body_fat_scale_more_ic);//显示右边
        if (testFragment == null) {
            testFragment = new TestFragment();
            testFragment.setTypeface(typeface);
            testFragment.setToRefreshActivity(this);
        }
        HideFragment(fragment);
        addFragment(testFragment);

        //如果未显示过测量的对话框，则先显示对话框
        if (!hasShowBM41TipsDialog
                && !isMeasuring
                && Bm41ManagerUtil.getInstance().isNeedShowDialog()
                && mainModel.isBleConnected()
                && !isInfantModeOrPregnant()
        ) {
            showBm41MeasureDialog(false);
        }
    }

    @Override
    protected void bottomHistoryClick() {
        showrighticon(false, 0);
        if (historyFragment == null) {
            historyFragment = new HistoryFragment();
            historyFragment.setTypeface(typeface);
        }
        HideFragment(fragment);
        addFragment(historyFragment);

    }

    @Override
    protected void bottomPersonalClick() {
        showrighticon(false, 0);
        if (meFragment == null) {
            meFragment = new MeFragment();
            meFragment.setToRefreshActivity(this);
        }
        HideFragment(fragment);
        addFragment(meFragment);
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            // Posted 350 ms after the service binds and 600 ms after a disconnect. It re-runs the
            // inherited permission check that leads to scanning.
            case 400:
                initPermissions();
                break;
            // Carries the current User. It refreshes the third-party token for that user and may
            // offer infant mode.
            case 8:
                mUser = (User) msg.obj;
                setRefreshThirdShard();
                checkShowInfantTips();
                break;
            case 115:
                //同步用户列表
                MainModel mainModel = this.mainModel;
                if (mainModel != null) {
                    mainModel.syncUserList();
                }
                break;
            // Runs after finishMeasure's delay, when the final record is ready.
            case SHOW_STATUS_MEASURE_FINISH:
                // Drops any duplicate completion message still queued, so the record is checked
                // and saved only once.
                mHandler.removeMessages(SHOW_STATUS_MEASURE_FINISH);
                mTvTopTitle.setText(TextUtils.setTitleText(this, weight, getResources().getColor(R.color.white), 15, getString(R.string.body_fat_scale_measurement_completed)));
                mTvTopTitle.stopAnim();
                if (testFragment == null) break;
                testFragment.refreshBleStatus(getResources().getString(R.string.body_fat_scale_measurement_completed));
                testFragment.setRefreshStatusAnima(false);
                testFragment.stopTestAnima();
                // Falls back to the stored sub-user when no user has been delivered yet.
                if (mUser == null) {
                    mUser = DBHelper.getInstance().findUserId(SPbodyfat.getInstance().getDataSubUserId());
                }
                // A null mode becomes 0 so the later comparisons with MODE_PREGNANT have a value
                // to read.
                if (mUser.getModeType() == null) {
                    mUser.setModeType(0);
                }
                // The user's stored weight and unit are updated to the new reading before the
                // difference check.
                mUser.setWeight(mBodyFatRecord.getWeight());
                mUser.setWeightUnit(String.valueOf(mBodyFatRecord.getWeightUnit()));
                DBHelper.getInstance().updateUser(mUser);
                // Converted to kg so it can be compared with TestFragment's last weight in kg.
                weight_float = UnitUtil.getKg(mBodyFatRecord.getWeight(),
                        mBodyFatRecord.getWeightUnit());
                // A previous weight of 0 counts as no earlier record, so the reading goes straight
                // to the impedance check.
                if (testFragment.getLastWeightKg() == 0) {
                    isHasAdc(mBodyFatRecord);
                } else {
                    // The difference is truncated to an int before the test. 70.0 vs 67.5 gives
                    // 2.5, which becomes 2 and saves without a prompt; 70.0 vs 66.9 gives 3.1,
                    // which becomes 3 and opens the confirm dialog. In practice a prompt needs a
                    // gap of 3 kg or more.
                    int val = (int) Math.abs(weight_float - testFragment.getLastWeightKg()); //体重差值
                    if (val > 2) {
                        showTipDifWeightDialog(mBodyFatRecord);
                    } else {
                        isHasAdc(mBodyFatRecord);
                    }
                }
                break;
            // Posted 500 ms after the battery query in jumpToFirmwareUpgrade, so curBattery has
            // had time to update before the OTA screen opens.
            case 3001:
                jumpToOta();
                break;
            // Tells other screens that device data changed, then reloads the record shown on the
            // measurement page.
            case 121:
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
                TestFragment testFragment = this.testFragment;
                if (testFragment != null) {
                    testFragment.refreRecordUi();
                }
                break;
            // The Integer payload is the offline record value from MainModel, passed straight to
            // TestFragment.
            case 119:
                TestFragment testFragment2 = this.testFragment;
                if (testFragment2 != null) {
                    testFragment2.showOfflineRecord((Integer) msg.obj);
                }
                break;
            // Queued by updateScalesUser, so several saves close together produce one update to
            // the scale.
            case 118:
                //同步用户
                MainModel mainModel1 = this.mainModel;
                if (mainModel1 != null) {
                    mainModel1.updatePresentUser(weight_float, adc);
                }
                break;
            case 116:
                MainModel mainModel2 = this.mainModel;
                if (mainModel2 != null) {
                    mainModel2.syncHistory();
                }
                break;
            case 117:
                //同步重量单位
                MainModel mainModel3 = this.mainModel;
                if (mainModel3 != null)
                    mainModel3.setUnit();
                break;
            // Device info has arrived. If no weight unit was ever chosen (-1), devices that can
            // switch units open the unit picker (result 4 in onActivityResult); other devices are
            // fixed to unit 0 and the current sub-user is updated to match. If a unit was already
            // chosen, it is resent to the scale.
            case 3:
                device = (Device) msg.obj;
                if (device != null) {
                    mac = device.getMac();
                    mCid = device.getType();
                    if (SPbodyfat.getInstance().getWeightUnit() == -1) {
                        if (DeviceCustomizeConfig.supportUnitCutover(device.getType(), device.getVid(), device.getPid())) {
                            startActivityforreslut(SetUnitActivity.class, 4, "DevicesUnit", device.getType());
                        } else {
                            SPbodyfat.getInstance().setWeightUnit(0);
                            // Created lazily from the device type. It can still be null after
                            // creation, hence the check below.
                            if (mBaseBodyFatDevice == null) {
                                mBaseBodyFatDevice = BodyFatDeviceUtils.getBaseBodyFatDevice(device.getType());
                            }
                            if (mBaseBodyFatDevice != null)
                                mBaseBodyFatDevice.setWeightUnit(0);
                            User user = DBHelper.getInstance().findUserId(SPbodyfat.getInstance().getDataSubUserId());
                            if (user != null) {
                                user.setWeightUnit(SPbodyfat.getInstance().getWeightUnit() + "");
                                DBHelper.getInstance().updateUser(user);
                            }
                        }
                    } else {
                        this.mainModel.setUnit();
                    }
                }
                break;

        }
    }

    @Override
    public void onServiceErr() {

    }

    /**
     * Callbacks must be registered on the service before scanning. Message 400, sent 350 ms later,
     * then starts the permission check and scan.
     */
    @Override
    public void onServiceSuccess() {
        mBluetoothService.setOnCallback(this);
        mHandler.sendEmptyMessageDelayed(400, 350);

    }

    @Override
    public void unbindServices() {
        super.unbindServices();
    }

    @Override
    public void onStartScan() {
        mBleOpenStatus = true;
        mTvTopTitle.setText(getResources().getString(R.string.body_fat_scale_connecting));
        mTvTopTitle.startAnim();
        refreshInfantModeBleStatus(InfantModeFragment.BleStatus.SCANNING);
        if (testFragment == null) return;
        testFragment.refreshBleStatus(getResources().getString(R.string.body_fat_scale_connecting));
        testFragment.setRefreshStatusAnima(true);
        testFragment.setTestStatusOnclick(null);
    }

    @Override
    public void onConnecting(String address) {

    }

    @Override
    public void onDisConnected(String address, int status) {
        if (address.equalsIgnoreCase(mac)) {
            refreshInfantModeBleStatus(InfantModeFragment.BleStatus.SCANNING);
            IsNeedScan = true;
            mHandler.removeMessages(400);
            mHandler.sendEmptyMessageDelayed(400, 600);
            if (testFragment == null) return;
            testFragment.stopTestAnima();
            testFragment.disconnect();
            testFragment.refreshBleStatus(getResources().getString(R.string.body_fat_scale_connecting));
            testFragment.setRefreshStatusAnima(true);
            mTvTopTitle.setText("");
            mTvTopTitle.stopAnim();
        }
    }

    @Override
    public void onScanning(BleValueBean scanResultBean) {
        IsNeedScan = false;
        if (scanResultBean.getMac().equals(mac)) {
            if (mBluetoothService != null) {
                mBluetoothService.stopScan();
                // For results reporting cid 94, the handshake flag for that MAC is reset before
                // connecting.
                if (94 == scanResultBean.getCid()) {
                    BleConfig.setHandshakeStatus(scanResultBean.getMac(), false);
                }
                mBluetoothService.connectDevice(scanResultBean);
            }
        }
    }

    @Override
    public void onScanTimeOut() {
        if (mainModel.isBleConnected()) {
            return;
        }
        refreshInfantModeBleStatus(InfantModeFragment.BleStatus.TIME_OUT);
        if (testFragment == null) return;
        testFragment.refreshBleStatus(getResources().getString(R.string.body_fat_scale_connect_failed_tips));
        testFragment.setRefreshStatusAnima(false);
        mTvTopTitle.setText("");
        mTvTopTitle.stopAnim();
        testFragment.setTestStatusOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IsNeedScan = true;
                initPermissions();
            }
        });
    }

    @Override
    public void onServicesDiscovered(String address) {
        refreshInfantModeBleStatus(InfantModeFragment.BleStatus.CONNECTED);
        IsNeedScan = false;
        if (testFragment != null) {
            testFragment.refreshBleStatus(getResources().getString(R.string.body_fat_scale_connection_success));
            testFragment.setRefreshStatusAnima(false);
            testFragment.connectSuccess();
        }
        mTvTopTitle.setText(getResources().getString(R.string.body_fat_scale_connection_success));
        mTvTopTitle.stopAnim();
        if (mBluetoothService != null) {
            MainModel mainModel = this.mainModel;
            if (mainModel != null) {
                mainModel.connectBle(mBluetoothService.getBleDevice(address));
            }
        }
    }

    @Override
    public void bleClose() {
        mBleOpenStatus = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshInfantModeBleStatus(InfantModeFragment.BleStatus.CLOSE);
                if (testFragment != null) {
                    testFragment.refreshBleStatus(getResources().
                            getString(R.string.bluetooth_off_tips));
                    testFragment.setRefreshStatusAnima(false);
                    testFragment.stopTestAnima();
                    if (mTvTopTitle != null) {
                        mTvTopTitle.setText(
                                getResources().getString(R.string.bluetooth_off_tips));
                        mTvTopTitle.stopAnim();
                    }
                }
                if (mDataDialogFragment == null) {
                    mDataDialogFragment = HintDataDialogFragment.newInstance()
                            .setTitle(null)
                            .setContent(getResources().getString(R.string.bluetooth_off_tips_txt), true)
                            .setOk(getResources().getString(R.string.turn_on_bt_txt)
                                    , getResources()
                                            .getColor(R.color.white))
                            .setCancel(getResources().getString(R.string.cancel_bt),
                                    getResources().getColor(R.color.lightGrayTextColor)
                            )
                            .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                                @Override
                                public void onSucceedListener(View view) {
                                    // Any exception from the enable request is printed and
                                    // dropped, and the dialog stays dismissed.
                                    try {
                                        CheckBluetoothPermissionUtils.requestBluetooth(BodyFatMainActivity.this);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
                mDataDialogFragment.show(getSupportFragmentManager());
            }
        });
    }

    @Override
    public void bleOpen() {
        mBleOpenStatus = true;
        IsNeedScan = true;
        initPermissions();
    }

    @Override
    public void getMcuParameter(int wight, int battery) {
        curBattery = battery;
    }

    /**
     * 提示没有阻抗数据
     *
     * @param mBodyFatRecord
     */
    private void showTipNoAdcDialog(BodyFatRecord mBodyFatRecord) {
        NoDataDialog.newInstance()
                .setTitle("")//
                .setContent("", false)//
                .setOk("", 0, ChangeIconColorUtil.getTintDrawable(getResources().getDrawable(R.drawable.bg_btn_green), Theme_color))//
                .setCancel("", 0)//
                .setBackground(true)
                .setOnClickListener(new NoDataDialog.OnDialogListener() {
                    @Override
                    public void cancel() {
                        if (testFragment != null) {
                            updateScalesUser();
                            testFragment.toSaveData(mBodyFatRecord);
                        }
                    }

                    @Override
                    public void confirm() {
                        showPreData = true;
                        testStatus(0);
                    }

                    @Override
                    public void nextShow(boolean isCheck) {
                        SPbodyfat.getInstance().putDialogIsNotTips(isCheck);
                    }
                }).

                show(getSupportFragmentManager());
    }

    /**
     * 提示体重差值过大，是否要删除
     *
     * @param mBodyFatRecord
     */
    private void showTipDifWeightDialog(BodyFatRecord mBodyFatRecord) {
        ErrorDialogFragment.newInstance()
                .setTitle(getResources().getString(R.string.body_fat_scale_tips_title))//
                .setContent(getResources().getString(R.string.body_fat_scale_data_exception_tips), true)//
                .setCancel(getResources().getString(R.string.body_fat_scale_blewifi_delete_bt), 0)//
                .setOk(getResources().getString(R.string.body_fat_scale_blewifi_save_bt), 0, ChangeIconColorUtil.getTintDrawable(getResources().getDrawable(R.drawable.bg_btn_green), Theme_color))//
                .initInfo(mBodyFatRecord)
                .setOnDialogListener(new ErrorDialogFragment.OnDialogListener() {
                    @Override
                    public void onCancelListener(View view, Object object) {
                        showPreData = true;
                        testStatus(0);
                    }

                    @Override
                    public void onSucceedListener(View view, Object object) {
                        if (object instanceof BodyFatRecord) {
                            isHasAdc((BodyFatRecord) object);
                        }
                    }
                })

                .show(getSupportFragmentManager());
    }

    @Override
    public void refreshWeight(BleWeightDataBean bean) {
        if (isInfantMode(fragment)) {
            infantModeMainFragment.refreshWeight(bean.getWeightShow(), bean.getWeightUnitStr(), bean.getWeightUnit());
            return;
        }

        if (testFragment != null) {
            testFragment.startTestAnima();
            testFragment.refreshBleStatus(getResources().getString(R.string.body_fat_scale_measuring_weight));
            mTvTopTitle.setText(getResources().getString(R.string.body_fat_scale_measuring_weight));
            mTvTopTitle.stopAnim();
            testFragment.setRefreshStatusAnima(false);
            testFragment.refreshWeight(mCid, bean.getWeightShow(), bean.getWeightUnit());
            testFragment.showHeartRateAndBloodOxygen(false);
        }
        weight = bean.getWeightShow() + bean.getWeightUnitStr();
    }

    /**
     * 是否是婴儿模式界面
     */
    private boolean isInfantMode(Fragment fragment) {
        return fragment instanceof InfantModeMainFragment;
    }

    /**
     * 判断是否是婴儿模式或孕妇模式
     *
     * @return
     */
    private boolean isInfantModeOrPregnant() {
        // Users younger than 6 count here, unlike the infant prompt, which uses INFANT_MODE_AGE.
        boolean isPregnant = mUser.getModeType() == BodyFatCmdConfig.MODE_PREGNANT; // 是否是孕妇
        boolean isYoung = InfantModeUtil.getUserAge(mUser) < 6; // 用户年龄
        return isPregnant || isYoung || isInfantMode(fragment);  //孕妇模式，或者年龄小于6岁，或者正在婴儿模式界面
    }

    @Override
    public void testFinish(Object mAifitFatData) {
        if (mAifitFatData == null) {
            T.showShort(this, getResources().getString(R.string.body_fat_scale_measurement_failed_tips));
            return;
        }

        mBodyFatRecord = null;
        if (mAifitFatData instanceof BodyFatRecord) {
            mBodyFatRecord = (BodyFatRecord) mAifitFatData;
        } else if (mAifitFatData instanceof AifitFatData) {
            if (mainModel != null) {
                mBodyFatRecord = mainModel.getBodyFatRecord((AifitFatData) mAifitFatData);
            }
        }

        // The infant screen takes the record and returns early, so no completion message, weight
        // check or BM41 collection happens there.
        if (isInfantMode(fragment)) {
            if (mBodyFatRecord != null) {
                infantModeMainFragment.testFinish(mBodyFatRecord);
            }
            return;
        }

        if (mBodyFatRecord == null) {
            // Fields whose JSON names match BodyFatRecord's are copied; the others are dropped.
            mBodyFatRecord = JsonHelper.transToObject(JsonHelper.toJsonString(mAifitFatData), BodyFatRecord.class);
        }

        // When collection starts, finishing waits for onComplete. Otherwise the completion step is
        // scheduled now.
        if (checkStartBM40DataCollecting()) {
            waitBM40DataComplete();
        } else {
            finishMeasure();
        }

    }

    @Override
    public void queryInfantResult(int status) {
        if (status == 2) {
            this.infantMode = status;
            SPbodyfat.getInstance().setSupportInfantMode(this.infantMode);

        } else if (status == 3) {
            this.infantMode = status;
            SPbodyfat.getInstance().setSupportInfantMode(this.infantMode);

        }
    }

    private void waitBM40DataComplete() {
        //等DataComplete回调，在结束
    }

    private void finishMeasure() {
        // A record without weight or unit ends as a failure: the completion message is never
        // posted, so nothing is saved.
        if (mBodyFatRecord.getWeight() == null || mBodyFatRecord.getWeightUnit() == null) {
            T.showShort(this, getResources().getString(R.string.body_fat_scale_measurement_failed_tips));
            mTvTopTitle.setText(getResources().getString(R.string.body_fat_scale_measurement_failed_tips));
            mTvTopTitle.stopAnim();

            return;
        }

        // 有BM40缓存数据时延迟更久
        int delay = android.text.TextUtils.isEmpty(mBodyFatRecord.getBm40CacheData()) ? 100 : 5000;
        //显示测量完成
        mHandler.sendEmptyMessageDelayed(SHOW_STATUS_MEASURE_FINISH, delay);
    }

    /**
     * Decides how a finished reading is saved. Weight-only readings and readings with impedance
     * are saved at once. Pregnant users and users who chose "don't remind" are also saved without
     * impedance. Everyone else gets the BM41 no-impedance dialog if the scale supports BM41, or
     * the plain no-impedance dialog otherwise.
     */
    private void isHasAdc(BodyFatRecord mBodyFatRecord) {
        boolean isWeightMode = SaveDataUtil.isWeightMode(mBodyFatRecord);
        // Both a missing impedance and an impedance of 0 count as no impedance.
        boolean lowAdc = mBodyFatRecord.getAdc() == null || mBodyFatRecord.getAdc().floatValue() == 0;
        if (isWeightMode || !lowAdc) { //仅测量重量或阻抗有数据,直接保存
            testFragment.toSaveData(mBodyFatRecord);
            updateScalesUser();
        } else {
            if (mUser.getModeType() != BodyFatCmdConfig.MODE_PREGNANT) {  // 孕妇不判断阻抗
                //没有阻抗,弹出对话框
                if (!SPbodyfat.getInstance().getDialogIsNotTips()) {
                    if (Bm41ManagerUtil.getInstance().isSupportBM41()) {
                        showBm41NoAdcDialog(mBodyFatRecord);
                    } else {
                        showTipNoAdcDialog(mBodyFatRecord);
                    }
                } else {
                    testFragment.toSaveData(mBodyFatRecord);
                    updateScalesUser();
                }
            } else {
                testFragment.toSaveData(mBodyFatRecord);
                updateScalesUser();
            }
        }

    }

    @Override
    public void testStatus(int status) {
        if (!mBleOpenStatus) {
            return;
        }
        if (isInfantMode(fragment)) {
            infantModeMainFragment.testStatus(status);
            return;
        }
        switch (status) {
            case 11: //心率测量中
                if (testFragment != null) {
                    testFragment.refreshBleStatus(getResources().getString(R.string.body_fat_scale_heart_measreing));
                    testFragment.setRefreshStatusAnima(true);
                }
                break;
            case 12: //心率测量完成
                if (testFragment != null) {
                    testFragment.refreshBleStatus(getResources().getString(R.string.body_fat_scale_hr_measure_success));
                    testFragment.setRefreshStatusAnima(false);
                }
                break;
            case 13: //心率测量失败
                if (testFragment != null) {
                    testFragment.refreshBleStatus(getResources().getString(R.string.body_fat_scale_heart_fail_tips));
                }
                break;
            case 6: //测脂失败
                if (testFragment != null) {
                    testFragment.refreshBleStatus(getResources().getString(R.string.body_fat_scale_bfr_fail_tip));
                }
                break;
            case 4: //分析数据
                if (testFragment != null) {
                    String s = getResources().getString(R.string.body_fat_scale_analyze_body_fat_with_ellipsis);
                    mTvTopTitle.setText(s);
                    testFragment.refreshBleStatus(s);
                    testFragment.setRefreshStatusAnima(true);
                }
                break;
            case 0: //初始状态
                // Standby. With no earlier record the page shows "0.0" in the stored unit. With an
                // earlier record, the weight display changes only when showPreData asks for the
                // previous weight to be restored.
                if (testFragment != null) {
                    BodyFatRecord bodyFatRecord = testFragment.getLastBodyFatRecord();
                    if (bodyFatRecord != null) {
                        //需要时拿上一次的体重值做为当前值
                        if (showPreData) {
                            showPreData = false;
                            testFragment.refreshWeight(mCid, bodyFatRecord.getWeight(), bodyFatRecord.getWeightUnit());
                        }
                    } else {
                        testFragment.refreshWeight(mCid, "0.0", SPbodyfat.getInstance().getWeightUnit());//默认待机显示0.0
                    }
                    testFragment.refreshBleStatus(getResources().getString(R.string.body_fat_scale_connection_success));
                    testFragment.setRefreshStatusAnima(false);//待机关闭动画
                    testFragment.stopTestAnima();
                    if (mTvTopTitle != null) {
                        mTvTopTitle.setText(getResources().getString(R.string.body_fat_scale_connection_success));
                        mTvTopTitle.stopAnim();
                    }
                }
                break;
        }

    }

    @Override
    public void syncUser(int status) {
        if (status == 1) {
            this.mainModel.setUser();
            return;
        }
        MainModel mainModel = this.mainModel;
        if (mainModel != null) {
            mainModel.syncUserListAndHistory();
        }
    }

    @Override
    public void syncUnit(int unit) {
        if (unit == 0) {
            int weightUnit = SPbodyfat.getInstance().getWeightUnit();
            if (weight != null) {
                weight.contains(UnitUtil.weightUnitToString(weightUnit));
            }
        } else if (unit == 1) {
            MainModel mainModel = this.mainModel;
            if (mainModel != null) {
                mainModel.setUnit();
            }
        }

    }

    @Override
    public void getOffLineRecordsApp(AppHistoryRecordBean appHistoryRecordBean) {
        MainModel mainModel = this.mainModel;
        if (mainModel != null) {
            if (appHistoryRecordBean != null) {
                mainModel.whoOfflineHistory(appHistoryRecordBean.copy());
            }
        }
    }

    @Override
    public void getOffLineRecordsMcu(McuHistoryRecordBean mcuHistoryRecordBean) {
        MainModel mainModel = this.mainModel;
        if (mainModel != null) {
            if (mcuHistoryRecordBean != null) {
                L.i("有历史记录:" + mcuHistoryRecordBean.toString());
                mainModel.whoOfflineHistory(mcuHistoryRecordBean.copy());
            }
        }
    }

    @Override
    public void syncRecordsStatus(int lastRecordBean) {
        if (lastRecordBean != 0 && lastRecordBean != 1) {
            MainModel mainModel = this.mainModel;
            if (mainModel != null) {
                mainModel.selectUserSaveRecord();
            }
        }

    }

    @Override
    public void onVersion(String version) {
        MainModel mainModel = this.mainModel;
        if (mainModel != null) {
            mainModel.onVersion(version);
        }
        MeFragment meFragment = this.meFragment;
        if (meFragment != null) {
            meFragment.showVersion(version);
        }
    }

    @Override
    public void onVersion46(String version) {
        MainModel mainModel = this.mainModel;
        if (mainModel != null) {
            mainModel.onVersion46(version);
        }
    }


    @Override
    public void getAdc(int adc) {
        L.i("测量的阻抗:" + adc);
        this.adc = adc;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (testFragment != null) {
                    testFragment.showadc(adc);
                }
            }
        });
    }

    @Override
    public void showData(int type, Object object) {
        message = new Message();
        message.what = type;
        message.obj = object;
        mHandler.sendMessage(message);
    }

    @Override
    public void downDataSuccess() {
        if (testFragment == null) {
            testFragment = new TestFragment();
            testFragment.setTypeface(typeface);
            testFragment.setToRefreshActivity(this);
            addFragment(testFragment);
        }
    }

    /**
     * A null fragment means nothing has been shown yet, so there is nothing to hide.
     */
    private void HideFragment(Fragment fragment) {
        if (fragment != null) {
            if (fm == null) {
                fm = getSupportFragmentManager();
            }
            fm.beginTransaction().hide(fragment).commit();
        }
    }

    /**
     * Records the new current fragment before any transaction. A fragment already added is only
     * shown and then refreshed; a new one is added with its toString() as the tag and gets no
     * refresh call here.
     */
    private void addFragment(Fragment ragment) {
        this.fragment = ragment;
        if (ragment.isAdded()) {
            if (fm == null) {
                fm = getSupportFragmentManager();
            }
            fm.beginTransaction().show(ragment).commit();
            refreshFragment(ragment);
        } else {
            if (fm == null) {
                fm = getSupportFragmentManager();
            }
            fm.beginTransaction().add(R.id.main_fl, ragment, ragment.toString()).commit();
        }
    }

    /**
     * Each type has its own refresh call and uses the activity's field for that fragment, not the
     * argument.
     */
    private void refreshFragment(Fragment fragment) {
        if (fragment instanceof MeFragment) {
            meFragment.refreshUserInfo();
        } else if (fragment instanceof HistoryFragment) {
            historyFragment.refreshUi();
        } else if (fragment instanceof TestFragment) {
            testFragment.refreRecordUi();
        } else if (isInfantMode(fragment)) {
            infantModeMainFragment.resetData();
        }
    }

    @Override
    public void refreshFromFragment(int requestCode, Fragment fragment, Object date) {

        switch (requestCode) {
            case 710:

                initMenu();

                if (mDrFamily.isDrawerOpen(GravityCompat.START)) {
                    mDrFamily.closeDrawer(GravityCompat.START);
                } else {
                    mDrFamily.openDrawer(GravityCompat.START);
                }
                break;
            case 711:
                if (fragment instanceof MeFragment) {
                    mUser = (User) date;
                    // 更新新的user到测量界面
                    if (testFragment != null) {
                        testFragment.refreshUser(mUser);
                    }
                }
                break;
            case 712:
                IsNeedScan = true;
                initPermissions();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 4) {
            // 设置单位界面 返回 单位
            mainModel.saveUnit(SPbodyfat.getInstance().getWeightUnit());
            mainModel.setUnit();
            if (testFragment == null) return;
            testFragment.refreshWeightUnit();//单位改变
        } else if (requestCode == 120) {
            if (testFragment != null) {
                testFragment.refreRecordUi();
            }
            if (historyFragment != null) {
                historyFragment.refreshUi();
            }
        } else if (requestCode == 404) {
            // After a user is added, the selected sub-user is read again from preferences and sent
            // to the pages and the scale.
            mUser = DBHelper.getInstance().findUserId(SPbodyfat.getInstance().getDataSubUserId());
            if (mUser != null) {
                testFragment.refreshUser(mUser);
                refreshInfantUser();

                if (mainModel != null) {
                    mainModel.setUser();  // 更新新的user到体脂秤
                    mainModel.syncUserList(); //同步用户
                }
            }
        } else if (requestCode == 123) {
            if (testFragment != null) {
                testFragment.refreRecordUi();
            }
            if (historyFragment != null) {
                L.i("历史记录返回:刷新界面");
                historyFragment.refreshUi();
            }
        }

    }


    /**
     * Entry point for other screens to change the unit; nothing happens before MainModel exists.
     */
    public void setUnit(int unit) {
        MainModel mainModel = this.mainModel;
        if (mainModel != null) {
            mainModel.setUnit(unit);
        }
    }

    public void refreshUserData() {
        MainModel mainModel = this.mainModel;
        if (mainModel != null) {
            mainModel.refreshUserData();
            // Counted only when MainModel exists, so calls made before initData do not use up the
            // skip of the first call.
            refreshUserDataCount++;
            //显示切换用户教程
            // While the first-use help has not been seen (SPbodyfat flag still true), a switch to
            // another user shows it. The first call (the screen's own load) is skipped, since
            // initData already shows the help then; dismissing the help clears the flag.
            if (SPbodyfat.getInstance().getShowUseHelpDialog()) {
                // The id is recorded even on the first call. With id 5 first, the count becomes 0,
                // curSubUserId goes from -1 to 5, and no dialog shows; a second call with 5
                // returns early; a later call with 7 moves it to 7 with the count above 0, so the
                // help shows.
                if (curSubUserId != mSubUerId) {
                    curSubUserId = mSubUerId;
                } else {
                    return;
                }
                if (refreshUserDataCount > 0) {
                    UseHelpDialog dialog = new UseHelpDialog.Builder(this).create();
                    dialog.show();
                }
            }
        }
    }

    /**
     * Must be called before refreshUserData for the switch check to see the new id.
     */
    public void setSubUserId(long userId) {
        this.mSubUerId = userId;
    }


    //改变颜色
    @Override
    protected void changeTheme() {
        super.changeTheme();
        if(testFragment != null) {
            testFragment.changeTheme(Theme_color);
        }
        if(historyFragment != null) {
            historyFragment.changeTheme(Theme_color);
        }
        if(meFragment != null) {
            meFragment.changeTheme(Theme_color);
        }
        if (infantModeMainFragment != null) {
            infantModeMainFragment.changeTheme(Theme_color);
        }
    }

    /**
     * Builds the family drawer with the measurement page's current user marked. It needs
     * testFragment and its user to be present.
     */
    private void initMenu() {
        if (mMenuUtils == null) {
            mMenuUtils = new MenuUtils(this);
        }
        mMenuUtils.init(false, testFragment.getUser().getSubUserId(), new MenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, User mUser) {
                //点击的Item条目数据是mUser,pos是下标，如果是添加用户，则mUser是null
                if (mUser == null) {
                    // A null item is the "add user" row. A ninth user is refused with a toast;
                    // otherwise MeActivity opens its add-user page and returns request 404.
                    if (DBHelper.getInstance().findUserNum() < 8) {
                        startActivityforreslut(MeActivity.class, 404, "AcToSFg", MeActivity.PAGE_ADD_USER);
                    } else {
                        MyToast.makeText(BodyFatMainActivity.this, R.string.user_data_add_eight_user, Toast.LENGTH_SHORT);
                    }
                } else {
                    // Choosing a user stores its sub-user id and list position, updates the
                    // measurement page, reloads all data, and sends the user to the scale through
                    // refreshInfantUser.
                    SPbodyfat.getInstance().setDataSubUserId(mUser.getSubUserId());
                    SPbodyfat.getInstance().setUserBodyId(pos);
                    BodyFatMainActivity.this.mUser = mUser;
                    testFragment.refreshUser(mUser);

                    //同步数据

                    if (mainModel != null) {
                        mainModel.getAllData();
                    }
                    refreshInfantUser();
                }
                mDrFamily.closeDrawer(GravityCompat.START);
            }
        }, this);
        mMenuUtils.refreshData();
    }

    /**
     * Calls that arrive within 200 ms of each other collapse into one message 118, because each
     * call removes the pending one first.
     */
    private void updateScalesUser() {
        mHandler.removeMessages(118);
        mHandler.sendEmptyMessageDelayed(118, 200);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mainModel != null) {
            mainModel.saveOfflineRecord();
        }
        if (mHomeReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mHomeReceiver);
        }
        HMIManagerUtil.INSTANCE.clear();
    }

    /**
     * When user data changes elsewhere, the user and the user list are sent to the scale again.
     */
    public class HomeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (android.text.TextUtils.isEmpty(action)) return;
            if (action.equalsIgnoreCase("SEND_USER_DATA_TO_MCU")) {
                if (mainModel != null) {
                    mainModel.refreshUserData();
                    mainModel.setUser();
                    mainModel.syncUserList();
                }
            }
        }
    }

    @Override
    public void updateUserAndUserList(int state) {

    }

    /**
     * Only runs when Fitbit sync is turned on for this user and device. A missing or unreadable
     * stored token stops it quietly. A successful refresh stores the new token; an error or a
     * cancel turns the sync off for this user and device.
     */
    private void setRefreshThirdShard() {
        if (SPThird.getInstance().IsOpenFitBit(mUser.getSubUserId(), deviceid)) {
            FitbitToken fitbitToken = JsonHelper.transToObject(SPThird.getInstance().getFitBitToken(), FitbitToken.class);
            if (fitbitToken == null) return;
            FitbitUtils.refreshToken(fitbitToken.getRefresh_token(), new PlatformActionListener<FitbitToken>() {
                @Override
                public void onComplete(FitbitToken platform) {
                    SPThird.getInstance().saveFitBitToken(platform.toString());
                }

                @Override
                public void onError(int code) {
                    //刷新失败，关闭
                    SPThird.getInstance().saveIsOpenFitBit(mUser.getSubUserId(), deviceid, false);
                }

                @Override
                public void onCancel(int code) {
                    SPThird.getInstance().saveIsOpenFitBit(mUser.getSubUserId(), deviceid, false);
                }
            });
        }
    }


    @Override
    public void supportBM40() {
        Bm41ManagerUtil.getInstance().setSupportBM41(true);
        Bm41ManagerUtil.getInstance().setSwitchBM41(true);

        MeFragment meFragment = this.meFragment;
        if (meFragment != null && meFragment.isAdded()) {
            meFragment.checkShowBm40Switch();
        }

        //显示测量提示对话框
        showBm41MeasureDialog(false);
    }

    @Override
    public void dataCollecting(ArrayList<String> dataDatas, int heartRate, int bloodOxygen) {
        if (!isBM41DataCollecting) return;

        bm41CollectionData.addAll(dataDatas);

        if (bm41CollectionData.size() >= 3072) {    //满足数据要求量，停止蓝牙发送
            isBM41DataCollecting = false;
            mainModel.sendA5Data(A5SendUtil.stopCollectingData());
            if (mBodyFatRecord != null) {
                mBodyFatRecord.setBm40CacheData(new Gson().toJson(new BM41CacheBean(bm41CollectionData, heartRate, bloodOxygen)));
            }
        }

        if (testFragment != null) {
            testFragment.refreshHeartRateAndBloodOxygen(heartRate, bloodOxygen);
            this.finalHeartRate = heartRate;
            this.finalBloodOxygen = bloodOxygen;
        }
    }

    @Override
    public void onComplete() {
        isBM41DataCollecting = false;
        if (mBodyFatRecord != null && mBodyFatRecord.getBm40CacheData() == null) {  //若上面数据满足条件后已经保存，则不再保存，以防被覆盖
            mBodyFatRecord.setBm40CacheData(new Gson().toJson(new BM41CacheBean(bm41CollectionData, finalHeartRate, finalBloodOxygen)));
        }
        finishMeasure();
    }

    @Override
    public void measureError(int errorStatus) {

        if (1001 == errorStatus) {  //继续接收数据
            bm41CollectionData.clear(); //重新收集数据
            return;
        }
        isBM41DataCollecting = false;

        //清除缓存数据
        bm41CollectionData.clear();
        mBodyFatRecord.setBm40CacheData(null);
    }

    /**
     * 检查是否需要开始BM40的血氧数据收集
     *
     * @return 是否开始了血氧数据收集
     */
    private boolean checkStartBM40DataCollecting() {

        if (mBodyFatRecord == null || !Bm41ManagerUtil.getInstance().requestBM41Data() || isInfantModeOrPregnant() || SaveDataUtil.isWeightMode(mBodyFatRecord)) {    //若BM41预设量测设置为否，或非测阻抗模式，就不需要继续发送指令了
            return false;
        }

        bm41CollectionData.clear();  // 开始收集BM40数据
        mainModel.sendA5Data(A5SendUtil.startCollectingData(60));
        isBM41DataCollecting = true;

        //处理状态更新界面显示
        if (testFragment != null) {
            testFragment.setBM40StartCollectingTime();

            String s = getResources().getString(R.string.body_fat_scale_measuring_health_indicators_with_ellipsis);
            mTvTopTitle.setText(s);
            testFragment.refreshBleStatus(s);
            testFragment.setRefreshStatusAnima(false);
            testFragment.showHeartRateAndBloodOxygen(true);
        }
        return true;
    }

    @Override
    public void showBm41MeasureDialog(boolean isManual) {
        if (isManual || (!hasShowBM41TipsDialog && Bm41ManagerUtil.getInstance().isNeedShowDialog())) {
            hasShowBM41TipsDialog = true;
            Bm41TipDialog dialog = new Bm41TipDialog(false, Theme_color, aBoolean -> {
                changstatusBar(Theme_color);
                Bm41ManagerUtil.getInstance().setShowBM41MeasureDialog(!aBoolean);
            });
            dialog.show(getSupportFragmentManager());
        }
    }

    /**
     * Save keeps the reading without impedance and queues the scale update; retry drops it and
     * returns to standby with the previous weight. Both store the "don't remind" checkbox, and
     * every choice restores the status bar colour.
     */
    public void showBm41NoAdcDialog(BodyFatRecord mBodyFatRecord) {
        Bm41NoAdcTipDialog dialog = new Bm41NoAdcTipDialog(false, Theme_color, new Bm41NoAdcTipDialog.OnItemClickListener() {
            @Override
            public void onSave(boolean isTips) {
                if (testFragment != null) {
                    updateScalesUser();
                    testFragment.toSaveData(mBodyFatRecord);
                }
                SPbodyfat.getInstance().putDialogIsNotTips(isTips);
                changstatusBar(Theme_color);
            }

            @Override
            public void onRetry(boolean isTips) {
                showPreData = true;
                testStatus(0);
                SPbodyfat.getInstance().putDialogIsNotTips(isTips);
                changstatusBar(Theme_color);
            }

            @Override
            public void onClose() {
                changstatusBar(Theme_color);
            }
        });
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Offers infant mode when the user is younger than INFANT_MODE_AGE, the stored status is not
     * 3, and the infant screen is not already showing.
     */
    private void checkShowInfantTips() {
        if (isInfantMode(fragment)) {
            return;
        }

        if (mUser == null) {
            return;
        }
        if (InfantModeUtil.getUserAge(mUser) < INFANT_MODE_AGE && SPbodyfat.getInstance().getSupportInfantMode() != 3) {
            showJumpInfantModeDialog();
        }
    }

    /**
     * 切换当前用户，弹出可以切换到婴儿模式对话框
     */
    private void showJumpInfantModeDialog() {
        // The theme colour comes from the resource array at the stored theme index and is used to
        // tint the confirm button.
        int i = getResources().getIntArray(R.array.theme_color)[SPbodyfat.getInstance().getThemeColor()];
        if (mHintDataDialogFragment == null) {
            mHintDataDialogFragment = HintDataDialogFragment.newInstance()
                    .setTitle(" ")
                    .setContent(getString(R.string.body_fat_scale_use_baby_mode_tip), true)
                    .setOk(getString(R.string.body_fat_scale_use_immediately), ContextCompat.getColor(mContext, R.color.public_white),
                            ChangeIconColorUtil.getTintDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_btn_green), i))
                    .setCancel(getString(R.string.cancel_bt), ContextCompat.getColor(mContext, R.color.publicWarningRed))
                    .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(View view) {
                            onInfantModeClick();
                        }
                    });

        }
        if (mHintDataDialogFragment != null) {
            mHintDataDialogFragment.show(getSupportFragmentManager());
        }
    }

    /**
     * Status 2 means the scale needs to be switched, so changeInfantMode(1) is sent first.
     * testStatus(0) runs before the switch while fragment is still the old page, so standby
     * reaches the measurement page, not the infant one.
     */
    private void onInfantModeClick() {
        if (infantMode == INFANT_MODE_AGE) {
            mainModel.changeInfantMode(1);
        }
        if (infantModeMainFragment == null) {
            infantModeMainFragment = new InfantModeMainFragment();
            infantModeMainFragment.setToRefreshActivity(this);
        }

        testStatus(0);//主动回一次待机

        HideFragment(fragment);
        addFragment(infantModeMainFragment);
        infantModeMainFragment.setInfantMode(infantMode);
        infantModeMainFragment.refreshUser(mUser);
        // The bottom tabs and the right-hand title button are hidden, so the infant screen is left
        // only through the back handling.
        bottomLayout.setVisibility(View.GONE);

        if (title_right != null) {
            title_right.setVisibility(View.GONE);
        }
    }

    /**
     * LiveData.setValue must run on the main thread; bleClose calls this inside runOnUiThread.
     */
    private void refreshInfantModeBleStatus(int statue) {
        if (infantModeViewModel != null) {
            infantModeViewModel.getBleStatusSingleLiveData().setValue(statue);
        }
    }

    /**
     * Sends the current user to the infant screen and to the scale, then checks again whether to
     * offer infant mode.
     */
    private void refreshInfantUser() {
        if (infantModeMainFragment != null) {
            infantModeMainFragment.refreshUser(mUser);
        }

        if (mainModel != null) {
            mainModel.setUser();  // 更新新的user到秤
            mainModel.syncUserList(); //同步用户
        }

        checkShowInfantTips();
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.title_back) {
            onBackEvent();

        } else if (id == R.id.title_right) {
            if (list == null) {
                list = new ArrayList<>();
            }
            list.clear();
            list.add(new DialogSetStringAdapter.DialogStringBean(getResources().getString(R.string.body_fat_scale_wifi_manual_input), 0));
            list.add(new DialogSetStringAdapter.DialogStringBean(getResources().getString(R.string.body_fat_scale_data_share), 1));
            list.add(new DialogSetStringAdapter.DialogStringBean(getResources().getString(R.string.body_fat_scale_data_vs), 2));

            //未选择或支持婴儿模式时，显示婴儿模式入口
            if (infantMode == -1 || infantMode == 2) {
                list.add(new DialogSetStringAdapter.DialogStringBean(getResources().getString(R.string.body_fat_scale_baby_mode), 3));
            }
            if (fragment instanceof TestFragment) {
                SetListDialogFragment.newInstance()
                        .setList(list)
                        .setOnDialogListener(position -> {
                            int type = list.get(position).getType();
                            switch (type) {
                                case 0:    //手动输入
                                    startActivityforreslut(AddRecordActivity.class, 120);
                                    break;
                                case 1:    //数据分享
                                    // A record id of -1 means nothing can be shared yet, so a
                                    // toast is shown instead.
                                    if (testFragment != null && testFragment.getRecordId() != -1) {
                                        Intent shareIntent = new Intent(this, ShareActivity.class);
                                        shareIntent.putExtra("share_data_id", testFragment.getRecordId());
                                        startActivity(shareIntent);
                                    } else {
                                        MyToast.makeText(this, getResources().getString(R.string.body_fat_scale_no_data_share), Toast.LENGTH_SHORT);
                                    }
                                    break;
                                case 2:    //数据对比
                                    // The time of the user's last record is passed to the
                                    // comparison screen only when there is a record with a
                                    // non-zero time.
                                    BodyFatRecord bodyFatRecord = DBHelper.getInstance().getBodyFat().getLastData(mUser.getSubUserId(), deviceid, mUser.getAppUserId());
                                    Intent intent = new Intent(this, HistoryCalendarShareActivity.class);
                                    if (bodyFatRecord != null && bodyFatRecord.getCreateTime() != 0) {
                                        intent.putExtra("shijan", bodyFatRecord.getCreateTime());
                                    }

                                    startActivity(intent);

                                    break;
                                case 3:    //婴儿模式
                                    onInfantModeClick();

                                    break;
                            }
                        })
                        .show(getSupportFragmentManager());
            }
        }
    }

    /**
     * 跳转到离线记录
     */
    public void startOfflineRecordActivity() {
        // Returns request 123, which refreshes the measurement and history pages.
        startActivityForResult(new Intent(this, OfflineRecordActivity.class), 123);
    }

    //处理返回按钮事件
    private void onBackEvent() {
        if (isInfantMode(fragment)) {
            if (mainModel != null) {
                mainModel.changeInfantMode(0);
            }
            HideFragment(fragment);
            addFragment(testFragment);
            bottomLayout.setVisibility(View.VISIBLE);
            showrighticon(true, R.mipmap.body_fat_scale_more_ic);
            testFragment.refreRecordUi();

        } else {
            myFinish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackEvent();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 跳转编辑卡片
     */
    public void jumpToEditCard() {
        if(mainModel != null && mainModel.isBleConnected()) {
            if (cardEditLauncher != null) {
                cardEditLauncher.launch(new Intent(this, EditCardActivity.class));
            }
        } else {
            MyToast.makeText(this, getString(R.string.body_fat_scale_please_connect_device));
            initPermissions();
        }
    }

    /**
     * 设备固件升级
     */
    public void jumpToFirmwareUpgrade() {
        if(mainModel != null && mainModel.isBleConnected()) {
            mainModel.getBattery();
            mHandler.sendEmptyMessageDelayed(3001, 500);
        } else {
            MyToast.makeText(this, getString(R.string.body_fat_scale_please_connect_device));
            initPermissions();
        }
    }

    /**
     * The icon URL comes from the stored customization when there is one, and is empty otherwise.
     * The battery limit of 20 is checked against curBattery, which may still be null.
     */
    private void jumpToOta() {
        if(device != null) {
            CustomizeInfo customizeInfo = DBHelper.getInstance().getCustomize().getCustomizeInfo(
                    device.getType(),
                    device.getVid(),
                    device.getPid());
            int deviceImage = DeviceTypeUtils.getDeviceBindImage(device.getType());
            String iconUrl = "";
            if (customizeInfo != null && customizeInfo.getIcon() != null) {
                iconUrl = customizeInfo.getIcon();
            }

            new OtaJumpManager.Builder(this, 1)
                    .setDeviceInfo(device.getType(), device.getVid(), device.getPid(), device.getMac())
                    .setThemeColor(Theme_color)
                    .setIconInfo(deviceImage, iconUrl)
                    .setCurVersion(device.getVersion(), 0)
                    .setModuleVersion("1.5")
                    .setBatteryLimit(curBattery, 20)
                    .setWebLanguageFlag(LanguageUtils.getWebLanguage(SP.getInstance().getLanguageId()))
                    .jump(otaLaunch);
        }
    }

}
