/*
 * Edits the timed heart-rate setting: start and end time, reminder interval and on/off switch.
 * initData loads the stored remind list and picks or creates the heart-rate bean. The pickers and
 * the switch then change that bean in memory, and refreshTime both redraws the labels and writes
 * the picked times into it. OK sends the setting to the device when connected, saves the list and
 * finishes with RESULT_OK. A heart-rate reply from the device reloads the screen from storage
 * after a short delay.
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

public class SportRingHeartSetActivity extends SportRingBleAppBaseActivity implements View.OnClickListener, OnCallbackDis, OnSportRingDataCallback {
    private MyTextHintImage ll_start;
    private MyTextHintImage ll_end;
    /**
     * Picked times are kept as separate hour and minute fields, and refreshTime copies them into
     * the bean as minutes since midnight.
     */
    private int mStartHour;
    private int mStartMinute;
    private int mEndHour;
    private int mEndMinute;
    private MyTextHintImage ll_remind;
    private SwitchCompat sw_water_heart;
    private TextView tv_watch_heart_ok;
    /**
     * The bean being edited. When one was stored, it is the element of mSportRingRemindBeans
     * itself, so edits change that list entry directly.
     */
    private SportRingRemindBean mSportRingRemindBean;
    /**
     * Full stored remind list, saved back as a whole on OK so other types keep their values.
     */
    private List<SportRingRemindBean> mSportRingRemindBeans;

    @Override
    public void onClick(View v) {
        // Every branch except the start and end pickers dereferences mSportRingRemindBean, which
        // initData always sets.
        int i = v.getId();
        if (i == R.id.ll_start) {
            new TimeSelectDialog(this, getString(R.string.zalvotia_0061_start_time), mStartHour, mStartMinute,
                    (hour, minute) -> {
                        mStartHour = hour;
                        mStartMinute = minute;
                        refreshTime();
                    }).show();

        } else if (i == R.id.ll_end) {
            new TimeSelectDialog(this, getString(R.string.zalvotia_0061_end_time), mEndHour, mEndMinute,
                    (hour, minute) -> {
                        mEndHour = hour;
                        mEndMinute = minute;
                        refreshTime();
                    }).show();

        } else if (i == R.id.ll_remind) {
            // The interval can only be picked from these minute values, with the current interval
            // preselected.
            List<Integer> scope = new ArrayList<>();
            scope.add(30);
            scope.add(45);
            scope.add(60);
            scope.add(90);
            scope.add(120);
            ChargingCaseSetGoalDialogFragment.newInstance()
                    .setTitle(getString(R.string.zalvotia_0061_remind_interval))
                    .setGoal(mSportRingRemindBean.getInterval())
                    .setScope(scope)
                    .setUnitName(getString(R.string.zalvotia_0061_minute))
                    .setOk("", 0)
                    .setCancel("", 0)
                    .setOnDialogListener(new ChargingCaseSetGoalDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(int data) {
                            mSportRingRemindBean.setInterval(data);
                            refreshTime();
                        }
                    })
                    .show(getSupportFragmentManager());
        } else if (i == R.id.tv_monitoring_ok) {
            // The bean's times already hold the picked values because refreshTime wrote them; e.g.
            // 1410 splits into 23 and 30.
            int startHour = mSportRingRemindBean.getStartTimeMin() / 60;
            int startMinute = mSportRingRemindBean.getStartTimeMin() % 60;
            int endHour = mSportRingRemindBean.getStopTimeMin() / 60;
            int endMinute = mSportRingRemindBean.getStopTimeMin() % 60;
            if (mSportRingData != null) {
                mSportRingData.appSetTimingHeart(mSportRingRemindBean.isSwitchStatus(), startHour, startMinute, endHour, endMinute, mSportRingRemindBean.getInterval());
            }
            //更新数据
            for (int i1 = 0; i1 < mSportRingRemindBeans.size(); i1++) {
                // Puts the edited bean into every heart-rate slot of the list. A bean created in
                // initData was already appended, so it is saved as well.
                if (mSportRingRemindBeans.get(i1).getType() == SportRingRemindBean.WATCH_HEART_RATE) {
                    mSportRingRemindBeans.set(i1, mSportRingRemindBean);
                }
            }
            SPSportRing.getInstance().setWatchRemindData(mSportRingRemindBeans);
            // RESULT_OK tells the list screen to rebuild from storage.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zalvotia_0061_activity_heart_set;
    }

    @Override
    protected void initListener() {
        ll_start.setOnClickListener(this);
        ll_end.setOnClickListener(this);
        tv_watch_heart_ok.setOnClickListener(this);
        ll_remind.setOnClickListener(this);
        sw_water_heart.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setChecked in initData also fires this listener; only changes made by touch
                // update the bean.
                if (!buttonView.isPressed()) {
                    return;
                }
                if (mSportRingRemindBean != null) {
                    mSportRingRemindBean.setSwitchStatus(isChecked);
                }
            }
        });
    }

    /**
     * Needs initView to have run, since it writes to the labels and the switch. If several stored
     * beans have the heart-rate type, the last one wins. With none, a switched-off default of 0 to
     * 1439 minutes (00:00 to 23:59) and a 30-minute interval is appended to the in-memory list
     * only.
     */
    @Override
    protected void initData() {
        mSportRingRemindBeans = SPSportRing.getInstance().getWatchRemindData();
        if (mSportRingRemindBeans == null) {
            mSportRingRemindBeans = new ArrayList<>();
        }
        mSportRingRemindBean = null;
        for (SportRingRemindBean bean : mSportRingRemindBeans) {
            if (bean.getType() == SportRingRemindBean.WATCH_HEART_RATE) {
                this.mSportRingRemindBean = bean;
            }
        }
        if (mSportRingRemindBean == null) {
            mSportRingRemindBean = new SportRingRemindBean(SportRingRemindBean.WATCH_HEART_RATE, false, 0, 24 * 60 - 1, 30);
            mSportRingRemindBeans.add(mSportRingRemindBean);
        }
        mStartHour = mSportRingRemindBean.getStartTimeMin() / 60;
        mStartMinute = mSportRingRemindBean.getStartTimeMin() % 60;
        mEndHour = mSportRingRemindBean.getStopTimeMin() / 60;
        mEndMinute = mSportRingRemindBean.getStopTimeMin() % 60;
        refreshTime();
        sw_water_heart.setChecked(mSportRingRemindBean.isSwitchStatus());
    }

    @Override
    protected void initView() {
        sw_water_heart = findViewById(R.id.sw_monitoring);
        ll_start = findViewById(R.id.ll_start);
        ll_end = findViewById(R.id.ll_end);
        ll_remind = findViewById(R.id.ll_remind);
        tv_watch_heart_ok = findViewById(R.id.tv_monitoring_ok);
        if (null != mTvTopTitle) {
            mTvTopTitle.setText(getString(R.string.zalvotia_0061_time_heart_rate));
        }
    }

    /**
     * Pads hour and minute to two digits, e.g. 7 and 5 give "07:05". It is also the only place in
     * this screen that copies the picked times into the bean, so any change to the hour or minute
     * fields must be followed by this call before saving.
     */
    private void refreshTime() {
        String start = (mStartHour < 10 ? "0" + mStartHour : "" + mStartHour) +
                ":" +
                (mStartMinute < 10 ? "0" + mStartMinute : "" + mStartMinute);
        String end = (mEndHour < 10 ? "0" + mEndHour : "" + mEndHour) +
                ":" +
                (mEndMinute < 10 ? "0" + mEndMinute : "" + mEndMinute);
        String remind = mSportRingRemindBean.getInterval() + getString(R.string.zalvotia_0061_minute);
        ll_start.setTextHint(start);
        ll_end.setTextHint(end);
        ll_remind.setTextHint(remind);

        mSportRingRemindBean.setStartTimeMin(mStartHour * 60 + mStartMinute);
        mSportRingRemindBean.setStopTimeMin(mEndHour * 60 + mEndMinute);

    }

    /**
     * Data and disconnect callbacks are registered only when the device data object exists.
     */
    @Override
    public void onServiceSuccess() {
        if (mBluetoothService != null) {
            mSportRingData = mBluetoothService.getZalvoTiaWatchData();
            if (mSportRingData == null) {
                HintConnectDisDialog();
                return;
            }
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

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    /**
     * Compares against the connected device's own address, so events for other devices are
     * ignored.
     */
    @Override
    public void onDisConnected(String mac, int connectSuccess) {
        if (mSportRingData != null) {
            if (mSportRingData.getMac().equalsIgnoreCase(mac)) {
                HintConnectDisDialog();
            }
        }
    }

    @Override
    public void bleClose() {
        HintConnectDisDialog();
    }

    /**
     * Any heart-rate reply reloads the screen through initData after 500 ms, replacing edits not
     * yet saved with stored values; the reply's own values are not used here.
     */
    @Override
    public void onCallbackHeart(int key, boolean switchStatus, int startHour, int startMinute, int stopHour, int stopMinute, int interval) {
        mHandler.postDelayed(this::initData, 500);
    }
}
