/*
 * Lets the user edit the watch's do-not-disturb settings: an all-day switch and one timed window
 * whose start and end are picked in dialogs. initData loads the stored settings, or creates and
 * saves a default, and all edits go into the first entry of that list. Pressing confirm sends the
 * settings to the watch if one is bound, saves them locally and closes. Once the Bluetooth service
 * binds, the screen listens for watch data and disconnects, and a disturb callback from the watch
 * reloads the screen from storage.
 */
package com.solretro.modulewatch.activity.set;

import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;

import com.solretro.modulewatch.R;
import com.solretro.modulewatch.WatchBleAppBaseActivity;
import com.solretro.modulewatch.bean.WatchNoDisturbBeanAll;
import com.solretro.modulewatch.ble.OnWatchDataCallback;
import com.solretro.modulewatch.ble.bean.WatchNoDisturbBean;
import com.solretro.modulewatch.dialog.TimeSelectDialog;
import com.solretro.modulewatch.utils.SPWatch;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackDis;
import com.normevik.modulebase.widget.MyTextHintImage;

import java.util.ArrayList;
import java.util.List;

public class WatchNotDisturbSetActivity extends WatchBleAppBaseActivity implements View.OnClickListener, OnCallbackDis, OnWatchDataCallback {


    private static final int REFRESH_DATA = 1;

    /**
     * Same list object held by mWatchNoDisturbBeanAll; on confirm it is cleared and refilled with
     * mWatchNoDisturbBean alone.
     */
    private List<WatchNoDisturbBean> mList;
    private MyTextHintImage ll_start;
    private MyTextHintImage ll_end;
    private TextView tv_watch_raise_not_disturb_ok;
    private WatchNoDisturbBeanAll mWatchNoDisturbBeanAll;
    private SwitchCompat sw_watch_not_disturb;

