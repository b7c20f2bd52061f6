/*
 * Lets the user edit blood-sugar settings for a connected ring: an automatic monitoring schedule
 * (on/off switch, start and end time, reminder interval) and a calibration reading taken after a
 * recent meal. initView reads which of the two features the device supports and hides the views of
 * any feature it lacks; initData then loads saved values from SPSportRing, falling back to
 * defaults, and device callbacks later reload them after a short delay. Dialog choices change the
 * working fields and the beans through refreshTime and refreshCalibration, and the OK button sends
 * them to the device when a data connection exists, saves them locally and closes with RESULT_OK.
 */
package com.solretro.modulesportring.activity.healthy;

import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;

import com.solretro.modulesportring.R;
import com.solretro.modulesportring.SportRingBleAppBaseActivity;
import com.solretro.modulesportring.bean.SportRingBloodSugarCalibrationBean;
import com.solretro.modulesportring.bean.SportRingRemindBean;
import com.solretro.modulesportring.ble.OnSportRingDataCallback;
import com.solretro.modulesportring.ble.SportRingCmdConfig;
import com.solretro.modulesportring.dialog.SecondSelectDialog;
import com.solretro.modulechargingcase.dialog.ChargingCaseSetGoalDialogFragment;
import com.solretro.modulewatch.dialog.TimeSelectDialog;
import com.solretro.modulesportring.utils.SPSportRing;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackDis;
import com.normevik.modulebase.widget.MyTextHintImage;

import java.util.ArrayList;
import java.util.List;

public class SportRingBloodSugarSetActivity extends SportRingBleAppBaseActivity implements View.OnClickListener, OnCallbackDis, OnSportRingDataCallback {
    /**
     * Unit suffix shown after calibration readings and passed to the value picker; the reading
     * itself is held as an integer in tenths of this unit.
     */
    public static final String BLOOD_SUGAR_UNIT = "mmol/L";
    /**
     * Set from the device's function support in initView; these flags decide which views show and
     * which halves of initData and the OK handler run.
     */
    private boolean isSupportCalibration;
    private boolean isSupportMonitoring;
    private Group layoutMonitoring;
    private LinearLayoutCompat ll_meal_time;
    private SwitchCompat sw_automatic_monitoring;
    private MyTextHintImage ll_start, ll_end, ll_remind, ll_check;
    private TextView tv_watch_blood_sugar_ok;

    /**
     * Edited schedule times as hour and minute; refreshTime folds them back into minutes of the
     * day on the remind bean.
     */
    private int mStartHour, mStartMinute;
    private int mEndHour, mEndMinute;

