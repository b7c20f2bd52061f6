/*
 * Lets the user edit the ring's blood oxygen monitoring schedule: an on/off switch, a start time,
 * an end time and a reminder interval. These are held in one SportRingRemindBean taken from the
 * reminder list that SPSportRing stores. initData loads or creates that bean and fills the hour
 * and minute fields, and it writes to the views that initView finds. The time and interval dialogs
 * write back through refreshTime, which stores both times in the bean as minutes since midnight.
 * The confirm button sends the values to the ring when a connection object exists, saves the whole
 * list and closes with RESULT_OK.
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

public class SportRingBloodOxygenSetActivity extends SportRingBleAppBaseActivity implements View.OnClickListener, OnCallbackDis, OnSportRingDataCallback {
    //血氧监测
    private SwitchCompat sw_monitoring;
    private MyTextHintImage ll_start, ll_end, ll_remind;
    private TextView tv_monitoring_ok;

    /**
     * Working copy of the schedule as hours and minutes. refreshTime folds these into the bean as
     * minutes since midnight, so 7:30 becomes 450.
     */
    private int mStartHour, mStartMinute, mEndHour, mEndMinute;
    /**
     * The full stored reminder list. Only the blood oxygen entry is edited here, and the whole
     * list is saved back on confirm.
     */
    private List<SportRingRemindBean> mSportRingRemindBeans;


    /**
     * The blood oxygen entry. When initData finds it in mSportRingRemindBeans it is the same
     * object, so edits to it change the list in place.
     */
    private SportRingRemindBean mSportRingRemindBean;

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
            // Interval choices offered by the picker, in minutes.
            List<Integer> arrayList = new ArrayList<>();
            arrayList.add(30);
            arrayList.add(45);
            arrayList.add(60);
            arrayList.add(90);
            arrayList.add(120);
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

        } else if (i == R.id.tv_monitoring_ok) {
            // The bean holds minutes since midnight, so dividing by 60 gives the hour and the
            // remainder gives the minute: 1439 gives 23 and 59.
            int startH = mSportRingRemindBean.getStartTimeMin() / 60;
            int startM = mSportRingRemindBean.getStartTimeMin() % 60;
            int endH = mSportRingRemindBean.getStopTimeMin() / 60;
            int endM = mSportRingRemindBean.getStopTimeMin() % 60;
            // Without a ring connection object the settings are still saved locally but are not
            // sent.
            if (mSportRingData != null) {
                mSportRingData.appSetBloodOxygenMonitoring(mSportRingRemindBean.isSwitchStatus(), startH, startM, endH, endM, mSportRingRemindBean.getInterval());
            }
            // Puts the edited bean in place of every blood oxygen entry. initData always adds one
            // when none exists, so the saved list carries the edit.
            for (int j = 0; j < mSportRingRemindBeans.size(); j++) {
                if (mSportRingRemindBeans.get(j).getType() == SportRingRemindBean.WATCH_BLOOD_OXYGEN_MONITORING) {
                    mSportRingRemindBeans.set(j, mSportRingRemindBean);
                }
            }
            SPSportRing.getInstance().setWatchRemindData(mSportRingRemindBeans);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zalvotia_0061_activity_blood_oxygen_set;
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
        mSportRingRemindBeans = SPSportRing.getInstance().getWatchRemindData();
        if (mSportRingRemindBeans == null) {
            mSportRingRemindBeans = new ArrayList<>();
        }
        // Cleared so that a rerun after a ring callback does not keep the bean from an earlier
        // load. If the list holds several matching entries, the last one wins.
        mSportRingRemindBean = null;
        for (SportRingRemindBean bean : mSportRingRemindBeans) {
            if (bean.getType() == SportRingRemindBean.WATCH_BLOOD_OXYGEN_MONITORING) {
                mSportRingRemindBean = bean;
            }
        }
        if (mSportRingRemindBean == null) {
            // Default when nothing is stored: switched off, covering 0 to 1439 minutes (00:00 to
            // 23:59), every 30 minutes. It is appended to the list so that the confirm step saves
            // it.
            mSportRingRemindBean = new SportRingRemindBean(SportRingRemindBean.WATCH_BLOOD_OXYGEN_MONITORING, false, 0, 23 * 60 + 59, 30);
            mSportRingRemindBeans.add(mSportRingRemindBean);
        }

        mStartHour = mSportRingRemindBean.getStartTimeMin() / 60;
        mStartMinute = mSportRingRemindBean.getStartTimeMin() % 60;
        mEndHour = mSportRingRemindBean.getStopTimeMin() / 60;
        mEndMinute = mSportRingRemindBean.getStopTimeMin() % 60;
        // refreshTime also writes these fields back into the bean, so it must come after the four
        // assignments above.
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
        if (null != mTvTopTitle) {
            mTvTopTitle.setText(getString(R.string.zalvotia_0061_blood_oxygen_monitoring));
        }
    }

    private void refreshTime() {

        // Pads each part to two digits, so hour 7 and minute 5 give "07:05".
        String start = (mStartHour < 10 ? "0" + mStartHour : mStartHour + "") + ":" + (mStartMinute < 10 ? "0" + mStartMinute : mStartMinute + "");
        String end = (mEndHour < 10 ? "0" + mEndHour : mEndHour + "") + ":" + (mEndMinute < 10 ? "0" + mEndMinute : mEndMinute + "");
        String remind = mSportRingRemindBean.getInterval() + getString(R.string.zalvotia_0061_minute);

        ll_start.setTextHint(start);
        ll_end.setTextHint(end);
        ll_remind.setTextHint(remind);
        // Saves the times as minutes since midnight, so 22:30 gives 1350. The confirm button reads
        // them back from the bean.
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

            // Registers for ring replies such as onCallbackBloodOxygenMonitoring; unbindServices
            // removes both registrations.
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
    public void onDisConnected(String mac, int connectStatues) {
        // Reacts only when the disconnected device is this screen's ring, comparing addresses
        // without regard to case.
        if (mSportRingData != null && mSportRingData.getMac().equalsIgnoreCase(mac)) {
            HintConnectDisDialog();
        }
    }

    @Override
    public void onServiceErr() {

    }

    @Override
    public void bleClose() {
        HintConnectDisDialog();
    }

    @Override
    public void onCallbackBloodOxygenMonitoring(int key, boolean switchStatus, int startHour, int startMinute, int stopHour, int stopMinute, int interval) {
        // Reloads from storage half a second after the ring reports its settings, which also
        // redraws the times and the switch. The reported values themselves are not read.
        mHandler.postDelayed(this::initData, 500);
    }
}
