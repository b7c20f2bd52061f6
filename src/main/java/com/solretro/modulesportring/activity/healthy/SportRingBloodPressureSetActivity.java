/*
 * Lets the user set the ring's blood pressure monitoring schedule and a calibration reading,
 * showing each part only when SportRingCmdConfig reports the ring supports it. initView reads the
 * two support flags and hides the matching views. initData depends on those flags: it loads the
 * schedule bean from the reminder list that SPSportRing stores and the stored calibration bean,
 * each only when its flag is set. The time, interval and calibration dialogs update the beans
 * through refreshTime and refreshCalibration. The confirm button sends and saves each supported
 * part, then closes with RESULT_OK. Replies from the ring trigger a reload half a second later.
 */
package com.solretro.modulesportring.activity.healthy;

import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;

import com.solretro.modulesportring.R;
import com.solretro.modulesportring.SportRingBleAppBaseActivity;
import com.solretro.modulesportring.bean.SportRingBloodPressureCalibrationBean;
import com.solretro.modulesportring.bean.SportRingRemindBean;
import com.solretro.modulesportring.ble.OnSportRingDataCallback;
import com.solretro.modulesportring.ble.SportRingCmdConfig;
import com.solretro.modulesportring.dialog.BloodPressureSelectDialog;
import com.solretro.modulechargingcase.dialog.ChargingCaseSetGoalDialogFragment;
import com.solretro.modulewatch.dialog.TimeSelectDialog;
import com.solretro.modulesportring.utils.SPSportRing;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackDis;
import com.normevik.modulebase.widget.MyTextHintImage;

import java.util.ArrayList;
import java.util.List;

public class SportRingBloodPressureSetActivity extends SportRingBleAppBaseActivity implements View.OnClickListener, OnCallbackDis, OnSportRingDataCallback {
    //血压监测
    private SwitchCompat sw_automatic_monitoring;
    private Group layoutMonitoring;
    private MyTextHintImage ll_start, ll_end, ll_remind, ll_check;
    private TextView tv_watch_blood_sugar_ok;

    /**
     * Working copy of the schedule as hours and minutes. refreshTime stores these in the bean as
     * minutes since midnight, so 7:00 becomes 420.
     */
    private int mStartHour, mStartMinute, mEndHour, mEndMinute;
    /**
     * The stored reminder list. It stays null when monitoring is unsupported, because initData
     * skips loading it.
     */
    private List<SportRingRemindBean> mSportRingRemindBeans;


    /**
     * The blood pressure entry. When found in the list it is the same object, so edits change the
     * list in place.
     */
    private SportRingRemindBean mSportRingRemindBean;
    /**
     * Calibration pair in mmHg, passed to the picker. It holds 100 over 70 until
     * initCalibrationData copies in the stored or default values.
     */
    private int checkFirst = 100, checkSecond = 70;
    public static final String UNIT = "mmHg";
    /**
     * Stays null when calibration is unsupported, so confirm checks it before use.
     */
    private SportRingBloodPressureCalibrationBean mCalibrationBean;

