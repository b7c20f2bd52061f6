/*
 * Runs a countdown screen that turns the watch's mosquito-repellent mode on and off. The user
 * picks a duration on a wheel. Tapping the switch flips mSwitchStatus, stores an end timestamp
 * from that duration, sends the state to the watch through mZalvoTiaWatchData, and starts or stops
 * the sound. While the switch is on, a REFRESH_DATA message re-posts itself each second, and
 * initStatus redraws the remaining time and shows or hides the picker controls. When the watch
 * reports its own state through onCallbackMosquitoRepellent, the duration, switch and end time are
 * overwritten and the refresh loop restarts.
 */
package com.solretro.moduleleapwatch.activity;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solretro.moduleleapwatch.R;
import com.solretro.modulewatch.WatchBleAppBaseActivity;
import com.solretro.moduleleapwatch.ble.OnWatchDataCallback;
import com.solretro.modulewatch.utils.PlaySoundUtils;
import com.solretro.modulewatch.utils.WatchTimeUtils;
import com.solretro.moduleleapwatch.view.WaterWaveView;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackDis;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.widget.wheel.OnWheelScrollListener;
import com.normevik.modulebase.widget.wheel.WheelView;
import com.normevik.modulebase.widget.wheel.adapter.WheelTextAdapter;

import java.io.IOException;
import java.util.ArrayList;

/**
 * @explain：驱蚊
 */
public class WatchMosquitoRepellentActivity extends WatchBleAppBaseActivity implements View.OnClickListener, OnCallbackDis, OnWatchDataCallback {
    /**
     * Handler message code for the once-a-second countdown refresh handled in uiHandlerMessage.
     */
    private static final int REFRESH_DATA = 1;
    /**
     * 分钟
     */
    private WheelView wv_change_select_min;
    private ImageView img_watch_mosquito_repellent_switch;
    /**
     * 开关状态
     */
    private boolean mSwitchStatus = false;
    /**
     * 驱蚊总时间
     */
    private int mTimeAll;

    /**
     * 文字水波
     */
    private WaterWaveView wv_watch_mosquito_repellent;
    /**
     * 结束时间戳
     */
    private long mEndTimestamp;
    /**
     * Shows either the chosen duration or the remaining time, both as formatted by
     * WatchTimeUtils.getFormatTimeToSec.
     */
    private TextView tv_watch_mosquito_repellent_time;
    private TextView tv_watch_mosquito_repellent_min;
    /**
     * 分钟
     */
    private ArrayList<String> mMinList = new ArrayList<>();
    /**
     * Built over mMinList in initData; its selected text decides which wheel item is drawn in
     * mSelectedColor.
     */
    private WheelTextAdapter mMinAdapter;
    /**
     * 选中的颜色
     */
    private int mSelectedColor = R.color.colorMain;
    /**
     * 未选中的颜色
     */
    private int mUnselectedColor = R.color.lightGrayTextColor;
    /**
     * Hidden together with the wheel while the countdown runs, and shown again in the idle state.
     */
    private View tv_watch_mosquito_repellent_bg;


