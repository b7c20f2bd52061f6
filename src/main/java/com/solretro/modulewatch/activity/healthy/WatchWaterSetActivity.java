/*
 * Drives the watch's drink-water reminder settings screen. initData loads the saved reminder list
 * from SPWatch and picks its drink-water entry, or creates one. The start, end and interval
 * pickers and the on/off switch edit that entry, and refreshTime keeps the labels and the entry's
 * minute values in step. The confirm button sends the entry to the watch through
 * mZalvoTiaWatchData, writes the whole list back to SPWatch and closes the screen. Bluetooth
 * service callbacks register this screen for watch data and disconnect events, and unbindServices
 * removes both.
 */
package com.solretro.modulewatch.activity.healthy;

import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.solretro.modulewatch.R;
import com.solretro.modulewatch.WatchBleAppBaseActivity;
import com.solretro.modulewatch.bean.WatchRemindBean;
import com.solretro.modulewatch.ble.OnWatchDataCallback;
import com.solretro.modulewatch.dialog.TimeSelectDialog;
import com.solretro.modulechargingcase.dialog.ChargingCaseSetGoalDialogFragment;
import com.solretro.modulewatch.utils.SPWatch;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackDis;
import com.normevik.modulebase.widget.MyTextHintImage;

import java.util.ArrayList;
import java.util.List;

