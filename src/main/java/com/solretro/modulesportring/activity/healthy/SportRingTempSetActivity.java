/*
 * Lets the user edit the ring's body temperature reminder: the monitoring switch, the start and
 * end time, and the reminder interval. initData loads the stored reminder list, picks or creates
 * the temperature entry and splits its minute-of-day times into hour and minute fields. The
 * dialogs in onClick change those fields, and refreshTime writes them back into the same bean. The
 * OK button sends the bean to the ring when mSportRingData (filled in onServiceSuccess) exists,
 * stores the whole list and closes with RESULT_OK. unbindServices undoes the two registrations
 * made in onServiceSuccess.
 */
package com.solretro.modulesportring.activity.healthy;

import android.app.Activity;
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
 * 体温设置
 */

public class SportRingTempSetActivity extends SportRingBleAppBaseActivity implements View.OnClickListener, OnCallbackDis, OnSportRingDataCallback {
    /**
     * Working copy of the start and end time; refreshTime folds these back into
     * mSportRingRemindBean as minutes of the day.
     */
    private int mStartHour;
    private int mStartMinute;
    private int mEndHour;
    private int mEndMinute;
    /**
     * The temperature entry being edited; it is an element of mSportRingRemindBeans, so changing
     * it also changes the list that is saved.
     */
    private SportRingRemindBean mSportRingRemindBean;
    private SwitchCompat sw_water_heart;
    private MyTextHintImage ll_start, ll_end, ll_remind;
    private TextView tv_watch_set_ok;
    private List<SportRingRemindBean> mSportRingRemindBeans;

    @Override
    protected int getLayoutId() {
        return R.layout.zalvotia_0061_activity_temp_set;
    }

