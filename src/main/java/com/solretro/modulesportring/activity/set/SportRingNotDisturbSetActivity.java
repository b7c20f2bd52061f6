/*
 * Edits the sport ring's do-not-disturb setting: either all day, or one daily time period. The
 * setting is read from SPSportRing storage, or a default period of 22:00 to 09:00, switched off,
 * is created there first. The two switches are kept mutually exclusive, and the time pickers write
 * straight into the single period bean. Confirming sends the setting to the connected ring if
 * there is one, stores it, and closes the screen with RESULT_OK. Bluetooth callbacks registered
 * once the service connects show a hint on disconnect, and reload the screen when the ring reports
 * its setting.
 */
package com.solretro.modulesportring.activity.set;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;

import com.solretro.modulesportring.R;
import com.solretro.modulesportring.SportRingBleAppBaseActivity;
import com.solretro.modulesportring.bean.SportRingNoDisturbBeanAll;
import com.solretro.modulesportring.ble.OnSportRingDataCallback;
import com.solretro.modulesportring.ble.bean.SportRingNoDisturbBean;
import com.solretro.modulewatch.dialog.TimeSelectDialog;
import com.solretro.modulesportring.utils.SPSportRing;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackDis;
import com.normevik.modulebase.widget.MyTextHintImage;

import java.util.ArrayList;
import java.util.List;

