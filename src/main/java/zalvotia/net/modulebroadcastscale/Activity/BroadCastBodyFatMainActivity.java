/*
 * Runs the broadcast body-fat scale's main screen. It swaps the measure, history, personal and
 * infant-mode fragments in one container and tracks the visible one in `fragment`. Once the BLE
 * service binds, a delayed START_SCAN message leads through the permission check to
 * `onPermissionsOk`, which starts scanning and routes raw broadcast packets to `MainModel`. Parsed
 * readings come back through `getWeightData` stage by stage and fill `mBodyFatRecord`. A finished
 * reading is checked against the last weight and its ADC value before `TestFragment` saves it.
 * `isFilter`, the value `onFilter` returns, is cleared when a finished reading is accepted and set
 * again whenever that reading is saved or dropped.
 */
package zalvotia.net.modulebroadcastscale.Activity;

import cn.net.zalvotia.modulebodyfatscale.Activity.HistoryCalendarShareActivity;

import cn.net.zalvotia.modulebodyfatscale.Activity.AddRecordActivity;

import cn.net.zalvotia.modulebodyfatscale.Activity.MeActivity;



import zalvotia.net.modulebroadcastscale.BroadcastScale.BroadcastScaleDeviceData;
import zalvotia.net.modulebroadcastscale.Dialog.NoDataDialog;
import zalvotia.net.modulebroadcastscale.Dialog.UseHelpDialog;
import cn.net.zalvotia.modulebodyfatscale.Activity.ShareActivity;
import cn.net.zalvotia.modulebodyfatscale.Fragment.HistoryFragment;
import zalvotia.net.modulebroadcastscale.Fragment.MeFragment;
import zalvotia.net.modulebroadcastscale.Fragment.TestFragment;
import zalvotia.net.modulebroadcastscale.Model.BaseModel;
import zalvotia.net.modulebroadcastscale.Model.MainModel;
import zalvotia.net.modulebroadcastscale.R;
import zalvotia.net.modulebroadcastscale.Util.ConfigUtil;
import zalvotia.net.modulebroadcastscale.Util.SPBroadCastBodyFat;
import cn.net.zalvotia.modulebodyfatscale.Util.T;
import zalvotia.net.eightscale.Utils.UnitUtil;
import cn.net.zalvotia.modulebodyfatscale.imp.MoveListener;
import cn.net.zalvotia.modulebodyfatscale.imp.OnMoveActionListener;
import zalvotia.net.modulebroadcastscale.imp.ToRefreshActivity;
import zalvotia.net.modulebroadcastscale.infantmode.InfantModeFragment;
import zalvotia.net.modulebroadcastscale.infantmode.InfantModeMainFragment;
import zalvotia.net.modulebroadcastscale.infantmode.InfantModeUtil;

import zalvotia.net.modulebroadcastscale.infantmode.InfantModeViewModel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solretro.modulepermission.OpenBleExtensionsKt;
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;
import com.normevik.bluetoothlib.AILinkBleManager;
import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.listener.OnBleBroadcastDataListener;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.bluetoothlib.listener.OnScanFilterListener;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.utils.JsonHelper;
import com.normevik.mbluetoothlib.utils.BleScanUtil;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.DialogSetStringAdapter;
import com.normevik.modulebase.dialog.HintDataDialog;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.dialog.SetListDialogFragment;
import com.normevik.modulebase.menu.MenuAdapter;
import com.normevik.modulebase.menu.MenuUtils;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulethird.fitbit.FitbitToken;
import com.normevik.modulethird.fitbit.FitbitUtils;
import com.normevik.modulethird.listener.PlatformActionListener;
import com.normevik.modulethird.utils.SPThird;

import java.util.ArrayList;
import java.util.List;

/**
 * 广播秤
 */
public class BroadCastBodyFatMainActivity extends BodyFatBleAppBaseActivity implements OnScanFilterListener, OnCallbackBle, BroadcastScaleDeviceData.onNotifyData, BaseModel, ToRefreshActivity, OnBleBroadcastDataListener {
    /**
     * 婴儿年龄最大值
     */
    public static final int INFANT_MODE_AGE = 2;
    private static String TAG = BroadCastBodyFatMainActivity.class.getName();
    private int mMenuId = 101;
    private MenuUtils mMenuUtils;

    private Device device;
    private User user;

    /**
     * Record built up over the stages of one measurement. It is created on the first reading
     * outside infant mode and set back to null by `saveData` once handed to `TestFragment`, so the
     * next measurement starts a new one.
     */
    private BodyFatRecord mBodyFatRecord;
    private int adc;
    /**
     * Finished weight converted to kilograms by `UnitUtil.getKg`, used only for the jump check
     * against `TestFragment.getLastWeight()`.
     */
    private float weight_float;

