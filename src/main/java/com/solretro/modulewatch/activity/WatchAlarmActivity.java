/*
 * Lists the watch's alarms and sends switch and delete requests back to the watch. Once the
 * service is bound, the screen takes the watch session, registers itself for its callbacks and
 * asks for every alarm. The list callback replaces mList and rebuilds the rows, and a confirmed
 * delete removes the matching alarm. The callback is removed again in unbindServices, which the
 * base class calls from onDestroy.
 */
package com.solretro.modulewatch.activity;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.solretro.modulewatch.R;
import com.solretro.modulewatch.WatchBleAppBaseActivity;
import com.solretro.modulewatch.ble.OnWatchDataCallback;
import com.solretro.modulewatch.ble.bean.WatchBleAlarmBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The alarms set on the watch: each can be switched on or off, or deleted.
 */
public class WatchAlarmActivity extends WatchBleAppBaseActivity implements OnWatchDataCallback {
    private LinearLayout ll_watch_alarm_list;
    private TextView tv_watch_alarm_empty;
    /**
     * The alarms as last reported by the watch; the rows are rebuilt from this list on every
     * change rather than updated in place.
     */
    private final List<WatchBleAlarmBean> mList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_alarm;
    }

    @Override
    protected void initView() {
        ll_watch_alarm_list = findViewById(R.id.ll_watch_alarm_list);
        tv_watch_alarm_empty = findViewById(R.id.tv_watch_alarm_empty);
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.watch_alarm_clock);
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    public void onServiceSuccess() {
        mZalvoTiaWatchData = mBluetoothService.getZalvoTiaWatchData();
        // Without a session there is no watch to talk to, so the disconnect dialog is shown and no
        // callback is added.
        if (mZalvoTiaWatchData == null) {
            HintConnectDisDialog();
            return;
        }
        mZalvoTiaWatchData.addOnCallback(this);
        mZalvoTiaWatchData.appGetAlarmAll();
    }

    private void refreshList() {
        ll_watch_alarm_list.removeAllViews();
        tv_watch_alarm_empty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
        for (WatchBleAlarmBean bean : mList) {
            View item = LayoutInflater.from(mContext).inflate(R.layout.item_watch_alarm, ll_watch_alarm_list, false);
            TextView time = item.findViewById(R.id.tv_item_watch_alarm_time);
            time.setText(String.format(Locale.US, "%02d:%02d %s", bean.getHour(), bean.getMinute(), bean.getRemark()));
            SwitchCompat switchCompat = item.findViewById(R.id.sw_item_watch_alarm);
            switchCompat.setChecked(bean.isOpen());
            switchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Only a change made by the user's touch is sent to the watch. The bean is changed
                // in place, so the next rebuild shows the new state.
                if (buttonView.isPressed()) {
                    bean.setOpen(isChecked);
                    mZalvoTiaWatchData.appMoveAlarm(bean);
                }
            });
            // Deleting only sends the request; the row stays until the watch confirms it in
            // onCallbackAlarmDelete.
            item.findViewById(R.id.img_item_watch_alarm_delete).setOnClickListener(v -> mZalvoTiaWatchData.appDeleteAlarm(bean.getId()));
            ll_watch_alarm_list.addView(item);
        }
    }

    @Override
    public void onCallbackAlarmList(List<WatchBleAlarmBean> list) {
        mList.clear();
        mList.addAll(list);
        refreshList();
    }

    @Override
    public void onCallbackAlarmDelete(int status, int index) {
        // Status 0 removes the alarm whose id equals the reported value. Any other status, or an
        // id not in the list, leaves the list as it was.
        if (status == 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getId() == index) {
                    mList.remove(i);
                    break;
                }
            }
            refreshList();
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    @Override
    public void onServiceErr() {
    }

    @Override
    public void unbindServices() {
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.removeOnCallback(this);
        }
    }
}