public class SportRingNotDisturbSetActivity extends SportRingBleAppBaseActivity implements  View.OnClickListener
        , OnCallbackDis, OnSportRingDataCallback {
    private MyTextHintImage ll_start;
    private MyTextHintImage ll_end;
    private TextView tv_watch_raise_not_disturb_ok;
    private SwitchCompat sw_watch_not_disturb;
    private SwitchCompat sw_watch_not_disturb_time;
    private LinearLayoutCompat ll_watch_time;


    private static final int REFRESH_DATA = 1;
    private int mStartHour;
    private int mStartMinute;
    private int mEndHour;
    private int mEndMinute;

    /**
     * After initData this is the same list object held by mSportRingNoDisturbBeanAll, not a copy.
     */
    private List<SportRingNoDisturbBean> mList;
    /**
     * Holds the only period in its own field, so clearing mList on confirm does not lose it.
     */
    private SportRingNoDisturbBean mSportRingNoDisturbBean;  //时间段
    private SportRingNoDisturbBeanAll mSportRingNoDisturbBeanAll; //总
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.ll_start) {
            new TimeSelectDialog(this, getString(R.string.zalvotia_0061_start_time), mStartHour, mStartMinute, (hour, minute) -> {
                mStartHour = hour;
                mStartMinute = minute;
                // refreshTime also copies the picked time into the period bean, so the choice is
                // kept without a separate save step.
                refreshTime();
            }).show();

        } else if (i == R.id.ll_end) {
            new TimeSelectDialog(this, getString(R.string.zalvotia_0061_end_time), mEndHour, mEndMinute, (hour, minute) -> {
                mEndHour = hour;
                mEndMinute = minute;
                refreshTime();
            }).show();
        } else if (i == R.id.tv_watch_raise_not_disturb_ok) {
            // Rebuilds the shared list with just the one edited period before it is sent and
            // stored.
            mList.clear();
            mList.add(mSportRingNoDisturbBean);
            if (mSportRingData != null) {
                // The send is skipped when no ring data object is available, yet the setting below
                // is still stored locally.
                mSportRingData.appSetDisturb(mSportRingNoDisturbBeanAll.isAllDay(), mList);
            }
            mSportRingNoDisturbBeanAll.setList(mList);
            SPSportRing.getInstance().setWatchNoDisturbData(mSportRingNoDisturbBeanAll);
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }


    @Override
    protected int getLayoutId() {
        return R.layout.zalvotia_0061_activity_not_disturb_set;
    }

    @Override
    protected void initListener() {
        ll_start.setOnClickListener(this);
        ll_end.setOnClickListener(this);
        tv_watch_raise_not_disturb_ok.setOnClickListener(this);
        sw_watch_not_disturb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // setChecked calls made by code also fire this listener; the isPressed check lets
                // only a user touch run the logic below, so the two switches do not keep switching
                // each other.
                if (!compoundButton.isPressed()) {
                    return;
                }
                mSportRingNoDisturbBeanAll.setAllDay(b);
                // Turning on all-day mode switches off the timed period, and hides its time rows.
                if (b) { //选择了勿扰全天模式，昼夜时间搅局必须关闭
                    if (mSportRingNoDisturbBean.isOpen()) {
                        mSportRingNoDisturbBean.setOpen(false);
                        sw_watch_not_disturb_time.setChecked(mSportRingNoDisturbBean.isOpen());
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
                mSportRingNoDisturbBean.setOpen(b);
                refreshShowView();
                // Turning on the timed period switches off all-day mode, the reverse of the rule
                // above.
                if (b) { //打开昼夜时间搅局时，全天模式就需要被关闭
                    if (mSportRingNoDisturbBeanAll.isAllDay()) {
                        mSportRingNoDisturbBeanAll.setAllDay(false);
                        sw_watch_not_disturb.setChecked(mSportRingNoDisturbBeanAll.isAllDay());
                    }
                }

            }
        });
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(getString(R.string.zalvotia_0061_disturb_mode));
        }
        mSportRingNoDisturbBeanAll = SPSportRing.getInstance().getWatchNoDisturbData();
        if (mSportRingNoDisturbBeanAll == null) {

            mSportRingNoDisturbBeanAll = new SportRingNoDisturbBeanAll();
            mSportRingNoDisturbBeanAll.setAllDay(false);
            // This local list shadows the field; the field is set from the stored object a few
            // lines below.
            List<SportRingNoDisturbBean> mList = new ArrayList<>();
            // Default period: 22:00 to 09:00, switched off.
            mList.add(new SportRingNoDisturbBean(false, 22, 0, 9, 0));
            mSportRingNoDisturbBeanAll.setList(mList);
            SPSportRing.getInstance().setWatchNoDisturbData(mSportRingNoDisturbBeanAll);
        }
        mList = mSportRingNoDisturbBeanAll.getList();
        // Only the first period is read or edited, so the stored list is expected to hold at least
        // one.
        mSportRingNoDisturbBean = mList.get(0); //这里只有一段时间
        mStartHour = mSportRingNoDisturbBean.getStartHour();
        mStartMinute = mSportRingNoDisturbBean.getStartMinute();
        mEndHour = mSportRingNoDisturbBean.getEndHour();
        mEndMinute = mSportRingNoDisturbBean.getEndMinute();
        // Writes back the values just read from the bean and fills in the two time labels.
        refreshTime();
        sw_watch_not_disturb.setChecked(mSportRingNoDisturbBeanAll.isAllDay());
        sw_watch_not_disturb_time.setChecked(mSportRingNoDisturbBean.isOpen());
        refreshShowView();
    }

    private void refreshShowView() {
        // The time rows are shown only while the timed period is on.
        if (mSportRingNoDisturbBean.isOpen()) {
            ll_watch_time.setVisibility(View.VISIBLE);
        } else {
            ll_watch_time.setVisibility(View.GONE);
        }
    }


    @Override
    protected void initView() {

        ll_start = (MyTextHintImage) findViewById(R.id.ll_start);
        ll_end = (MyTextHintImage) findViewById(R.id.ll_end);
        tv_watch_raise_not_disturb_ok = (TextView) findViewById(R.id.tv_watch_raise_not_disturb_ok);
        sw_watch_not_disturb = (SwitchCompat) findViewById(R.id.sw_watch_not_disturb);
        sw_watch_not_disturb_time = (SwitchCompat) findViewById(R.id.sw_watch_not_disturb_time);
        ll_watch_time = (LinearLayoutCompat) findViewById(R.id.ll_watch_time);

    }

    private void refreshTime() {
        // Pads single digits with a zero, so hour 9 and minute 5 show as "09:05".
        String startTime = (mStartHour < 10 ? "0" + mStartHour : mStartHour + "") + ":" + (mStartMinute < 10 ? "0" + mStartMinute : mStartMinute + "");
        String endTime = (mEndHour < 10 ? "0" + mEndHour : mEndHour + "") + ":" + (mEndMinute < 10 ? "0" + mEndMinute : mEndMinute + "");
        ll_start.setTextHint(startTime);
        ll_end.setTextHint(endTime);
        mSportRingNoDisturbBean.setStartHour(mStartHour);
        mSportRingNoDisturbBean.setStartMinute(mStartMinute);
        mSportRingNoDisturbBean.setEndHour(mEndHour);
        mSportRingNoDisturbBean.setEndMinute(mEndMinute);

    }


    @Override
    public void onServiceSuccess() {
        if (mBluetoothService == null) {
            return;
        }
        mSportRingData = mBluetoothService.getZalvoTiaWatchData();
        if (mSportRingData == null) {
            // With no ring data available, the user is told the device is not connected instead of
            // callbacks being registered.
            HintConnectDisDialog();
            return;
        }
        mSportRingData.addOnCallback(this);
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
    public void onServiceErr() {

    }

    @Override
    public void onDisConnected(String mac, int value) {
        if (mSportRingData == null) {
            return;
        }
        // Only a disconnect of the ring this screen talks to shows the hint.
        if (mSportRingData.getMac().equalsIgnoreCase(mac)) {
            HintConnectDisDialog();
        }
    }

    @Override
    public void bleClose() {
        HintConnectDisDialog();
    }

    @Override
    public void onCallbackDisturb(int type, boolean isOpenAllDay, List<SportRingNoDisturbBean> list) {

        // Reloads from storage after 500 ms rather than using the reported values, which also
        // discards any unconfirmed edits on screen.
        mHandler.postDelayed(this::initData, 500);
    }
}