    @Override
    protected void uiHandlerMessage(Message msg) {
        if (msg.what == REFRESH_DATA) {
            // Only runs while switched on: computes the whole seconds left, e.g. an end 600000 ms
            // ahead gives 600, then hides the picker and schedules the next tick.
            if (mSwitchStatus) {
                long currentTimeMillis = System.currentTimeMillis();
                long time = (mEndTimestamp - currentTimeMillis) / 1000;
                wv_change_select_min.setVisibility(View.INVISIBLE);
                tv_watch_mosquito_repellent_min.setVisibility(View.INVISIBLE);

                // At zero the switch is flipped off locally; one more tick is still queued, and on
                // that run the off branch queues nothing, which ends the loop.
                if (time <= 0) {
                    mSwitchStatus = !mSwitchStatus;
                }
                // Dropping pending ticks first keeps a single tick queued, so extra sends from
                // onClick or the watch callback don't add ticks.
                mHandler.removeMessages(REFRESH_DATA);
                mHandler.sendEmptyMessageDelayed(REFRESH_DATA, 1000);
            }
            // Runs on every tick, so the tick that sees the switch off redraws the idle state.
            initStatus(mSwitchStatus);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_mosquito_repellent;
    }

    @Override
    protected void initListener() {
        img_watch_mosquito_repellent_switch.setOnClickListener(this);
        // Updates mTimeAll and the highlighted item while the wheel moves; the time text is only
        // refreshed when scrolling finishes. A non-numeric item is printed and ignored, keeping
        // the previous duration.
        wv_change_select_min.addChangingListener((wheel, oldValue, newValue) -> {
            try {
                String mos = (String) mMinAdapter.getItemText(wheel.getCurrentItem());
                mTimeAll = Integer.parseInt(mos);
                mMinAdapter.setSelectedText(mos);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        });
        wv_change_select_min.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                try {

                    String mos = (String) mMinAdapter.getItemText(wheel.getCurrentItem());
                    mTimeAll = Integer.parseInt(mos);
                    mMinAdapter.setSelectedText(mos);

                    // Minutes to seconds before formatting, e.g. 30 gives 1800.
                    String formatTimeToSec = WatchTimeUtils.getFormatTimeToSec(mTimeAll * 60);
                    tv_watch_mosquito_repellent_time.setText(formatTimeToSec);

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_watch_mosquito_repellent_switch) {
            //开关点击
            mSwitchStatus = !mSwitchStatus;
            // The end timestamp is recomputed on both on and off taps, e.g. mTimeAll 30 gives now
            // plus 1800000 ms.
            mEndTimestamp = System.currentTimeMillis() + (mTimeAll * 60 * 1000);
            // The watch only gets the command once onServiceSuccess has obtained the data object;
            // the local state changes either way.
            if (mZalvoTiaWatchData != null) {
                mZalvoTiaWatchData.appSetMosquitoRepellent(mSwitchStatus, 0, mTimeAll);
            }
            img_watch_mosquito_repellent_switch.setImageResource(mSwitchStatus ?
                    R.mipmap.watch_set_mosquito_repellent_stop_icon : R.mipmap.watch_set_mosquito_repellent_start_icon);
            //刷新
            mHandler.sendEmptyMessage(REFRESH_DATA);
            // Sound follows the new switch state; an IOException from opening the asset is printed
            // and the UI change stays.
            try {
                if (mSwitchStatus) {
                    PlaySoundUtils.getInstance().playAssetsMediaPlayer(mContext, "ultrasonic.wav");
                } else {
                    PlaySoundUtils.getInstance().closeMediaPlayer();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null)
            mTvTopTitle.setText(getString(R.string.watch_mosquito_repellent));
        // Fills the wheel with "10", "20" up to "120", twelve entries in all.
        for (int i = 10; i <= 120; i = i + 10) {
            mMinList.add(getTwoStr(i));
        }
        /*分钟*/
        mMinAdapter = new WheelTextAdapter(mContext, mMinList, 2, mSelectedColor, mUnselectedColor);
        if (wv_change_select_min != null) {
            wv_change_select_min.setVisibleItems(3);//设置显示行数
            wv_change_select_min.setViewAdapter(mMinAdapter);
            // Index 2 is "30", so the default duration is 30 minutes.
            wv_change_select_min.setCurrentItem(2);
            // Only set when the wheel view was found; otherwise mTimeAll stays 0.
            mTimeAll = Integer.parseInt(mMinList.get(2));
        }
        wv_watch_mosquito_repellent.setInitialRadius(120);
        // Draws the idle state, which also closes any playing sound.
        initStatus(false);
    }

    /**
     * Renders either the running state (time left from mEndTimestamp, picker hidden, stop icon,
     * wave started) or the idle state (full duration, picker shown, start icon, wave stopped at
     * once).
     */
    private void initStatus(boolean status) {

        String formatTimeToSec = "";
        if (status) {
            long currentTimeMillis = System.currentTimeMillis();
            formatTimeToSec = WatchTimeUtils.getFormatTimeToSec((int) ((mEndTimestamp - currentTimeMillis) / 1000));
            wv_change_select_min.setVisibility(View.INVISIBLE);
            tv_watch_mosquito_repellent_bg.setVisibility(View.INVISIBLE);
            tv_watch_mosquito_repellent_min.setVisibility(View.INVISIBLE);
            img_watch_mosquito_repellent_switch.setImageResource(R.mipmap.watch_set_mosquito_repellent_stop_icon);
            wv_watch_mosquito_repellent.start();

        } else {
            formatTimeToSec = WatchTimeUtils.getFormatTimeToSec(mTimeAll * 60);
            wv_change_select_min.setVisibility(View.VISIBLE);
            tv_watch_mosquito_repellent_bg.setVisibility(View.VISIBLE);
            tv_watch_mosquito_repellent_min.setVisibility(View.VISIBLE);
            img_watch_mosquito_repellent_switch.setImageResource(R.mipmap.watch_set_mosquito_repellent_start_icon);
            wv_watch_mosquito_repellent.stopNow();

            // Because this is in the idle branch, every idle redraw, including the first one from
            // initData, closes the media player.
            PlaySoundUtils.getInstance().closeMediaPlayer();
        }
        tv_watch_mosquito_repellent_time.setText(formatTimeToSec);

    }

    /**
     * Pads a single digit with a leading zero, e.g. 5 gives "05" and 10 gives "10".
     */
    private String getTwoStr(int i) {
        if (i < 10) {
            return "0" + i;
        } else {
            return String.valueOf(i);
        }

    }

    @Override
    protected void initView() {
        wv_change_select_min = findViewById(R.id.wv_change_select_min);
        img_watch_mosquito_repellent_switch = findViewById(R.id.img_watch_mosquito_repellent_switch);
        wv_watch_mosquito_repellent = findViewById(R.id.wv_watch_mosquito_repellent);
        tv_watch_mosquito_repellent_time = findViewById(R.id.tv_watch_mosquito_repellent_time);
        tv_watch_mosquito_repellent_min = findViewById(R.id.tv_watch_mosquito_repellent_min);
        wv_watch_mosquito_repellent.setColor(ContextCompat.getColor(mContext, R.color.colorMain));
        tv_watch_mosquito_repellent_bg = findViewById(R.id.tv_watch_mosquito_repellent_bg);
    }

    @Override
    public void onServiceSuccess() {
        // If no data object is available, a dialog is shown and nothing is registered. Otherwise
        // the screen listens for watch data and for disconnects; unbindServices undoes both.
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
        // Reacts only when the disconnected device's MAC matches the bound watch, ignoring case,
        // then stops watch callbacks and shows the dialog.
        if (mZalvoTiaWatchData != null) {
            String mac2 = mZalvoTiaWatchData.getMac();
            if (!mac2.equalsIgnoreCase(mac)) {
                return;
            }
            mZalvoTiaWatchData.removeOnCallback(this);
            HintConnectDisDialog();
        }
    }

    @Override
    public void bleClose() {
        HintConnectDisDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen also tells the watch to switch off, with 0 minutes.
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.removeOnCallback(this);
            mZalvoTiaWatchData.appSetMosquitoRepellent(false, 0, 0);
        }
        PlaySoundUtils.getInstance().closeMediaPlayer();
    }

    @Override
    public void onCallbackMosquitoRepellent(int type, boolean data, int min) {
        try {
            L.i(TAG, "result:" + data + " time:" + min);
            // The watch's values replace the local duration and switch, so the countdown restarts
            // from the full reported minutes, not from the earlier end time.
            mTimeAll = min;
            mSwitchStatus = data;
            if (mSwitchStatus) {
                mEndTimestamp = System.currentTimeMillis() + (mTimeAll * 60 * 1000);
                wv_change_select_min.setVisibility(View.INVISIBLE);
                tv_watch_mosquito_repellent_min.setVisibility(View.INVISIBLE);
                PlaySoundUtils.getInstance().playAssetsMediaPlayer(mContext, "ultrasonic.wav");
            } else {
                // Switched off: the end time is now, so the next redraw shows the idle duration.
                mEndTimestamp = System.currentTimeMillis();
                wv_change_select_min.setVisibility(View.VISIBLE);
                tv_watch_mosquito_repellent_min.setVisibility(View.VISIBLE);
                PlaySoundUtils.getInstance().closeMediaPlayer();
            }
            if (mSwitchStatus) {
                wv_watch_mosquito_repellent.start();
            } else {
                wv_watch_mosquito_repellent.stop();
            }
            // Restarts the refresh immediately so the display matches the reported state.
            mHandler.removeMessages(REFRESH_DATA);
            mHandler.sendEmptyMessage(REFRESH_DATA);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