    /**
     * The whole persisted reminder list; only its blood-sugar monitoring entry is edited here, but
     * the full list is saved back on OK.
     */
    private List<SportRingRemindBean> mSportRingRemindBeans;
    private SportRingRemindBean mSportRingRemindBean;
    private MyTextHintImage ll_recent_meal_time;
    private SportRingBloodSugarCalibrationBean mCalibrationBean;
    /**
     * Calibration working copy: meal time plus the reading split into whole and tenths digits, so
     * checkFirst 4 and checkSecond 8 mean 4.8 mmol/L. These starting values equal the default
     * calibration bean and are overwritten by initCalibrationData.
     */
    private int mRecentMealTimeHour = 8;
    private int mRecentMealTimeMinute = 30;
    private int checkFirst = 4;
    private int checkSecond = 8;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_start) {
            // Pickers open on the current values; on confirm, refreshTime both updates the hints
            // and writes the new minute-of-day values into the bean.
            new TimeSelectDialog(this, getString(R.string.zalvotia_0061_start_time), mStartHour, mStartMinute, (time1, time2) -> {
                mStartHour = time1;
                mStartMinute = time2;
                refreshTime();
            }).show();
        } else if (id == R.id.ll_end) {
            new TimeSelectDialog(this, getString(R.string.zalvotia_0061_end_time), mEndHour, mEndMinute, (time1, time2) -> {
                mEndHour = time1;
                mEndMinute = time2;
                refreshTime();
            }).show();
        } else if (id == R.id.ll_remind) {
            // Fixed reminder interval choices in minutes, offered as the picker's scope with the
            // bean's current interval preselected.
            List<Integer> list = new ArrayList<>();
            list.add(30);
            list.add(45);
            list.add(60);
            list.add(90);
            list.add(120);
            list.add(180);
            ChargingCaseSetGoalDialogFragment.newInstance().setTitle(getString(R.string.zalvotia_0061_remind_interval)).
                    setGoal(mSportRingRemindBean.getInterval()).setScope(list).setUnitName(getString(R.string.zalvotia_0061_minute)).
                    setOk("", 0).setCancel("", 0).setOnDialogListener(new ChargingCaseSetGoalDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(int goal) {
                            mSportRingRemindBean.setInterval(goal);
                            refreshTime();
                        }
                    }).show(getSupportFragmentManager());
        } else if (id == R.id.tv_watch_blood_sugar_ok) {
            // The remind bean and list are only loaded when monitoring is supported, so this
            // branch is guarded by the same flag.
            if (isSupportMonitoring) {
                // The bean stores minutes since midnight; they are split back into hour and minute
                // for the device command, e.g. 1380 becomes 23 and 0.
                int mSelectStartHour = mSportRingRemindBean.getStartTimeMin() / 60;
                int mSelectStartMin = mSportRingRemindBean.getStartTimeMin() % 60;
                int mSelectStopHour = mSportRingRemindBean.getStopTimeMin() / 60;
                int mSelectStopMin = mSportRingRemindBean.getStopTimeMin() % 60;

                // Without a data object the command is skipped, but the settings below are still
                // saved locally.
                if (mSportRingData != null) {
                    mSportRingData.appSetBloodSugarMonitoring(mSportRingRemindBean.isSwitchStatus(), mSelectStartHour, mSelectStartMin, mSelectStopHour, mSelectStopMin, mSportRingRemindBean.getInterval());
                }

                // Puts the edited bean in place of every monitoring entry; a default bean created
                // in initData is already in the list, so no extra add is needed.
                for (int i = 0; i < mSportRingRemindBeans.size(); i++) {
                    if (mSportRingRemindBeans.get(i).getType() == SportRingRemindBean.WATCH_BLOOD_SUGAR_MONITORING) {
                        mSportRingRemindBeans.set(i, mSportRingRemindBean);
                    }
                }
                SPSportRing.getInstance().setWatchRemindData(mSportRingRemindBeans);
            }
            // Calibration goes out as hour, minute and the reading in tenths, e.g. 4.8 mmol/L is
            // sent as 48.
            if (isSupportCalibration) {
                if (mCalibrationBean != null) {
                    int hour = mCalibrationBean.getHour();
                    int minute = mCalibrationBean.getMinute();
                    int value = mCalibrationBean.getValue();
                    if (mSportRingData != null) {
                        mSportRingData.appSetBloodSugarCalibration(hour, minute, value);
                    }
                    SPSportRing.getInstance().setBloodSugarCalibrationData(mCalibrationBean);
                }
            }
            // Success is reported to the caller even when no command could be sent.
            setResult(RESULT_OK);
            finish();
        } else if (id == R.id.ll_check) {
            // The value picker returns the whole and tenths digits separately; refreshCalibration
            // recombines them.
            new SecondSelectDialog(this, getString(R.string.zalvotia_0061_set_check_value), checkFirst, checkSecond, BLOOD_SUGAR_UNIT, getString(R.string.zalvotia_0061_recent_meal_time_tip), (first, second) -> {
                checkFirst = first;
                checkSecond = second;
                refreshCalibration();
            }).show();
        } else if (id == R.id.ll_recent_meal_time) {
            new TimeSelectDialog(this, getString(R.string.zalvotia_0061_recent_meal_time), mRecentMealTimeHour, mRecentMealTimeMinute, (time1, time2) -> {
                mRecentMealTimeHour = time1;
                mRecentMealTimeMinute = time2;
                refreshCalibration();
            }).show();
        }
    }

    /**
     * Writes the picked meal time and reading into the calibration bean and refreshes both hints;
     * with checkFirst 5 and checkSecond 2 the stored value is 52 and the hint reads 5.2mmol/L. Its
     * callers sit in views shown only when calibration is supported, which is when the bean is
     * loaded.
     */
    private void refreshCalibration() {
        mCalibrationBean.setHour(mRecentMealTimeHour);
        mCalibrationBean.setMinute(mRecentMealTimeMinute);
        mCalibrationBean.setValue(checkFirst * 10 + checkSecond);

        ll_check.setTextHint(checkFirst + "." + checkSecond + BLOOD_SUGAR_UNIT);
        ll_recent_meal_time.setTextHint(formatTime(mRecentMealTimeHour, mRecentMealTimeMinute));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.zalvotia_0061_activity_blood_sugar_set;
    }

    @Override
    protected void initListener() {
        ll_start.setOnClickListener(this);
        ll_end.setOnClickListener(this);
        tv_watch_blood_sugar_ok.setOnClickListener(this);
        ll_remind.setOnClickListener(this);
        ll_check.setOnClickListener(this);
        ll_recent_meal_time.setOnClickListener(this);
        // Only user taps update the bean; when initData calls setChecked the change is not
        // pressed, so the isPressed check ignores it.
        sw_automatic_monitoring.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) {
                    return;
                }
                if (mSportRingRemindBean != null) {
                    mSportRingRemindBean.setSwitchStatus(isChecked);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Uses the support flags set in initView, so initView must run first. It also reruns after
        // a device monitoring callback, rebuilding the working fields from stored data.
        if (isSupportMonitoring) {
            mSportRingRemindBeans = SPSportRing.getInstance().getWatchRemindData();
            if (mSportRingRemindBeans == null) {
                mSportRingRemindBeans = new ArrayList<>();
            }
            mSportRingRemindBean = null;
            // If several entries have the monitoring type, the last one wins.
            for (SportRingRemindBean deviceRemindBean : mSportRingRemindBeans) {
                if (deviceRemindBean.getType() == SportRingRemindBean.WATCH_BLOOD_SUGAR_MONITORING) {
                    mSportRingRemindBean = deviceRemindBean;
                }
            }

            if (mSportRingRemindBean == null) {
                // Default schedule is built with minutes 420 and 1380 of the day (07:00 and 23:00)
                // and a 30-minute interval, and is appended so the OK handler's replace loop and
                // save include it.
                mSportRingRemindBean = new SportRingRemindBean(SportRingRemindBean.WATCH_BLOOD_SUGAR_MONITORING, false, 420, 1380);
                mSportRingRemindBean.setInterval(30);
                mSportRingRemindBeans.add(mSportRingRemindBean);
            }
            // Minutes of the day to hour and minute, e.g. 420 gives 7 and 0.
            mStartHour = mSportRingRemindBean.getStartTimeMin() / 60;
            mStartMinute = mSportRingRemindBean.getStartTimeMin() % 60;

            mEndHour = mSportRingRemindBean.getStopTimeMin() / 60;
            mEndMinute = mSportRingRemindBean.getStopTimeMin() % 60;
            refreshTime();
            sw_automatic_monitoring.setChecked(mSportRingRemindBean.isSwitchStatus());
        }
        if (isSupportCalibration) {
            initCalibrationData();
        }
    }

    /**
     * Loads the saved calibration or a default of 08:30 and 48 (4.8 mmol/L), then splits the value
     * into digits for the picker: 48 gives checkFirst 4 and checkSecond 8. It also reruns after
     * the device reports calibration.
     */
    private void initCalibrationData() {
        mCalibrationBean = SPSportRing.getInstance().getBloodSugarCalibrationData();
        if (mCalibrationBean == null) {
            mCalibrationBean = new SportRingBloodSugarCalibrationBean(8, 30, 48);
        }
        mRecentMealTimeHour = mCalibrationBean.getHour();
        mRecentMealTimeMinute = mCalibrationBean.getMinute();
        checkFirst = mCalibrationBean.getValue() / 10;
        checkSecond = mCalibrationBean.getValue() % 10;

        // This hint comes from float division, 48 / 10.0F giving 4.8, while refreshCalibration
        // joins the two digits as text.
        ll_check.setTextHint(mCalibrationBean.getValue() / 10.0F + BLOOD_SUGAR_UNIT);
        ll_recent_meal_time.setTextHint(formatTime(mRecentMealTimeHour, mRecentMealTimeMinute));
    }

    @Override
    protected void initView() {
        layoutMonitoring = findViewById(R.id.group_monitoring);
        sw_automatic_monitoring = findViewById(R.id.sw_automatic_monitoring);
        ll_start = findViewById(R.id.ll_start);
        ll_end = findViewById(R.id.ll_end);
        ll_remind = findViewById(R.id.ll_remind);
        ll_check = findViewById(R.id.ll_check);
        ll_meal_time = findViewById(R.id.ll_meal_time);
        ll_recent_meal_time = findViewById(R.id.ll_recent_meal_time);
        tv_watch_blood_sugar_ok = findViewById(R.id.tv_watch_blood_sugar_ok);
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(getString(R.string.zalvotia_0061_blood_glucose_monitoring));
        }
        // These flags must be read here before initData relies on them.
        isSupportMonitoring = SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_BLOOD_SUGAR_MONITORING);
        isSupportCalibration = SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_BLOOD_SUGAR_CALIBRATION);
        layoutMonitoring.setVisibility(isSupportMonitoring ? View.VISIBLE : View.GONE);
        sw_automatic_monitoring.setVisibility(isSupportMonitoring ? View.VISIBLE : View.GONE);
        ll_start.setVisibility(isSupportMonitoring ? View.VISIBLE : View.GONE);
        ll_end.setVisibility(isSupportMonitoring ? View.VISIBLE : View.GONE);
        ll_remind.setVisibility(isSupportMonitoring ? View.VISIBLE : View.GONE);
        ll_check.setVisibility(isSupportCalibration ? View.VISIBLE : View.GONE);
        ll_meal_time.setVisibility(isSupportCalibration ? View.VISIBLE : View.GONE);
    }

    private void refreshTime() {
        String timeStart = formatTime(mStartHour, mStartMinute);
        String timeEnd = formatTime(mEndHour, mEndMinute);
        String timeRemind = (mSportRingRemindBean.getInterval() + getString(R.string.zalvotia_0061_minute));
        ll_start.setTextHint(timeStart);
        ll_end.setTextHint(timeEnd);
        ll_remind.setTextHint(timeRemind);
        mSportRingRemindBean.setStartTimeMin(mStartHour * 60 + mStartMinute);
        mSportRingRemindBean.setStopTimeMin(mEndHour * 60 + mEndMinute);
    }

    /**
     * Zero-pads hour and minute to two digits, e.g. 7 and 5 give 07:05; values of 10 or more are
     * used as they are.
     */
    private String formatTime(int hour, int min) {
        return ((hour < 10) ? ("0" + hour) : String.valueOf(hour)) + ":" + ((min < 10) ? ("0" + min) : String.valueOf(min));
    }

    /**
     * Once the bluetooth service is bound, takes the ring's data object, or shows the disconnect
     * dialog if there is none, then registers this screen for device data and connection changes;
     * unbindServices removes both registrations.
     */
    @Override
    public void onServiceSuccess() {
        if (mBluetoothService == null) {
            return;
        }
        mSportRingData = mBluetoothService.getZalvoTiaWatchData();
        if (mSportRingData == null) {
            //提示断开弹窗
            HintConnectDisDialog();
            return;
        }
        //添加回调
        mSportRingData.addOnCallback(this);
        //添加连接状态的监听
        CallbackDisIm.getInstance().addListListener(this);
    }

    @Override
    public void unbindServices() {
        if (mSportRingData != null) {
            mSportRingData.removeOnCallback(this);
        }
        CallbackDisIm.getInstance().removeListener(this);
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    public void onServiceErr() {

    }

    /**
     * Only a disconnect of the device this screen is bound to, compared by MAC ignoring case,
     * shows the dialog.
     */
    @Override
    public void onDisConnected(String mac, int connectStatus) {
        if (mSportRingData == null) {
            return;
        }
        if (mSportRingData.getMac().equalsIgnoreCase(mac)) {
            HintConnectDisDialog();
        }
    }

    @Override
    public void bleClose() {
        HintConnectDisDialog();
    }


    /**
     * The reported values are not used; initData reruns after 500 ms through mHandler and reloads
     * from local storage, including calibration when supported.
     */
    @Override
    public void onCallbackBloodSugarMonitoring(int cmd, boolean switchStatus, int watchStartHour, int watchStartMin, int watchStopHour, int watchStopMin, int minInterval) {
        mHandler.postDelayed(this::initData, 500);
    }

    /**
     * Likewise ignores the reported values and reloads the calibration from local storage after
     * 500 ms.
     */
    @Override
    public void onCallbackBloodSugarCalibration(int cmd, int hour, int minute, int value, int status) {
        mHandler.postDelayed(this::initCalibrationData, 500);
    }
}