public class WatchWaterSetActivity extends WatchBleAppBaseActivity implements View.OnClickListener, OnCallbackDis, OnWatchDataCallback {
    private SwitchCompat sw_water_water;
    private MyTextHintImage ll_start, ll_end, ll_remind;
    private TextView tv_watch_water_ok;
    /**
     * Editable hour and minute copies of the entry's start and stop times; refreshTime folds them
     * back into minutes since midnight, so 9 and 30 become 570.
     */
    private int mStartHour, mStartMinute, mEndHour, mEndMinute;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_start) {
            // The dialog opens on the current start time, and picking a time only changes the
            // fields and labels; nothing is sent until the confirm button.
            TimeSelectDialog timeSelectDialog = new TimeSelectDialog(this, getString(R.string.watch_start_time), mStartHour, mStartMinute,
                    (selectedHour, selectedMinute) -> {
                        mStartHour = selectedHour;
                        mStartMinute = selectedMinute;
                        refreshTime();
                    });
            timeSelectDialog.show();
        } else if (id == R.id.ll_end) {
            TimeSelectDialog timeSelectDialog = new TimeSelectDialog(this, getString(R.string.watch_end_time), mEndHour, mEndMinute,
                    (selectedHour, selectedMinute) -> {
                        mEndHour = selectedHour;
                        mEndMinute = selectedMinute;
                        refreshTime();
                    });
            timeSelectDialog.show();
        } else if (id == R.id.ll_remind) {
            // Fixed interval choices in minutes (30 to 180), with the entry's current interval as
            // the preselected value.
            List<Integer> mGoalList = new ArrayList<>();
            mGoalList.add(30);
            mGoalList.add(45);
            mGoalList.add(60);
            mGoalList.add(90);
            mGoalList.add(120);
            mGoalList.add(180);
            ChargingCaseSetGoalDialogFragment watchSetGoalDialogFragment = ChargingCaseSetGoalDialogFragment.newInstance().setTitle(getString(R.string.watch_remind_interval))
                    .setGoal(mWatchRemindBean.getInterval()).setScope(mGoalList).setUnitName(getString(R.string.watch_minute)).setOk("", 0).setCancel("", 0)
                    .setOnDialogListener(new ChargingCaseSetGoalDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(int goal) {
                            // Only the in-memory entry changes here; refreshTime redraws the
                            // interval label.
                            mWatchRemindBean.setInterval(goal);
                            refreshTime();
                        }
                    });
            watchSetGoalDialogFragment.show(getSupportFragmentManager());
        } else if (id == R.id.tv_watch_water_ok) {
            // Splits the stored minutes since midnight back into hour and minute for the watch,
            // e.g. 1080 gives 18 and 0.
            int intStartHour = mWatchRemindBean.getStartTimeMin() / 60;
            int intStartMinute = mWatchRemindBean.getStartTimeMin() % 60;
            int intStopHour = mWatchRemindBean.getStopTimeMin() / 60;
            int intStopMinute = mWatchRemindBean.getStopTimeMin() % 60;
            // Without a watch connection, nothing is sent or saved and the screen stays open.
            if (mZalvoTiaWatchData == null) {
                HintConnectDisDialog();
                return;
            }
            mZalvoTiaWatchData.appSetDrinkWater(mWatchRemindBean.isSwitchStatus(), intStartHour, intStartMinute,
                    intStopHour, intStopMinute, mWatchRemindBean.getInterval());
            // Puts the edited entry into every drink-water slot of the list so the saved list
            // holds the edits; when the entry came from this list, it is already the same object.
            for (int i = 0; i < mWatchRemindBeans.size(); i++) {
                if (mWatchRemindBeans.get(i).getType() == WatchRemindBean.WATCH_DRINK_WATER) {
                    mWatchRemindBeans.set(i, mWatchRemindBean);
                }
            }
            SPWatch.getInstance().setWatchRemindData(mWatchRemindBeans);
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Full saved reminder list of all types; mWatchRemindBean is its drink-water entry and is
     * edited in place.
     */
    private List<WatchRemindBean> mWatchRemindBeans;
    private WatchRemindBean mWatchRemindBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_water_set;
    }

    @Override
    protected void initListener() {
        ll_start.setOnClickListener(this);
        ll_end.setOnClickListener(this);
        tv_watch_water_ok.setOnClickListener(this);
        ll_remind.setOnClickListener(this);
        sw_water_water.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setChecked in initData also fires this listener; the isPressed check lets only
                // user taps change the entry.
                if (!buttonView.isPressed()) {
                    return;
                }
                if (mWatchRemindBean != null) {
                    mWatchRemindBean.setSwitchStatus(isChecked);
                }
            }
        });
    }

    @Override
    protected void initData() {
        mWatchRemindBeans = SPWatch.getInstance().getWatchRemindData();
        if (mWatchRemindBeans == null) {
            mWatchRemindBeans = new ArrayList<>();
        }
        mWatchRemindBean = null;
        // If several drink-water entries exist, the last one wins.
        for (WatchRemindBean bean : mWatchRemindBeans) {
            if (bean.getType() == WatchRemindBean.WATCH_DRINK_WATER) {
                mWatchRemindBean = bean;
            }
        }
        if (mWatchRemindBean == null) {//添加默认数据
            // Default entry is off and runs from 9:00 (540) to 18:00 (1080); adding it to the list
            // makes the confirm save include it.
            mWatchRemindBean = new WatchRemindBean(WatchRemindBean.WATCH_DRINK_WATER, false, 9 * 60, 18 * 60);
            mWatchRemindBeans.add(mWatchRemindBean);
        }

        mStartHour = mWatchRemindBean.getStartTimeMin() / 60;
        mStartMinute = mWatchRemindBean.getStartTimeMin() % 60;
        mEndHour = mWatchRemindBean.getStopTimeMin() / 60;
        mEndMinute = mWatchRemindBean.getStopTimeMin() % 60;
        // refreshTime and setChecked touch views, so initData needs the views found in initView
        // first.
        refreshTime();
        sw_water_water.setChecked(mWatchRemindBean.isSwitchStatus());
    }

    @Override
    protected void initView() {
        sw_water_water = findViewById(R.id.sw_water_water);
        ll_start = findViewById(R.id.ll_start);
        ll_end = findViewById(R.id.ll_end);
        ll_remind = findViewById(R.id.ll_remind);
        tv_watch_water_ok = findViewById(R.id.tv_watch_water_ok);
        if (mTvTopTitle != null)
            mTvTopTitle.setText(getString(R.string.watch_drink_water_reminder));
    }

    private void refreshTime() {
        // Zero-pads each part to two digits, so hour 9 and minute 5 show as "09:05".
        String starTime = (mStartHour < 10 ? "0" + mStartHour : "" + mStartHour) + ":" + (mStartMinute < 10 ? "0" + mStartMinute : "" + mStartMinute);
        String endTime = (mEndHour < 10 ? "0" + mEndHour : "" + mEndHour) + ":" + (mEndMinute < 10 ? "0" + mEndMinute : "" + mEndMinute);
        String interval = mWatchRemindBean.getInterval() + getString(R.string.watch_minute);
        ll_start.setTextHint(starTime);
        ll_end.setTextHint(endTime);
        ll_remind.setTextHint(interval);

        // Every label refresh also writes the times back into the entry, so the time dialogs only
        // need to call this method.
        mWatchRemindBean.setStartTimeMin(mStartHour * 60 + mStartMinute);
        mWatchRemindBean.setStopTimeMin(mEndHour * 60 + mEndMinute);
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    /**
     * 服务连接反馈
     */
    @Override
    public void onServiceSuccess() {
        // With no bound service, no callbacks are registered and mZalvoTiaWatchData stays as it
        // was.
        if (mBluetoothService == null)
            return;
        mZalvoTiaWatchData = mBluetoothService.getZalvoTiaWatchData();
        if (mZalvoTiaWatchData == null) {
            HintConnectDisDialog();
            return;
        }
        // Registers for watch data (onCallbackWater) and for disconnect or Bluetooth-off events;
        // unbindServices undoes both.
        mZalvoTiaWatchData.addOnCallback(this);
        CallbackDisIm.getInstance().addListListener(this);
    }

    /**
     * 服务连接异常反馈
     */
    @Override
    public void onServiceErr() {
    }

    @Override
    public void unbindServices() {
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.removeOnCallback(this);
        }
        CallbackDisIm.getInstance().removeListener(this);
    }

    /**
     * 设备断开连接
     */
    @Override
    public void onDisConnected(String mac, int connectStatus) {
        // Ignores disconnects from other devices, matching the MAC without regard to case.
        if (mZalvoTiaWatchData == null || !mZalvoTiaWatchData.getMac().equalsIgnoreCase(mac)) {
            return;
        }
        HintConnectDisDialog();
    }

    /**
     * 蓝牙关闭
     */
    @Override
    public void bleClose() {
        HintConnectDisDialog();
    }

    @Override
    public void onCallbackWater(int type, boolean isOpen, int startHour, int startMinute, int stopHour, int stopMinute, int intervalTime) {
        // When the watch reports water settings, initData runs again after 500 ms on the handler.
        // It reloads from SPWatch and replaces any unsaved edits on screen.
        mHandler.postDelayed(this::initData, 500);
    }
}