    /**
     * Set once in initView from the ring's function table. They decide which sections are shown,
     * loaded and saved.
     */
    private boolean isSupportMonitoring,isSupportCalibration;

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_start) {
            new TimeSelectDialog(this, getString(R.string.zalvotia_0061_start_time), mStartHour, mStartMinute, (hour, minute) -> {
                mStartHour = hour;
                mStartMinute = minute;
                refreshTime();
            }).show();
        } else if (i == R.id.ll_end) {
            new TimeSelectDialog(this, getString(R.string.zalvotia_0061_end_time), mEndHour, mEndMinute, (hour, minute) -> {
                mEndHour = hour;
                mEndMinute = minute;
                refreshTime();
            }).show();
        } else if (i == R.id.ll_remind) {
            // Interval choices in minutes, from 30 up to 180.
            List<Integer> arrayList = new ArrayList<>();
            arrayList.add(30);
            arrayList.add(45);
            arrayList.add(60);
            arrayList.add(90);
            arrayList.add(120);
            arrayList.add(180);
            ChargingCaseSetGoalDialogFragment.newInstance().setTitle(getString(R.string.zalvotia_0061_remind_interval))
                    .setGoal(mSportRingRemindBean.getInterval())
                    .setScope(arrayList).setUnitName(getString(R.string.zalvotia_0061_minute))
                    .setOk("", 0).setCancel("", 0)
                    .setOnDialogListener(new ChargingCaseSetGoalDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(int goals) {
                            mSportRingRemindBean.setInterval(goals);
                            refreshTime();
                        }
                    })
                    .show(getSupportFragmentManager());

        } else if (i == R.id.tv_watch_blood_sugar_ok) {
            // The schedule is sent and saved only when supported. Otherwise the bean and the list
            // were never loaded and are null.
            if (isSupportMonitoring) {
                // Minutes since midnight split into hour and minute: 1380 gives 23 and 0.
                int startH = mSportRingRemindBean.getStartTimeMin() / 60;
                int startM = mSportRingRemindBean.getStartTimeMin() % 60;
                int endH = mSportRingRemindBean.getStopTimeMin() / 60;
                int endM = mSportRingRemindBean.getStopTimeMin() % 60;
                if (mSportRingData != null) {
                    mSportRingData.appSetBloodPressureMonitoring(mSportRingRemindBean.isSwitchStatus(), startH, startM, endH, endM, mSportRingRemindBean.getInterval());
                }
                // Replaces every blood pressure entry with the edited bean before the whole list
                // is written back.
                for (int j = 0; j < mSportRingRemindBeans.size(); j++) {
                    if (mSportRingRemindBeans.get(j).getType() == SportRingRemindBean.WATCH_BLOOD_PRESSURE_MONITORING) {
                        mSportRingRemindBeans.set(j, mSportRingRemindBean);
                    }
                }
                SPSportRing.getInstance().setWatchRemindData(mSportRingRemindBeans);

            }
            // Sends the chosen high and low values when connected. The bean is saved locally
            // whether or not it was sent.
            if (isSupportCalibration && mCalibrationBean != null) {
                int high = mCalibrationBean.getHigh();
                int low = mCalibrationBean.getLow();
                if (mSportRingData != null) {
                    mSportRingData.appSetBloodPressureCalibration(high, low);
                }
                SPSportRing.getInstance().setBloodPressureCalibrationData(mCalibrationBean);
            }
            setResult(RESULT_OK);
            finish();
        } else if (i == R.id.ll_check) {
            // The dialog opens at the current pair. On confirm, the picked values go into the bean
            // through refreshCalibration.
            new BloodPressureSelectDialog(this, getString(R.string.zalvotia_0061_set_check_value), checkFirst, checkSecond, UNIT, (startProgress, endProgress) -> {
                checkFirst = startProgress;
                checkSecond = endProgress;
                refreshCalibration();
            }).show();
        }
    }


    /**
     * Reached only from ll_check, which is shown only when calibration is supported, so
     * initCalibrationData has already set the bean. A pick of 120 and 80 reads "120/80mmHg" and is
     * saved only on confirm.
     */
    private void refreshCalibration() {
        mCalibrationBean.setHigh(checkFirst);
        mCalibrationBean.setLow(checkSecond);
        ll_check.setTextHint(checkFirst + "/" + checkSecond + UNIT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zalvotia_0061_activity_blood_pressure_set;
    }

    @Override
    protected void initListener() {
        ll_start.setOnClickListener(this);
        ll_end.setOnClickListener(this);
        tv_watch_blood_sugar_ok.setOnClickListener(this);
        ll_remind.setOnClickListener(this);
        ll_check.setOnClickListener(this);
        sw_automatic_monitoring.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ignores changes not made by touch, such as the setChecked call in initData, so
                // only the user's choice reaches the bean.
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
        if (isSupportMonitoring) {
            mSportRingRemindBeans = SPSportRing.getInstance().getWatchRemindData();
            if (mSportRingRemindBeans == null) {
                mSportRingRemindBeans = new ArrayList<>();
            }
            // Cleared so that a rerun after a ring callback reloads from storage. If several
            // entries match, the last one wins.
            mSportRingRemindBean = null;
            for (SportRingRemindBean bean : mSportRingRemindBeans) {
                if (bean.getType() == SportRingRemindBean.WATCH_BLOOD_PRESSURE_MONITORING) {
                    mSportRingRemindBean = bean;
                }
            }
            if (mSportRingRemindBean == null) {
                // Default when nothing is stored: switched off, from 420 to 1380 minutes (07:00 to
                // 23:00). The interval is set separately to 30 minutes, and the bean is appended
                // so that confirm saves it.
                mSportRingRemindBean = new SportRingRemindBean(SportRingRemindBean.WATCH_BLOOD_PRESSURE_MONITORING, false, 7 * 60, 23 * 60);
                mSportRingRemindBean.setInterval(30);
                mSportRingRemindBeans.add(mSportRingRemindBean);
            }

            mStartHour = mSportRingRemindBean.getStartTimeMin() / 60;
            mStartMinute = mSportRingRemindBean.getStartTimeMin() % 60;
            mEndHour = mSportRingRemindBean.getStopTimeMin() / 60;
            mEndMinute = mSportRingRemindBean.getStopTimeMin() % 60;
            // refreshTime writes these fields back into the bean, so it must follow the four
            // assignments above.
            refreshTime();
            sw_automatic_monitoring.setChecked(mSportRingRemindBean.isSwitchStatus());
        }

        if (isSupportCalibration) {
            initCalibrationData();
        }
    }

    private void initCalibrationData() {
        // Uses the stored calibration. When none is saved, a 100/70 default is used, and it stays
        // unsaved until confirm.
        mCalibrationBean = SPSportRing.getInstance().getBloodPressureCalibrationData();
        if (mCalibrationBean == null) {
            mCalibrationBean = new SportRingBloodPressureCalibrationBean(100, 70);
        }
        checkFirst = mCalibrationBean.getHigh();
        checkSecond = mCalibrationBean.getLow();
        ll_check.setTextHint(checkFirst + "/" + checkSecond + UNIT);
    }

    @Override
    protected void initView() {
        layoutMonitoring = findViewById(R.id.group_monitoring);
        sw_automatic_monitoring = findViewById(R.id.sw_automatic_monitoring);
        ll_start = findViewById(R.id.ll_start);
        ll_end = findViewById(R.id.ll_end);
        ll_remind = findViewById(R.id.ll_remind);
        ll_check = findViewById(R.id.ll_check);
        tv_watch_blood_sugar_ok = findViewById(R.id.tv_watch_blood_sugar_ok);
        if (null != mTvTopTitle) {
            mTvTopTitle.setText(getString(R.string.zalvotia_0061_blood_pressure_monitoring));
        }

        // Both flags come from the ring's supported function list. If neither is set, the screen
        // shows neither section and confirm only closes it.
        isSupportMonitoring = SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_BLOOD_PRESSURE_MONITORING);
        isSupportCalibration = SportRingCmdConfig.getSupportFunction(SportRingCmdConfig.WatchFunctionId.WATCH_BLOOD_PRESSURE_CALIBRATION);
        // The group and each individual row are all hidden together when monitoring is
        // unsupported.
        layoutMonitoring.setVisibility(isSupportMonitoring ? View.VISIBLE : View.GONE);
        sw_automatic_monitoring.setVisibility(isSupportMonitoring ? View.VISIBLE : View.GONE);
        ll_start.setVisibility(isSupportMonitoring ? View.VISIBLE : View.GONE);
        ll_end.setVisibility(isSupportMonitoring ? View.VISIBLE : View.GONE);
        ll_remind.setVisibility(isSupportMonitoring ? View.VISIBLE : View.GONE);
        ll_check.setVisibility(isSupportCalibration ? View.VISIBLE : View.GONE);
    }

    private void refreshTime() {

        // Pads each part to two digits, so hour 9 and minute 0 give "09:00".
        String start = (mStartHour < 10 ? "0" + mStartHour : mStartHour + "") + ":" + (mStartMinute < 10 ? "0" + mStartMinute : mStartMinute + "");
        String end = (mEndHour < 10 ? "0" + mEndHour : mEndHour + "") + ":" + (mEndMinute < 10 ? "0" + mEndMinute : mEndMinute + "");
        String remind = mSportRingRemindBean.getInterval() + getString(R.string.zalvotia_0061_minute);

        ll_start.setTextHint(start);
        ll_end.setTextHint(end);
        ll_remind.setTextHint(remind);
        // Saves the times as minutes since midnight, so 21:15 gives 1275. The confirm button reads
        // them back from here.
        mSportRingRemindBean.setStartTimeMin(mStartHour * 60 + mStartMinute);
        mSportRingRemindBean.setStopTimeMin(mEndHour * 60 + mEndMinute);
    }


    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    @Override
    public void onServiceSuccess() {
        if (mBluetoothService != null) {
            // If the service has no ring data object, the disconnect hint is shown and no
            // callbacks are registered.
            mSportRingData = mBluetoothService.getZalvoTiaWatchData();
            if (mSportRingData == null) {
                HintConnectDisDialog();
                return;
            }

            // Registers for the calibration and monitoring replies below; unbindServices removes
            // both registrations.
            mSportRingData.addOnCallback(this);
            //UI界面如果监听断开连接的，可以使用CallbackDisIm
            CallbackDisIm.getInstance().addListListener(this);
        }
    }

    @Override
    public void unbindServices() {
        if (mSportRingData != null) {
            mSportRingData.removeOnCallback(this);
        }
        CallbackDisIm.getInstance().removeListener(this);
    }

    @Override
    public void onServiceErr() {

    }

    @Override
    public void onDisConnected(String mac, int connectStatues) {
        // Reacts only when the disconnected device is this screen's ring, comparing addresses
        // without regard to case.
        if (mSportRingData != null && mSportRingData.getMac().equalsIgnoreCase(mac)) {
            HintConnectDisDialog();
        }
    }

    @Override
    public void bleClose() {
        HintConnectDisDialog();
    }

    @Override
    public void onCallbackBloodPressureCalibration(int high, int low, int hr, int diastolic, int systolic) {
        // Reloads only the calibration part from storage half a second after the ring answers. The
        // values in the reply are not read.
        mHandler.postDelayed(this::initCalibrationData, 500);
    }

    @Override
    public void onCallbackBloodPressureMonitoring(int key, boolean switchStatus, int startHour, int startMinute, int stopHour, int stopMinute, int interval) {
        // Reruns the whole load half a second after the ring reports its schedule. This includes
        // calibration when supported, and uses stored data, not the reported values.
        mHandler.postDelayed(this::initData, 500);
    }
}
