/*
 * Drives the home screen of a weight scale: it finds the configured device over Bluetooth, turns
 * its measurement stream into display values, and keeps the profile, goal, BMI and history widgets
 * in step. Scanning starts from onPermissionsOk or bleOpen. Matching scan results either feed
 * advertisement data straight into DeviceManage or lead to a connection, and DeviceManage then
 * pushes parsed data to BleMeasureDataViewModel, whose observers update the weight view. A
 * main-looper handler runs the scan timeout, the broadcast silence check and the delayed height
 * check. Fields such as mUser, curWeightUnit, weightKgFloat and goalWeightValue are written by
 * refreshUser, getShowWeight and dealGoalValue and read by every refresh path, and results from
 * other screens return through dealResultEvent as an integer event code.
 */
package com.solretro.modulebleweightscale.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;

import com.solretro.modulebleweightscale.R;
import com.solretro.modulebleweightscale.bean.LineDataBean;
import com.solretro.modulebleweightscale.bean.ScaleTypeBean;
import com.solretro.modulebleweightscale.bean.WeightMeasureBean;
import com.solretro.modulebleweightscale.ble.DeviceManage;
import com.solretro.modulebleweightscale.ble.WeightScaleDevice;
import com.solretro.modulebleweightscale.infantmode.InfantModeActivity;
import com.solretro.modulebleweightscale.model.BleMeasureDataViewModel;
import com.solretro.modulebleweightscale.model.DataLoadViewModel;
import com.solretro.modulebleweightscale.model.UserViewModel;
import com.solretro.modulebleweightscale.util.BmiUtil;
import com.solretro.modulebleweightscale.util.DeviceDialogUtil;
import com.solretro.modulebleweightscale.util.SPWeightScale;
import com.solretro.modulebleweightscale.util.SaveDataUtil;
import com.solretro.modulebleweightscale.util.UnitUtil;
import com.solretro.modulebleweightscale.util.UserInfoUtil;
import com.solretro.modulebleweightscale.util.WeightUnitHelper;
import com.solretro.modulebleweightscale.widget.HomeCharView;
import com.solretro.modulebleweightscale.widget.IndexInstructView;
import com.solretro.moduleview.NameTextView;
import com.solretro.modulebleweightscale.widget.WeightView;
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;
import com.solretro.moduleview.BleStatusView;
import com.normevik.bluetoothlib.AILinkBleManager;
import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.BaseApplication;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.menu.MenuUtils;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.utils.UnitUtils;
import com.normevik.modulebase.widget.RoundBgTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

/**
 * Implements OnCallbackBle so the BLE manager's scan and connection callbacks arrive here; it is
 * registered in onInitSuccess and removed again in onDestroy.
 */
public class MainActivity extends BaseBleActivity implements View.OnClickListener, OnCallbackBle {

    /**
     * Key passed to every setOnWeightScaleDataListener call in this class when the measurement
     * view model is attached to DeviceManage.
     */
    public static final String FLAG_KEY = "Main";
    /**
     * The three message codes are distinct so each can be posted and removed on its own without
     * touching the others.
     */
    public static final int MSG_CHECK_HEIGHT = 101;
    public static final int MSG_SCAN_BROADCAST_BLE_TIME_OUT = 100;
    public static final int MSG_SCAN_BROADCAST_CHECK_DATA_RECEIVE = 102;
    private static final String TAG = "MainActivity";
    private NameTextView tvNickname;
    private RoundBgTextView imgAvatar;
    private TextView tvSetting;
    private TextView tvInfantMode;
    private ActivityResultLauncher<Intent> mActivityResultLauncher;
    private ActivityResultLauncher<Intent> infantModeActivityResultLauncher;
    private TextView tvBmiValue;
    private IndexInstructView mIndexInstructView;
    private DrawerLayout mDrawerLayout;
    private MenuUtils mMenuUtils;
    private WeightView mWeightView;
    private BleStatusView mBleStatusView;
    private float goalWeightValue;

    private int userAge;
    private TextView tvNotCountTips;
    /**
     * Set by refreshUser from the user's age; while true, every display path skips the BMI lookup
     * and shows the weight in the default text colour.
     */
    private boolean notShowBMIValue = false;
    /**
     * Set together with stableMeasureData by a status-2 packet and cleared by a status-1 packet;
     * the measure-OK observer saves a record only while both are set.
     */
    private boolean receiveStableData = false;
    private WeightMeasureBean stableMeasureData;

    /**
     * Unit code of the weight currently on screen; seeded from WeightUnitHelper, with a negative
     * value mapped to 0, and replaced whenever an incoming packet carries a different unit.
     */
    private int curWeightUnit;
    private String showWeightUnitStr;
    //仅体重kg单位的数值
    private float weightKgFloat;
    /**
     * Text shown as the goal: the stored goal value followed by its unit string, or the plain goal
     * label when the user has no goal.
     */
    private String showGoal;
    private CardView cvHistory;
    private HomeCharView historyView;
    /**
     * Starts true so that the first height check after launch can offer the infant-mode tip; it is
     * cleared after that tip is offered and set again on each user switch.
     */
    private boolean isUserChange = true;
    private BleMeasureDataViewModel mBleMeasureDataViewModel;


