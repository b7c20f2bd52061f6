/*
 * Lets the user edit the ring's pressure monitoring settings: whether it is on, the daily window
 * it runs in and how often it reminds. The stored reminder list comes from SPSportRing in
 * initData, which takes the pressure-type entry (or appends a default) and turns its start and
 * stop minutes into hour and minute fields. Pickers and the interval dialog update those fields or
 * the entry, and refreshTime shows them and copies the times back into the entry. Pressing OK
 * sends the values to the ring when one is bound, stores the list and finishes with RESULT_OK.
 */
package com.solretro.modulesportring.activity.healthy;

import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.solretro.modulesportring.R;
import com.solretro.modulesportring.SportRingBleAppBaseActivity;
import com.solretro.modulesportring.bean.SportRingRemindBean;
import com.solretro.modulesportring.ble.OnSportRingDataCallback;
import com.solretro.modulechargingcase.dialog.ChargingCaseSetGoalDialogFragment;
import com.solretro.modulewatch.dialog.TimeSelectDialog;
import com.solretro.modulesportring.utils.SPSportRing;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackDis;
import com.normevik.modulebase.widget.MyTextHintImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 压力监测设置
 */
public class SportRingPressureSetActivity extends SportRingBleAppBaseActivity implements View.OnClickListener, OnCallbackDis, OnSportRingDataCallback {
    private SwitchCompat sw_monitoring;
    private MyTextHintImage ll_start;
    private MyTextHintImage ll_end;
    private MyTextHintImage ll_remind;
    private TextView tv_monitoring_ok;
    /**
     * Window bounds as shown on screen; the entry holds the same times as minutes of the day, kept
     * in step by refreshTime.
     */
    private int mStartHour;
    private int mStartMinute;
    private int mEndHour;
    private int mEndMinute;
    /**
     * Reminder entries of all types as loaded; the full list is written back on OK.
     */
    private List<SportRingRemindBean> mSportRingRemindBeans;
    /**
     * The pressure entry taken from the list above, changed in place by the dialogs and the
     * switch.
     */
    private SportRingRemindBean mSportRingRemindBean;

    @Override
    protected int getLayoutId() {
        return R.layout.zalvotia_0061_activity_pressure_set;
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }


    @Override
    protected void initListener() {


        ll_start.setOnClickListener(this);
        ll_end.setOnClickListener(this);
        tv_monitoring_ok.setOnClickListener(this);
        ll_remind.setOnClickListener(this);

        sw_monitoring.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Programmatic setChecked calls, as in initData, leave the view unpressed and are
                // ignored here; only a user's toggle reaches the entry.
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


        mSportRingRemindBeans = SPSportRing.getInstance().getWatchRemindData();

        if (mSportRingRemindBeans == null) {
            mSportRingRemindBeans = new ArrayList<>();
        }

        // Reset before the search so a repeated initData does not keep an entry found earlier.
        mSportRingRemindBean = null;


        // The loop does not stop at a match, so the last pressure entry in the list wins.
        for (SportRingRemindBean sportRingRemindBean : mSportRingRemindBeans) {
            if (sportRingRemindBean.getType() == SportRingRemindBean.WATCH_PRESSURE_MONITORING) {
                mSportRingRemindBean = sportRingRemindBean;
            }
        }

        // Fallback entry: switched off, 0 to 1439 minutes (00:00 to 23:59), 30-minute interval;
        // adding it to the list lets OK store it.
        if (mSportRingRemindBean == null) {
            mSportRingRemindBean = new SportRingRemindBean(SportRingRemindBean.WATCH_PRESSURE_MONITORING, false, 0, 23 * 60 + 59, 30);
            mSportRingRemindBeans.add(mSportRingRemindBean);
        }
        // Integer division and remainder by 60, e.g. 1439 gives hour 23 and minute 59.
        mStartHour = mSportRingRemindBean.getStartTimeMin() / 60;
        mStartMinute = mSportRingRemindBean.getStartTimeMin() % 60;


        mEndHour = mSportRingRemindBean.getStopTimeMin() / 60;
        mEndMinute = mSportRingRemindBean.getStopTimeMin() % 60;


        refreshTime();

        sw_monitoring.setChecked(mSportRingRemindBean.isSwitchStatus());

    }