    @Override
    protected void initListener() {
        ll_start.setOnClickListener(this);
        ll_end.setOnClickListener(this);
        tv_watch_set_ok.setOnClickListener(this);
        ll_remind.setOnClickListener(this);
        sw_water_heart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Programmatic setChecked calls, such as the one in initData, are not pressed, so
                // they leave the bean untouched; only a user tap changes the switch status.
                if (!buttonView.isPressed()) {
                    return;
                }
                if (null != mSportRingRemindBean) {
                    mSportRingRemindBean.setSwitchStatus(isChecked);
                }

            }
        });
    }

    @Override
    protected void initData() {
        mSportRingRemindBeans = SPSportRing.getInstance().getWatchRemindData();
        if (null == mSportRingRemindBeans) {
            mSportRingRemindBeans = new ArrayList<>();
        }
        mSportRingRemindBean = null;
        // The loop does not stop at the first match, so if several temperature entries exist, the
        // last one is edited.
        for (SportRingRemindBean watchRemindBean : mSportRingRemindBeans) {
            // 5: body temperature reminder
            if (watchRemindBean.getType() == SportRingRemindBean.WATCH_TEMP) {
                mSportRingRemindBean = watchRemindBean;
            }
        }
        if (null == mSportRingRemindBean) {
            // Default when none is stored: switch off, start at minute 0 (00:00), and stop at 60 *
            // 24 - 1 = 1439, which splits below into 23 and 59, i.e. 23:59.
            mSportRingRemindBean = new SportRingRemindBean(SportRingRemindBean.WATCH_TEMP, false, 0, 60 * 24 - 1);
            mSportRingRemindBeans.add(mSportRingRemindBean);
        }
        // Minutes of the day are split with / and %, e.g. 545 gives hour 9 and minute 5.
        mStartHour = mSportRingRemindBean.getStartTimeMin() / 60;
        mStartMinute = mSportRingRemindBean.getStartTimeMin() % 60;

        mEndHour = mSportRingRemindBean.getStopTimeMin() / 60;
        mEndMinute = mSportRingRemindBean.getStopTimeMin() % 60;

        // Besides drawing the labels, this rewrites the bean's times from the fields just derived,
        // so bean and fields agree before any edit.
        refreshTime();
        sw_water_heart.setChecked(mSportRingRemindBean.isSwitchStatus());

    }


    @Override
    protected void initView() {
        sw_water_heart = findViewById(R.id.sw_monitoring);
        ll_start = findViewById(R.id.ll_start);
        ll_end = findViewById(R.id.ll_end);
        ll_remind = findViewById(R.id.ll_remind);
        tv_watch_set_ok = findViewById(R.id.tv_watch_set_ok);
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(getString(R.string.zalvotia_0061_time_temp));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_start) {
            // The dialog opens on the current values; its callback updates the fields, and
            // refreshTime stores the new time in the bean straight away.
            new TimeSelectDialog(this, getString(R.string.zalvotia_0061_start_time), mStartHour, mStartMinute, (hour, min) -> {
                mStartHour = hour;
                mStartMinute = min;
                refreshTime();
            }).show();
        } else if (v.getId() == R.id.ll_end) {
            new TimeSelectDialog(this, getString(R.string.zalvotia_0061_end_time), mEndHour, mEndMinute, (hour, min) -> {
                mEndHour = hour;
                mEndMinute = min;
                refreshTime();
            }).show();
        } else if (v.getId() == R.id.ll_remind) {
            // Fixed interval choices, in minutes, offered by the picker.
            List<Integer> list = new ArrayList<>();
            list.add(30);
            list.add(45);
            list.add(60);
            list.add(90);
            list.add(120);
            ChargingCaseSetGoalDialogFragment.newInstance()
                    .setTitle(getString(R.string.zalvotia_0061_remind_interval))
                    .setGoal(mSportRingRemindBean.getInterval())
                    .setScope(list)
                    .setUnitName(getString(R.string.zalvotia_0061_minute))
                    .setOk("", 0)
                    .setCancel("", 0)
                    .setOnDialogListener(new ChargingCaseSetGoalDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(int goal) {
                            mSportRingRemindBean.setInterval(goal);
                            refreshTime();
                        }
                    })
                    .show(getSupportFragmentManager());
        } else if (v.getId() == R.id.tv_watch_set_ok) {
            // Times are read back from the bean, which refreshTime keeps in step with the hour and
            // minute fields.
            int startHour = mSportRingRemindBean.getStartTimeMin() / 60;
            int startMin = mSportRingRemindBean.getStartTimeMin() % 60;
            int stopHour = mSportRingRemindBean.getStopTimeMin() / 60;
            int stopMin = mSportRingRemindBean.getStopTimeMin() % 60;
            // Without a connection object nothing is sent, but the list below is still stored and
            // the screen still closes.
            if (null != mSportRingData) {
                mSportRingData.appSetTimingTemp(mSportRingRemindBean.isSwitchStatus(), startHour, startMin, stopHour, stopMin, mSportRingRemindBean.getInterval());
            }

            // Every temperature entry in the list is set to the edited bean before the whole list
            // is written back.
            for (int i = 0; i < mSportRingRemindBeans.size(); i++) {
                if (mSportRingRemindBeans.get(i).getType() == SportRingRemindBean.WATCH_TEMP) {
                    mSportRingRemindBeans.set(i, mSportRingRemindBean);
                }
            }
            SPSportRing.getInstance().setWatchRemindData(mSportRingRemindBeans);
            setResult(Activity.RESULT_OK);
            finish();
        }

    }

    /**
     * 刷新时间
     */
    private void refreshTime() {
        // Values below 10 get a leading zero, so hour 9 and minute 5 become "09:05".
        String start = (mStartHour < 10 ? "0" + mStartHour : "" + mStartHour) + ":" + (mStartMinute < 10 ? "0" + mStartMinute : "" + mStartMinute);
        String end = (mEndHour < 10 ? "0" + mEndHour : "" + mEndHour) + ":" + (mEndMinute < 10 ? "0" + mEndMinute : "" + mEndMinute);
        String remind = mSportRingRemindBean.getInterval() + getString(R.string.zalvotia_0061_minute);
        ll_start.setTextHint(start);
        ll_end.setTextHint(end);
        ll_remind.setTextHint(remind);
        // Writes the fields back as minutes of the day: 9:05 becomes 9 * 60 + 5 = 545.
        mSportRingRemindBean.setStartTimeMin(mStartHour * 60 + mStartMinute);
        mSportRingRemindBean.setStopTimeMin(mEndHour * 60 + mEndMinute);
    }


    @Override
    public void onServiceSuccess() {
        if (null != mBluetoothService) {
            // A null result means no ring data object is available; the disconnect hint is shown
            // and no callbacks are registered.
            mSportRingData = mBluetoothService.getZalvoTiaWatchData();
            if (null == mSportRingData) {
                HintConnectDisDialog();
                return;
            }
            // Registers for ring data callbacks such as onCallbackTimingTemp and for disconnect
            // events; unbindServices removes both.
            mSportRingData.addOnCallback(this);
            CallbackDisIm.getInstance().addListListener(this);
        }
    }

    @Override
    public void onServiceErr() {

    }

    @Override
    public void unbindServices() {
        if (mSportRingData != null) {
            mSportRingData.removeOnCallback(this);
        }
        CallbackDisIm.getInstance().removeListener(this);
    }


    //设备连接状态监听
    @Override
    public void onDisConnected(String mac, int state) {
        // Only a disconnect of this screen's ring, matched by MAC address ignoring case, shows the
        // hint.
        if (mSportRingData != null && mSportRingData.getMac().equalsIgnoreCase(mac)) {
            HintConnectDisDialog();
        }
    }

    //蓝牙状态断开监听
    @Override
    public void bleClose() {
        HintConnectDisDialog();
    }



    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    public void onCallbackTimingTemp(int interval, boolean switchStatus, int startHour, int startMinute, int stopHour, int stopMinute, int duration) {
        // The callback's arguments are not used; after 500 ms the screen is rebuilt from the
        // stored list through initData.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        },500);

    }
}