    /**
     * Holds the activity only through a weak reference, so a pending delayed message does not keep
     * it alive; a message that arrives after the activity is collected is dropped.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<MainActivity> mWeakAct;

        public MyHandler(MainActivity activity, Looper looper) {
            super(looper);
            mWeakAct = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            MainActivity activity = mWeakAct.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // Posted 30 seconds after a broadcast scan starts; onScanning removes it on the
                // first matching broadcast packet, so it only fires when the device was never
                // heard.
                case MSG_SCAN_BROADCAST_BLE_TIME_OUT:
                    removeMessages(MSG_SCAN_BROADCAST_BLE_TIME_OUT);
                    activity.mBleStatusView.setViewStatus(BleStatusView.STATUS_DISCONNECTED);
                    AILinkBleManager.getInstance().stopScan();
                    break;
                case MSG_CHECK_HEIGHT:
                    activity.checkShowDialog(activity.mUser);
                    break;
                case MSG_SCAN_BROADCAST_CHECK_DATA_RECEIVE:
                    long time = System.currentTimeMillis();
                    //超过了30秒没有收到数据
                    if (time - activity.broadcastDataReceiveTimes > 30 * 1000) {
                        removeMessages(MSG_SCAN_BROADCAST_CHECK_DATA_RECEIVE);
                        activity.mBleStatusView.setViewStatus(BleStatusView.STATUS_DISCONNECTED);
                        AILinkBleManager.getInstance().stopScan();
                    } else {
                        sendEmptyMessageDelayed(MSG_SCAN_BROADCAST_CHECK_DATA_RECEIVE, 30 * 1000);
                    }
                    break;
            }
        }
    }

    private MyHandler mHandle;
    //广播连接，超过30秒没有收到数据，则表示断开
    private long broadcastDataReceiveTimes;
    private UserViewModel mUserViewModel;
    private MyUserListener mUserListener;
    private DataLoadViewModel mDataLoadViewModel;
    private User mUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shared by the unit setup, settings and add-user screens; each result goes through
        // checkResult into dealResultEvent.
        mActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            checkResult(result);
        });
        // The infant screen's result first resets DeviceManage to mode 0 and is then handled like
        // the other results.
        infantModeActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            DeviceManage.getInstance().setCurMode(0);
            checkResult(result);
        });
        // mDevice comes from the base activity; the unit prompt is only offered for devices of
        // type WeightScaleDevice.CID.
        if (mDevice != null && WeightScaleDevice.CID == mDevice.getType()) {
            firstCheckUnit();
        }
        // Order matters: refreshUser, called from initData, writes into the views found by
        // initView, and registerEvent's history loads read mUser and mDevice, which are set before
        // it runs.
        initView();
        initData();
        registerEvent();
    }

    /**
     * Ignores cancelled results and results without data, so only an explicit RESULT_OK with an
     * intent reaches dealResultEvent.
     */
    private void checkResult(@Nullable ActivityResult result) {
        if (result != null && result.getResultCode() == Activity.RESULT_OK) {
            Intent data = result.getData();
            if (data != null) {
                dealResultEvent(data);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ailink_0056_activity_main;
    }

    @Override
    protected void onResume() {
        // Re-attaches the data listener on every return to the foreground. The scan and connect
        // callbacks attach it only while this activity is current. For type 65542 the broadcast
        // receive check is re-armed while Bluetooth is on, because jumpToInfantMode removed it.
        super.onResume();
        if (mBleMeasureDataViewModel != null && mDevice != null) {
            DeviceManage.getInstance().setOnWeightScaleDataListener(FLAG_KEY, mBleMeasureDataViewModel);
            if (65542 == mDevice.getType() && CheckBluetoothPermissionUtils.hasBluetooth()) {
                mHandle.sendEmptyMessageDelayed(MSG_SCAN_BROADCAST_CHECK_DATA_RECEIVE, 30 * 1000);
            }
        }
    }

    private void initView() {
        tvNickname = findViewById(R.id.tv_nick_name);
        imgAvatar = findViewById(R.id.img_avatar);
        tvInfantMode = findViewById(R.id.tv_infant_mode);
        tvSetting = findViewById(R.id.tv_setting);
        tvBmiValue = findViewById(R.id.tv_bmi_value);
        mIndexInstructView = findViewById(R.id.view_interval);
        tvNotCountTips = findViewById(R.id.tv_not_count_tips);
        mDrawerLayout = findViewById(R.id.drawer_layout);

        mWeightView = findViewById(R.id.view_weight);
        cvHistory = findViewById(R.id.cv_history);
        //历史页面
        historyView = findViewById(R.id.view_history);

        mBleStatusView = findViewById(R.id.ble_status_view);
        // The status view starts as disconnected until a scan callback changes it. The drawer is
        // locked closed, so swipes cannot open it and only the code in onClick can.
        mBleStatusView.setViewStatus(BleStatusView.STATUS_DISCONNECTED);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        tvNickname.setOnClickListener(this);
        imgAvatar.setOnClickListener(this);
        tvInfantMode.setOnClickListener(this);
        tvSetting.setOnClickListener(this);
        cvHistory.setOnClickListener(this);
        // Tapping the status view re-runs the permission flow, which leads to onPermissionsOk and
        // a fresh startScan.
        mBleStatusView.setOnClickListener((BleStatusView.OnClickViewListener) view -> initBluePermissions());

        mWeightView.setOnGoalClickListener(() -> {
            if (mUser != null) {
                //显示目标值
                UserInfoUtil.showWeightGoalSelect(this, tvBmiValue, mUser, mUserListener);
            }
        });
    }

    private void initData() {
        // The handler must exist before refreshUser runs, because refreshUser posts the delayed
        // height check.
        mHandle = new MyHandler(this, Looper.getMainLooper());
        //是否更新到主用户数据
        boolean changToMainUser = getIntent().getBooleanExtra("EXTRA_CHANGE_TO_MAIN_USER", false);
        refreshUser(UserInfoUtil.getUserData(changToMainUser));
        initBleManager();
        mUserListener = new MyUserListener();

        // With Bluetooth unavailable, bleClose marks the status view and clears any pending scan
        // messages.
        if (!CheckBluetoothPermissionUtils.hasBluetooth()) {
            bleClose();
        }

    }

    /**
     * Builds a fixed list of seven LineDataBean entries from literal values, using the indices 0
     * to 6 in order.
     */
    private ArrayList<LineDataBean> getDataList() {
        ArrayList<LineDataBean> list = new ArrayList<>();

        list.add(0, new LineDataBean(6, "111.33", "5/1 11:26", 1));
        list.add(1, new LineDataBean(0, "53.0", "5/2 11:26", 1));
        list.add(2, new LineDataBean(0, "53.0", "5/3 11:26", 1));
        list.add(3, new LineDataBean(6, "119.04", "5/4 11:26", 1));
        list.add(4, new LineDataBean(0, "52.0", "5/5 11:26", 1));
        list.add(5, new LineDataBean(4, "8:0.43", "5/6 11:26", 1));
        list.add(6, new LineDataBean(1, "102.0", "5/6 11:26", 1));

        return list;
    }


    private void registerEvent() {
        //获取用户
        mUserViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication()).create(UserViewModel.class);
        // Fires after updateUserInfo succeeds; it hides the loading dialog shown by
        // MyUserListener, recomputes the goal and redraws the progress ring with the last known
        // kilogram weight.
        mUserViewModel.getUser().observe(this, user -> {
            L.i(TAG, "更新用户信息...");
            hideLoadingDialog();
            mUser = user;
            dealGoalValue(user);
            refreshWeightProgressValue(weightKgFloat);
        });

        //管理历史数据
        mDataLoadViewModel = new ViewModelProvider(this).get(DataLoadViewModel.class);
        //本地数据库历史数据
        mDataLoadViewModel.getLineDataList().observe(this, dataList -> {

            // An empty or null history hides the history card and leaves the current weight
            // display as it was.
            if (dataList == null || dataList.isEmpty()) {
                cvHistory.setVisibility(View.GONE);
                return;
            }
            cvHistory.setVisibility(View.VISIBLE);
            //历史
            historyView.setDataList(dataList, curWeightUnit);

            //最后一条数据
            LineDataBean lastData = dataList.get(dataList.size() - 1);
            //根据最后值在进度条上显示
            weightKgFloat = Float.parseFloat(AllUnitUtils.getWeightToKg(lastData.getUnit(), lastData.getValue(), lastData.getPoint()));
            String unitStr = UnitUtil.getWeightUnitStr(mContext, lastData.getUnit());
            //身高
            if (!notShowBMIValue) {
                // Height is converted to centimetres with one decimal, and BMI is computed from
                // the kilogram weight. The returned state indexes both the colour and the label
                // arrays, so those arrays must cover every state.
                int heightUnit = UnitUtil.heightUnitToInt(mUser.getHeightUnit());
                float heightCm = Float.parseFloat(AllUnitUtils.getHeightToCm(heightUnit, mUser.getHeight(), 1));
                float bmi = BmiUtil.calculateBmi(weightKgFloat, heightCm, userAge);
                ScaleTypeBean scaleTypeBean = BmiUtil.getScaleTypeBeanByValue(bmi, userAge, mUser.getSex());
                int pos = scaleTypeBean.getState();
                int colorIndex = scaleTypeBean.getColorIdList()[pos];
                refreshBmiData(bmi, colorIndex);
                refreshWeightCurValue(lastData.getValue(), getString(scaleTypeBean.getStrIdList()[pos]), unitStr, ContextCompat.getColor(mContext, colorIndex));
            } else {
                refreshWeightCurValue(lastData.getValue(), "", unitStr, WeightView.COLOR_DEFAULT_TEXT);
            }
            //刷新目标值
            refreshWeightProgressValue(weightKgFloat);


        });

        // A true value means network records were synced, so the local history query is run again
        // to pick them up.
        mDataLoadViewModel.getNewNetData().observe(this, refreshHistory -> {
            if (refreshHistory) {
                loadHistory();
            }
        });
        //刷新历史数据
        loadHistory();
        //加载网络上的数据
        loadNetRecord();
        //检测上传失败数据
        checkUploadFailHistory();

        mBleMeasureDataViewModel = new ViewModelProvider(this).get(BleMeasureDataViewModel.class);
        //重量数据
        mBleMeasureDataViewModel.getWeightMeasureData().observe(this, weightMeasureData -> {
            dealMeasureData(weightMeasureData);
        });
        //BMI数据
        mBleMeasureDataViewModel.getBmiData().observe(this, bmiBean -> {

        });
        //是否测量结束，测量结束才进行数据保存
        mBleMeasureDataViewModel.getMeasureOkData().observe(this, ok -> {
            // Saves only when measure-OK follows a stable packet with no status-1 packet in
            // between; clearing receiveStableData afterwards means a repeated OK signal does not
            // save the same reading twice.
            if (ok && receiveStableData) {
                if (stableMeasureData != null) {
                    //保存数据
                    SaveDataUtil.saveData(this, mUser, stableMeasureData, mDataLoadViewModel);
                    //刷新历史数据
                    loadHistory();
                    receiveStableData = false;
                }
            }
        });

        mBleMeasureDataViewModel.getSupportChangModeData().observe(this, mode -> {

        });

    }


    private void dealMeasureData(WeightMeasureBean weightMeasureData) {
        // Cleared on every packet so that only a status-2 packet, the current one, is kept for
        // saving; packets with any other status just update the unit.
        stableMeasureData = null;
        int unit = weightMeasureData.getUnit();
        // A unit change reported by the scale is stored in WeightUnitHelper and becomes the
        // display unit before the value is formatted.
        if (unit != curWeightUnit) {
            //本地记录单位
            WeightUnitHelper.getInstance().setWeightUnit(unit);
            //更新单位
            showWeightUnitStr = UnitUtil.getWeightUnitStr(this, unit);
            curWeightUnit = unit;
        }

        // Must run before the BMI branch, because getShowWeight also writes weightKgFloat, which
        // the BMI calculation and the progress ring read.
        String showWeightValue = getShowWeight(unit, weightMeasureData.getWeight(), weightMeasureData.getPoint());
        if (weightMeasureData.getStatus() == 2) {
            //稳定数据
            stableMeasureData = weightMeasureData;
            receiveStableData = true;
            if (!notShowBMIValue) {
                int heightUnit = UnitUtil.heightUnitToInt(mUser.getHeightUnit());
                float heightCm = Float.parseFloat(AllUnitUtils.getHeightToCm(heightUnit, mUser.getHeight(), 1));
                float bmi = BmiUtil.calculateBmi(weightKgFloat, heightCm, userAge);
                ScaleTypeBean scaleTypeBean = BmiUtil.getScaleTypeBeanByValue(bmi, userAge, mUser.getSex());
                int pos = scaleTypeBean.getState();
                int colorIndex = scaleTypeBean.getColorIdList()[pos];
                refreshBmiData(bmi, colorIndex);
                refreshWeightCurValue(showWeightValue, getString(scaleTypeBean.getStrIdList()[pos]), showWeightUnitStr, ContextCompat.getColor(mContext, colorIndex));
            } else {
                refreshWeightCurValue(showWeightValue, "", showWeightUnitStr, WeightView.COLOR_DEFAULT_TEXT);
            }
            //刷新目标值
            refreshWeightProgressValue(weightKgFloat);
        } else if (weightMeasureData.getStatus() == 1) {
            receiveStableData = false;
            //正在称重中，需要显示固件返回的实时数据
            refreshWeightCurValue(showWeightValue, "", showWeightUnitStr, WeightView.COLOR_DEFAULT_TEXT);
            // During live weighing the progress ring is drawn at 0 and the type label is left
            // empty.
            refreshWeightProgressValue(0);
        }
    }

    /**
     * Formats the raw weight to point decimals for display and, as a side effect, stores the
     * kilogram equivalent at two decimals in weightKgFloat. For unit 4 the display text is
     * converted to unit 6, and because unit is reassigned, the kilogram conversion also starts
     * from unit 6.
     */
    private String getShowWeight(int unit, double weight, int point) {
        String holdDecimalNotRounding = UnitUtils.getHoldDecimalNotRounding(point, weight);
        String showWeightValue;
        if (unit == 4) {
            unit = 6;
            showWeightValue = AllUnitUtils.getWeightToUnit(6, 4, holdDecimalNotRounding, point);
        } else {
            showWeightValue = holdDecimalNotRounding;
        }
        //KG默认为2位小数
        weightKgFloat = Float.parseFloat(AllUnitUtils.getWeightToKg(unit, holdDecimalNotRounding, 2));
        return showWeightValue;
    }

    private void refreshWeightProgressValue(float curValue) {
        // goalWeightValue is -1 when the user has no goal; calProgressAngle receives that value
        // unchanged together with the current kilograms.
        int angle = mWeightView.calProgressAngle(curValue, goalWeightValue);
        mWeightView.refreshProgressValueAndGoal(angle, showGoal);
    }

    private void refreshWeightCurValue(String curWeight, String typeStr, String unitStr, int color) {
        mWeightView.refreshCurValue(curWeight, typeStr, unitStr, color);
    }

    /**
     * Registers this activity for BLE callbacks before the permission check, so scan results from
     * the resulting startScan reach onScanning.
     */
    @Override
    public void onInitSuccess() {
        super.onInitSuccess();
        AILinkBleManager.getInstance().setOnCallbackBle(this);
        initBluePermissions();
    }


    /**
     * Ignores null. It then rebuilds the age, avatar, nickname, unit, goal and BMI table in that
     * order; initValue needs showGoal and showWeightUnitStr, which dealCurWeightUnit and
     * dealGoalValue set just before it.
     */
    private void refreshUser(User user) {
        if (user == null) {
            return;
        }
        mUser = user;
        if (!TextUtils.isEmpty(user.getBirthday())) {
            try {
                // When parsing the birthday throws, userAge and notShowBMIValue keep their
                // previous values. Example: age 5 hides BMI, while age 6 shows it.
                userAge = TimeUtils.getAge(user.getBirthday());
                notShowBMIValue = userAge < 6;
            } catch (Exception e) {
                L.e(TAG, "年龄获取失败");
            }
        }
        AvatarUtils.showAvatar(this, imgAvatar, 37, user.getPhoto(), user.getSex(), userAge);
        tvNickname.setText(user.getNickname());
        dealCurWeightUnit();

        //目标值单位要与当前单位一致
        dealGoalValue(user);
        //重置数值
        mWeightView.initValue("0.00",
                showGoal,
                "",
                showWeightUnitStr,
                0);
        //BMI
        initBmiData(!notShowBMIValue, notShowBMIValue);

        // checkShowDialog reads mUser as it is when the message fires 500 ms later, not the user
        // passed in here.
        mHandle.sendEmptyMessageDelayed(MSG_CHECK_HEIGHT, 500);

    }

    /**
     * A height of "", "0.0" or "0" opens the height picker, and a value such as "170" skips it;
     * the infant tip is only considered once a height exists.
     */
    private void checkShowDialog(User user) {
        if (user == null) {
            return;
        }
        if (TextUtils.isEmpty(user.getHeight()) || user.getHeight().equals("0.0") || user.getHeight().equals("0")) {
            UserInfoUtil.showHeightSelect(this, tvBmiValue, user, getString(R.string.ailink_0056_height_tips), mUserListener);
        } else {
            if (isUserChange) {
                checkShowInfantTips();
                isUserChange = false;
            }
        }
    }

    /**
     * WeightUnitHelper returns -1 when no unit has been chosen; the unit screen's result then
     * returns through checkResult.
     */
    private void firstCheckUnit() {
        int weightUnit = WeightUnitHelper.getInstance().getWeightUnit();
        if (weightUnit == -1) {
            //单位未知
            mActivityResultLauncher.launch(new Intent(this, SetUnitActivity.class));
        }
    }

    /**
     * The goal is kept twice: in kilograms with two decimals for the progress angle, and as text
     * in the goal's own stored unit for the label.
     */
    private void dealGoalValue(User user) {
        if (user == null) {
            return;
        }
        String wieghtGoal = user.getWieghtGoal();
        String weightGoalUnit = user.getWeightGoalUnit();
        if (!TextUtils.isEmpty(wieghtGoal)) {
            int goalUnit = UnitUtil.getWeightUnit(weightGoalUnit);
            //结果为KG
            goalWeightValue = Float.parseFloat(AllUnitUtils.getWeightToKg(goalUnit, wieghtGoal, 2));
            showGoal = wieghtGoal + UnitUtil.getWeightUnitStr(this, goalUnit);
        } else {
            goalWeightValue = -1;
            showGoal = getString(R.string.ailink_0056_goal);
        }
    }

    /**
     * A negative stored unit, meaning none chosen, falls back to unit 0 for display.
     */
    private void dealCurWeightUnit() {
        curWeightUnit = WeightUnitHelper.getInstance().getWeightUnit();
        if (curWeightUnit < 0) {
            curWeightUnit = 0;
        }
        showWeightUnitStr = UnitUtil.getWeightUnitStr(this, curWeightUnit);
    }


    /**
     * Sends profile edits from the height, goal and menu dialogs to the user view model and shows
     * a loading dialog, which the user observer hides; avatar updates are not handled.
     */
    class MyUserListener implements UserInfoUtil.OnUserListener {
        @Override
        public void updateUser(User user) {
            if (mUserViewModel != null) {
                showLoadingDialog();
                mUserViewModel.updateUserInfo(user);
            }
        }

        @Override
        public void updateAvatar(String path) {

        }
    }

    @Override
    public void onPermissionsOk() {
        startScan();
    }


    /**
     * A CID device gets a 30 s scan for one service UUID and ends through onScanTimeOut. Type
     * 65542 scans with a 0 duration on two UUIDs and relies on the handler's timeout and silence
     * messages. The status shows connecting after either branch.
     */
    public void startScan() {
        if (WeightScaleDevice.CID == mDevice.getType()) {
            AILinkBleManager.getInstance().startScan(30000L, new UUID[]{BleConfig.UUID_BROADCAST_AILINK});
        } else if (65542 == mDevice.getType()) {
            //避免两次搜索超过30秒
            mHandle.sendEmptyMessageDelayed(MSG_SCAN_BROADCAST_BLE_TIME_OUT, 30000L);
            AILinkBleManager.getInstance().startScan(0L, new UUID[]{BleConfig.UUID_BROADCAST_AILINK, BleConfig.UUID_SERVER_BROADCAST_AILINK});
            mHandle.sendEmptyMessageDelayed(MSG_SCAN_BROADCAST_CHECK_DATA_RECEIVE, 30000L);
        }
        mBleStatusView.setViewStatus(BleStatusView.STATUS_CONNECTING);
    }

    @Override
    public void onScanning(BleValueBean bleValueBean) {
        // Only advertisements from this activity's own MAC, compared without regard to case, are
        // handled; mMac comes from the base activity.
        if (mMac.equalsIgnoreCase(bleValueBean.getMac())) {
            // Broadcast devices are never connected: each packet stamps the receive time for the
            // silence check and passes its manufacturer data with cid, vid and pid to
            // DeviceManage, which is created without a BleDevice the first time. Other devices
            // stop the scan and connect, and onServicesDiscovered continues from there.
            if (bleValueBean.isBroadcastModule()) {
                //是广播设备
                broadcastDataReceiveTimes = System.currentTimeMillis();
                mBleStatusView.setViewStatus(BleStatusView.STATUS_CONNECTED);
                if (DeviceManage.getInstance().getDevice() == null) {
                    DeviceManage.getInstance().init(null, mDevice.getType());
                }
                // The listener is attached only while this activity is on top; onResume attaches
                // it again on return.
                if (BaseApplication.getInstance().getCurActivity() == this) {
                    DeviceManage.getInstance().setOnWeightScaleDataListener(FLAG_KEY, mBleMeasureDataViewModel);
                }

                DeviceManage.getInstance().onNotifyData(bleValueBean.getManufacturerData(),
                        bleValueBean.getCid(), bleValueBean.getVid(), bleValueBean.getPid());

                mHandle.removeMessages(MSG_SCAN_BROADCAST_BLE_TIME_OUT);
            } else {
                //停止搜索后连接
                AILinkBleManager.getInstance().stopScan();
                if (mDevice != null) {
                    AILinkBleManager.getInstance().connectDevice(bleValueBean);
                }
            }
        }
    }

    @Override
    public void onDisConnected(String mac, int code) {
        // Code -1 ends the session and shows disconnected, while any other code starts a new scan.
        // Both paths reset DeviceManage so the next connection starts fresh.
        if (mMac.equalsIgnoreCase(mac)) {
            if (code != -1) {
                startScan();
            } else {
                mHandle.removeMessages(MSG_SCAN_BROADCAST_BLE_TIME_OUT);
                mBleStatusView.setViewStatus(BleStatusView.STATUS_DISCONNECTED);
            }
            //将BleDevice初始化
            DeviceManage.getInstance().onDestroy();

        }
    }

    @Override
    public void onScanTimeOut() {
        // DeviceManage is reset here as well, so a later scan result re-initialises it.
        mBleStatusView.setViewStatus(BleStatusView.STATUS_DISCONNECTED);
        //将BleDevice初始化
        DeviceManage.getInstance().onDestroy();
    }

    @Override
    public void onConnectionSuccess(String mac) {
        OnCallbackBle.super.onConnectionSuccess(mac);
    }

    @Override
    public void onServicesDiscovered(String mac) {
        // The status turns connected for any matching MAC, but DeviceManage is bound to the new
        // BleDevice, given the listener and put in mode 0 only when this activity is current.
        if (mMac.equalsIgnoreCase(mac)) {
            //连接成功
            mBleStatusView.setViewStatus(BleStatusView.STATUS_CONNECTED);
            if (BaseApplication.getInstance().getCurActivity() == this) {
                //在此页面才执行
                L.i(TAG, "Main onServicesDiscovered ...");
                //将BLEDevice设置进去
                BleDevice bleDevice = AILinkBleManager.getInstance().getBleDevice(mac);
                DeviceManage.getInstance().init(bleDevice, mDevice.getType());
                DeviceManage.getInstance().setOnWeightScaleDataListener(FLAG_KEY, mBleMeasureDataViewModel);
                DeviceManage.getInstance().setCurMode(0);
            }
        }
    }

    @Override
    public void bleOpen() {
        // Restarts scanning when Bluetooth is turned back on, but only if the permission check
        // passes.
        if (CheckBluetoothPermissionUtils.checkPermissionIsOk(this)) {
            startScan();
        }
    }

    @Override
    public void bleClose() {
        // Both handler messages are removed so that a stale timeout or silence check cannot change
        // the status after Bluetooth is off.
        mBleStatusView.setViewStatus(4);
        mHandle.removeMessages(MSG_SCAN_BROADCAST_BLE_TIME_OUT);
        mHandle.removeMessages(MSG_SCAN_BROADCAST_CHECK_DATA_RECEIVE);
        //将BleDevice初始化
        DeviceManage.getInstance().onDestroy();
    }


    @Override
    public void onClick(View view) {
        // The menu is rebuilt before every toggle so it reflects the current user and user list.
        int i = view.getId();
        if (i == R.id.tv_nick_name || i == R.id.img_avatar) {
            initMenu();
            if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                mDrawerLayout.closeDrawer(GravityCompat.START);
            } else {
                mDrawerLayout.openDrawer(GravityCompat.START);
            }
        } else if (i == R.id.tv_infant_mode) {
            jumpToInfantMode();
        } else if (i == R.id.tv_setting) {
            jumpToSetting();
        }else if (i == R.id.cv_history) {
            Intent intent1 = new Intent(this, HistoryActivity.class);
            startActivity(intent1);
        }
    }

