/*
 * Edits do-not-disturb settings: an all-day switch and one timed window with start and end times.
 * initData loads a WatchNoDisturbBeanAll from SPWatch, creating and saving a default closed 22:00
 * to 09:00 window if none is stored. It then copies the first list entry into the hour and minute
 * fields and the two switches. Time pickers write back into that entry through refreshTime, and
 * turning either switch on turns the other off. The OK button sends the all-day flag and the
 * single window to the watch, saves them, and closes with RESULT_OK. A disturb callback from the
 * watch reloads everything from storage after 500 ms.
 */
package com.solretro.moduleleapwatch.activity;

import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;

import com.solretro.moduleleapwatch.R;
import com.solretro.modulewatch.WatchBleAppBaseActivity;
import com.solretro.modulewatch.bean.WatchNoDisturbBeanAll;
import com.solretro.moduleleapwatch.ble.OnWatchDataCallback;
import com.solretro.modulewatch.ble.bean.WatchNoDisturbBean;
import com.solretro.modulewatch.dialog.TimeSelectDialog;
import com.solretro.modulewatch.utils.SPWatch;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackDis;
import com.normevik.modulebase.widget.MyTextHintImage;

import java.util.ArrayList;
import java.util.List;

/**
 * @explain：免打扰设置
 */
