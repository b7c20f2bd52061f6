/*
 * Shows a connected ring's health-monitoring settings as a list and keeps them in step with the
 * device and with stored preferences. initData reads the device address from the intent, and
 * initRemindData builds the rows from stored remind beans. It adds defaults for missing types and
 * drops types the device does not report as supported. Once the Bluetooth service is bound,
 * onServiceSuccess registers for data and disconnect callbacks and sends one batch of read
 * requests. Each reply is merged into the stored list by updateWatchRemindData, which then
 * rebuilds the rows. Toggling a row sends its settings straight to the device, and tapping some
 * rows opens a detail screen whose OK result triggers a rebuild.
 */
package com.solretro.modulesportring.activity.healthy;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.modulesportring.R;
import com.solretro.modulesportring.SportRingBleAppBaseActivity;
import com.solretro.modulesportring.activity.healthy.adapter.SportRingHealthMonitoringAdapter;
import com.solretro.modulesportring.bean.SportRingBloodSugarCalibrationBean;
import com.solretro.modulesportring.bean.SportRingRemindBean;
import com.solretro.modulesportring.ble.OnSportRingDataCallback;
import com.solretro.modulesportring.ble.SendSportRingData;
import com.solretro.modulesportring.ble.SportRingCmdConfig;
import com.solretro.modulesportring.utils.SPSportRing;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackDis;
import com.normevik.mbluetoothlib.zalvotia.TLVDataBean;
import com.normevik.modulebase.widget.MyItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SportRingHealthMonitoringActivity extends SportRingBleAppBaseActivity implements SportRingHealthMonitoringAdapter.OnItemClickListener, OnCallbackDis, OnSportRingDataCallback {

    /**
     * Request code for the detail screens; onActivityResult reloads the list only when this code
     * comes back with RESULT_OK.
     */
    private static final int REMIND_REQUEST_CODE = 1;

    private RecyclerView rv_health_monitoring;
    private SportRingHealthMonitoringAdapter mAdapter;
    /**
     * Rows shown by the adapter; a new list replaces it on every initRemindData call, so the
     * adapter is recreated rather than notified of changes.
     */
    private List<SportRingRemindBean> mList;
    /**
     * Address of the device this screen serves, taken from the "deviceMac" extra; disconnect
     * events for other addresses are ignored.
     */
    private String mDeviceMac;

    @Override
    protected int getLayoutId() {
        return R.layout.zalvotia_0061_activity_health_monitoring;
    }

    /**
     * Only temperature, blood sugar and blood pressure rows open a detail screen; any other type
     * leaves intent null and nothing starts. The tapped bean travels under "ACTIVITY_REMIND_KEY",
     * and the outcome returns through onActivityResult.
     */
    @Override
    public void onItemClick(int position, SportRingRemindBean bean) {
        if (bean == null) return;
        int type = bean.getType();
        Intent intent = null;
        switch (type) {
            case SportRingRemindBean.WATCH_TEMP://体温监测
                intent = new Intent(mContext, SportRingTempSetActivity.class);
                break;
            case SportRingRemindBean.WATCH_BLOOD_SUGAR_MONITORING://血糖监测
                intent = new Intent(mContext, SportRingBloodSugarSetActivity.class);
                break;
            case SportRingRemindBean.WATCH_BLOOD_PRESSURE_MONITORING://血压监测
                intent = new Intent(mContext, SportRingBloodPressureSetActivity.class);
                break;
        }
        // Reached only for the three types above.
        if (intent != null) {
            intent.putExtra("ACTIVITY_REMIND_KEY", bean);
            startActivityForResult(intent, REMIND_REQUEST_CODE);
        }
    }

    /**
     * Called when a row's switch changes, and sends the whole setting of that row to the device at
     * once. Only the six timed types handled below have a set command here; other types send
     * nothing. When no device data object is held (not yet connected or disconnected), the change
     * is silently not sent.
     */
    @Override
    public void onCheckedClick(int position, SportRingRemindBean bean) {
        if (bean == null) return;

        boolean switchStatus = bean.isSwitchStatus();
        // The bean stores times as minutes since midnight, split here into hour and minute for the
        // device command; e.g. a start of 425 gives 425 / 60 = 7 and 425 % 60 = 5, i.e. 07:05.
        int startHour = bean.getStartTimeMin() / 60;
        int startMinute = bean.getStartTimeMin() % 60;
        int stopHour = bean.getStopTimeMin() / 60;
        int stopMinute = bean.getStopTimeMin() % 60;
        int interval = bean.getInterval();
        int type = bean.getType();
        switch (type) {
            case SportRingRemindBean.WATCH_HEART_RATE://定时心率
                if (mSportRingData != null) {
                    mSportRingData.appSetTimingHeart(switchStatus, startHour, startMinute, stopHour, stopMinute, interval);
                }
                break;
            case SportRingRemindBean.WATCH_PRESSURE_MONITORING:/*定时压力*/
                if (mSportRingData != null) {
                    mSportRingData.appSetPressureMonitoring(switchStatus, startHour, startMinute, stopHour, stopMinute, interval);
                }
                break;
            case SportRingRemindBean.WATCH_BLOOD_OXYGEN_MONITORING:/*定时血氧*/
                if (mSportRingData != null) {
                    mSportRingData.appSetBloodOxygenMonitoring(switchStatus, startHour, startMinute, stopHour, stopMinute, interval);
                }
                break;
            case SportRingRemindBean.WATCH_MICROCIRCULATION_MONITORING:/*定时微循环*/
                if (mSportRingData != null) {
                    mSportRingData.appSetMicrocirculationMonitoring(switchStatus, startHour, startMinute, stopHour, stopMinute, interval);
                }
                break;
            case SportRingRemindBean.WATCH_HRV_MONITORING:/*定时HRV*/
                if (mSportRingData != null) {
                    mSportRingData.appSetHRVMonitoring(switchStatus, startHour, startMinute, stopHour, stopMinute, interval);
                }
                break;
            case SportRingRemindBean.WATCH_FATIGUE_MONITORING:/*定时疲劳度*/
                if (mSportRingData != null) {
                    mSportRingData.appSetFatigueMonitoring(switchStatus, startHour, startMinute, stopHour, stopMinute, interval);
                }
                break;
        }
    }

    @Override
    protected void initData() {
        if (null != mTvTopTitle) {
            mTvTopTitle.setText(R.string.zalvotia_0061_health_monitoring);
        }
        // Without a device address the screen closes straight away and no list is built or
        // requested.
        mDeviceMac = getIntent().getStringExtra("deviceMac");
        if (TextUtils.isEmpty(mDeviceMac)) {
            myFinish();
            return;
        }
        initRemindData();
    }

    /**
     * Builds the displayed rows in the fixed order of remindType. For each type it takes the first
     * stored bean of that type, or lets addFunction add a default, so each type appears at most
     * once. Unsupported types are then removed, and a new adapter replaces the old one. This runs
     * again after every device reply and after a detail screen returns OK, always starting from
     * storage rather than from the current mList.
     */
    private void initRemindData() {
        // The stored list is null on first use and is then treated as empty.
        List<SportRingRemindBean> sportRingRemindBeans = SPSportRing.getInstance().getWatchRemindData();
        if (sportRingRemindBeans == null) {
            sportRingRemindBeans = new ArrayList<>();
        }
        // The order of this list is the order in which rows appear on screen.
        List<Integer> remindType = new ArrayList<>();
        remindType.add(SportRingRemindBean.WATCH_HEART_RATE);// timing heart rate
        remindType.add(SportRingRemindBean.WATCH_BLOOD_SUGAR_MONITORING);// blood sugar
        remindType.add(SportRingRemindBean.WATCH_BLOOD_PRESSURE_MONITORING);// blood pressure
        remindType.add(SportRingRemindBean.WATCH_TEMP);// temperature

        remindType.add(SportRingRemindBean.WATCH_PRESSURE_MONITORING);// pressure
        remindType.add(SportRingRemindBean.WATCH_BLOOD_OXYGEN_MONITORING);// blood oxygen
        remindType.add(SportRingRemindBean.WATCH_FATIGUE_MONITORING);// fatigue
        remindType.add(SportRingRemindBean.WATCH_MICROCIRCULATION_MONITORING);// microcirculation
        remindType.add(SportRingRemindBean.WATCH_HRV_MONITORING);// HRV


        mList = new ArrayList<>();
        for (Integer type : remindType) {
            boolean find = false;
            for (SportRingRemindBean bean : sportRingRemindBeans) {
                if (bean.getType() == type) {
                    mList.add(bean);
                    find = true;
                    break;
                }
            }
            if (!find) {
                addFunction(mList, type);
            }
        }

        //过滤身上不支持的功能
        boolean heartSet = SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_TIMING_HEART);
        // Each remove runs only when its support flag is false; supported types keep their row.
        removeNoSupport(mList, SportRingRemindBean.WATCH_HEART_RATE, heartSet);

        // Blood sugar and blood pressure rows stay if either monitoring or calibration is
        // supported.
        boolean bloodSugarMonitoring = SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_BLOOD_SUGAR_MONITORING);
        boolean bloodSugarCalibration = SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_BLOOD_SUGAR_CALIBRATION);
        boolean bloodSugarSet = bloodSugarMonitoring || bloodSugarCalibration;
        removeNoSupport(mList, SportRingRemindBean.WATCH_BLOOD_SUGAR_MONITORING, bloodSugarSet);

        boolean bloodPressureMonitoring = SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_BLOOD_PRESSURE_MONITORING);
        boolean bloodPressureCalibration = SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_BLOOD_PRESSURE_CALIBRATION);
        boolean bloodPressureSet = bloodPressureMonitoring || bloodPressureCalibration;
        removeNoSupport(mList, SportRingRemindBean.WATCH_BLOOD_PRESSURE_MONITORING, bloodPressureSet);

        boolean tempSet = SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_TIMING_TEMP);
        removeNoSupport(mList, SportRingRemindBean.WATCH_TEMP, tempSet);

        boolean pressureSet = SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_PRESSURE_MONITORING);
        removeNoSupport(mList, SportRingRemindBean.WATCH_PRESSURE_MONITORING, pressureSet);

        boolean bloodOxygenSet = SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_BLOOD_OXYGEN_MONITORING);
        removeNoSupport(mList, SportRingRemindBean.WATCH_BLOOD_OXYGEN_MONITORING, bloodOxygenSet);

        boolean fatigueSet = SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_FATIGUE_MONITORING);
        removeNoSupport(mList, SportRingRemindBean.WATCH_FATIGUE_MONITORING, fatigueSet);

        boolean microcirculationSet = SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_MICROCIRCULATION_MONITORING);
        removeNoSupport(mList, SportRingRemindBean.WATCH_MICROCIRCULATION_MONITORING, microcirculationSet);

        boolean hrvSet = SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_HRV_MONITORING);
        removeNoSupport(mList, SportRingRemindBean.WATCH_HRV_MONITORING, hrvSet);


        // The adapter gets this activity as its listener, so taps come back to onItemClick and
        // onCheckedClick. If the RecyclerView has not been found yet, the adapter is built but not
        // attached.
        mAdapter = new SportRingHealthMonitoringAdapter(mContext, mList, this);
        if (null != rv_health_monitoring) {
            rv_health_monitoring.setAdapter(mAdapter);
        }
    }

    /**
     * Removes the row of the given type only when set is false; a true flag returns at once. Only
     * the first matching row is removed, which suffices because initRemindData adds at most one
     * row per type.
     */
    private void removeNoSupport(List<SportRingRemindBean> list, int type, boolean set) {
        if (set) {
            return;
        }
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType() == type) {
                list.remove(i);
                break;
            }
        }
    }

    /**
     * Appends a switched-off default bean for a type not already in the list, with a 30-minute
     * interval and times in minutes since midnight. The result lives only in the given list and is
     * not written to storage here.
     */
    private void addFunction(List<SportRingRemindBean> sportRingRemindBeans, int type) {
        if (null == sportRingRemindBeans) return;
        boolean find = false;
        for (int i = 0; i < sportRingRemindBeans.size(); i++) {
            if (sportRingRemindBeans.get(i).getType() == type) {
                find = true;
                break;
            }
        }
        if (!find) {
            // Types numerically below 3 default to 420..1380 (07:00 to 23:00); all others default
            // to 0..1439 (00:00 to 23:59).
            if (type < 3) {
                sportRingRemindBeans.add(new SportRingRemindBean(type, false, 420, 1440 - 60, 30));
            } else {
                sportRingRemindBeans.add(new SportRingRemindBean(type, false, 0, 1440 - 1, 30));
            }
        }
    }

    @Override
    protected void initView() {
        rv_health_monitoring = findViewById(R.id.rv_health_monitoring);

        // Vertical list with a divider in publicDividerBg between rows.
        rv_health_monitoring.setLayoutManager(new LinearLayoutManager(mContext));
        rv_health_monitoring.addItemDecoration(new MyItemDecoration(mContext, LinearLayoutManager.VERTICAL, 1, ContextCompat.getColor(mContext, R.color.publicDividerBg)));
    }

    @Override
    protected void initListener() {

    }

    /**
     * Registers for disconnect events first, then fetches the device data object. If none exists,
     * the connection is treated as lost, the dialog is shown and no requests go out. The data
     * callback is added before initSendData so the replies reach the onCallback methods below.
     */
    @Override
    public void onServiceSuccess() {
        CallbackDisIm.getInstance().addListListener(this);
        if (mBluetoothService != null) {
            mSportRingData = mBluetoothService.getZalvoTiaWatchData();
            if (mSportRingData == null) {
                HintConnectDisDialog();
                return;
            }
            mSportRingData.addOnCallback(this);
            /*初始化发送数据*/
            initSendData();
        }

    }

    /**
     * Collects one read request per supported feature and writes them together in a single
     * appWriteData call; the replies arrive later through the onCallback methods. Calibration for
     * blood sugar and blood pressure is requested separately from their monitoring settings.
     */
    private void initSendData() {
        if (mSportRingData == null) return;
        SendSportRingData sendSportRingData = new SendSportRingData();
        List<TLVDataBean> list = new ArrayList<>();
        if (SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_TIMING_HEART)) {
            list.add(sendSportRingData.appGetTimingHeart());
        }

        if (SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_TIMING_TEMP)) {
            list.add(sendSportRingData.appGetTimingTemp());
        }

        if (SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_BLOOD_SUGAR_MONITORING)) {
            list.add(sendSportRingData.appGetBloodSugarMonitoring());
        }

        if (SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_BLOOD_SUGAR_CALIBRATION)) {
            list.add(sendSportRingData.appGetBloodSugarCalibration());
        }
        if (SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_PRESSURE_MONITORING)) {
            list.add(sendSportRingData.appGetPressureMonitoring());
        }
        if (SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_BLOOD_OXYGEN_MONITORING)) {
            list.add(sendSportRingData.appGetBloodOxygenMonitoring());
        }
        if (SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_BLOOD_PRESSURE_CALIBRATION)) {
            list.add(sendSportRingData.appGetBloodPressureCalibration());
        }
        if (SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_MICROCIRCULATION_MONITORING)) {
            list.add(sendSportRingData.appGetMicrocirculationMonitoring());
        }
        if (SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_HRV_MONITORING)) {
            list.add(sendSportRingData.appGetHRVMonitoring());
        }
        if (SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_FATIGUE_MONITORING)) {
            list.add(sendSportRingData.appGetFatigueMonitoring());
        }
        if (SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_BLOOD_PRESSURE_MONITORING)) {
            list.add(sendSportRingData.appGetBloodPressureMonitoring());
        }
        mSportRingData.appWriteData(list);
    }

    @Override
    public void onServiceErr() {

    }

    /**
     * Undoes both registrations made in onServiceSuccess, so this activity stops receiving device
     * and disconnect callbacks.
     */
    @Override
    public void unbindServices() {
        CallbackDisIm.getInstance().removeListener(this);
        if (mSportRingData != null) {
            mSportRingData.removeOnCallback(this);
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    /**
     * Each of these replies maps to its remind type and is merged into storage; the key argument
     * is not used. Sedentary and drink-water replies are stored too, although those types have no
     * row on this screen.
     */
    @Override
    public void onCallbackTimingTemp(int key, boolean switchStatus, int startHour, int startMinute, int stopHour, int stopMinute, int interval) {
        updateWatchRemindData(SportRingRemindBean.WATCH_TEMP, switchStatus, startHour, startMinute, stopHour, stopMinute, interval);
    }

    @Override
    public void onCallbackHeart(int key, boolean switchStatus, int startHour, int startMinute, int stopHour, int stopMinute, int interval) {
        updateWatchRemindData(SportRingRemindBean.WATCH_HEART_RATE, switchStatus, startHour, startMinute, stopHour, stopMinute, interval);
    }


    @Override
    public void onCallbackSedentary(int key, boolean switchStatus, int startHour, int startMinute, int stopHour, int stopMinute, int interval) {
        updateWatchRemindData(SportRingRemindBean.WATCH_SEDENTARY, switchStatus, startHour, startMinute, stopHour, stopMinute, interval);
    }

    @Override
    public void onCallbackWater(int key, boolean switchStatus, int startHour, int startMinute, int stopHour, int stopMinute, int interval) {
        updateWatchRemindData(SportRingRemindBean.WATCH_DRINK_WATER, switchStatus, startHour, startMinute, stopHour, stopMinute, interval);
    }

    @Override
    public void onCallbackBloodSugarMonitoring(int key, boolean switchStatus, int startHour, int startMinute, int stopHour, int stopMinute, int interval) {
        updateWatchRemindData(SportRingRemindBean.WATCH_BLOOD_SUGAR_MONITORING, switchStatus, startHour, startMinute, stopHour, stopMinute, interval);
    }

    /**
     * Calibration values go to their own stored entry instead of the remind list and do not
     * rebuild the rows; key and adaptive_calibration_enabled are not passed on.
     */
    @Override
    public void onCallbackBloodSugarCalibration(int key, int confident_degree, int calibrate_before_meal, int calibrate_after_meal, int adaptive_calibration_enabled) {
        SportRingBloodSugarCalibrationBean bloodSugarCalibrationBean = new SportRingBloodSugarCalibrationBean(confident_degree, calibrate_before_meal, calibrate_after_meal);
        SPSportRing.getInstance().setBloodSugarCalibrationData(bloodSugarCalibrationBean);
    }

    @Override
    public void onCallbackPressureMonitoring(int key, boolean switchStatus, int startHour, int startMinute, int stopHour, int stopMinute, int interval) {
        updateWatchRemindData(SportRingRemindBean.WATCH_PRESSURE_MONITORING, switchStatus, startHour, startMinute, stopHour, stopMinute, interval);
    }

    @Override
    public void onCallbackMicrocirculationMonitoring(int key, boolean switchStatus, int startHour, int startMinute, int stopHour, int stopMinute, int interval) {
        updateWatchRemindData(SportRingRemindBean.WATCH_MICROCIRCULATION_MONITORING, switchStatus, startHour, startMinute, stopHour, stopMinute, interval);

    }

    @Override
    public void onCallbackHRVMonitoring(int key, boolean switchStatus, int startHour, int startMinute, int stopHour, int stopMinute, int interval) {
        updateWatchRemindData(SportRingRemindBean.WATCH_HRV_MONITORING, switchStatus, startHour, startMinute, stopHour, stopMinute, interval);

    }

    @Override
    public void onCallbackFatigueMonitoring(int key, boolean switchStatus, int startHour, int startMinute, int stopHour, int stopMinute, int interval) {
        updateWatchRemindData(SportRingRemindBean.WATCH_FATIGUE_MONITORING, switchStatus, startHour, startMinute, stopHour, stopMinute, interval);

    }

    @Override
    public void onCallbackBloodPressureMonitoring(int key, boolean switchStatus, int startHour, int startMinute, int stopHour, int stopMinute, int interval) {
        updateWatchRemindData(SportRingRemindBean.WATCH_BLOOD_PRESSURE_MONITORING, switchStatus, startHour, startMinute, stopHour, stopMinute, interval);

    }

    @Override
    public void onCallbackBloodOxygenMonitoring(int key, boolean switchStatus, int startHour, int startMinute, int stopHour, int stopMinute, int interval) {
        updateWatchRemindData(SportRingRemindBean.WATCH_BLOOD_OXYGEN_MONITORING, switchStatus, startHour, startMinute, stopHour, stopMinute, interval);

    }

    /**
     * Merges one device reply into the stored list, then saves the list and rebuilds the rows from
     * it. Hours and minutes become minutes since midnight, e.g. 23:30 gives 23 * 60 + 30 = 1410.
     * An existing bean of the same type is replaced (the last one if several match); otherwise the
     * bean is appended.
     */
    private void updateWatchRemindData(int key, boolean switchStatus, int startHour, int startMinute, int stopHour, int stopMinute, int interval) {
        List<SportRingRemindBean> sportRingRemindBeans = SPSportRing.getInstance().getWatchRemindData();
        if (sportRingRemindBeans == null) {
            sportRingRemindBeans = new ArrayList<>();
        }

        SportRingRemindBean bean = new SportRingRemindBean(key, switchStatus, (startHour) * 60 + startMinute, (stopHour) * 60 + stopMinute, interval);
        int index = -1;
        for (int i = 0; i < sportRingRemindBeans.size(); i++) {
            if (sportRingRemindBeans.get(i).getType() == key) {
                index = i;
            }
        }

        if (index >= 0) {
            sportRingRemindBeans.set(index, bean);
        } else {
            sportRingRemindBeans.add(bean);
        }

        SPSportRing.getInstance().setWatchRemindData(sportRingRemindBeans);
        initRemindData();
    }

    /**
     * Reacts only to the tracked device. It detaches from the device's data object and clears it,
     * so later toggles send nothing, then shows the disconnect dialog.
     */
    @Override
    public void onDisConnected(String mac, int connectSuccess) {
        if (mac.equalsIgnoreCase(mDeviceMac)) {
            //断开链接
            if (mSportRingData != null) {
                mSportRingData.removeOnCallback(this);
            }
            mSportRingData = null;
            HintConnectDisDialog();
        }
    }

    /**
     * Bluetooth being switched off affects every device, so no address check is made here.
     */
    @Override
    public void bleClose() {
        if (mSportRingData != null) {
            mSportRingData.removeOnCallback(this);
        }
        mSportRingData = null;
        HintConnectDisDialog();
    }

    /**
     * Rebuilds the list from storage only after a detail screen returns RESULT_OK; any other
     * result leaves the rows as they are.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REMIND_REQUEST_CODE) {
                initRemindData();
            }
        }
    }
}