    /**
     * Looks up the BMI table with a value of 0 only to get the ranges, colours and labels for the
     * user's age and sex; it reads mUser, so a user must be set first. The current value and BMI
     * text are cleared until a reading arrives.
     */
    private void initBmiData(boolean showScale, boolean showTips) {

        //BMI数值范围
        ScaleTypeBean scaleTypeBean = BmiUtil.getScaleTypeBeanByValue(0, userAge, mUser.getSex());
        mIndexInstructView.setNumList(scaleTypeBean.getNumList());
        mIndexInstructView.setColorList(Arrays.asList(scaleTypeBean.getColorIdList()));
        mIndexInstructView.setTextList(Arrays.asList(scaleTypeBean.getStrIdList()));
        mIndexInstructView.setCurNum(0);
        mIndexInstructView.setUnit("");
        mIndexInstructView.showScaleValue(showScale);
        mIndexInstructView.showCurValue(false);
        mIndexInstructView.refresh();
        tvBmiValue.setText("");
        tvNotCountTips.setVisibility(showTips ? View.VISIBLE : View.GONE);
    }

    private void refreshBmiData(float bmiValue, int colorId) {
        // Shows the BMI as String.valueOf of the float, with no rounding applied here, and moves
        // the indicator to that value.
        tvBmiValue.setText(String.valueOf(bmiValue));
        tvBmiValue.setTextColor(ContextCompat.getColor(this, colorId));
        mIndexInstructView.setCurNum(bmiValue);
        mIndexInstructView.showScaleValue(true);
        mIndexInstructView.showCurValue(true);
        mIndexInstructView.refresh();
    }