    private LinearLayout bottomLayout;

    private MainModel mainModel;
    private Message message;
    private int connectNum;
    private DrawerLayout mDrFamily;
    private FragmentManager fm;


    /**
     * The fragment now shown. `addFragment` sets it, `HideFragment` hides it before the next one
     * is shown, and `onClick`, `onBackEvent` and `getWeightData` branch on its type.
     */
    private Fragment fragment;
    private TestFragment mTestFragment;
    private HistoryFragment mHistoryFragment;
    private MeFragment mMeFragment;

    private HintDataDialog mHintDataDialog;
    /**
     * Entries for the title-bar menu, built once on first use. Each entry's type (0 to 3) picks
     * the action in `onClick`, not its position in the list.
     */
    private List<DialogSetStringAdapter.DialogStringBean> list;

    private NoDataDialog noDataDialog;
    private HintDataDialogFragment hintDataDialogFragment;

    /**
     * Returned as-is from `onFilter`. `getWeightData` sets it false when a finished reading is
     * accepted. `saveData`, the confirm buttons of both prompts and the null-record branch of
     * `isHasAdc` set it back to true.
     */
    private boolean isFilter = true;

    /**
     * Incremented before it is checked in `refreshUserData`, so it already reads 0 on the first
     * call.
     */
    private int refreshUserDataCount = -1;

    /**
     * `mSubUerId` is set from outside by `setSubUserId`. `curSubUserId` remembers the last id for
     * which `refreshUserData` showed the help dialog. Both start at -1, so nothing is shown until
     * a different id arrives.
     */
    private long mSubUerId = -1;
    private long curSubUserId = -1;