    /**
     * Working copy of the window times; refreshTime copies them back into mWatchNoDisturbBean.
     */
    private int mStartHour, mStartMinute;
    private int mEndHour, mEndMinute;
    private WatchNoDisturbBean mWatchNoDisturbBean;
    private SwitchCompat sw_watch_not_disturb_time;
    private LinearLayoutCompat ll_watch_time;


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
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Skips changes made by setChecked in code, such as from initData or the other
                // switch's listener, so only user taps change the model.
                if (!compoundButton.isPressed()) {
                    return;
                }
                mWatchNoDisturbBeanAll.setAllDay(b);
                // Turning all-day on switches the timed window off and hides its time rows;
                // turning it off leaves the timed window as it was.
                if (b) {
                    //全天开启 关闭定时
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
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!compoundButton.isPressed()) {
                    return;
                }
                mWatchNoDisturbBean.setOpen(b);
                refreshShowView();
                // Turning the timed window on clears all-day. The setChecked call below fires the
                // other listener, but isPressed is false there, so it returns at once.
                if (b) {
                    //开启 定时且关闭 全天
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
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(getString(R.string.watch_disturb_mode));
        }
        // Null when nothing has been stored yet.
        mWatchNoDisturbBeanAll = SPWatch.getInstance().getWatchNoDisturbData();
        if (mWatchNoDisturbBeanAll == null) {
            mWatchNoDisturbBeanAll = new WatchNoDisturbBeanAll();
            mWatchNoDisturbBeanAll.setAllDay(false);
            List<WatchNoDisturbBean> list = new ArrayList<>();
            // Default window is 22:00 to 09:00 and switched off. It is saved at once so later
            // reads find it.
            list.add(new WatchNoDisturbBean(false, 22, 0, 9, 0));
            mWatchNoDisturbBeanAll.setList(list);
            SPWatch.getInstance().setWatchNoDisturbData(mWatchNoDisturbBeanAll);
        }
        mList = mWatchNoDisturbBeanAll.getList();
        // Only the first entry is edited; the stored list must hold at least one item or get(0)
        // throws.
        mWatchNoDisturbBean = mList.get(0);
        mStartHour = mWatchNoDisturbBean.getStartHour();
        mStartMinute = mWatchNoDisturbBean.getStartMinute();
        mEndHour = mWatchNoDisturbBean.getEndHour();
        mEndMinute = mWatchNoDisturbBean.getEndMinute();
        // Shows the loaded times; writing them back into the bean changes nothing here.
        refreshTime();
        sw_watch_not_disturb.setChecked(mWatchNoDisturbBeanAll.isAllDay());
        sw_watch_not_disturb_time.setChecked(mWatchNoDisturbBean.isOpen());
        refreshShowView();
    }

    private void refreshShowView() {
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
        // Pads single digits with a zero, e.g. hour 9 and minute 5 give "09:05".
        String startTime = (mStartHour < 10 ? "0" + mStartHour : "" + mStartHour) + ":"
                + (mStartMinute < 10 ? "0" + mStartMinute : "" + mStartMinute);
        String endTime = (mEndHour < 10 ? "0" + mEndHour : "" + mEndHour) + ":" +
                (mEndMinute < 10 ? "0" + mEndMinute : "" + mEndMinute);
        ll_start.setTextHint(startTime);
        ll_end.setTextHint(endTime);
        //保存赋值
        mWatchNoDisturbBean.setStartHour(mStartHour);
        mWatchNoDisturbBean.setStartMinute(mStartMinute);
        mWatchNoDisturbBean.setEndHour(mEndHour);
        mWatchNoDisturbBean.setEndMinute(mEndMinute);
    }

    @Override
    protected void uiHandlerMessage(Message message) {

    }

    @Override
    public void onServiceSuccess() {
        // Service may not be bound yet.
        if (null == mBluetoothService) {
            return;
        }
        mZalvoTiaWatchData = mBluetoothService.getZalvoTiaWatchData();
        if (mZalvoTiaWatchData == null) {
            // No watch data from the service is treated as not connected, so the disconnect dialog
            // is shown.
            HintConnectDisDialog();
        } else {
            mZalvoTiaWatchData.addOnCallback(this);
            // Both registrations are undone in unbindServices.
            CallbackDisIm.getInstance().addListListener(this);
        }

    }

    @Override
    public void onServiceErr() {

    }

    @Override
    public void unbindServices() {
        if (null != mZalvoTiaWatchData) {
            mZalvoTiaWatchData.removeOnCallback(this);
        }
        CallbackDisIm.getInstance().removeListener(this);
    }

    @Override
    public void onDisConnected(String mac, int code) {
        // Reacts only when the disconnected device is the watch this screen edits; the MAC match
        // ignores case.
        if (null != mZalvoTiaWatchData && mZalvoTiaWatchData.getMac().equalsIgnoreCase(mac)) {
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
            // Dialog opens on the current values; its callback stores the pick and refreshes the
            // label and bean.
            new TimeSelectDialog(this, getString(R.string.watch_start_time),
                    mStartHour, mStartMinute, (hour, minute) -> {
                mStartHour = hour;
                mStartMinute = minute;
                refreshTime();
            }).show();
        } else if (id == R.id.ll_end) {
            new TimeSelectDialog(this, getString(R.string.watch_end_time),
                    mEndHour, mEndMinute, (hour, minute) -> {
                mEndHour = hour;
                mEndMinute = minute;
                refreshTime();
            }).show();
        } else if (id == R.id.tv_watch_raise_not_disturb_ok) {
            // mWatchNoDisturbBean is still referenced by the field, so clearing first and adding
            // it back leaves a one-item list.
            mList.clear();
            mList.add(mWatchNoDisturbBean);
            if (mZalvoTiaWatchData != null) {
                // Sent only while a watch is bound; the local save below happens either way.
                mZalvoTiaWatchData.appSetDisturb(mWatchNoDisturbBeanAll.isAllDay(), mList);
            }

            mWatchNoDisturbBeanAll.setList(mList);
            SPWatch.getInstance().setWatchNoDisturbData(mWatchNoDisturbBeanAll);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onCallbackDisturb(int type, boolean allDay, List<WatchNoDisturbBean> list) {
        // Ignores the arguments and reruns initData 500 ms later. That rereads the stored settings
        // and resets both switches and times, so any unsaved edits on screen are dropped.
        mHandler.postDelayed(WatchNotDisturbSetActivity.this::initData, 500);
    }

}