    private void initMenu() {
        // MenuUtils is created once and reused; each call re-initialises it with the current
        // sub-user id.
        if (mMenuUtils == null) {
            mMenuUtils = new MenuUtils(this);
        }
        mMenuUtils.init(false, mUser.getSubUserId(), (position, item) -> {
            // A null item is the add-user row. Example: with 7 stored users the add screen opens,
            // and with 8 a toast is shown instead.
            if (item == null) {
                //如果为空，跳转到添加用户
                int userNum = DBHelper.getInstance().findUserNum();
                if (userNum < 8) {
                    Intent intent = new Intent(this, AddUserActivity.class);
                    mActivityResultLauncher.launch(intent);
                } else {
                    MyToast.makeText(this, getString(R.string.user_data_add_eight_user));
                }
            } else {
                //切换到选中的用户
                SPWeightScale.getInstance().setDataSubUserId(item.getSubUserId());
                isUserChange = true;
                refreshUser(item);
                loadHistory();

                //加载网络数据，更新此用户数据即可
                loadNetRecord();
            }
            mDrawerLayout.closeDrawer(GravityCompat.START);
        }, this);
        mMenuUtils.refreshData();
    }


    private void loadHistory() {
        // Requests the latest 7 records for this device and user; the result arrives through the
        // getLineDataList observer, not as a return value.
        if (mDataLoadViewModel != null) {
            mDataLoadViewModel.queryDataListLimit(mDevice.getDeviceId(), mUser.getSubUserId(), 7);
        }
    }