    /**
     * Activity-scoped view model. It carries BLE status into the infant-mode screens through its
     * single live data.
     */
    private InfantModeViewModel infantModeViewModel;
    private InfantModeMainFragment infantModeMainFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bodyfat_broad_main;
    }

    @Override
    protected void initData() {
        // Models are created only once, so repeated `initData` calls keep the same `MainModel`.
        // The intent extra defaults to false when it is absent.
        if (mainModel == null) {
            boolean isChangeToMainUser = this.getIntent().getBooleanExtra("EXTRA_CHANGE_TO_MAIN_USER", false);
            mainModel = new MainModel(this, this, deviceid, isChangeToMainUser);
        }
        if (infantModeViewModel == null) {
            infantModeViewModel = new ViewModelProvider(this).get(InfantModeViewModel.class);
        }
        // When the preference asks for the help dialog, it is posted 300 ms later on the bottom
        // bar if that view has been found. Otherwise it is shown at once.
        if (SPBroadCastBodyFat.getInstance().getShowUseHelpDialog()) {
            LinearLayout mBottomLayout = bottomLayout;
            if (null != mBottomLayout) {
                mBottomLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showUseHelpDialog();
                    }
                }, 300);
            } else {
                showUseHelpDialog();
            }
        }
    }

    public void showUseHelpDialog() {
        new UseHelpDialog.Builder(this).create().show();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Each bottom tab creates its fragment once and reuses it, hiding the current one first. Only
     * the measure tab shows the "more" icon that opens the menu in `onClick`.
     */
    @Override
    protected void bottomMeasureClick() {
        showrighticon(true, R.mipmap.body_fat_scale_more_ic);
        if (mTestFragment == null) {
            mTestFragment = new TestFragment();
        }
        HideFragment(fragment);
        addFragment(mTestFragment);
    }

    @Override
    protected void bottomHistoryClick() {
        showrighticon(false, 0);
        if (mHistoryFragment == null) {
            mHistoryFragment = new HistoryFragment();
        }
        HideFragment(fragment);
        addFragment(mHistoryFragment);

    }

    @Override
    protected void bottomPersonalClick() {
        showrighticon(false, 0);
        if (mMeFragment == null) {
            mMeFragment = new MeFragment();
            // Only `MeFragment` gets the activity callback here. Its `RefreUser` events are the
            // only ones `refreshfromFragment` accepts for switching the user.
            mMeFragment.setToRefreshActivity(this);
        }
        HideFragment(fragment);
        addFragment(mMeFragment);
    }

    @Override
    protected void initView() {
        // The move listener registered here has an empty `onMove`, so move events cause no action
        // in this activity.
        MoveListener.init(onMoveActionListener);
        setTitle(getResources().getString(R.string.broad_body_fat_scale_scaning_tips), Theme_color, getResources().getColor(R.color.white), getResources().getColor(R.color.white));
        showrighticon(true, R.mipmap.body_fat_scale_more_ic);
        mDrFamily = findViewById(R.id.drawer_layout_data);
        // Locking the drawer closed stops the user from opening it by gesture.
        // `refreshfromFragment` still opens and closes it in code on OPENDRAWLAYOUT.
        mDrFamily.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        fm = getSupportFragmentManager();
        bottomLayout = findViewById(R.id.bottom);
    }

    @Override
    protected void initFragment() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onClick(int id) {
        // The back icon goes through the same `onBackEvent` as the hardware back key. The right
        // icon opens the menu only while `TestFragment` is the current fragment.
        if (id == R.id.title_back) {
            onBackEvent();
        } else if (id == R.id.title_right) {
            if (null == list) {
                list = new ArrayList<>();
                list.add(new DialogSetStringAdapter.DialogStringBean(getResources().getString(
                        R.string.broad_body_fat_scale_add_create_record), 0));
                list.add(new DialogSetStringAdapter.DialogStringBean(getResources().getString(
                        R.string.broad_body_fat_scale_data_share), 1));
                list.add(new DialogSetStringAdapter.DialogStringBean(getResources().getString(
                        R.string.broad_body_fat_scale_data_vs), 2));
                list.add(new DialogSetStringAdapter.DialogStringBean(getResources().getString(
                        R.string.broad_body_fat_scale_baby_mode), 3));
            }
            if (fragment instanceof TestFragment) {
                SetListDialogFragment.newInstance()
                        .setList(list)
                        .setOnDialogListener(position -> {
                            switch (list.get(position).getType()) {
                                case 0:
                                    startActivityforreslut(AddRecordActivity.class, ConfigUtil.AddManualRecord);
                                    break;
                                case 1:
                                    // Sharing needs a saved record. A missing `TestFragment` or a
                                    // record id of -1 shows a toast and returns before any
                                    // activity is started.
                                    if (mTestFragment == null || mTestFragment.getRecordId() == -1) {
                                        MyToast.makeText(BroadCastBodyFatMainActivity.this, getResources().getString(R.string.broad_body_fat_scale_no_data_share), Toast.LENGTH_SHORT);
                                        return;
                                    }
                                    Intent intent = new Intent(BroadCastBodyFatMainActivity.this, ShareActivity.class);
                                    intent.putExtra("share_data_id", mTestFragment.getRecordId());
                                    startActivity(intent);
                                    break;
                                case 2:
                                    // Looks up the latest record for the current user and device.
                                    // This dereferences `user`, so it relies on GetUser having set
                                    // it.
                                    BodyFatRecord bodyFatRecord = DBHelper.getInstance().getBodyFat().getLastData(user.getSubUserId(), deviceid, user.getAppUserId());

                                    Intent intent1 = new Intent(BroadCastBodyFatMainActivity.this, HistoryCalendarShareActivity.class);
                                    // The time extra is added only when a record exists and its
                                    // create time is non-zero. Otherwise the calendar opens
                                    // without it.
                                    if (null != bodyFatRecord && bodyFatRecord.getCreateTime() != 0) {
                                        intent1.putExtra("shijan", bodyFatRecord.getCreateTime());
                                    }

                                    startActivity(intent1);


                                    break;
                                case 3:
                                    onInfantModeClick();
                            }
                        })
                        .show(getSupportFragmentManager());
            }
        }
    }


    //婴儿模式点击事件
    private void onInfantModeClick() {
        // Switching into infant mode hides the bottom bar and the right icon. `onBackEvent`
        // restores both when leaving.
        if (infantModeMainFragment == null) {
            infantModeMainFragment = new InfantModeMainFragment();
            infantModeMainFragment.setToRefreshActivity(BroadCastBodyFatMainActivity.this);
        }
        HideFragment(fragment);
        addFragment(infantModeMainFragment);
        bottomLayout.setVisibility(View.GONE);
        if (title_right != null) {
            title_right.setVisibility(View.GONE);
        }
    }

    private void onBackEvent() {
        // From infant mode, back returns to `TestFragment`, restores the bar and icon, and reloads
        // its records. From any other fragment it ends the activity through `myFinish`.
        if (fragment instanceof InfantModeMainFragment) {
            HideFragment(fragment);
            addFragment(mTestFragment);
            bottomLayout.setVisibility(View.VISIBLE);
            showrighticon(true, R.mipmap.body_fat_scale_more_ic);
            mTestFragment.refreRecordUi();
        } else {
            myFinish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of back is consumed. Repeats from a held key go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackEvent();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Does nothing until `initData` has created the view model. Posting to it lets infant-mode
     * screens follow the scan state.
     */
    private void refreshInfantModeBleStatus(int status) {
        if (infantModeViewModel != null) {
            infantModeViewModel.getBleStatusSingleLiveData().setValue(status);
        }
    }

    /**
     * Passes the newly selected user to infant mode if that fragment exists, then re-runs the age
     * check.
     */
    private void refreshInfantUser() {
        if (infantModeMainFragment != null) {
            infantModeMainFragment.refreshUser(user);
        }
        checkShowInfantTips();
    }

    /**
     * A user whose age from `InfantModeUtil` is below `INFANT_MODE_AGE` (2) gets a prompt;
     * confirming it switches into infant mode. For example, age 1 prompts and age 2 does not. This
     * runs when the user is loaded and whenever the user is switched.
     */
    private void checkShowInfantTips() {
        if (user == null) {
            return;
        }
        int age = InfantModeUtil.getUserAge(user);
        if (age < INFANT_MODE_AGE) {
            InfantModeUtil.showJumpInfantModeDialog(this, new HintDataDialogFragment.OnDialogListener() {
                @Override
                public void onSucceedListener(View v) {
                    onInfantModeClick();
                }
            });
        }
    }

    private OnMoveActionListener onMoveActionListener = new OnMoveActionListener() {
        @Override
        public void onMove(float rawY) {


        }
    };

    /**
     * `MenuUtils` is created once but re-initialised on every drawer toggle with the current test
     * user's sub-user id. This uses `mTestFragment`, so it assumes `downDataSuccess` has created
     * it.
     */
    private void initMenu() {
        if (mMenuUtils == null) {
            mMenuUtils = new MenuUtils(this);
        }
        mMenuUtils.init(false, mTestFragment.getUser().getSubUserId(), new MenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, User user) {
                // A null user is the add-user entry. Adding is allowed while fewer than 8 users
                // are stored: with 7 the eighth can be created, with 8 a toast is shown. The
                // drawer closes on both paths.
                if (user == null) {//新增用户
                    if (DBHelper.getInstance().findUserNum() < 8) {
                        startActivityforreslut(MeActivity.class, ConfigUtil.CREATEUSER, "AcToSFg", MeActivity.PAGE_ADD_USER);
                    } else {
                        MyToast.makeText(BroadCastBodyFatMainActivity.this, R.string.user_data_add_eight_user, Toast.LENGTH_SHORT);
                    }
                } else {
                    // Choosing a user saves its sub-user id and list position in preferences. It
                    // then updates the test and infant screens and asks the model to reload all
                    // data.
                    SPBroadCastBodyFat.getInstance().setDataSubUserId(user.getSubUserId());
                    SPBroadCastBodyFat.getInstance().setUserBodyId(position);
                    BroadCastBodyFatMainActivity.this.user = user;
                    mTestFragment.refreshUser(user);
                    refreshInfantUser();
                    if (mainModel != null) {
                        mainModel.getAllData();
                    }
                }
                mDrFamily.closeDrawer(Gravity.START);
            }
        }, this);

        mMenuUtils.refreshData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4 writes the unit now held in preferences into the model before the weight
        // display is refreshed.
        if (requestCode == 4) {//如果更改了单位
            //保存单位数据
            mainModel.saveUnit(SPBroadCastBodyFat.getInstance().getWeightUnit());
            if (mTestFragment != null) {
                mTestFragment.refreshWeightUnit();
            }
        }
        if (requestCode == ConfigUtil.AddManualRecord) {
            if (mTestFragment != null) {
                mTestFragment.refreRecordUi();
            }
        }
        // After the create-user screen returns, the user is reloaded by the sub-user id stored in
        // preferences. The screens change only if that lookup finds someone.
        if (requestCode == ConfigUtil.CREATEUSER) {
            user = DBHelper.getInstance().findUserId(SPBroadCastBodyFat.getInstance().getDataSubUserId());
            if (user != null) {
                mTestFragment.refreshUser(user);
                refreshInfantUser();
            }
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        // Handles messages posted by `showData` from `MainModel` as well as the delayed ones this
        // activity sends itself (START_SCAN, TIMEOUT).
        switch (msg.what) {
            case ConfigUtil.GetDevices:
                device = (Device) msg.obj;
                if (device != null) {
                    // The MAC is taken only from a non-null device. A null device leaves `mac`
                    // unchanged.
                    mac = device.getMac();
                }
                break;
            case ConfigUtil.GetUser:
                // A newly loaded user triggers a Fitbit token refresh and the infant-age check.
                user = (User) msg.obj;
                setRefreshThirdShard();
                checkShowInfantTips();
                break;
            case ConfigUtil.START_SCAN:
                // With no Bluetooth available, the closed-state UI and dialog are shown first. The
                // permission check still runs afterwards.
                if (!CheckBluetoothPermissionUtils.hasBluetooth()) {
                    bleClose();
                }
                initPermissions();
                break;
            // Sent by `testStatus` 5 s after the most recent activity, so it only fires once the
            // readings stop arriving.
            case ConfigUtil.TIMEOUT://固定时间内没有数据，默认测量完成
                if (mTestFragment != null) {
                    mTestFragment.stopTestAnima();
                    mTestFragment.disconnect();
                }
                break;
            case 121://自动刷新
                // Sends the device-data refresh locally, then reloads records on the measure
                // screen.
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
                if (mTestFragment != null) {
                    mTestFragment.refreRecordUi();
                }
                break;

        }
    }

    @Override
    protected void onPermissionsOk() {
        super.onPermissionsOk();
        if (mTestFragment != null) {
            mTestFragment.refreshBleTatus(getResources().getString(R.string.broad_body_fat_scale_scaning_tips));
            mTestFragment.setRefreshtatusAnima(true);
            mTestFragment.setTest_statusOnclick(null);
        }
        refreshInfantModeBleStatus(InfantModeFragment.BleStatus.SCANNING);
        mainModel.ConnectBlue();

        if (mBluetoothService != null) {
            mBluetoothService.setOnScanFilterListener(this);
            mBluetoothService.setOnBleBroadcastDataListener(this);
            BleScanUtil.scanLeDevice(mBluetoothService, 0L);
        }
    }

    @Override
    public void onServiceSuccess() {
        mBluetoothService.setOnCallback(this);
        mHandler.sendEmptyMessageDelayed(ConfigUtil.START_SCAN, 350);
    }

    @Override
    public void unbindServices() {
        super.unbindServices();
    }

    @Override
    public boolean onFilter(BleValueBean bean) {
        return isFilter;
    }

    @Override
    public void onBleBroadcastData(BleValueBean bleValueBean, byte[] data) {
        if (mainModel != null) {
            mainModel.BroadCast(bleValueBean, data);
        }
    }

    @Override
    public void onDisConnected(String macAddress, int code) {

    }

    @Override
    public void onScanRecord(BleValueBean bean) {

    }

    @Override
    public void onScanTimeOut() {

    }

    @Override
    public void onServiceErr() {

    }

    @Override
    public void bleClose() {
        // Wrapped in `runOnUiThread` so callers on other threads can use it. The dialog is built
        // once and then re-shown; its confirm button requests Bluetooth with request code 100, and
        // cancel does nothing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                refreshInfantModeBleStatus(InfantModeFragment.BleStatus.CLOSE);


                if (mTestFragment != null) {
                    mTestFragment.refreshBleTatus(getResources().getString(R.string.bluetooth_off_tips));
                    mTestFragment.setRefreshtatusAnima(false);
                }
                if (mHintDataDialog == null) {
                    mHintDataDialog = new HintDataDialog(BroadCastBodyFatMainActivity.this, null,
                            getResources().getString(R.string.bluetooth_off_tips_txt),
                            true, getResources().getString(R.string.cancel_bt),
                            getResources().getString(R.string.turn_on_bt_txt), new HintDataDialog.DialogListener() {

                        @Override
                        public void tvSucceedListener(View view) {
                            OpenBleExtensionsKt.openBle(BroadCastBodyFatMainActivity.this, 100);
                        }

                        @Override
                        public void tvCancelListener(View view) {

                        }
                    }, getResources().getColor(R.color.lightGrayTextColor), getResources().getColor(R.color.white));
                    mHintDataDialog.setBottom(true);
                }
                mHintDataDialog.show();
            }
        });
    }

    @Override
    public void bleOpen() {
        // Marks that a scan is needed and re-runs the permission check, which leads back to
        // `onPermissionsOk`.
        IsNeedScan = true;
        initPermissions();
    }

    /**
     * Uses a per-device preference key, the device id followed by "ToshowTipDialog". When it is
     * set, the prompt is skipped and the reading is saved directly, but only if `TestFragment`
     * exists. Otherwise the prompt is shown: cancel saves the reading, confirm only resets
     * `isFilter`, and the checkbox state is stored under the same key.
     */
    private void showTipNoAdcDialog() {
        if (SPBroadCastBodyFat.getInstance().getBooleandefalutflase(SPBroadCastBodyFat.getInstance()
                .getDeviceId() + "ToshowTipDialog")) {
            if (null != mTestFragment) {
                updateScalesUser();
                saveData();
            }
        } else {
            if (null == noDataDialog) {
                noDataDialog = NoDataDialog.newInstance()
                        .setTitle("")
                        .setContent("", false)
                        .setOk("", 0, ChangeIconColorUtil.getTintDrawable(getResources().getDrawable(R.drawable.bg_btn_green), Theme_color))
                        .setCancel("", 0)
                        .setBackground(true)
                        .setOnClickListener(new NoDataDialog.OnDialogListener() {
                            @Override
                            public void cancel() {
                                updateScalesUser();
                                saveData();
                            }

                            @Override
                            public void confirm() {
                                isFilter = true;
                            }

                            @Override
                            public void nextshow(boolean ischeck) {

                                SPBroadCastBodyFat.getInstance().putBoolean(SPBroadCastBodyFat.getInstance()
                                        .getDeviceId() + "ToshowTipDialog", ischeck);
                            }

                            @Override
                            public void onDismiss() {

                            }

                            @Override
                            public void onShow() {

                            }
                        });
            }
            noDataDialog.show(getSupportFragmentManager());
        }
    }

    /**
     * Built once and reused. Cancel continues down the normal path through `isHasAdc` with the
     * pending record. Confirm only resets `isFilter`, so the reading is not saved.
     */
    private void showTipDifWeightDialog() {
        if (null == hintDataDialogFragment) {
            hintDataDialogFragment = new HintDataDialogFragment();
            hintDataDialogFragment.setTitle(getResources().getString(
                    R.string.broad_body_fat_scale_tips_title))
                    .setContent(getResources().getString(
                                    R.string.broad_body_fat_scale_data_exception_tips)
                            , true)
                    .setCancel(getResources().getString(
                            R.string.broad_body_fat_scale_blewifi_save_bt), 0)
                    .setOk(getResources().getString(
                            R.string.broad_body_fat_scale_blewifi_delete_bt), 0, ChangeIconColorUtil.getTintDrawable(getResources().getDrawable(R.drawable.bg_btn_green), Theme_color))
                    .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                        @Override
                        public void onCancelListener(View v) {
                            isHasAdc(mBodyFatRecord);
                        }

                        @Override
                        public void onSucceedListener(View v) {
                            isFilter = true;
                        }


                        @Override
                        public void onDismiss() {

                        }
                    });
        }
        hintDataDialogFragment.show(getSupportFragmentManager());

    }

    /**
     * `isFilter` is reset before the null check, so it returns to true even when no record is
     * pending. The record is cleared after hand-off so a later save cannot store it twice.
     */
    private void saveData() {
        isFilter = true;
        if (mBodyFatRecord == null) {
            return;
        }
        if (null != mTestFragment) {
            mTestFragment.tosaveData(mBodyFatRecord);
        }
        mBodyFatRecord = null;
    }

    @Override
    public void testStatus() {
        mHandler.removeMessages(ConfigUtil.TIMEOUT);
        mHandler.sendEmptyMessageDelayed(ConfigUtil.TIMEOUT, 5000);
    }

    @Override
    public void getWeightData(int stage, int adcUnit, int weightUnit, String weight_unit, int weight_decimal, int weight_integer, int weight_sign, int peopleType, String measureWeight, int adc, int deviceAlgorithm, int resistance, int impedance, boolean isValidated) {
        if (fragment instanceof InfantModeMainFragment) {
            infantModeMainFragment.getWeightData(stage, adcUnit, weightUnit, weight_unit, weight_decimal, weight_integer, weight_sign, peopleType, measureWeight, adc, deviceAlgorithm, resistance, impedance, isValidated);
            return;
        }
        if (mBodyFatRecord == null) {
            mBodyFatRecord = new BodyFatRecord();
        }
        if (stage == 0) {//开始测量
            if (mTestFragment != null) {
                mTestFragment.startTestAnima();
                mTestFragment.refreshBleTatus(getResources().getString(R.string.broad_body_fat_scale_measuring));
                if (mTestFragment != null) {
                    mTestFragment.setRefreshtatusAnima(false);
                    mTestFragment.refreshWeight(weight_sign == 1 ? "-" + measureWeight : measureWeight, weight_unit);
                }
            }
            if (mBodyFatRecord != null) {
                mBodyFatRecord.setWeight(measureWeight);
                mBodyFatRecord.setWeightUnit(weightUnit);//影响计算
                mBodyFatRecord.setWeightPoint(weight_decimal);
            }
        } else if (stage == 1) {
            if (mTestFragment != null) {
                mTestFragment.refreshBleTatus(getResources().getString(R.string.broad_body_fat_scale_data_analyzing));
                mTestFragment.setRefreshtatusAnima(true);
            }
        } else if (stage == 2) {
            if (mBodyFatRecord != null) {
                mBodyFatRecord.setAdc((float) adc);
                mBodyFatRecord.setDeviceAlgorithm(String.valueOf(deviceAlgorithm));
            }
        } else if (stage == 3) {
            if (mBodyFatRecord != null) {
                // An ADC of 0 here later makes `isHasAdc` treat the reading as having no ADC,
                // which leads to the no-ADC prompt.
                mBodyFatRecord.setAdc(0.0f);
                mBodyFatRecord.setDeviceAlgorithm(String.valueOf(deviceAlgorithm));
            }
            if (mTestFragment != null) {
                mTestFragment.setRefreshtatusAnima(false);
                mTestFragment.refreshBleTatus(getResources().getString(R.string.broad_body_fat_scale_bfr_fail_tip));
            }
        } else if (stage == 255) {//测量结束
            L.i("阻抗测量结束:" + adc);
            if (isValidated) {
                if (mTestFragment != null) {
                    mTestFragment.refreshWeight(weight_sign == 1 ? "-" + measureWeight : measureWeight, weight_unit);
                }
            }
            if (mBodyFatRecord != null) {
                mBodyFatRecord.setWeight(measureWeight);
                mBodyFatRecord.setWeightUnit(weightUnit);//影响计算
                mBodyFatRecord.setWeightPoint(weight_decimal);
                mBodyFatRecord.setAdc((float) adc);
                mBodyFatRecord.setDeviceAlgorithm(String.valueOf(deviceAlgorithm));
            }
            // A finished reading is accepted only if it has a weight, is not negative and has a
            // `peopleType` other than 0. Any other reading shows the failure state and a toast.
            // The whole accept path also needs `TestFragment`.
            if (mBodyFatRecord != null && mBodyFatRecord.getWeight() != null && weight_sign != 1 && peopleType != 0) {
                isFilter = false;
                if (mTestFragment != null) {
                    mTestFragment.refreshWeight(weight_sign == 1 ? "-" + measureWeight : measureWeight, weight_unit);
                    mTestFragment.refreshBleTatus(getResources().getString(R.string.broad_body_fat_scale_measurement_completed));
                    mTestFragment.setRefreshtatusAnima(false);
                    mTestFragment.stopTestAnima();
                    if (user == null) {
                        // Falls back to the user stored in preferences when none has been loaded
                        // yet. A null mode type is set to 0.
                        user = DBHelper.getInstance().findUserId(SPBroadCastBodyFat.getInstance().getDataSubUserId());
                    }
                    if (user != null && user.getModeType() == null) {
                        user.setModeType(0);
                    }
                    weight_float = UnitUtil.getKg(mBodyFatRecord.getWeight(), mBodyFatRecord.getWeightUnit());
                    // A last weight of 0 skips the comparison. Otherwise the gap is cut to an int
                    // before the test. For example, last 60.0 and new 62.9 gives 2 and saves,
                    // while new 63.1 gives 3 and opens the prompt.
                    if (mTestFragment.getLastWeight() == 0) {
                        isHasAdc(mBodyFatRecord);
                    } else {
                        int result_value = (int) Math.abs(weight_float - mTestFragment.getLastWeight());
                        if (result_value > 2) {
                            showTipDifWeightDialog();
                        } else {
                            isHasAdc(mBodyFatRecord);
                        }
                    }
                }
            } else {
                if (mTestFragment != null) {
                    mTestFragment.refreshBleTatus(getResources().getString(R.string.broad_body_fat_scale_measurement_failed_tips));
                    mTestFragment.setRefreshtatusAnima(false);
                    mTestFragment.stopTestAnima();
                }
                T.showShort(this, getResources().getString(R.string.broad_body_fat_scale_measurement_failed_tips));
            }

        }
    }

    /**
     * An ADC that is null, at most 0, or equal to 65535 leads to the no-ADC prompt. Any other
     * value saves the reading and then schedules the scale-user refresh. A null record counts as a
     * failed measurement and resets `isFilter`.
     */
    private void isHasAdc(BodyFatRecord bodyFatRecord) {
        if (bodyFatRecord != null) {
            if (bodyFatRecord.getAdc() == null || bodyFatRecord.getAdc() <= 0 || bodyFatRecord.getAdc() == 65535) {
                showTipNoAdcDialog();
            } else {
                saveData();
                updateScalesUser();
            }
        } else {
            if (mTestFragment != null) {
                mTestFragment.refreshBleTatus(getResources().getString(R.string.broad_body_fat_scale_measurement_failed_tips));
                mTestFragment.setRefreshtatusAnima(false);
                mTestFragment.stopTestAnima();
            }
            T.showShort(this, getResources().getString(R.string.broad_body_fat_scale_measurement_failed_tips));
            isFilter = true;
        }
    }

    @Override
    public void showData(int type, Object obj) {
        message = new Message();
        message.what = type;
        message.obj = obj;
        mHandler.sendMessage(message);
    }

    @Override
    public void downDataSuccess() {
        if (mTestFragment == null) {
            mTestFragment = new TestFragment();
            mTestFragment.setToRefreshActivity(this);
            addFragment(mTestFragment);
        }
    }

    /**
     * 隐藏Fragment的方法
     *
     * @param fragment
     */
    private void HideFragment(Fragment fragment) {
        // Hides the fragment in its own committed transaction. `addFragment` commits separately
        // right after.
        fm.beginTransaction().hide(fragment).commit();

    }

    /**
     * 增加Fragment的方法
     *
     * @param fragment
     */
    private void addFragment(Fragment fragment) {
        // The fragment is made current before the transaction. An already added fragment is shown
        // and its data refreshed. A new one is added to `main_fl`, tagged with its `toString()`,
        // without a refresh.
        this.fragment = fragment;
        if (fragment.isAdded()) {
            fm.beginTransaction().show(fragment).commit();
            refreshFragment(fragment);
        } else {
            fm.beginTransaction().add(R.id.main_fl, fragment, fragment.toString()).commit();
        }
    }

    /**
     * Picks the refresh call by the fragment's type. Fragment types not listed here are shown
     * without a refresh.
     */
    private void refreshFragment(Fragment fragment) {
        if (fragment instanceof MeFragment) {
            mMeFragment.refreUserInfo();
        } else if (fragment instanceof HistoryFragment) {
            mHistoryFragment.refreshUi();
        } else if (fragment instanceof TestFragment) {
            mTestFragment.refreRecordUi();
        } else if (fragment instanceof InfantModeMainFragment) {
            infantModeMainFragment.resetData();
        }

    }

    @Override
    public void refreshfromFragment(int type, Fragment fragment, Object obj) {
        switch (type) {
            case ConfigUtil.OPENDRAWLAYOUT:
                initMenu();
                if (mDrFamily.isDrawerOpen(Gravity.START)) {
                    mDrFamily.closeDrawer(Gravity.START);
                } else {
                    mDrFamily.openDrawer(Gravity.START);
                }
                break;
            case ConfigUtil.RefreUser:
                if (fragment instanceof MeFragment) {
                    user = (User) obj;
                    if (mTestFragment != null) {
                        mTestFragment.refreshUser(user);
                    }
                }
                break;
            case ConfigUtil.RECONNECT_BLE:
                IsNeedScan = true;
                initPermissions();
                break;


        }
    }

    /**
     * Always asks the model to reload user data. The help dialog is shown here only when the help
     * preference is off and the sub-user id changed since the last time. For example,
     * `setSubUserId(5)` followed by this call brings the count to 0 and shows the dialog; a second
     * call with 5 shows nothing.
     */
    public void refreshUserData() {
        if (mainModel != null) {
            mainModel.getUserData();
            refreshUserDataCount++;
            if (!SPBroadCastBodyFat.getInstance().getShowUseHelpDialog()) {
                if (curSubUserId != mSubUerId) {
                    curSubUserId = mSubUerId;
                    if (refreshUserDataCount >= 0) {
                        //不是第一次登入
                        new UseHelpDialog.Builder(this).create().show();
                    }
                }
            }
        }
    }

    /**
     * Only stores the id. It takes effect at the next `refreshUserData`.
     */
    public void setSubUserId(long subUserId) {
        mSubUerId = subUserId;
    }

    /**
     * Overridden without calling `super`, so this activity restores nothing from the bundle.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    /**
     * Also overridden without calling `super`, so nothing is written to the bundle, including the
     * framework's view and fragment state.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void chagnethem() {
        super.chagnethem();
        if (mTestFragment != null) {
            mTestFragment.changeTheme(Theme_color);
        }
        if (mHistoryFragment != null) {
            mHistoryFragment.changeTheme(Theme_color);
        }
        if (mMeFragment != null) {
            mMeFragment.changeTheme(Theme_color);
        }
        if (infantModeMainFragment != null) {
            infantModeMainFragment.changeTheme(Theme_color);
        }

    }

    /**
     * Removes any pending message 118 before posting a new one 200 ms later, so calls close
     * together produce one UI refresh.
     */
    private void updateScalesUser() {
        mHandler.removeMessages(118);
        mHandler.sendEmptyMessageDelayed(118, 200);//刷新UI
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Runs only when Fitbit is turned on. The stored token JSON is parsed, and the refresh is
     * skipped if parsing yields null. Success stores the new token's `toString()`. An error or
     * cancel turns Fitbit off for the current user and device, which uses `user` as set by
     * GetUser.
     */
    private void setRefreshThirdShard() {
        if (SPBroadCastBodyFat.getInstance().IsOpenFitBit()) {
            FitbitToken fitbitToken = JsonHelper.transToObject(SPThird.getInstance().getFitBitToken(), FitbitToken.class);
            if (fitbitToken != null) {
                FitbitUtils.refreshToken(fitbitToken.getRefresh_token(), new PlatformActionListener<FitbitToken>() {
                    @Override
                    public void onComplete(FitbitToken fitbit) {
                        SPThird.getInstance().saveFitBitToken(fitbit.toString());
                    }

                    @Override
                    public void onError(int errorCode) {
                        SPThird.getInstance().saveIsOpenFitBit(user.getSubUserId(), deviceid, false);
                    }

                    @Override
                    public void onCancel(int errorCode) {
                        SPThird.getInstance().saveIsOpenFitBit(user.getSubUserId(), deviceid, false);
                    }
                });
            }
        }
    }
}
