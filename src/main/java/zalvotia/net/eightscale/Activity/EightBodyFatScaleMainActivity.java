/*
 * Runs the measuring screen for one eight-electrode body-fat scale. It picks the current user,
 * downloads their history and uploads offline records, then scans for the saved device by MAC and
 * connects to it. Scale callbacks fill one EightBodyFatBean in turn: a weight packet creates it,
 * then impedance, body-fat, heart-rate, BM40 and dual-mode results are added. State 0x0f or a
 * successful dual-mode server reply ends the measurement through finishMeasure, which hands the
 * bean to MainFragment and clears it. Three fragments share one container and are switched by
 * hiding the current one and showing or adding the next. A Handler queues delayed scans,
 * disconnects and the "measurement completed" status.
 */
package zalvotia.net.eightscale.Activity;

import zalvotia.net.eightscale.BaseConfig;
import zalvotia.net.eightscale.Bean.DualEightAdcBean;
import zalvotia.net.eightscale.Bean.HistoryBean;
import zalvotia.net.eightscale.Bm40TipDialog;
import zalvotia.net.eightscale.EightBodyFatBean;
import zalvotia.net.eightscale.Fragment.BaseFragment;
import zalvotia.net.eightscale.Fragment.EightSettingFragment;
import zalvotia.net.eightscale.Fragment.HistoryFragment;
import zalvotia.net.eightscale.Fragment.MainFragment;
import zalvotia.net.eightscale.Interface.ToRefreshActivity;
import zalvotia.net.eightscale.R;
import zalvotia.net.eightscale.SPEightbodyfat;
import zalvotia.net.eightscale.Utils.Bm40ManagerUtil;
import zalvotia.net.eightscale.Utils.DualExtensionKt;
import zalvotia.net.eightscale.Utils.HttpUtil;
import zalvotia.net.eightscale.Utils.OffLineDataHelper;
import zalvotia.net.eightscale.Utils.UnitUtil;
import zalvotia.net.eightscale.Utils.ValueShowUtil;
import zalvotia.net.eightscale.View.MoveListener;
import zalvotia.net.eightscale.ble.A5SendUtil;
import zalvotia.net.eightscale.ble.EightBodyFatBleDeviceData;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;
import com.solretro.moduleview.ThemeUtils;
import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.bean.SupportUnitBean;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.greendaolib.bean.EightBodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.device.dualEight.DualEightHttpUtils;
import com.normevik.httplib.device.dualEight.ReqDualEightBean;
import com.normevik.httplib.device.dualEight.ReqDualEightItemBean;
import com.normevik.httplib.device.dualEight.RespDualEightBean;
import com.normevik.httplib.utils.JsonHelper;
import com.normevik.modulebase.bodyfatView.SetHeightPopupWindow_Body;
import com.normevik.modulebase.config.DeviceConfig;
import com.normevik.modulebase.dialog.HintDataDialog;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.menu.MenuAdapter;
import com.normevik.modulebase.menu.MenuUtils;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TextUtils;
import com.normevik.modulethird.fitbit.FitbitToken;
import com.normevik.modulethird.fitbit.FitbitUtils;
import com.normevik.modulethird.listener.PlatformActionListener;
import com.normevik.modulethird.utils.SPThird;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 八电极体脂秤界面
 */
