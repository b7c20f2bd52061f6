/*
 * Shows the alarms stored on the connected charging case, up to five, and lets the user add, edit,
 * toggle and delete them. Once the service binds, it requests the full alarm list and registers
 * for data and disconnect callbacks. Device callbacks rebuild or patch mList and then post
 * REFRESH_DATA, whose handler redraws the adapter, hides the loading dialog and toggles the
 * empty-list text. Adding and editing both open EditChargingCaseAlarmActivity with a "type" extra
 * of 0 or 1, and every return from it re-reads the whole list from the device.
 */
package com.solretro.modulechargingcase.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.solretro.modulechargingcase.ChargingCaseBleAppBaseActivity;
import com.solretro.modulechargingcase.R;
import com.solretro.modulechargingcase.activity.adapter.ChargingCaseAlarmAdapter;
import com.solretro.modulechargingcase.bean.ChargingCaseAlarmBean;
import com.solretro.modulechargingcase.ble.OnChargingCaseDataCallback;
import com.solretro.modulechargingcase.ble.bean.ChargingCaseBleAlarmBean;
import com.solretro.modulechargingcase.utils.ChargingCaseTimeUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackDis;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.StringUtils;
import com.normevik.modulebase.widget.DeleteRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class ChargingCaseAlarmActivity extends ChargingCaseBleAppBaseActivity implements ChargingCaseAlarmAdapter.OnItemClickListener, OnChargingCaseDataCallback, OnCallbackDis {
    /**
     * Used as the request code for both add and edit. onActivityResult ignores resultCode, so even
     * a cancelled edit triggers a reload.
     */
    private static final int REQUEST_ADD = 100;
    private static final int REFRESH_DATA = 1;

    //add
    private FloatingActionButton fab_watch_alarm_add;

    private DeleteRecyclerView rv_watch_alarm;
    private TextView tv_watch_no_data;
    private ChargingCaseAlarmAdapter mAdapter;
    /**
     * This is the same list instance the adapter holds, so the callbacks below change the
     * adapter's data directly and only need to notify it afterwards.
     */
    private List<ChargingCaseAlarmBean> mList;
    private LoadingIosDialogFragment mDialogFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.zalvotia_0063_activity_watch_alarm;
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            case REFRESH_DATA:
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                refreshAlarm();
                break;
        }
    }

    @Override
    protected void initListener() {
        fab_watch_alarm_add.setOnClickListener(v -> {
            // Five alarms is the upper limit; at five or more, the user only gets a toast.
            if (mList.size() >= 5) {
                MyToast.makeText(mContext, getString(R.string.zalvotia_0063_alarm_clock_upper_limit), Toast.LENGTH_SHORT);
            } else {
                //扫描对比未存储的alarmId
                Collections.sort(mList);
                // The loop moves the candidate up each time it meets it. With ids visited in the
                // order 0, 1, 3, it gives 0→1→2, then 3 does not match, so the result is 2. It
                // finds the lowest free id only if the sort above puts ids in ascending order.
                int alarmId = 0;
                for (ChargingCaseAlarmBean bean : mList) {
                    if (bean.getAlarmId() == alarmId) {
                        alarmId++;
                    }
                }
                ChargingCaseAlarmBean bean = new ChargingCaseAlarmBean();
                bean.setAlarmId(alarmId);
                //设置默认闹钟为当前时分
                Calendar calendar = Calendar.getInstance();
                int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
                int nowMinute = calendar.get(Calendar.MINUTE);
                // Time is stored as minutes since midnight; for example, 14:35 becomes 14*60+35 =
                // 875.
                bean.setMinuteAll(nowHour * 60 + nowMinute);
                //设置默认打开
                bean.setStatus(true);
                bean.setRemark("");
                Intent intent = new Intent().setClassName(mContext, "com.solretro.modulechargingcase.activity.EditChargingCaseAlarmActivity");
                intent.putExtra("data", bean);
                // Type 0 tells the edit screen this is a new alarm; onItemClick uses 1 for an
                // existing one.
                intent.putExtra("type", 0);
                startActivityForResult(intent, REQUEST_ADD);
            }
        });
        fab_watch_alarm_add.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //手表删除全部闹钟
                if (mZalvoTiaChargingCaseData != null) {
                    // 0xff asks the device to delete every alarm, matching the 0xff case handled
                    // in onCallbackAlarmDelete.
                    mZalvoTiaChargingCaseData.appDeleteAlarm(0xff);
                }
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        mList = new ArrayList<>();
        mAdapter = new ChargingCaseAlarmAdapter(mContext, mList, this);
        rv_watch_alarm.setLayoutManager(new LinearLayoutManager(mContext));
        rv_watch_alarm.setAdapter(mAdapter);
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.zalvotia_0063_alarm_clock);
        }
        // At this point the list is still empty, so the no-data text is shown until the device
        // list arrives.
        refreshAlarm();
    }

    @Override
    protected void initView() {
        rv_watch_alarm = findViewById(R.id.rv_watch_alarm);
        tv_watch_no_data = findViewById(R.id.tv_watch_no_data);
        fab_watch_alarm_add = findViewById(R.id.fab_watch_alarm_add);
    }


    @Override
    public void onItemClick(int position) {
        ChargingCaseAlarmBean bean = mList.get(position);
        Intent intent = new Intent().setClassName(mContext, "com.solretro.modulechargingcase.activity.EditChargingCaseAlarmActivity");
        intent.putExtra("data", bean);
        intent.putExtra("type", 1);
        startActivityForResult(intent, REQUEST_ADD);
    }

    @Override
    public void onCheckedChanged(int position, boolean isChecked) {
        if (mZalvoTiaChargingCaseData != null) {
            ChargingCaseAlarmBean bean = mList.get(position);
            ChargingCaseBleAlarmBean bleBean = new ChargingCaseBleAlarmBean(bean.getAlarmId());
            bleBean.setOpen(isChecked);
            // This reverses the minutes-since-midnight encoding, so 875 gives hour 14 and minute
            // 35.
            bleBean.setHour(bean.getMinuteAll() / 60);
            bleBean.setMinute(bean.getMinuteAll() % 60);
            bleBean.setRemark(bean.getRemark());
            // Index 0 is Monday and index 6 is Sunday, with 1 meaning the alarm repeats that day;
            // the callbacks below read the array back in the same order.
            int[] dayFlag = new int[7];
            dayFlag[0] = bean.isMonday() ? 1 : 0;
            dayFlag[1] = bean.isTuesday() ? 1 : 0;
            dayFlag[2] = bean.isWednesday() ? 1 : 0;
            dayFlag[3] = bean.isThursday() ? 1 : 0;
            dayFlag[4] = bean.isFriday() ? 1 : 0;
            dayFlag[5] = bean.isSaturday() ? 1 : 0;
            dayFlag[6] = bean.isSunday() ? 1 : 0;

            bleBean.setDayFlag(dayFlag);
            // The whole alarm is resent with only the open flag changed. The list entry itself is
            // replaced only when an alarm callback for this id comes back.
            mZalvoTiaChargingCaseData.appMoveAlarm(bleBean);
        }
    }

    @Override
    public void onDeleteClick(int position) {
        ChargingCaseAlarmBean bean = mList.get(position);
        if (mZalvoTiaChargingCaseData != null) {
            // The row is not removed here; it leaves mList only when onCallbackAlarmDelete reports
            // the id.
            mZalvoTiaChargingCaseData.appDeleteAlarm(bean.getAlarmId());
        }
        if (rv_watch_alarm != null) {
            // Closes the row's swipe menu whether or not a delete was sent.
            rv_watch_alarm.closeMenu();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD) {
            getAlarmList();
        }
    }

    private void getAlarmList() {
        if (mZalvoTiaChargingCaseData != null) {
            // The loading dialog stays up until refreshAlarm dismisses it on the next
            // REFRESH_DATA, or until its own timeout.
            showLoading();
            mZalvoTiaChargingCaseData.appGetAlarmAll();
        }
    }

    private void refreshAlarm() {
        // Every refresh ends any pending load, even one started for a different request.
        dismissLoading();
        if (mList.size() > 0) {
            tv_watch_no_data.setVisibility(View.GONE);
        } else {
            tv_watch_no_data.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCallbackAlarm(int fuctionType, ChargingCaseBleAlarmBean alarmBean) {
        if (alarmBean == null) {
            return;
        }
        //添加到mList
        int haveIndex = -1;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getAlarmId() == alarmBean.getId()) {
                haveIndex = i;
                break;
            }
        }
        ChargingCaseAlarmBean bean = new ChargingCaseAlarmBean();
        bean.setAlarmId(alarmBean.getId());
        bean.setRemark(alarmBean.getRemark());
        bean.setTitle(StringUtils.getTwoStr(alarmBean.getHour()) + ":" + StringUtils.getTwoStr(alarmBean.getMinute()));
        bean.setStatus(alarmBean.isOpen());
        bean.setMinuteAll(alarmBean.getHour() * 60 + alarmBean.getMinute());
        // The device's array must have at least seven entries; a shorter one throws
        // ArrayIndexOutOfBoundsException on the reads below.
        int[] dayFlag = alarmBean.getDayFlag();
        bean.setMonday(dayFlag[0] == 1);
        bean.setTuesday(dayFlag[1] == 1);
        bean.setWednesday(dayFlag[2] == 1);
        bean.setThursday(dayFlag[3] == 1);
        bean.setFriday(dayFlag[4] == 1);
        bean.setSaturday(dayFlag[5] == 1);
        bean.setSunday(dayFlag[6] == 1);
        if (haveIndex < 0) {
            mList.add(bean);
        } else {
            mList.set(haveIndex, bean);
        }
        mHandler.sendEmptyMessage(REFRESH_DATA);
    }

    @Override
    public void onCallbackAlarmDelete(int functionType, int alarmId) {
        // 0xff is the delete-all id, so the whole list is emptied instead of searching it.
        if (alarmId == 0xff) {
            mList.clear();
            mHandler.sendEmptyMessage(REFRESH_DATA);
            return;
        }
        int haveIndex = -1;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getAlarmId() == alarmId) {
                haveIndex = i;
                break;
            }
        }
        // An id that is not in the list changes nothing, but a refresh is still posted, which also
        // closes the loading dialog.
        if (haveIndex >= 0) {
            mList.remove(haveIndex);
        }
        mHandler.sendEmptyMessage(REFRESH_DATA);
    }

    @Override
    public void onCallbackAlarmList(List<ChargingCaseBleAlarmBean> list) {
        // A full list from the device replaces local state completely, so entries the device no
        // longer reports disappear.
        mList.clear();
        for (ChargingCaseBleAlarmBean datum : list) {
            L.i(datum.toString());
            ChargingCaseAlarmBean bean = new ChargingCaseAlarmBean();
            bean.setAlarmId(datum.getId());
            bean.setRemark(datum.getRemark());
            bean.setTitle(ChargingCaseTimeUtils.getFormatTime(datum.getHour(), datum.getMinute()));
            bean.setStatus(datum.isOpen());
            bean.setMinuteAll(datum.getHour() * 60 + datum.getMinute());
            int[] dayFlag = datum.getDayFlag();
            bean.setMonday(dayFlag[0] == 1);
            bean.setTuesday(dayFlag[1] == 1);
            bean.setWednesday(dayFlag[2] == 1);
            bean.setThursday(dayFlag[3] == 1);
            bean.setFriday(dayFlag[4] == 1);
            bean.setSaturday(dayFlag[5] == 1);
            bean.setSunday(dayFlag[6] == 1);
            mList.add(bean);
        }
        mHandler.sendEmptyMessage(REFRESH_DATA);
    }

    @Override
    public void onServiceSuccess() {
        if (mBluetoothService != null) {
            mZalvoTiaChargingCaseData = mBluetoothService.getZalvoTiaChargingCaseData();
            // If the service has no charging case data, no callbacks are registered and the
            // disconnect dialog is shown instead.
            if (mZalvoTiaChargingCaseData != null) {
                getAlarmList();
                mZalvoTiaChargingCaseData.addOnCallback(this);
                // Registers for disconnect and Bluetooth-off events, which onDisConnected and
                // bleClose turn into the disconnect dialog.
                CallbackDisIm.getInstance().addListListener(this);
            } else {
                HintConnectDisDialog();
            }
        }
    }

    @Override
    public void onServiceErr() {

    }

    @Override
    public void unbindServices() {
        // Removes both listeners registered in onServiceSuccess; the base class calls this from
        // onDestroy just before unbinding.
        CallbackDisIm.getInstance().removeListener(this);
        if (mZalvoTiaChargingCaseData != null) {
            mZalvoTiaChargingCaseData.removeOnCallback(this);
        }
    }

    @Override
    public void onDisConnected(String mac, int aiLinkResponse) {
        if (mZalvoTiaChargingCaseData != null) {
            // MAC addresses are compared ignoring case, and only the disconnect of this activity's
            // device shows the dialog.
            if (mZalvoTiaChargingCaseData.getMac().equalsIgnoreCase(mac)) {
                HintConnectDisDialog();
            }
        }
    }

    @Override
    public void bleClose() {
        HintConnectDisDialog();
    }

    private void showLoading() {
        // One dialog is created with a timeout of 5 and reused on later calls.
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
            mDialogFragment.setTimeOut(5);
        }
        mDialogFragment.show(getSupportFragmentManager());
    }

    private void dismissLoading() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }
}