public class WatchNotDisturbSetActivity extends WatchBleAppBaseActivity implements View.OnClickListener, OnCallbackDis, OnWatchDataCallback {
    /**
     * Message code for the delayed reload that runs initData again.
     */
    private static final int REFRESH_DATA = 1;
    private MyTextHintImage ll_start;
    private MyTextHintImage ll_end;
    /**
     * Working copy of the window times, written into mWatchNoDisturbBean by refreshTime.
     */
    private int mStartHour;
    private int mStartMinute;
    private int mEndHour;
    private int mEndMinute;
    private TextView tv_watch_raise_not_disturb_ok;
    private List<WatchNoDisturbBean> mList;
    /**
     * The window being edited, taken as the first entry of mList in initData.
     */
    private WatchNoDisturbBean mWatchNoDisturbBean;
    private SwitchCompat sw_watch_not_disturb;
    private SwitchCompat sw_watch_not_disturb_time;
    private LinearLayoutCompat ll_watch_time;
    private WatchNoDisturbBeanAll mWatchNoDisturbBeanAll;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_start) {
            // The picker opens at the current start time; on confirm, refreshTime updates both the
            // label and the bean.
            TimeSelectDialog timeSelectDialog = new TimeSelectDialog(this, getString(R.string.watch_start_time)
                    , mStartHour, mStartMinute
                    , (hour, minute) -> {
                mStartHour = hour;
                mStartMinute = minute;
                refreshTime();
            });
            timeSelectDialog.show();

        } else if (id == R.id.ll_end) {
            TimeSelectDialog timeSelectDialog = new TimeSelectDialog(this, getString(R.string.watch_end_time)
                    , mEndHour, mEndMinute
                    , (hour, minute) -> {
                mEndHour = hour;
                mEndMinute = minute;
                refreshTime();
            });
            timeSelectDialog.show();
        } else if (id == R.id.tv_watch_raise_not_disturb_ok) {
            // The list is refilled with only the edited window, so exactly one entry is sent and
            // saved.
            mList.clear();
            mList.add(mWatchNoDisturbBean);

            if (mZalvoTiaWatchData != null) {
                // The send needs a data object from onServiceSuccess; saving and closing happen
                // even without it.
                mZalvoTiaWatchData.appSetDisturb(mWatchNoDisturbBeanAll.isAllDay(), mList);
            }

            mWatchNoDisturbBeanAll.setList(mList);
            SPWatch.getInstance().setWatchNoDisturbData(mWatchNoDisturbBeanAll);
            setResult(RESULT_OK);
            finish();

        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        if (msg.what == REFRESH_DATA) {
            // Reloads from storage, discarding edits that were not confirmed with OK.
            initData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_not_disturb_set;
    }

    @Override
    protected void initListener() {
        ll_start.setOnClickListener(this);
        ll_end.setOnClickListener(this);
        tv_watch_raise_not_disturb_ok.setOnClickListener(this);
        sw_watch_not_disturb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean checked) {
                // Skips changes made by setChecked in code, such as in initData or the other
                // listener, so only touches change the model.
                if (!view.isPressed()) {
                    return;
                }
                mWatchNoDisturbBeanAll.setAllDay(checked);
                // Turning all-day on closes an open timed window and hides its rows; turning it
                // off leaves the window unchanged.
                if (checked) {
                    if (mWatchNoDisturbBean.isOpen()) {
                        mWatchNoDisturbBean.setOpen(false);
                        sw_watch_not_disturb_time.setChecked(mWatchNoDisturbBean.isOpen());
                        refreshShowView();
                    }
                }
            }
        });
        sw_watch_not_disturb_time.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean checked) {
                if (!view.isPressed()) {
                    return;
                }
                mWatchNoDisturbBean.setOpen(checked);
                refreshShowView();
                // Turning the timed window on clears all-day and unchecks its switch.
                if (checked) {
                    if (mWatchNoDisturbBeanAll.isAllDay()) {
                        mWatchNoDisturbBeanAll.setAllDay(false);
                        sw_watch_not_disturb.setChecked(mWatchNoDisturbBeanAll.isAllDay());
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null)
            mTvTopTitle.setText(getString(R.string.watch_disturb_mode));

        mWatchNoDisturbBeanAll = SPWatch.getInstance().getWatchNoDisturbData();
        // First run: builds and saves a closed window from 22:00 to 09:00 with all-day off.
        if (mWatchNoDisturbBeanAll == null) {
            mWatchNoDisturbBeanAll = new WatchNoDisturbBeanAll();
            mWatchNoDisturbBeanAll.setAllDay(false);
            List<WatchNoDisturbBean> list = new ArrayList<>();
            list.add(new WatchNoDisturbBean(false, 22, 0, 9, 0));
            mWatchNoDisturbBeanAll.setList(list);
            SPWatch.getInstance().setWatchNoDisturbData(mWatchNoDisturbBeanAll);
        }

        mList = mWatchNoDisturbBeanAll.getList();
        // Expects at least one stored entry; only the first is edited.
        mWatchNoDisturbBean = mList.get(0);
        mStartHour = mWatchNoDisturbBean.getStartHour();
        mStartMinute = mWatchNoDisturbBean.getStartMinute();
        mEndHour = mWatchNoDisturbBean.getEndHour();
        mEndMinute = mWatchNoDisturbBean.getEndMinute();
        refreshTime();
        // These setChecked calls are not presses, so the listeners above return early.
        sw_watch_not_disturb.setChecked(mWatchNoDisturbBeanAll.isAllDay());
        sw_watch_not_disturb_time.setChecked(mWatchNoDisturbBean.isOpen());
        refreshShowView();

    }

    private void refreshShowView() {
        // Time rows are visible only while the window is open; GONE also removes their space from
        // the layout.
        if (mWatchNoDisturbBean.isOpen()) {
            ll_watch_time.setVisibility(View.VISIBLE);
        } else {
            ll_watch_time.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        ll_start = findViewById(R.id.ll_start);
        ll_end = findViewById(R.id.ll_end);
        tv_watch_raise_not_disturb_ok = findViewById(R.id.tv_watch_raise_not_disturb_ok);
        sw_watch_not_disturb = findViewById(R.id.sw_watch_not_disturb);
        sw_watch_not_disturb_time = findViewById(R.id.sw_watch_not_disturb_time);
        ll_watch_time = findViewById(R.id.ll_watch_time);
    }

    private void refreshTime() {
        // Pads each part to two digits, e.g. hour 9 and minute 5 give "09:05".
        String start = (mStartHour < 10 ? "0" + mStartHour : "" + mStartHour) + ":" + (mStartMinute < 10 ? "0" + mStartMinute : "" + mStartMinute);
        String end = (mEndHour < 10 ? "0" + mEndHour : "" + mEndHour) + ":" + (mEndMinute < 10 ? "0" + mEndMinute : "" + mEndMinute);
        ll_start.setTextHint(start);
        ll_end.setTextHint(end);

        // Keeping the bean in step with each pick means OK sends the latest times.
        mWatchNoDisturbBean.setStartHour(mStartHour);
        mWatchNoDisturbBean.setStartMinute(mStartMinute);
        mWatchNoDisturbBean.setEndHour(mEndHour);
        mWatchNoDisturbBean.setEndMinute(mEndMinute);
    }


    @Override
    public void onServiceSuccess() {
        if (mBluetoothService != null) {
            mZalvoTiaWatchData = mBluetoothService.getZalvoTiaWatchData();
            if (mZalvoTiaWatchData == null) {
                HintConnectDisDialog();
                return;
            }
            mZalvoTiaWatchData.addOnCallback(this);
            CallbackDisIm.getInstance().addListListener(this);
        }
    }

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

    @Override
    public void onDisConnected(String mac, int status) {
        if (mZalvoTiaWatchData != null) {
            String mac2 = mZalvoTiaWatchData.getMac();
            // Ignores disconnects from other devices, comparing MACs without regard to case.
            if (!mac2.equalsIgnoreCase(mac)) {
                return;
            }
            HintConnectDisDialog();
        }
    }

    @Override
    public void bleClose() {
        HintConnectDisDialog();
    }

    @Override
    public void onCallbackDisturb(int type, boolean allDay, List<WatchNoDisturbBean> data) {

        // The callback's arguments are not used; the screen reloads from SPWatch after 500 ms.
        mHandler.sendEmptyMessageDelayed(REFRESH_DATA, 500);


    }
}