    @Override
    protected void initView() {
        sw_monitoring = findViewById(R.id.sw_monitoring);
        ll_start = findViewById(R.id.ll_start);
        ll_end = findViewById(R.id.ll_end);
        ll_remind = findViewById(R.id.ll_remind);
        tv_monitoring_ok = findViewById(R.id.tv_monitoring_ok);
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(getString(R.string.zalvotia_0061_pressure_monitoring));
        }
    }

    @Override
    public void onServiceSuccess() {
        // If no ring data object can be obtained, the disconnect dialog is shown and nothing is
        // registered.
        if (mBluetoothService != null) {
            mSportRingData = mBluetoothService.getZalvoTiaWatchData();
            if (mSportRingData == null) {
                HintConnectDisDialog();
                return;
            }
            // Subscribes to ring replies such as onCallbackPressureMonitoring and to disconnect
            // events; both are removed in unbindServices.
            mSportRingData.addOnCallback(this);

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
    public void onDisConnected(String bleMac, int connectState) {
        // Case-insensitive MAC match, so disconnects of other devices are ignored.
        if (mSportRingData != null && mSportRingData.getMac().equalsIgnoreCase(bleMac)) {
            HintConnectDisDialog();
        }
    }

    @Override
    public void bleClose() {
        HintConnectDisDialog();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_start) {
            new TimeSelectDialog(this, getString(R.string.zalvotia_0061_start_time), mStartHour, mStartMinute, (hour, minute) -> {
                mStartHour = hour;
                mStartMinute = minute;
                refreshTime();
            }).show();
        } else if (id == R.id.ll_end) {
            new TimeSelectDialog(this, getString(R.string.zalvotia_0061_end_time), mEndHour, mEndMinute, (hour, minute) -> {
                mEndHour = hour;
                mEndMinute = minute;
                refreshTime();
            }).show();
        } else if (id == R.id.ll_remind) {
            // Interval choices in minutes shown by the dialog.
            List<Integer> mListGoalMin = new ArrayList<>();
            mListGoalMin.add(30);
            mListGoalMin.add(45);
            mListGoalMin.add(60);
            mListGoalMin.add(90);
            mListGoalMin.add(120);
            ChargingCaseSetGoalDialogFragment.newInstance().setTitle(getString(R.string.zalvotia_0061_remind_interval))
                    .setGoal(mSportRingRemindBean.getInterval())
                    .setScope(mListGoalMin)
                    .setUnitName(getString(R.string.zalvotia_0061_minute))
                    .setOk("", 0)
                    .setCancel("", 0)
                    .setOnDialogListener(new ChargingCaseSetGoalDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(int goal) {
                            // The picked value is stored in the entry at once; refreshTime updates
                            // the label.
                            mSportRingRemindBean.setInterval(goal);
                            refreshTime();
                        }
                    })
                    .show(getSupportFragmentManager());
        } else if (id == R.id.tv_monitoring_ok) {

            // These locals are re-derived from the bean, which refreshTime keeps in step with the
            // edited fields.
            int startHour = mSportRingRemindBean.getStartTimeMin() / 60;
            int startMinute = mSportRingRemindBean.getStartTimeMin() % 60;


            int endHour = mSportRingRemindBean.getStopTimeMin() / 60;
            int endMinute = mSportRingRemindBean.getStopTimeMin() % 60;


            // With no ring data object nothing is sent, yet the list is still saved and the
            // activity still closes.
            if (mSportRingData != null) {
                mSportRingData.appSetPressureMonitoring(mSportRingRemindBean.isSwitchStatus(), startHour, startMinute, endHour, endMinute, mSportRingRemindBean.getInterval());
            }
            // Each slot of the pressure type gets the edited entry; as the entry was taken from or
            // appended to this list, it is normally the same object.
            for (int i = 0; i < mSportRingRemindBeans.size(); i++) {
                if (mSportRingRemindBeans.get(i).getType() == SportRingRemindBean.WATCH_PRESSURE_MONITORING) {
                    mSportRingRemindBeans.set(i, mSportRingRemindBean);
                }
            }
            // The full list is stored, keeping the other reminder types as they were loaded.
            SPSportRing.getInstance().setWatchRemindData(mSportRingRemindBeans);
            setResult(RESULT_OK);
            finish();

        }
    }

    /**
     * Pads each part below 10 with a leading zero, e.g. 9 and 0 show "09:00"; then stores start
     * and stop as hour*60+minute, e.g. 09:00 becomes 540.
     */
    private void refreshTime() {
        ll_start.setTextHint((mStartHour < 10 ? "0" : "") + mStartHour + ":" + (mStartMinute < 10 ? "0" : "") + mStartMinute);
        ll_end.setTextHint((mEndHour < 10 ? "0" : "") + mEndHour + ":" + (mEndMinute < 10 ? "0" : "") + mEndMinute);
        ll_remind.setTextHint(mSportRingRemindBean.getInterval() + getString(R.string.zalvotia_0061_minute));
        mSportRingRemindBean.setStartTimeMin(mStartHour*60+mStartMinute);
        mSportRingRemindBean.setStopTimeMin(mEndHour*60+mEndMinute);

    }


    @Override
    public void onServiceErr() {

    }

    @Override
    public void onCallbackPressureMonitoring(int index, boolean on, int startHour, int startMinute, int endHour, int endMin, int time) {
        // The reply's arguments are unused; 500 ms later initData reloads the screen from stored
        // data.
        mHandler.postDelayed(this::initData, 500);
    }

}
