/*
 * Lets the user edit the ring's fatigue monitoring schedule: an on/off switch, start and end time
 * and a reminder interval. initData finds the fatigue entry in the reminder list stored by
 * SPSportRing, or appends a default one, and splits its minute-of-day times into hours and
 * minutes. Time and interval pickers change those fields, and refreshTime writes them back into
 * the bean. The OK button sends the schedule to the device when a data connection exists, saves
 * the whole list and closes with RESULT_OK, while a fatigue callback from the device reloads the
 * screen after 500 ms.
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

public class SportRingFatigueSetActivity extends SportRingBleAppBaseActivity implements View.OnClickListener, OnCallbackDis, OnSportRingDataCallback {
    
    private SwitchCompat sw_monitoring;
    private MyTextHintImage ll_start, ll_end, ll_remind;
    private TextView tv_monitoring_ok;

    /**
     * Edited times as hour and minute; refreshTime converts them back to minutes of the day on the
     * bean.
     */
    private int mStartHour, mStartMinute;
    private int mEndHour, mEndMinute;

    /**
     * The full persisted reminder list; only its fatigue entry, held in mSportRingRemindBean, is
     * edited, but the whole list is saved on OK.
     */
    private List<SportRingRemindBean> mSportRingRemindBeans;
    private SportRingRemindBean mSportRingRemindBean;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_start) {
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
            // Fixed interval choices in minutes for the picker, which opens on the bean's current
            // interval.
            List<Integer> list = new ArrayList<>();
            list.add(30);
            list.add(45);
            list.add(60);
            list.add(90);
            list.add(120);
            ChargingCaseSetGoalDialogFragment.newInstance().setTitle(getString(R.string.zalvotia_0061_remind_interval)).
                    setGoal(mSportRingRemindBean.getInterval()).setScope(list).setUnitName(getString(R.string.zalvotia_0061_minute)).
                    setOk("", 0).setCancel("", 0).setOnDialogListener(new ChargingCaseSetGoalDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(int goal) {
                            mSportRingRemindBean.setInterval(goal);
                            refreshTime();
                        }
                    }).show(getSupportFragmentManager());
        } else if (id == R.id.tv_monitoring_ok) {
            // Bean times are minutes since midnight and are split for the command; 1439 gives 23
            // and 59.
            int mSelectStartHour = mSportRingRemindBean.getStartTimeMin() / 60;
            int mSelectStartMin = mSportRingRemindBean.getStartTimeMin() % 60;
            int mSelectStopHour = mSportRingRemindBean.getStopTimeMin() / 60;
            int mSelectStopMin = mSportRingRemindBean.getStopTimeMin() % 60;

            // Without a data object the command is skipped, but the list is still saved locally
            // below.
            if (mSportRingData != null) {
                mSportRingData.appSetFatigueMonitoring(mSportRingRemindBean.isSwitchStatus(), mSelectStartHour, mSelectStartMin, mSelectStopHour, mSelectStopMin, mSportRingRemindBean.getInterval());
            }

            // Puts the edited bean in place of every fatigue entry; a default created in initData
            // is already in the list, so nothing needs adding.
            for (int i = 0; i < mSportRingRemindBeans.size(); i++) {
                if (mSportRingRemindBeans.get(i).getType() == SportRingRemindBean.WATCH_FATIGUE_MONITORING) {
                    mSportRingRemindBeans.set(i, mSportRingRemindBean);
                }
            }
            SPSportRing.getInstance().setWatchRemindData(mSportRingRemindBeans);

            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zalvotia_0061_activity_fatigue_set;
    }

    @Override
    protected void initListener() {
        ll_start.setOnClickListener(this);
        ll_end.setOnClickListener(this);
        tv_monitoring_ok.setOnClickListener(this);
        ll_remind.setOnClickListener(this);
        // Only user taps update the bean; the setChecked call in initData is not pressed, so it is
        // ignored here.
        sw_monitoring.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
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
        // Also reruns after each fatigue callback, rebuilding the working fields from the stored
        // list.
        mSportRingRemindBeans = SPSportRing.getInstance().getWatchRemindData();
        if (mSportRingRemindBeans == null) {
            mSportRingRemindBeans = new ArrayList<>();
        }
        mSportRingRemindBean = null;
        // If several entries have the fatigue type, the last one wins.
        for (SportRingRemindBean deviceRemindBean : mSportRingRemindBeans) {
            if (deviceRemindBean.getType() == SportRingRemindBean.WATCH_FATIGUE_MONITORING) {
                mSportRingRemindBean = deviceRemindBean;
            }
        }

        if (mSportRingRemindBean == null) {
            // The default entry is built with minutes 0 and 1439 of the day (00:00 and 23:59) and
            // is appended so the OK handler's loop and save include it.
            mSportRingRemindBean = new SportRingRemindBean(SportRingRemindBean.WATCH_FATIGUE_MONITORING, false, 0, 1439, 30);
            mSportRingRemindBeans.add(mSportRingRemindBean);
        }
        // Minutes of the day to hour and minute, e.g. 1439 gives 23 and 59.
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
            mTvTopTitle.setText(getString(R.string.zalvotia_0061_fatigue_monitoring));
        }
    }

    /**
     * Builds zero-padded HH:mm hints inline, then writes minutes of the day back into the bean,
     * e.g. 22:30 becomes 1350.
     */
    private void refreshTime() {
        String timeStart = ((mStartHour < 10 ? "0" : "") + mStartHour) + ":" + ((mStartMinute < 10 ? "0" : "") + mStartMinute);
        String timeEnd = ((mEndHour < 10 ? "0" : "") + mEndHour) + ":" + ((mEndMinute < 10 ? "0" : "") + mEndMinute);
        String timeRemind = (mSportRingRemindBean.getInterval() + getString(R.string.zalvotia_0061_minute));
        ll_start.setTextHint(timeStart);
        ll_end.setTextHint(timeEnd);
        ll_remind.setTextHint(timeRemind);

        mSportRingRemindBean.setStartTimeMin(mStartHour * 60 + mStartMinute);
        mSportRingRemindBean.setStopTimeMin(mEndHour * 60 + mEndMinute);
    }


    /**
     * Once the bluetooth service is bound, takes the ring's data object, or shows the disconnect
     * dialog if there is none, then registers this screen for device data and connection changes;
     * unbindServices removes both.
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
     * Only a disconnect of the bound device, compared by MAC ignoring case, shows the dialog.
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
     * the schedule from local storage.
     */
    @Override
    public void onCallbackFatigueMonitoring(int cmd, boolean switchStatus, int watchStartHour, int watchStartMin, int watchStopHour, int watchStopMin, int minInterval) {
        mHandler.postDelayed(this::initData, 500);
    }

}