    //显示婴儿模式提示
    private void checkShowInfantTips() {
        // The dialog is only offered to users younger than 2, and confirming it takes the same
        // path as the infant-mode button.
        if (userAge < 2) {
            DeviceDialogUtil.showJumpInfantModeDialog(this, new HintDataDialogFragment.OnDialogListener() {
                @Override
                public void onSucceedListener(View view) {
                    jumpToInfantMode();
                }
            });
        }
    }

    private void jumpToSetting() {
        Intent intent = new Intent(this, SettingActivity.class);
        mActivityResultLauncher.launch(intent);
    }

    private void jumpToInfantMode() {
        // Infant mode needs a DeviceManage device, set up by either a broadcast packet or a
        // completed connection. The silence check is removed while that screen runs, and onResume
        // posts it again.
        if (DeviceManage.getInstance().getDevice() == null) {
            MyToast.makeText(mContext, getString(R.string.ailink_0056_please_connect_device));
            return;
        }
        Intent intent = new Intent(this, InfantModeActivity.class);
        infantModeActivityResultLauncher.launch(intent);
        mHandle.removeMessages(MSG_SCAN_BROADCAST_CHECK_DATA_RECEIVE);
    }


    private void dealResultEvent(Intent data) {
        // Event code 1 closes the scale screen. Codes 2, 3, 4 and 6 reload the user and unit, 5
        // brings back an infant measurement, 7 redraws the current user, and any other code does
        // nothing.
        int resultCode = data.getIntExtra("EVENT_CODE", 0);
        switch (resultCode) {
            case 1:
                L.i("退出体重秤");
                finish();
                break;
            case 2:
            case 3:
            case 4:
            case 6: {
                // The user change and the unit change are both computed before refreshUser,
                // because refreshUser overwrites mUser and curWeightUnit.
                User checkUser = DBHelper.getInstance().findUserId(SPWeightScale.getInstance().getDataSubUserId());
                isUserChange = checkUser.getSubUserId() != mUser.getSubUserId();
                boolean unitChangeNeedRefresh = curWeightUnit != WeightUnitHelper.getInstance().getWeightUnit();
                //需要重新刷新历史数据
                boolean needRefreshHistory = isUserChange || unitChangeNeedRefresh;
                refreshUser(checkUser);
                if (needRefreshHistory) {
                    //用户不相同，或者单位发生变化
                    L.i(TAG, "重新刷新历史数据");
                    loadHistory();
                }
                if (isUserChange) {
                    //用户不相同，需要刷新网络数据
                    loadNetRecord();
                }
                //是否需要显示上一次测量的值
                if (!isUserChange && stableMeasureData != null) {
                    //如果用户没有变化，修改单位后需要单位转换
                    String showWeightValue = getShowWeight(stableMeasureData.getUnit(), stableMeasureData.getWeight(), stableMeasureData.getPoint());
                    if (stableMeasureData.getUnit() != curWeightUnit) {
                        showWeightValue = AllUnitUtils.getWeightToUnit(stableMeasureData.getUnit(), curWeightUnit, showWeightValue, stableMeasureData.getPoint());
                    }
                    refreshWeightProgressValue(weightKgFloat);
                    refreshWeightCurValue(showWeightValue, "", showWeightUnitStr, WeightView.COLOR_DEFAULT_TEXT);
                }
                break;
            }
            case 5: {
                //婴儿监测模式
                double infantWeight = data.getDoubleExtra("MEASURE_WEIGHT", 0);
                int infantUnit = data.getIntExtra("MEASURE_UNIT", 0);
                int infantPoint = data.getIntExtra("MEASURE_POINT", 1);
                // A user switch made inside the infant screen is applied here together with a
                // network reload; otherwise only the display unit is re-read.
                if (SPWeightScale.getInstance().getDataSubUserId() != mUser.getSubUserId()) {
                    refreshUser(DBHelper.getInstance().findUserId(SPWeightScale.getInstance().getDataSubUserId()));
                    //加载网络数据，更新此用户数据即可
                    loadNetRecord();
                } else {
                    dealCurWeightUnit();
                }
                String infantWeightStr = getShowWeight(infantUnit, infantWeight, infantPoint);
                //刷新目标值
                refreshWeightProgressValue(weightKgFloat);
                refreshWeightCurValue(infantWeightStr, "", showWeightUnitStr, WeightView.COLOR_DEFAULT_TEXT);
                loadHistory();
                break;
            }
            case 7: {
                // Re-runs the whole profile refresh on the current user, so avatar, unit, goal and
                // BMI table are rebuilt and the height check is posted again.
                refreshUser(mUser);
                break;
            }
            default:
                break;
        }
    }

    private void loadNetRecord() {
        if (mDataLoadViewModel != null) {
            // Fetches this user's network records for the device; the getNewNetData observer then
            // reloads local history.
            mDataLoadViewModel.queryNetDataList(mUser, mDevice.getDeviceId());
        }
    }

    //检测是否有上传失败的数据
    private void checkUploadFailHistory() {
        if (mDataLoadViewModel != null) {
            // Checks for this device's failed uploads by the app user id, not the sub-user id used
            // for history.
            mDataLoadViewModel.checkUploadFailData(mDevice.getDeviceId(), mUser.getAppUserId());
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the stored unit state, unregisters the BLE callback, resets DeviceManage and its
        // infant flag, and removes both scan messages so none fires after the activity is gone.
        super.onDestroy();
        WeightUnitHelper.getInstance().clearData();
        AILinkBleManager.getInstance().removeOnCallbackBle(this);
        DeviceManage.getInstance().onDestroy();
        DeviceManage.getInstance().setIsInfantMode(false);
        if (mHandle != null) {
            mHandle.removeMessages(MSG_SCAN_BROADCAST_BLE_TIME_OUT);
            mHandle.removeMessages(MSG_SCAN_BROADCAST_CHECK_DATA_RECEIVE);
        }
    }
}