public class EightBodyFatScaleMainActivity extends BaseBleActivity implements OnCallbackBle,
        EightBodyFatBleDeviceData.EightBodyFatCallback,
        EightBodyFatBleDeviceData.BM40Callback, ToRefreshActivity,
        EightBodyFatBleDeviceData.DualEightCallback {
    /**
     * Singleton taken from EightBodyFatBleDeviceData after each connection in
     * onServicesDiscovered. It stays null until the first connection, which is why
     * onActivityResult checks it before calling initCallback.
     */
    private EightBodyFatBleDeviceData bleDataUtils;
    /**
     * 需要添加到Activity 那个位置
     */
    private FrameLayout main_fl;
    /**
     * The measurement being built. The first onWeight creates it, later packets add to it, and
     * finishMeasure or error state 0xff set it back to null. Most data callbacks return early
     * while it is null, so anything that arrives before a weight is dropped.
     */
    private EightBodyFatBean eightBodyFatBean;
    /**
     * Handle of the connected scale, set when services are discovered and disconnected in
     * onDestroy.
     */
    private BleDevice mBleDevice;
    /**
     * Current user, chosen in getCurrerUser, replaced from the side menu and reloaded by refresh
     * type 1. uiHandlerMessage, initMenu and the popup listener use it without a null check, so
     * initData stops early when no user could be found.
     */
    private User mUser;
    private MenuUtils mMenuUtils;
    /**
     * 侧滑栏
     */
    private DrawerLayout mDrFamily;
    /**
     * May be replaced by a fresh instance in specialFragment, so other code must always read the
     * field and never keep an older reference.
     */
    private MainFragment mainFragment;
    private EightSettingFragment eightSettingFragment;
    private HistoryFragment historyFragment;
    /**
     * The fragment shown last; hideFragment hides only this one, and every switch calls
     * hideFragment before showFragment so only one fragment is visible.
     */
    private BaseFragment currentFragment;
    /**
     * Built once on first use and reused, so its listener reads heightSelectIsFirst instead of
     * capturing the isfirst argument.
     */
    private SetHeightPopupWindow_Body setHeightPopupWindow;
    /**
     * True when the height prompt came from the scan path, so that saving a height goes on to
     * start a scan.
     */
    private boolean heightSelectIsFirst;
    //身高选择数据

    public static final int SHOW_STATUS_MEASURE_FINISH = 1001;


    /**
     * 保存BM40数据
     */
    private ArrayList<String> bm40CollectionData = new ArrayList<>();
    /**
     * 是否正在采集bm40数据
     */
    private boolean isBM40DataCollecting = false;
    /**
     * Set by showBM40MeasureDialog, so the BM40 tip appears at most once per activity instance
     * unless it is called with required true.
     */
    private boolean hasShowBM40TipsDialog = false;

    /**
     * Updated by every onState call; bottomMeasureClick does not offer the BM40 tip while a
     * measurement is running.
     */
    private boolean isMeasuring = false;


    /**
     * 判断蓝牙状态
     */
    private boolean bleIsOpen = true;
    /**
     * Built on first use by requestOpenBle and reused for later prompts.
     */
    private HintDataDialog bleopneDialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_eight_body_fat_main;
    }

    @Override
    protected void initView() {
        // Registers the header-alpha listener; myFinish detaches it again.
        MoveListener.init(onMoveActionListener);
        main_fl = findViewById(R.id.main_fl);

        mDrFamily = findViewById(R.id.drawer_layout_data);
        // Locked closed, so the drawer cannot be opened by a swipe; refreshFromFragment type 8
        // opens it in code.
        mDrFamily.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }


    @Override
    protected void initData() {
        mainFragment = new MainFragment();
        mainFragment.setToRefreshActivity(this);
        // With no stored unit on the device, the unit-setting screen opens first under request
        // 0x43. The main fragment is then shown only when result 0x06 comes back, and
        // onServiceSuccess holds back scanning for the same reason.
        if (mDevice != null && mDevice.getUnit1() == null) {
            startActivityForResult(new Intent(EightBodyFatScaleMainActivity.this, SetUnitAcitivy.class), 0x43);
        } else {
            showFragment(mainFragment);//默认显示主界面
        }
        // getCurrerUser can call finish() and leave mUser null, hence the check that follows.
        getCurrerUser();
        if (mUser == null) {
            return;
        }
        setRefreshThirdShard();
        // When Bluetooth is unavailable, bleClose shows the "turned off" status and the prompt
        // dialog.
        if (!CheckBluetoothPermissionUtils.hasBluetooth()) {
            bleClose();
        }
    }

    /**
     * 获取当前用户
     */
    private void getCurrerUser() {
        // The main user is used when the intent asks for it or when no sub-user id is stored (0).
        // Otherwise the stored id is looked up, and the main user is the fallback when that record
        // no longer exists.
        if (getIntent().getBooleanExtra("EXTRA_CHANGE_TO_MAIN_USER", false) ||
                SPEightbodyfat.getInstance().getCurrenSubUserId() == 0) {
            mUser = DBHelper.getInstance().findUserMain();
            if (mUser == null) {
                //应该是有异常了
                finish();
                return;
            }
            // The chosen id is written back so that later lookups keyed on the stored sub-user id
            // find this same user.
            SPEightbodyfat.getInstance().saveCurrenSubUserId(mUser.getSubUserId());
        } else {
            mUser = DBHelper.getInstance().findUserId(SPEightbodyfat.getInstance().getCurrenSubUserId());
            if (mUser == null) {
                mUser = DBHelper.getInstance().findUserMain();
                if (mUser == null) {
                    finish();
                    return;
                }
                SPEightbodyfat.getInstance().saveCurrenSubUserId(mUser.getSubUserId());
            }
        }

        // The history download, the offline upload and the dual-scale flag all need mUser and
        // mDevice to be set by this point.
        getHistoryRecord();
        //上传离线纪录
        L.i("八电极:上传离线纪录");
        OffLineDataHelper.getInstance().uploadOfflineRecord(mUser, mDevice.getDeviceId());
        // Tells the main fragment whether this device is the dual-mode type, so it can lay out its
        // views to match.
        boolean dual = DualExtensionKt.isDual(mDevice);
        if (mainFragment != null) {
            mainFragment.setIsDualScale(dual);
        }
    }

    /**
     * 获取历史纪录
     */
    private void getHistoryRecord() {
        // The bodyFatId of the newest local record for this user and device is sent as the time
        // mark for the download. 0 is sent when there is no local record or its id is null.
        long lastWeighTime = 0;
        EightBodyFatRecord newData =
                DBHelper.getInstance().getEightBodyFat().getNewData(SPEightbodyfat.getInstance().getCurrenSubUserId(), mDevice.getDeviceId());
        if (newData != null && newData.getBodyFatId() != null) {
            lastWeighTime = newData.getBodyFatId();
        }
        L.i("八电极:下载历史记录");
        HttpUtil.getHttpUtil().getHistoryRecord(mUser.getAppUserId(), mUser.getSubUserId(), mDevice.getDeviceId()
                , lastWeighTime, SP.getInstance().getToken(), new HttpUtil.ResultCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        HistoryBean historyBean = (HistoryBean) object;
                        // Records are stored in the local database first, then both fragments
                        // reload from it. A null bean or a null list leaves the database and the
                        // views unchanged.
                        if (historyBean != null && historyBean.getData() != null) {
                            L.i("八电极:下载历史记录成功:" + historyBean.getData().size());
                            DBHelper.getInstance().getEightBodyFat().addEightBodyFat(historyBean.getData());

                            if (mainFragment != null) {
                                mainFragment.getTwoHistoryRecord();
                            }
                            if (historyFragment != null) {
                                historyFragment.refresh();
                            }
                        }
                    }

                    @Override
                    public void onFailed() {
                        // A failed download is only logged; the views keep showing local data.
                        L.i("八电极:下载历史记录失败");
                    }
                });

    }

    @Override
    protected void bottomMeasureClick() {
        // Taken only after onStop has set isleave and the header has been scrolled away from full
        // alpha; both are reset here. With no local record for this user and device, a fresh
        // MainFragment replaces the old one and a scan is queued after 200 ms. Otherwise the
        // existing main fragment is simply shown again.
        if (isleave && mAlpha != 1) {
            isleave = false;
            mAlpha = 1;
            EightBodyFatRecord newData =
                    DBHelper.getInstance().getEightBodyFat().getNewData(SPEightbodyfat.getInstance().getCurrenSubUserId(), mDevice.getDeviceId());
            hideFragment();
            if (newData == null) {
                specialFragment(mainFragment);
                if (mBluetoothService != null) {
                    mBluetoothService.stopScan();
                }
                mHandler.sendEmptyMessageDelayed(BaseConfig.SCAN, 200);
            } else {
                showFragment(mainFragment);
            }
        } else {
            // Normal tab switch: the current fragment is hidden and the main one shown again
            // without a new scan.
            hideFragment();
            showFragment(mainFragment);
        }
        // The title is visible only on the main tab; the history and settings tabs hide it.
        tv_public_title.setVisibility(View.VISIBLE);
        // The BM40 tip is offered only once, never during a measurement, and only once the BLE
        // data singleton exists, that is after a connection has been set up.
        if (!hasShowBM40TipsDialog && !isMeasuring) {
            if (Bm40ManagerUtil.getInstance().isNeedShowDialog()) {
                if (EightBodyFatBleDeviceData.getInstance() != null) {
                    showBM40MeasureDialog(false);
                }
            }
        }
    }

    @Override
    protected void bottomHistoryClick() {
        // The history fragment is created on first use and then kept, so later tab switches only
        // hide and show it.
        if (null == historyFragment) {
            historyFragment = new HistoryFragment();
            historyFragment.setToRefreshActivity(EightBodyFatScaleMainActivity.this);
        }
        tv_public_title.setVisibility(View.INVISIBLE);
        hideFragment();
        showFragment(historyFragment);
    }

    /**
     * 点击 其他
     */
    @Override
    protected void bottomPersonalClick() {
        // The settings fragment is created on first use; later user changes reach it through
        // setUser.
        if (eightSettingFragment == null) {
            eightSettingFragment = new EightSettingFragment();
            eightSettingFragment.setUser(mUser);
            eightSettingFragment.setToRefreshActivity(EightBodyFatScaleMainActivity.this);
        }
        tv_public_title.setVisibility(View.INVISIBLE);
        hideFragment();
        showFragment(eightSettingFragment);
    }

    /**
     * 显示Fragment
     */
    private void showFragment(BaseFragment mFragment) {
        // currentFragment is updated before the commit so the next hideFragment targets this one.
        // commitAllowingStateLoss lets the switch run even after the activity state has been
        // saved, where plain commit would throw.
        currentFragment = mFragment;
        // An added fragment is only shown again, so one instance is never added to main_fl twice.
        if (mFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(mFragment).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.main_fl, mFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Throws the given fragment away and adds a new MainFragment, so the main view starts again
     * from an empty state. The new instance gets the activity callback before it is added, and any
     * running scan is stopped so the queued SCAN can restart it.
     */
    private void specialFragment(BaseFragment mFragment) {
        getSupportFragmentManager().beginTransaction().remove(mFragment).commitAllowingStateLoss();
        mainFragment = new MainFragment();
        mainFragment.setToRefreshActivity(EightBodyFatScaleMainActivity.this);
        getSupportFragmentManager().beginTransaction().add(R.id.main_fl, mainFragment).commitAllowingStateLoss();
        currentFragment = mainFragment;
        if (mBluetoothService != null) {
            mBluetoothService.stopScan();
        }
    }

    /**
     * 隐藏Fragment
     */
    private void hideFragment() {
        // Hides only the last shown fragment; does nothing before the first fragment has been
        // shown.
        if (currentFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(currentFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onClickRight() {
        if (mainFragment == null) {
            return;
        }
        // A share id above 0 means the main fragment holds a record; that id is what ShareActivity
        // receives.
        if (mainFragment.getShareId() > 0) {
            Intent intent = new Intent(this, ShareActivity.class);
            intent.putExtra(BaseConfig.SHARE_DATA_ID, mainFragment.getShareId());
            startActivity(intent);
        } else {
            MyToast.makeText(this, getResources().getString(R.string.eight_body_fat_scale_no_data_share), 0);
        }
    }


    @Override
    protected void onClickRightOther() {
        if (mainFragment == null) {
            return;
        }
        // The report opens only when the displayed record has a body-fat rate that is neither null
        // nor 0. The record is identified by the same share id.
        if (mainFragment.getReportEightBodyFatRecord() != null &&
                mainFragment.getReportEightBodyFatRecord().getBfr() != null &&
                mainFragment.getReportEightBodyFatRecord().getBfr() != 0) {
            Intent intent = new Intent(this, ReportBodyFatActivity.class);
            intent.putExtra(BaseConfig.SHARE_DATA_ID, mainFragment.getShareId());
            startActivity(intent);
        } else {
            MyToast.makeText(this, getString(R.string.eight_body_fat_scale_report_no_data), 0);
        }
    }

    @Override
    protected void uiHandlerMessage(final Message msg) {
        // SCAN first checks the height: empty, "0.0" or "0" counts as unset. In that case the
        // height popup opens with isfirst true, so saving a height starts the scan; otherwise the
        // scan starts at once.
        if (msg.what == BaseConfig.SCAN) {
            if (android.text.TextUtils.isEmpty(mUser.getHeight())
                    ||
                    android.text.TextUtils.equals("0.0", mUser.getHeight()) ||
                    android.text.TextUtils.equals("0", mUser.getHeight())) {
                showHeightSelect(true);
            } else {
                startScanBle();
            }
        } else if (msg.what == BaseConfig.DISCONNECT) {
            // DISCONNECT drops the link to the device whose MAC the base activity holds.
            if (mBluetoothService != null) {
                mBluetoothService.disconnect(mac);
            }
        } else if (msg.what == SHOW_STATUS_MEASURE_FINISH) {
            if (mainFragment != null) {
                // Pending copies are removed so the status is set once, for example when a delayed
                // message from finishMeasure and an immediate one from refreshMeasureFinishStatus
                // both arrive.
                mHandler.removeMessages(SHOW_STATUS_MEASURE_FINISH);
                mainFragment.setConnectStatus(getResources().getString(R.string.eight_body_fat_scale_measurement_completed), false, null);
            }
        }
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        // Tapping the status text either asks to turn Bluetooth on or scans again. The activity is
        // passed as the click listener for this text by onScanTimeOut and bleClose.
        if (v.getId() == R.id.test_status) {
            if (!bleIsOpen) {
                requestOpenBle(false);
            } else {
                startScanBle();
            }
        }
    }


    @Override
    protected void changeTheme(final int theme) {
        super.changeTheme(theme);
        if (mainFragment != null) {
            mainFragment.changeTheme(theme);
        }
        if (eightSettingFragment != null) {
            eightSettingFragment.changeTheme(theme);
        }
        if (historyFragment != null) {
            historyFragment.changeTheme(theme);
        }
    }


    /**
     * 侧滑栏初始化
     */
    private void initMenu() {
        // MenuUtils is built once but set up again on each opening with the current sub-user, so
        // the menu marks whoever is selected now.
        if (mMenuUtils == null) {
            mMenuUtils = new MenuUtils(this);
        }
        mMenuUtils.init(false, mUser.getSubUserId(), onItemClickListener, this);
        mMenuUtils.refreshData();
    }

    private MenuAdapter.OnItemClickListener onItemClickListener = new MenuAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(final int position, final User mUser) {
            // A null user stands for the "add user" entry. Fewer than 8 stored users opens the
            // creation screen: with 7 users a new one can be made, with 8 a toast appears instead.
            if (mUser == null) {
                if (DBHelper.getInstance().findUserNum() < 8) {
                    startActivityToCreateUser();
                } else {
                    MyToast.makeText(EightBodyFatScaleMainActivity.this, R.string.user_data_add_eight_user, 0);
                }
            } else {
                // The selection goes into both the field and the preferences. The same
                // unset-height test as in SCAN applies, but with isfirst false, so saving a height
                // here does not start a scan. When the height is missing, the popup listener
                // updates the fragments instead of this branch.
                EightBodyFatScaleMainActivity.this.mUser = mUser;
                SPEightbodyfat.getInstance().saveCurrenSubUserId(mUser.getSubUserId());
                if (android.text.TextUtils.isEmpty(mUser.getHeight())
                        ||
                        android.text.TextUtils.equals("0.0", mUser.getHeight()) ||
                        android.text.TextUtils.equals("0", mUser.getHeight())) {
                    showHeightSelect(false);
                } else {
                    if (mainFragment != null) {
                        mainFragment.setmUser(mUser);
                    }
                    if (eightSettingFragment != null) {
                        eightSettingFragment.setUser(mUser);
                    }
                    getHistoryRecord();
                }
            }
            // The drawer closes in every branch, including the toast case.
            mDrFamily.closeDrawer(GravityCompat.START);
        }
    };

    private void startActivityToCreateUser() {
        // Opens the user-creation screen under request 0x43; onActivityResult tells it apart from
        // the unit screen by result code 4.
        Intent intent = new Intent();
        intent.setClass(EightBodyFatScaleMainActivity.this, OtherActivity.class);
        intent.putExtra(BaseConfig.TO_OTHER_ACTIVITY_TYPE, 4);
        intent.putExtra(BaseConfig.SETTING_TO_OTHER_PARAMETER_1, true);
        startActivityForResult(intent, 0x43);
    }

    @Override
    public void onServiceSuccess() {
        // Registers this activity for scan and connection events. A scan is queued only when the
        // device already has a unit; otherwise it waits for the unit screen to return.
        if (mBluetoothService != null) {
            mBluetoothService.setOnCallback(this);
            //补传过蓝牙秤单位，直接去搜索设备广播
            if (mDevice.getUnit1() != null) {
                mHandler.sendEmptyMessageDelayed(BaseConfig.SCAN, 200);
            }
        }
    }

    @Override
    public void unbindServices() {
        //设备页不需要对其他设备操作
    }


    /**
     * 搜索设备
     *
     * @param bleValueBean
     */
    @Override
    public void onScanning(final BleValueBean bleValueBean) {
        // Scan results are matched by MAC to the saved device. The first match stops scanning and
        // connects to the advertised device.
        if (mDevice != null) {
            if (bleValueBean.getMac().equals(mDevice.getMac())) {
                mBluetoothService.stopScan();
                mBluetoothService.connectDevice(bleValueBean);
            }
        }
    }

    @Override
    public void onServicesDiscovered(final String mac) {
        if (mBluetoothService != null) {
            // The data singleton is set up again with each new connection and the device type.
            // Callbacks are attached only when the unit is known, because initCallback sends unit1
            // to the scale.
            mBleDevice = mBluetoothService.getBleDevice(mac);
            EightBodyFatBleDeviceData.init(mBleDevice, mDevice.getType());
            bleDataUtils = EightBodyFatBleDeviceData.getInstance();
            if (mDevice.getUnit1() != null) {
                initCallback();
            }
            if (mainFragment != null) {
                mainFragment.setConnectStatus(getResources().getString(R.string.connected), false, null);
            }

        }
    }

    /**
     * 初始化回调
     */
    private void initCallback() {
        // Attaches this activity to all three callback sets and sends the stored weight unit. When
        // BM40 support is not yet recorded, the sample buffer is cleared and the scale is asked
        // through an A5 command; a positive answer arrives in supportBM40. When support is already
        // known, the tip dialog is offered at once.
        bleDataUtils.setEightBodyFatCallback(this);
        bleDataUtils.setBm40Callback(this);
        bleDataUtils.setWeightUnit(mDevice.getUnit1());
        bleDataUtils.setDualEightCallback(this);
        if (!Bm40ManagerUtil.getInstance().isSupportBM40()) {
            bm40CollectionData.clear();
            bleDataUtils.sendA5Data(A5SendUtil.getIsSupportBM40());
        } else {
            showBM40MeasureDialog(false);
        }
    }

    @Override
    public void onDisConnected(final String mac, final int status) {
        // Reacts only to the saved device's MAC, compared without case. It stops BM40 collection,
        // reloads the latest records and resets the view, then queues a rescan after 600 ms. Any
        // SCAN already pending is removed first so that only one stays queued.
        if (mac.equalsIgnoreCase(this.mac)) {
            isBM40DataCollecting = false;
            if (mainFragment != null) {
                mainFragment.getTwoHistoryRecord();
                mainFragment.setConnectStatus(getResources().getString(R.string.connecting_device), true, null);
                mainFragment.setDisConnectedView();
                mHandler.removeMessages(BaseConfig.SCAN);
                mHandler.sendEmptyMessageDelayed(BaseConfig.SCAN, 600);
            }
        }
    }

    @Override
    public void onServiceErr() {

    }

    @Override
    public void onStartScan() {
        if (mainFragment != null) {
            // Status shown while a scan is running.
            mainFragment.setConnectStatus(getResources().getString(R.string.connecting_device), true, null);
        }
    }

    @Override
    public void onScanTimeOut() {
        if (mainFragment != null) {
            // Passing this activity as the listener makes a tap on the failure text retry through
            // onClick.
            mainFragment.setConnectStatus(getResources().getString(R.string.connected_failed_retry), false, this);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //成功通过创建界面创建了用户
        if (requestCode == 0x43) {
            // A user was created: the current user is reloaded and pushed to the fragments.
            if (resultCode == 4) {
                getCurrerUser();
                if (mainFragment != null) {
                    mainFragment.setmUser(mUser);
                }
                if (eightSettingFragment != null) {
                    eightSettingFragment.setUser(mUser);
                }
            }
            //补传蓝牙设备单位回来
            if (resultCode == 0x06) {
                // The unit was set: the device is reloaded from the database to pick up unit1.
                // Callbacks are attached only if a connection already exists, then a scan is
                // queued after 200 ms.
                showFragment(mainFragment);
                mDevice = DBHelper.getInstance().findDevice(deviceid);
                if (mDevice.getUnit1() != null) {
                    if (bleDataUtils != null) {
                        initCallback();
                    }
                    mHandler.sendEmptyMessageDelayed(BaseConfig.SCAN, 200);
                }
            }

        }
    }

    @Override
    public void bleClose() {
        // Runs on the UI thread because it changes views and shows a dialog. With bleIsOpen false,
        // a tap on the status text opens the prompt instead of scanning.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bleIsOpen = false;
                if (mainFragment != null) {
                    mainFragment.setConnectStatus(getResources().getString(R.string.bluetooth_off_tips) + "," +
                            getResources().getString(R.string.click_to_open_bluetooth_bt), false, EightBodyFatScaleMainActivity.this);
                }
                // With isBleClose true, the prompt appears on its first build only and is not
                // shown again on later calls.
                requestOpenBle(true);
            }
        });
    }

    @Override
    public void bleOpen() {
        // Bluetooth came back on, so scanning starts again directly.
        bleIsOpen = true;
        startScanBle();
    }

    /**
     * 向用户申请打开蓝牙权限，并弹窗提示
     */
    private void requestOpenBle(boolean isBleClose) {
        // The dialog is built and shown once. After that, only calls from a user tap (isBleClose
        // false) show it again, so repeated "Bluetooth off" events do not reopen it on their own.
        if (bleopneDialog == null) {
            bleopneDialog = new HintDataDialog(this, null, getResources().getString(R.string.bluetooth_off_tips_txt),
                    true, getResources().getString(R.string.cancel_bt), getResources().getString(R.string.turn_on_bt_txt), new HintDataDialog.DialogListener() {
                @Override
                public void tvSucceedListener(final View v) {
                    // The confirm button asks the system to turn Bluetooth on through the
                    // permission helper.
                    CheckBluetoothPermissionUtils.requestBluetooth(EightBodyFatScaleMainActivity.this);
                }

                @Override
                public void tvCancelListener(final View v) {

                }
            }, getResources().getColor(R.color.lightGrayTextColor), getResources().getColor(R.color.public_white));
            bleopneDialog.setBottom(true);

            bleopneDialog.show();
        }

        if (!isBleClose) {
            bleopneDialog.show();
        }

    }

    @Override
    public void onTEMP(int tempState, float temp, int unit, int state) {

    }

    @Override
    public void onState(final int state, final int impendanceStete, int status) {
        // 0xff (error) and 0x0f (end) are the final states; any other state counts as measuring.
        isMeasuring = state != 0xff && state != 0x0f;
        switch (state) {
            // 0x01: the scale is weighing.
            case 0x01:
                if (mainFragment != null) {
                    mainFragment.setConnectStatus(getResources().getString(R.string.eight_body_fat_scale_measuring_weight), false, null);
                }
                break;
            case 0x02:
                if (mainFragment != null) {
                    // In state 0x02, impedance value 1 means body fat is being analysed and 2
                    // means it failed, which also stops the animation. Other values leave the
                    // status as it is.
                    if (impendanceStete == 1) {
                        mainFragment.setConnectStatus(getResources().getString(R.string.eight_body_fat_scale_analyze_body_fat_with_ellipsis), false, null);
                    } else if (impendanceStete == 2) {
                        mainFragment.setConnectStatus(getResources().getString(R.string.eight_body_fat_scale_bfr_fail_tip), false, null);
                        mainFragment.stopTestAnima();
                    }
                }
                break;
            case 0x03:
                if (mainFragment != null) {
                    // In state 0x03, value 1 means heart rate is being measured, 2 means success
                    // and 3 means failure.
                    if (impendanceStete == 1) {
                        mainFragment.setConnectStatus(getResources().getString(R.string.eight_body_fat_scale_heart_measreing), false, null);
                    } else if (impendanceStete == 2) {
                        mainFragment.setConnectStatus(getResources().getString(R.string.eight_body_fat_scale_hr_measure_success), false, null);
                    } else if (impendanceStete == 3) {
                        mainFragment.setConnectStatus(getResources().getString(R.string.eight_body_fat_scale_heart_fail_tips), false, null);
                    }
                }
                break;
            case 0x0f:
                // At the end of a measurement, if BM40 collection starts, the result waits for
                // onComplete; otherwise it is shown now.
                if (checkStartBM40DataCollecting()) {
                    waitBM40DataComplete();
                } else {
                    L.i("结束测量");
                    finishMeasure();
                }
                break;
            case 0xff:
                //测量异常
                if (mainFragment != null) {
                    mainFragment.stopTestAnima();
                    mainFragment.setConnectStatus(getResources().getString(R.string.eight_body_fat_scale_measurement_failed_tips), false, null);
                }
                // The partial bean is dropped so the next onWeight starts a new one.
                eightBodyFatBean = null;
                break;
        }
    }

    private void finishMeasure() {
        // Tells the BLE layer that the test is done, then shows results only if a weight was
        // recorded. The completion status comes 500 ms later, or 5000 ms later when BM40 samples
        // are attached. Without a weight the failure status is shown instead.
        if (EightBodyFatBleDeviceData.getInstance() != null) {
            EightBodyFatBleDeviceData.getInstance().testFinish();
        }
        if (mainFragment != null) {
            mainFragment.stopTestAnima();
            if (eightBodyFatBean != null && eightBodyFatBean.getWeight() != null) {
                mainFragment.FinishTest(eightBodyFatBean);
                int delay = 500;
                if (eightBodyFatBean.getBm40CollectionData() != null) {
                    delay = 5000;
                }
                mHandler.sendEmptyMessageDelayed(SHOW_STATUS_MEASURE_FINISH, delay);
            } else {
                //显示失败UI界面
                mainFragment.setConnectStatus(getResources().getString(R.string.eight_body_fat_scale_measurement_failed_tips), false, null);

            }
        }
        // The bean is cleared in every case, so later packets start a new measurement.
        eightBodyFatBean = null;
    }


    @Override
    public void onWeight(int weightState, final float weight, final int unit, int eDecimal) {
        String mWeight;
        // Unit 4 is turned into a stone-pound text by UnitUtil.stLb; every other unit is the plain
        // float as text, for example 65.5 gives "65.5".
        if (unit == 4) {
            mWeight = UnitUtil.stLb(weight);
        } else {
            mWeight = "" + weight;
        }


        // Every weight packet updates the display and starts the test animation.
        if (mainFragment != null) {
            mainFragment.showWeight(mWeight, unit);
            mainFragment.setConnectedView();
            mainFragment.startTestAnima();
        }

        // The first weight creates the bean. Later weights overwrite weight, unit and decimals, so
        // the bean holds the latest reading. The unit stored here is the one the body-fat
        // callbacks later use to convert kg values.
        if (eightBodyFatBean == null) {
            eightBodyFatBean = new EightBodyFatBean();
        }
        eightBodyFatBean.setWeight(mWeight);
        eightBodyFatBean.setWeightUnit(unit);
        eightBodyFatBean.setWeightPoint(eDecimal);
        //如果单位不一样，那么就更新单位
        if (weightState == 2) {
            if (mDevice.getUnit1() != null && unit != mDevice.getUnit1()) {
                mDevice.setUnit1(unit);
                DBHelper.getInstance().updateDevice(mDevice);
            }
        }
    }

    /**
     * 判断是否开启了BM40 以及是否需要采集
     *
     * @return
     */
    private boolean checkStartBM40DataCollecting() {
        // Collection starts only when a bean exists and Bm40ManagerUtil asks for data. The buffer
        // is cleared and a start command is sent with the argument 60. Setting the flag makes
        // dataCollecting accept samples, and returning true tells the caller to hold back
        // finishMeasure.
        if (eightBodyFatBean != null) {
            if (Bm40ManagerUtil.getInstance().requestBM40Data()) {
                bm40CollectionData.clear();
                EightBodyFatBleDeviceData.getInstance().sendA5Data(A5SendUtil.startCollectingData(60));
                isBM40DataCollecting = true;
                if (mainFragment != null) {
                    mainFragment.setBM40StartCollectingTime();
                    mainFragment.setConnectStatus(getResources().getString(R.string.eight_body_fat_scale_measuring_health_indicators_with_ellipsis), false, null);
                    mainFragment.showHeartRateAndBloodOxygen();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void onimpedance(int impedance, int type, int v2) {
        // Impedances that arrive before any weight are dropped.
        if (eightBodyFatBean == null) {
            return;
        }
        // type picks the electrode setter; an unknown type stores nothing but still updates the
        // algorithm id below.
        switch (type) {
            case 0x00:
                L.i("双脚阻抗:" + impedance);
                eightBodyFatBean.setAdcFoot(impedance);
                break;
            case 0x01:
                L.i("双手阻抗:" + impedance);
                eightBodyFatBean.setAdcHand(impedance);
                break;
            case 0x02:
                L.i("左手阻抗:" + impedance);
                eightBodyFatBean.setAdcLeftHand(impedance);
                break;
            case 0x03:
                L.i("右手阻抗:" + impedance);
                eightBodyFatBean.setAdcRightHand(impedance);
                break;
            case 0x04:
                L.i("左脚阻抗:" + impedance);
                eightBodyFatBean.setAdcLeftFoot(impedance);
                break;
            case 0x05:
                L.i("右脚阻抗:" + impedance);
                eightBodyFatBean.setAdcRightFoot(impedance);
                break;
            case 0x06:
                L.i("左全身阻抗:" + impedance);
                eightBodyFatBean.setAdcLeftBody(impedance);
                break;
            case 0x07:
                L.i("右全身阻抗:" + impedance);
                eightBodyFatBean.setAdcRightBody(impedance);
                break;
            case 0x08:
                L.i("右手左脚阻抗:" + impedance);
                eightBodyFatBean.setAdcRightHandLeftFoot(impedance);
                break;
            case 0x09:
                L.i("右手左脚阻抗:" + impedance);
                eightBodyFatBean.setAdcLeftHandRightFoot(impedance);
                break;
            case 0x0a:
                L.i("躯干阻抗:" + impedance);
                eightBodyFatBean.setAdcBody(impedance);
                break;
        }
        // Every packet overwrites the algorithm id, so the last one wins.
        // onMcuRequestCompletionData and onTestComplete overwrite it as well.
        eightBodyFatBean.setArithmetic(v2);
    }

    @Override
    public void onHeartRate(int heartRate) {
        // Heart rate is stored only while a measurement bean exists.
        if (eightBodyFatBean != null) {
            eightBodyFatBean.setHeartRate(heartRate);
        }
    }

    @Override
    public void onBodyFat1(float bmi, float bfr, float sfr, float fat, float fatBottom) {
        if (eightBodyFatBean == null) {
            return;
        }
        // bmi and bfr are stored as received. Each segment mass is stored twice, once converted to
        // the bean's weight unit with KgtoOther and once in kg, so onWeight must have set the unit
        // first.
        eightBodyFatBean.setBmi(bmi);
        eightBodyFatBean.setBfr(bfr);
        eightBodyFatBean.setRom(sfr);
        eightBodyFatBean.setFatMassLeftTop(UnitUtil.KgtoOther(fat, eightBodyFatBean.getWeightUnit()));
        eightBodyFatBean.setFatMassRightTop(UnitUtil.KgtoOther(fatBottom, eightBodyFatBean.getWeightUnit()));
        eightBodyFatBean.setFatMassLeftTopKg(fat);
        eightBodyFatBean.setFatMassRightTopKg(fatBottom);
    }

    @Override
    public void onBodyFat2(float weightKg, float webtKg, float webbKg, float wbtKg, float wbbKg) {
        if (eightBodyFatBean == null) {
            return;
        }
        // The same pattern for the second packet: each value is converted to the display unit and
        // also kept in kg.
        eightBodyFatBean.setFatMassBody(UnitUtil.KgtoOther(weightKg, eightBodyFatBean.getWeightUnit()));
        eightBodyFatBean.setFatMassLeftBottom(UnitUtil.KgtoOther(webtKg, eightBodyFatBean.getWeightUnit()));
        eightBodyFatBean.setFatMassRightBottom(UnitUtil.KgtoOther(webbKg, eightBodyFatBean.getWeightUnit()));
        eightBodyFatBean.setMusleMassLeftTop(UnitUtil.KgtoOther(wbtKg, eightBodyFatBean.getWeightUnit()));
        eightBodyFatBean.setMusleMassRightTop(UnitUtil.KgtoOther(wbbKg, eightBodyFatBean.getWeightUnit()));
        eightBodyFatBean.setFatMassBodyKg(weightKg);
        eightBodyFatBean.setFatMassLeftBottomKg(webtKg);
        eightBodyFatBean.setFatMassRightBottomKg(webbKg);
        eightBodyFatBean.setMuscleMassLeftTopKg(wbtKg);
        eightBodyFatBean.setMuscleMassRightTopKg(wbbKg);
    }

    @Override
    public void onBodyFat3(float wweightKg, float wwebtKg, float wwebbKg, float vwc, float bm) {
        if (eightBodyFatBean == null) {
            return;
        }
        // Muscle values again in both the display unit and kg. vwc is stored as received, and bm
        // is stored only in the converted unit.
        eightBodyFatBean.setMusleMassBody(UnitUtil.KgtoOther(wweightKg, eightBodyFatBean.getWeightUnit()));
        eightBodyFatBean.setMusleMassLeftBottom(UnitUtil.KgtoOther(wwebtKg, eightBodyFatBean.getWeightUnit()));
        eightBodyFatBean.setMusleMassRightBottom(UnitUtil.KgtoOther(wwebbKg, eightBodyFatBean.getWeightUnit()));
        eightBodyFatBean.setMuscleMassBodyKg(wweightKg);
        eightBodyFatBean.setMuscleMassLeftBottomKg(wwebtKg);
        eightBodyFatBean.setMuscleMassRightBottomKg(wwebbKg);
        eightBodyFatBean.setVwc(vwc);
        eightBodyFatBean.setBm(UnitUtil.KgtoOther(bm, eightBodyFatBean.getWeightUnit()));
    }

    @Override
    public void onBodyFat4(int bmr, float smm, int vfg, float pp, int reserved, int bodyAge) {
        if (eightBodyFatBean == null) {
            return;
        }
        // The integer values are stored as received; the reserved field is ignored.
        eightBodyFatBean.setBmr(bmr);
        eightBodyFatBean.setPp(smm);
        eightBodyFatBean.setUvi(vfg);
        eightBodyFatBean.setSfr(pp);
        eightBodyFatBean.setBodyAge(bodyAge);
    }

    @Override
    public void requestUserInfo() {
        // The scale asked for the user profile, and the current mUser is sent back through the
        // data singleton.
        EightBodyFatBleDeviceData.getInstance().setUserInfo(mUser);
    }

    @Override
    public void onMcuRequestCompletionData() {
        if (eightBodyFatBean == null) {
            return;
        }
        L.i("MCU请求补充数据:" + eightBodyFatBean.toString());
        // 0xffff replaces the algorithm id when the scale asks for completion data; it is only
        // stored on the bean.
        eightBodyFatBean.setArithmetic(0xffff);
    }

    @Override
    public void refreshFromFragment(final int type,
                                    final Fragment fragment, final Object data) {
        // Type 8 rebuilds the menu and toggles the drawer, type 2 reloads the device and type 1
        // reloads the user by the stored sub-user id. Type 9 refreshes the other view: a change
        // from history reloads the main fragment's two records, and a change from main refreshes
        // history. Any other type is ignored.
        switch (type) {
            case 8:
                if (mUser == null) {
                    return;
                }
                initMenu();
                if (mDrFamily.isDrawerOpen(GravityCompat.START)) {
                    mDrFamily.closeDrawer(GravityCompat.START);
                } else {
                    mDrFamily.openDrawer(GravityCompat.START);
                }
                break;
            case 2:
                mDevice = DBHelper.getInstance().findDevice(deviceid);
                break;
            case 1:
                mUser = DBHelper.getInstance().findUserId(SPEightbodyfat.getInstance().getCurrenSubUserId());
                if (mainFragment != null) {
                    mainFragment.setmUser(mUser);
                }
                if (eightSettingFragment != null) {
                    eightSettingFragment.setUser(mUser);
                }
                break;
            case 9:
                if (fragment instanceof HistoryFragment) {
                    if (mainFragment != null) {
                        mainFragment.getTwoHistoryRecord();
                    }
                }else if(fragment instanceof MainFragment){
                    if (historyFragment != null) {
                        historyFragment.refresh();
                    }
                }
                break;
        }
    }

    /**
     * 选择身高
     *
     * @param isfirst 是否是第一次，就是刚创建新用户
     */
    private void showHeightSelect(boolean isfirst) {
        // Stored in a field because the popup and its listener are built only once, and the
        // listener must see the latest value.
        heightSelectIsFirst = isfirst;
        if (setHeightPopupWindow == null) {
            // The popup opens preset to "170" and "cm" and uses the theme color read from the
            // scale's preferences.
            setHeightPopupWindow = new SetHeightPopupWindow_Body(this, new SetHeightPopupWindow_Body.OnChangeListener() {

                @Override
                public void onChanged(final String heightText, final String heightUnit) {
                    // Saving stores the height text and its unit as an int string, saves the user
                    // and downloads history again. The fragments then get the updated user.
                    mUser.setHeight(heightText);
                    mUser.setHeightUnit(UnitUtil.heightUnittoInt(heightUnit) + "");
                    DBHelper.getInstance().updateUser(mUser);
                    getHistoryRecord();
                    if (mainFragment != null) {
                        mainFragment.setmUser(mUser);
                        mainFragment.upDataUesr(mUser);
                    }
                    if (eightSettingFragment != null) {
                        eightSettingFragment.setUser(mUser);
                    }
                    // Only the first-time path from SCAN goes on to scan; a user picked from the
                    // menu does not.
                    if (heightSelectIsFirst) {
                        startScanBle();
                    }
                }

                @Override
                public void onCancel() {
                }
            }, "170", "cm",
                    getResources().getString(R.string.eight_body_fat_scale_height), getResources().getString(R.string.eight_body_fat_scale_about_height),
                    ThemeUtils.getThemeColor(SPEightbodyfat.getInstance().getThemeColor()));
        }
        showPopup(main_fl, setHeightPopupWindow, Gravity.CENTER);
    }

    /**
     * PopWindow背景变灰
     */
    public void showPopup(View v, PopupWindow pop, int gravity) {
        // The window is dimmed to alpha 0.6 while the popup is open; its dismiss listener restores
        // 1.0. The listener is set again on each show because one popup is reused.
        isShowPop(true);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShowPop(false);
            }
        });
        // CENTER_HORIZONTAL is always added to the given gravity, so the popup stays centred
        // across the screen.
        pop.showAtLocation(v, gravity | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * PopWindow背景变灰
     */
    public void isShowPop(boolean isShow) {
        if (isShow) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.6f;
            getWindow().setAttributes(lp);
        } else {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1.0f;
            getWindow().setAttributes(lp);
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks that the user left the screen; bottomMeasureClick reads this to decide whether to
        // reset the header and rescan.
        isleave = true;
    }

    public void setTitleStatus(String status) {
        // The title is drawn in white at size 16 through TextUtils.setTitleText.
        tv_public_title.setText(TextUtils.setTitleText(this, status,
                ContextCompat.getColor(this, R.color.public_white), 16, ""));
    }

    public void refreshMeasureFinishStatus() {
        // Sends the completion status at once; uiHandlerMessage then removes any delayed copy from
        // finishMeasure.
        mHandler.sendEmptyMessage(SHOW_STATUS_MEASURE_FINISH);
    }

    private void setRefreshThirdShard() {
        // Runs only when Fitbit sync is turned on for this sub-user and device. A stored token
        // that cannot be parsed ends the method quietly. A refreshed token is saved; an error or
        // cancel turns sync off for this sub-user and device.
        if (SPThird.getInstance().IsOpenFitBit(mUser.getSubUserId(), deviceid)) {
            FitbitToken fitbitToken = JsonHelper.transToObject(SPThird.getInstance().getFitBitToken(), FitbitToken.class);
            if (fitbitToken == null) {
                return;
            }
            FitbitUtils.refreshToken(fitbitToken.getRefresh_token(), new PlatformActionListener<FitbitToken>() {
                @Override
                public void onComplete(FitbitToken fitbitToken) {
                    SPThird.getInstance().saveFitBitToken(fitbitToken.toString());
                }

                @Override
                public void onError(int i) {
                    SPThird.getInstance().saveIsOpenFitBit(mUser.getSubUserId(), deviceid, false);
                }

                @Override
                public void onCancel(int i) {
                    SPThird.getInstance().saveIsOpenFitBit(mUser.getSubUserId(), deviceid, false);
                }
            });
        }
    }


    /**
     * Last header alpha from MoveListener, where 1 is the starting value; bottomMeasureClick
     * treats any other value as scrolled.
     */
    private float mAlpha = 1;
    private boolean isleave = false;

    /**
     * 主色调渐变
     */
    private MoveListener.OnMoveActionListener onMoveActionListener = new MoveListener.OnMoveActionListener() {

        @Override
        public void onMove(final float alpha) {
            // The fragment and title use the inverse alpha, for example 0.3 gives them 0.7. On
            // each move the title text is refreshed from the main fragment's connection text.
            mAlpha = alpha;
            if (tv_public_title != null && mainFragment != null) {
                tv_public_title.setText(TextUtils.setTitleText(EightBodyFatScaleMainActivity.this, mainFragment.getConnectText(),
                        getResources().getColor(R.color.public_white), 16, ""));
                mainFragment.setViewAlpha(1 - mAlpha);
            }
            tv_public_title.setAlpha(1 - alpha);

        }

    };

    @Override
    protected void myFinish() {
        // Detaches the move listener registered in initView before the base class finishes the
        // activity.
        if (MoveListener.getInstant() != null) {
            MoveListener.getInstant().clearListener();
        }
        super.myFinish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown drops the BLE link, detaches the service callback and destroys the data
        // singleton, so a later screen has to set them up again.
        if (mBleDevice != null) {
            mBleDevice.disconnect();
        }
        if (mBluetoothService != null) {
            mBluetoothService.setOnCallback(null);
        }
        if (EightBodyFatBleDeviceData.getInstance() != null) {
            EightBodyFatBleDeviceData.getInstance().onDestroy();
        }

    }

    @Override
    public void supportBM40() {
        // The scale confirmed BM40 support: both the support flag and the switch are turned on.
        // The settings screen rechecks its BM40 switch, and the tip is offered.
        Bm40ManagerUtil.getInstance().setSupportBM40(true);
        Bm40ManagerUtil.getInstance().setSwitchBM40(true);
        if (eightSettingFragment != null) {
            eightSettingFragment.checkShowBm40Switch();
        }
        showBM40MeasureDialog(false);

    }

    /**
     * bm40采集数据中
     *
     * @param data
     * @param tempHr
     * @param Spo
     */
    @Override
    public void dataCollecting(ArrayList<String> data, int tempHr, int Spo) {
        // Samples are accepted only while collection is active. For example, 3000 buffered plus a
        // batch of 100 gives 3100, which is at least 3072, so the stop command is sent, the flag
        // cleared and the buffer attached to the bean.
        if (!isBM40DataCollecting) {
            return;
        }
        bm40CollectionData.addAll(data);
        if (bm40CollectionData.size() >= 3072) {
            /*
             * bm40数据采集够3072条即停止采集
             */
            isBM40DataCollecting = false;
            EightBodyFatBleDeviceData.getInstance().sendA5Data(A5SendUtil.stopCollectingData());
            if (eightBodyFatBean != null) {
                eightBodyFatBean.setBm40CollectionData(bm40CollectionData);
            }
        }

        // Heart rate and SpO2 from every batch are shown and stored, including the batch that ends
        // collection, but only while the main fragment exists.
        if (mainFragment != null) {
            mainFragment.refreshHeartRateAndBloodOxygen(tempHr, Spo);
            if (eightBodyFatBean != null) {
                eightBodyFatBean.setBmHeartRate(tempHr);
                eightBodyFatBean.setBmSpo(Spo);
            }
        }
    }

    /**
     * bm40采集数据完毕
     */
    @Override
    public void onComplete() {
        // Attaches the buffer unless it was already attached at the 3072 limit, then shows the
        // result through finishMeasure.
        isBM40DataCollecting = false;

        if (eightBodyFatBean != null && eightBodyFatBean.getBm40CollectionData() == null) {
            eightBodyFatBean.setBm40CollectionData(bm40CollectionData);
        }
        finishMeasure();
    }

    /**
     * bm40测量错误
     *
     * @param cmd
     */
    @Override
    public void measureError(int cmd) {
        // cmd 1001 only empties the buffer and keeps collecting. Any other error stops collection
        // and detaches the samples, so finishMeasure uses the short 500 ms delay.
        if (cmd == 1001) {
            bm40CollectionData.clear();
            return;
        }
        isBM40DataCollecting = false;
        bm40CollectionData.clear();
        if (eightBodyFatBean != null) {
            eightBodyFatBean.setBm40CollectionData(null);
        }
    }

    public void showBM40MeasureDialog(boolean required) {
        // Without required, the dialog is skipped once it has been shown or when the manager says
        // it is not needed.
        if (!required && (hasShowBM40TipsDialog || !Bm40ManagerUtil.getInstance().isNeedShowDialog())) {
            return;
        }
        hasShowBM40TipsDialog = true;
        // When the dialog closes, the status bar is coloured with the theme again. A true isOn
        // switches future prompts off, since !isOn is what gets saved.
        new Bm40TipDialog(false, Theme_color, isOn -> {
            changstatusBar(Theme_color);
            Bm40ManagerUtil.getInstance().setShowBM40MeasureDialog(!isOn);
        }).show(getSupportFragmentManager());
    }

    /**
     * Time of the last dual-mode server request that was accepted, used as a 5-second guard
     * between requests.
     */
    private long preDualRequestTime = 0L;

    /**
     * 双模8电极测量完成
     *
     * @param adcBeans
     */
    @Override
    public void onTestComplete(ArrayList<DualEightAdcBean> adcBeans) {
        // Empty lists and results within 5000 ms of the last accepted request are ignored: after a
        // request at 10000 ms, a result at 13000 ms is dropped. A weight must already be in the
        // bean, and the timestamp moves forward only after that check.
        long current = System.currentTimeMillis();
        if (!adcBeans.isEmpty() && (current - preDualRequestTime >= 5000L)) {
            if (eightBodyFatBean == null || ValueShowUtil.isNullValue(eightBodyFatBean.getWeight())) {
                return;
            }
            preDualRequestTime = current;
            // Valid ADC data is turned into a request from the ADC list, the user, the bean and
            // the device, and the first entry's algorithm id goes on the bean. Invalid data or a
            // null request shows the body-fat failure status.
            if (DualExtensionKt.isValid(adcBeans)) {
                ReqDualEightBean dualBodyFatInfo = DualExtensionKt.toReqDualEightBean(adcBeans, mUser, eightBodyFatBean, mDevice);
                eightBodyFatBean.setArithmetic(adcBeans.get(0).getAlgorithmsId());
                if (dualBodyFatInfo == null) {
                    testBfrFailure();
                    return;
                }
                DualEightHttpUtils.INSTANCE.getDualEightBodyData(dualBodyFatInfo, new OnHttpListener<RespDualEightBean>() {
                    @Override
                    public void onSuccess(RespDualEightBean t) {
                        // Status "1" means success. The response is merged into the bean, using
                        // the 0068 converter for DUAL_EIGHT_BODY_FAT_SCALE_MCU and the general one
                        // otherwise, then follows the same BM40-or-finish path as state 0x0f.
                        if (Objects.equals(t.getStatus(), "1")) {
                            ReqDualEightItemBean data = t.getData();
                            //只有0068 是扩展数据进行的适配和转换
                            if (mDevice.getType() == DeviceConfig.DUAL_EIGHT_BODY_FAT_SCALE_MCU) {
                                eightBodyFatBean = DualExtensionKt.to0068EightBodyFatBean(data, eightBodyFatBean);
                            } else {
                                eightBodyFatBean = DualExtensionKt.toEightBodyFatBean(data, eightBodyFatBean);
                            }
                            if (checkStartBM40DataCollecting()) {
                                waitBM40DataComplete();
                            } else {
                                finishMeasure();
                            }
                        } else {
                            testBfrFailure();
                        }
                    }

                    @Override
                    public void onFailed(RespDualEightBean t) {
                        // A network failure shows the same body-fat failure status as a rejected
                        // reply.
                        testBfrFailure();
                    }
                });
            } else {
                testBfrFailure();
            }
        }
    }

    private void testBfrFailure() {
        // Shows the body-fat failure text and stops the animation; the bean is kept, so the weight
        // is not lost.
        mainFragment.setConnectStatus(getResources().getString(R.string.eight_body_fat_scale_bfr_fail_tip), false, null);
        mainFragment.stopTestAnima();
    }

    /**
     * 等待BM40数据采集完成
     */
    private void waitBM40DataComplete() {

    }

    @Override
    public void onSupportUnit(List<SupportUnitBean> list) {

    }

    @Override
    public void onVersion(String version) {

    }
}
