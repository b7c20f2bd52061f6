/*
 * Edits the watch's raise-wrist bright-screen reminder, stored as the WATCH_BRIGHT_SCREEN entry of
 * the saved reminder list. initData loads the list and finds or creates that entry, then fills the
 * time fields and the switch. The time dialogs change the hour and minute fields, and refreshTime
 * copies them back into the entry as minutes. Confirm sends the setting to the watch when a watch
 * data object exists, saves the whole list and closes. onServiceSuccess registers this screen for
 * watch data and disconnect events, and unbindServices removes both.
 */
package com.solretro.modulewatch.activity.set;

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
import com.solretro.modulewatch.utils.SPWatch;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackDis;
import com.normevik.modulebase.widget.MyTextHintImage;

import java.util.ArrayList;
import java.util.List;

public class WatchRaiseWristActivity extends WatchBleAppBaseActivity implements View.OnClickListener, OnCallbackDis, OnWatchDataCallback {


    /**
     * The whole stored reminder list; on confirm it is saved as one unit, not just the
     * bright-screen entry.
     */
    private List<WatchRemindBean> mWatchRemindBeans;
    /**
     * When the entry is found in mWatchRemindBeans, this is the same object held in the list, so
     * edits to it also change the list.
     */
    private WatchRemindBean mWatchRemindBean;
    private MyTextHintImage ll_start;
    private MyTextHintImage ll_end;
    /**
     * The four time fields hold the values being edited; refreshTime turns them into bean minutes,
     * e.g. 18:30 becomes 18 * 60 + 30 = 1110.
     */
    private int mStartHour;
    private int mStartMinute;
    private int mEndHour;
    private int mEndMinute;
    private TextView tv_watch_raise_wrist_ok;
    private SwitchCompat sw_watch_raise_wrist;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_start) {
            // The dialog opens at the current start time; its callback stores the picked values
            // and calls refreshTime so the label and the bean change together.
            new TimeSelectDialog(this,getString(R.string.watch_start_time), mStartHour, mStartMinute, (h, m) -> {
                mStartHour = h;
                mStartMinute = m;
                refreshTime();
            }).show();
        } else if (id == R.id.ll_end) {
            new TimeSelectDialog(this, getString(R.string.watch_end_time), mEndHour, mEndMinute, (h, m) -> {
                mEndHour = h;
                mEndMinute = m;
                refreshTime();
            }).show();
        } else if (id == R.id.tv_watch_raise_wrist_ok) { //确认
            // Splits bean minutes back into hour and minute, e.g. 1110 / 60 = 18 and 1110 % 60 =
            // 30; refreshTime has already synced the bean, so these match the edited fields.
            int startHour = mWatchRemindBean.getStartTimeMin() / 60;
            int startMinute = mWatchRemindBean.getStartTimeMin() % 60;
            int stopHour = mWatchRemindBean.getStopTimeMin() / 60;
            int stopMinute = mWatchRemindBean.getStopTimeMin() % 60;
            // With no watch data object the command is skipped, but the setting is still saved
            // locally below.
            if (mZalvoTiaWatchData != null)
                mZalvoTiaWatchData.appSetHandLight(mWatchRemindBean.isSwitchStatus(), startHour, startMinute, stopHour, stopMinute);

            // Puts the edited bean into every slot of the bright-screen type; a bean created in
            // initData was already appended, so the saved list holds it either way.
            for (int i = 0; i < mWatchRemindBeans.size(); i++) {
                if (mWatchRemindBeans.get(i).getType() == WatchRemindBean.WATCH_BRIGHT_SCREEN) {
                    mWatchRemindBeans.set(i, mWatchRemindBean);
                }
            }
            //保存信息
            SPWatch.getInstance().setWatchRemindData(mWatchRemindBeans);
            // RESULT_OK tells the calling screen that the setting was confirmed.
            setResult(RESULT_OK);
            finish();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_raise_wrist;
    }

    @Override
    protected void initListener() {
        ll_start.setOnClickListener(this);
        ll_end.setOnClickListener(this);
        tv_watch_raise_wrist_ok.setOnClickListener(this);
        sw_watch_raise_wrist.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // isPressed is false for programmatic setChecked calls such as the one in
                // initData, so only a user tap changes the bean.
                if (!compoundButton.isPressed()) return;
                if (mWatchRemindBean != null)
                    mWatchRemindBean.setSwitchStatus(checked);

            }
        });

    }

    @Override
    protected void initData() {
        // A null result from storage becomes an empty list, so the loop and the add below always
        // have a list.
        mWatchRemindBeans = SPWatch.getInstance().getWatchRemindData();
        if (mWatchRemindBeans == null) {
            mWatchRemindBeans = new ArrayList<>();
        }
        mWatchRemindBean = null;
        // If several entries have the bright-screen type, the last one wins.
        for (WatchRemindBean watchRemindBean : mWatchRemindBeans) {
            if (watchRemindBean.getType() == WatchRemindBean.WATCH_BRIGHT_SCREEN)
                mWatchRemindBean = watchRemindBean;
        }
        if (mWatchRemindBean == null) {
            // Default entry: off, 540 minutes (09:00) to 1080 minutes (18:00), appended so that
            // confirm saves it.
            mWatchRemindBean = new WatchRemindBean(WatchRemindBean.WATCH_BRIGHT_SCREEN, false, 9 * 60, 18 * 60);
            mWatchRemindBeans.add(mWatchRemindBean);
        }
        // e.g. 540 gives hour 9 and minute 0.
        mStartHour = mWatchRemindBean.getStartTimeMin() / 60;
        mStartMinute = mWatchRemindBean.getStartTimeMin() % 60;
        mEndHour = mWatchRemindBean.getStopTimeMin() / 60;
        mEndMinute = mWatchRemindBean.getStopTimeMin() % 60;
        // refreshTime writes to ll_start and ll_end, so initView must have run before initData.
        refreshTime();
        sw_watch_raise_wrist.setChecked(mWatchRemindBean.isSwitchStatus());
    }

    @Override
    protected void initView() {
        ll_start = findViewById(R.id.ll_start);
        ll_end = findViewById(R.id.ll_end);
        sw_watch_raise_wrist = findViewById(R.id.sw_watch_raise_wrist);
        tv_watch_raise_wrist_ok = findViewById(R.id.tv_watch_raise_wrist_ok);
        // The title view comes from the base class and may be absent, hence the null check.
        if (mTvTopTitle != null)
            mTvTopTitle.setText(getString(R.string.watch_raise_your_wrist));
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    /**
     * 更新时间
     */
    private void refreshTime() {
        // Pads each part below 10 with a leading zero, e.g. hour 9 and minute 5 give "09:05";
        // values of 10 or more are used as they are.
        String start = (mStartHour < 10 ? "0" + mStartHour : "" + mStartHour) + ":" + (mStartMinute < 10 ? "0" + mStartMinute : "" + mStartMinute);
        String end = (mEndHour < 10 ? "0" + mEndHour : "" + mEndHour) + ":" + (mEndMinute < 10 ? "0" + mEndMinute : "" + mEndMinute);
        ll_start.setTextHint(start);
        ll_end.setTextHint(end);
        // Keeps the bean in step with the edited fields, so confirm can read the times from the
        // bean alone.
        mWatchRemindBean.setStartTimeMin(mStartHour * 60 + mStartMinute);
        mWatchRemindBean.setStopTimeMin(mEndHour * 60 + mEndMinute);
    }


    @Override
    public void onServiceSuccess() {
        if (mBluetoothService != null) {
            mZalvoTiaWatchData = mBluetoothService.getZalvoTiaWatchData();
            // Without a watch data object the disconnect dialog is shown and no listener is
            // registered.
            if (mZalvoTiaWatchData==null){
                HintConnectDisDialog();
                return;
            }
            mZalvoTiaWatchData.addOnCallback(this);
            // Registers for the disconnect and Bluetooth-off callbacks that are handled below.
            CallbackDisIm.getInstance().addListListener(this);
        }
    }

    @Override
    public void onServiceErr() {

    }

    @Override
    public void unbindServices() {
        // The watch callback exists only if onServiceSuccess got a data object; the disconnect
        // listener is removed in every case.
        if (mZalvoTiaWatchData!=null){
            mZalvoTiaWatchData.removeOnCallback(this);
        }
        CallbackDisIm.getInstance().removeListener(this);
    }

    /**
     * 手环断开连接监听
     */
    @Override
    public void onDisConnected(String mac, int state) {
        // Reacts only when the disconnected address matches the current watch, compared without
        // regard to case.
        if (mZalvoTiaWatchData!=null&&mZalvoTiaWatchData.getMac().equalsIgnoreCase(mac)){
            HintConnectDisDialog();
        }

    }

    /**
     * 关蓝牙监听
     */
    @Override
    public void bleClose() {
        HintConnectDisDialog();
    }

    /**
     * 抬腕亮屏回调，延时后重新加载数据
     */
    @Override
    public void onCallbackHandLight(int status, boolean open, int startHour, int startMinute, int endHour, int endMinute) {
        // Ignores the reported values and, 500 ms later, reruns initData, which re-reads storage
        // and resets the edit fields and the switch.
        mHandler.postDelayed(this::initData,500);
        
    }


}
