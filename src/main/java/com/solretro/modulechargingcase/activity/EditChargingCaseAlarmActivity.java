/*
 * Fills a 24-hour time picker, seven weekday boxes and a remark field from the bean, then on save
 * builds a ChargingCaseBleAlarmBean from them and sends it through the charging case session. The
 * session is taken only in onServiceSuccess, after the service binds. A save before that, or with
 * no case connected, shows the disconnect dialog instead.
 */
package com.solretro.modulechargingcase.activity;

import android.os.Message;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TimePicker;

import com.solretro.modulechargingcase.ChargingCaseBleAppBaseActivity;
import com.solretro.modulechargingcase.R;
import com.solretro.modulechargingcase.bean.ChargingCaseAlarmBean;
import com.solretro.modulechargingcase.ble.bean.ChargingCaseBleAlarmBean;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * Edits one alarm of the case. The alarm list opens it for a result with extras "data" (the
 * ChargingCaseAlarmBean) and "type" (0 a new alarm, 1 an existing one). Save sends the time, days
 * (Monday first) and remark to the case, as a new alarm or a change, and returns to the list, which
 * then reads the case's alarms again.
 */
public class EditChargingCaseAlarmActivity extends ChargingCaseBleAppBaseActivity {
    private static final int[] DAY_IDS = {R.id.cb_alarm_day_1, R.id.cb_alarm_day_2, R.id.cb_alarm_day_3,
            R.id.cb_alarm_day_4, R.id.cb_alarm_day_5, R.id.cb_alarm_day_6, R.id.cb_alarm_day_7};
    /**
     * Calendar day constants in the same Monday-first order as DAY_IDS; getShortWeekdays is
     * indexed by these constants, not from 0.
     */
    private static final int[] WEEKDAYS = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
            Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};
    private TimePicker tp_alarm_time;
    private final CheckBox[] mDays = new CheckBox[7];
    private EditText et_alarm_remark;
    private ChargingCaseAlarmBean mBean;
    private int mType;

    @Override
    protected int getLayoutId() {
        return R.layout.zalvotia_0063_activity_edit_alarm;
    }

    @Override
    protected void initView() {
        tp_alarm_time = findViewById(R.id.tp_alarm_time);
        tp_alarm_time.setIs24HourView(true);
        et_alarm_remark = findViewById(R.id.et_alarm_remark);
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            mDays[i] = findViewById(DAY_IDS[i]);
            mDays[i].setText(names[WEEKDAYS[i]]);
        }
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.zalvotia_0063_alarm_clock);
        }
        mBean = (ChargingCaseAlarmBean) getIntent().getSerializableExtra("data");
        mType = getIntent().getIntExtra("type", 0);
        if (mBean == null) {
            // finish only schedules the close, so onCreate still goes on to initListener and the
            // service binding.
            finish();
            return;
        }
        // The stored time is in minutes since midnight: 450 gives 7:30.
        tp_alarm_time.setHour(mBean.getMinuteAll() / 60);
        tp_alarm_time.setMinute(mBean.getMinuteAll() % 60);
        boolean[] days = {mBean.isMonday(), mBean.isTuesday(), mBean.isWednesday(), mBean.isThursday(),
                mBean.isFriday(), mBean.isSaturday(), mBean.isSunday()};
        for (int i = 0; i < 7; i++) {
            mDays[i].setChecked(days[i]);
        }
        et_alarm_remark.setText(mBean.getRemark());
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_alarm_save).setOnClickListener(v -> save());
    }

    private void save() {
        if (mZalvoTiaChargingCaseData == null) {
            HintConnectDisDialog();
            return;
        }
        ChargingCaseBleAlarmBean alarm = new ChargingCaseBleAlarmBean(mBean.getAlarmId());
        // The alarm keeps the bean's id and its on/off state, which this screen does not edit.
        alarm.setOpen(mBean.isStatus());
        alarm.setHour(tp_alarm_time.getHour());
        alarm.setMinute(tp_alarm_time.getMinute());
        alarm.setRemark(et_alarm_remark.getText().toString().trim());
        // One flag per box, 1 for checked and 0 for not, in the Monday-first order of the boxes.
        int[] dayFlag = new int[7];
        for (int i = 0; i < 7; i++) {
            dayFlag[i] = mDays[i].isChecked() ? 1 : 0;
        }
        alarm.setDayFlag(dayFlag);
        // Any type other than 0 is sent as a change; a missing extra counts as 0, which means a
        // new alarm.
        if (mType == 0) {
            mZalvoTiaChargingCaseData.appAddAlarm(alarm);
        } else {
            mZalvoTiaChargingCaseData.appMoveAlarm(alarm);
        }
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onServiceSuccess() {
        mZalvoTiaChargingCaseData = mBluetoothService.getZalvoTiaChargingCaseData();
        // The service may hold no session when no case is connected; the dialog then lets the user
        // close the screen.
        if (mZalvoTiaChargingCaseData == null) {
            HintConnectDisDialog();
        }
    }

    @Override
    public void onServiceErr() {
    }

    @Override
    public void unbindServices() {
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }
}
