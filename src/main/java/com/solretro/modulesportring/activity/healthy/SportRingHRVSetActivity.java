/*
 * Android screen that edits the ring's HRV monitoring settings: an on/off switch, a start and end
 * time of day, and a reminder interval in minutes. initData loads the stored remind list and picks
 * the entry of type 4, or appends a default one, then fills the views. Dialogs change the hour and
 * minute fields or the interval, and refreshTime both shows them and writes the times back into
 * that entry as minutes since midnight. The confirm button sends the settings to the ring when a
 * data link exists, saves the whole list and closes with RESULT_OK. Service callbacks register
 * this screen for ring data and disconnect events, and an HRV reply from the ring reloads the
 * stored data.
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
 * @Description :  HRV 心率变异性设置
 */

public class SportRingHRVSetActivity extends SportRingBleAppBaseActivity implements View.OnClickListener, OnCallbackDis, OnSportRingDataCallback {
    /**
     * Every stored remind entry, not only HRV; the whole list is written back on confirm.
     */
    private List<SportRingRemindBean> mSportRingRemindBeans;
    /**
     * The type-4 entry being edited, shared by the click handlers, the switch listener and
     * refreshTime.
     */
    private SportRingRemindBean mSportRingRemindBean;
    private SwitchCompat sw_monitoring;
    private MyTextHintImage ll_start , ll_end,ll_remind;
    private TextView tv_monitoring_ok;
    /**
     * Working copy of the times; the entry keeps them only as minutes since midnight, set by
     * refreshTime.
     */
    private int mStartHour,mStartMinute,mEndHour,mEndMinute;
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_start) {
            // The callback updates the fields and then calls refreshTime, which is what copies the
            // new time into the entry.
            TimeSelectDialog timeSelectDialog = new TimeSelectDialog(this, getString(R.string.zalvotia_0061_start_time), mStartHour, mStartMinute, (hour, minute) -> {
                mStartHour = hour;
                mStartMinute = minute;
                refreshTime();
            });
            timeSelectDialog.show();

        } else if (id == R.id.ll_end) {
            TimeSelectDialog timeSelectDialog = new TimeSelectDialog(this, getString(R.string.zalvotia_0061_end_time), mEndHour, mEndMinute, (hour, minute) -> {
                mEndHour = hour;
                mEndMinute = minute;
                refreshTime();
            });
            timeSelectDialog.show();
        }else if (id == R.id.ll_remind) {
            // The interval choices offered, in minutes.
            List<Integer> scope = new ArrayList<>();
            scope.add(30);
            scope.add(45);
            scope.add(60);
            scope.add(90);
            scope.add(120);
            ChargingCaseSetGoalDialogFragment.newInstance()
                    .setTitle(getString(R.string.zalvotia_0061_remind_interval))
                    .setGoal(mSportRingRemindBean.getInterval())//初始目标
                    .setScope(scope)//值范围，在这个范围内选中
                    .setUnitName(getString(R.string.zalvotia_0061_minute))//单位名称
                    .setOk("",0)
                    .setCancel("",0)
                    .setOnDialogListener(new ChargingCaseSetGoalDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(int goal) {
                            mSportRingRemindBean.setInterval(goal);
                            refreshTime();
                        }
                    })
                    .show(getSupportFragmentManager());

        } else if (id == R.id.tv_monitoring_ok) {
            // Splits stored minutes back into hour and minute, e.g. 1439 gives 23 and 59.
            int startHour = mSportRingRemindBean.getStartTimeMin() / 60;
            int startMinute = mSportRingRemindBean.getStartTimeMin() % 60;
            int endHour = mSportRingRemindBean.getStopTimeMin() / 60;
            int endMinute = mSportRingRemindBean.getStopTimeMin() % 60;

            // Without a ring link the settings are still saved locally and the screen still
            // closes.
            if (mSportRingData != null) {
                mSportRingData.appSetHRVMonitoring(mSportRingRemindBean.isSwitchStatus(),startHour,startMinute,endHour,endMinute,mSportRingRemindBean.getInterval());
            }

            // Replaces each type-4 slot with the edited entry; initData either took the entry from
            // this list or appended it, so the list always ends up holding it.
            for (int i = 0; i < mSportRingRemindBeans.size(); i++) {
                if (mSportRingRemindBeans.get(i).getType()==4){
                    mSportRingRemindBeans.set(i,mSportRingRemindBean);
                }
            }
            SPSportRing.getInstance().setWatchRemindData(mSportRingRemindBeans);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.zalvotia_0061_activity_hrv_set;
    }

    @Override
    protected void initListener() {
        ll_start.setOnClickListener(this);
        ll_end.setOnClickListener(this);
        tv_monitoring_ok.setOnClickListener(this);
        ll_remind.setOnClickListener(this);
        sw_monitoring.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Skips changes not made by a touch, such as setChecked in initData, so only user
                // taps change the entry.
                if (!compoundButton.isPressed()) {
                    return;
                }
                if(mSportRingRemindBean!=null){
                    mSportRingRemindBean.setSwitchStatus(b);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The views from initView must already be found, since refreshTime and setChecked below
        // use them.
        mSportRingRemindBeans = SPSportRing.getInstance().getWatchRemindData();
        if (mSportRingRemindBeans == null) {
            mSportRingRemindBeans = new ArrayList<>();
        }
        mSportRingRemindBean = null;
        // If several type-4 entries exist, the last one wins; the loop variable shadows the field,
        // hence this. on assignment.
        for (SportRingRemindBean mSportRingRemindBean : mSportRingRemindBeans) {
            if (mSportRingRemindBean.getType() == 4) {
                this.mSportRingRemindBean = mSportRingRemindBean;
            }

        }
        if (mSportRingRemindBean == null) {
            // Default is off, from 0 (00:00) to 23 * 60 + 59 = 1439 (23:59), every 30 minutes.
            mSportRingRemindBean = new SportRingRemindBean(4,false, 0, 23 * 60 + 59, 30);
            mSportRingRemindBeans.add(mSportRingRemindBean);
        }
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
            mTvTopTitle.setText(getString(R.string.zalvotia_0061_heart_rate_variability_monitoring));
        }
    }

    private void refreshTime() {
        // Pads each part to two digits, e.g. hour 7 and minute 5 give "07:05".
        String start = (mStartHour < 10 ? "0" + mStartHour : "" + mStartHour) + ":" + (mStartMinute < 10 ? "0" + mStartMinute : "" + mStartMinute);
        String end = (mEndHour < 10 ? "0" + mEndHour : "" + mEndHour) + ":" + (mEndMinute < 10 ? "0" + mEndMinute : "" + mEndMinute);
        String remindTime = mSportRingRemindBean.getInterval() + getString(R.string.zalvotia_0061_minute);
        ll_start.setTextHint(start);
        ll_end.setTextHint(end);
        ll_remind.setTextHint(remindTime);
        // Converts back to minutes since midnight, e.g. 8:30 becomes 8 * 60 + 30 = 510.
        mSportRingRemindBean.setStartTimeMin(mStartHour * 60 + mStartMinute);
        mSportRingRemindBean.setStopTimeMin(mEndHour * 60 + mEndMinute);
    }

    @Override
    public void onServiceSuccess() {
        if (mBluetoothService != null) {
            // If the service has no ring data, a disconnect hint is shown and no callbacks are
            // registered.
            mSportRingData = mBluetoothService.getZalvoTiaWatchData();
            if (mSportRingData == null) {
                HintConnectDisDialog();
                return;
            }
            mSportRingData.addOnCallback(this);
            // Registers for disconnect events, which reach onDisConnected and bleClose.
            CallbackDisIm.getInstance().addListListener(this);
        }
    }

    @Override
    public void unbindServices() {
        if (mSportRingData != null) {
            // Mirrors the registrations made in onServiceSuccess.
            mSportRingData.removeOnCallback(this);
        }
        CallbackDisIm.getInstance().removeListener(this);
    }


    @Override
    public void onServiceErr() {

    }


    @Override
    public void onDisConnected(String mac, int error) {
        // Reacts only when the disconnected address matches the current ring, ignoring letter
        // case.
        if (mSportRingData != null && mSportRingData.getMac().equalsIgnoreCase(mac)) {
            HintConnectDisDialog();
        }
    }

    @Override
    public void bleClose() {
        // Bluetooth being turned off is treated like a disconnect.
        HintConnectDisDialog();
    }


    @Override
    public void onCallbackHRVMonitoring(int addr, boolean isEnable, int startHour, int startMin, int stopHour, int stopMin, int interval) {
        // Rereads the stored list 500 ms later and resets the fields, switch and views from it.
        mHandler.postDelayed(() -> initData(),500);
    }
}
