/*
 * Shows three daily reminder times for the stored device, each with an on/off switch, and keeps
 * them in the alarm table. Times are held as minutes since midnight in timeHm. If fewer than three
 * rows exist, the list is reset to 08:00, 12:00 and 18:00, all off. Every switch toggle or time
 * edit saves the row right away and restarts a 3-second debounce. When that message fires, the
 * rows are read back from the database and passed to AlarmUtils.startAlarm, and onPause fires it
 * at once. Turning a reminder on asks the system to exempt the app from battery optimization.
 */
package cn.net.zalvotia.wifibodyfatscale.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import cn.net.zalvotia.wifibodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.T;
import cn.net.zalvotia.wifibodyfatscale.Util.WifiSPbodyfat;

import com.solretro.alarmlib.AlarmUtils;
import com.solretro.moduleview.ThemeUtils;
import com.normevik.greendaolib.bean.AlarmData;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.bodyfatView.SetTimePopupWindow_Body;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmClockFragment extends BaseFragment {


    private TextView fragment_clock_1;
    private TextView fragment_clock_2;
    private TextView fragment_clock_3;
    private Switch switch_1;
    private Switch switch_2;
    private Switch switch_3;
    private SetTimePopupWindow_Body setTimePopupWindow_body;
    private List<AlarmData> mAlarmDataList;
    private long deviceid;
    /**
     * The device type that is copied into seeded alarms. It stays 0 if the device is not found.
     */
    private int cid;
    public AlarmClockFragment() {
        LayoutId = R.layout.fragment_wifi_bodyfat_reminder;
    }

    @Override
    protected void findView(View view) {
        // initData relies on deviceid, cid and the switches set up here.
        deviceid = WifiSPbodyfat.getInstance().getDeviceId();
        Device device = DBHelper.getInstance().findDevice(deviceid);
        if(device!=null){
            cid=device.getType();
        }

        fragment_clock_1 = view.findViewById(R.id.fragment_clock_1);
        fragment_clock_2 = view.findViewById(R.id.fragment_clock_2);
        fragment_clock_3 = view.findViewById(R.id.fragment_clock_3);

        switch_1 = view.findViewById(R.id.switch1);
        switch_2 = view.findViewById(R.id.switch2);
        switch_3 = view.findViewById(R.id.switch3);


        fragment_clock_1.setOnClickListener(this);
        fragment_clock_2.setOnClickListener(this);
        fragment_clock_3.setOnClickListener(this);
    }

    @Override
    protected void OnclickEvent(int vId) {

    }

    @Override
    protected void initData() {
        mAlarmDataList = DBHelper.getInstance().getsDBAlarmHelper().getAlarmData(deviceid);
        // Fewer than three rows means the whole in-memory list is rebuilt. Any one or two rows
        // already loaded are cleared from the list before the defaults are added.
        if (mAlarmDataList == null || mAlarmDataList.size() < 3) {
            if (mAlarmDataList == null) {
                mAlarmDataList = new ArrayList<>();
            }
            mAlarmDataList.clear();
            List<String> alarmString = new ArrayList<>();
            alarmString.add("08:00");
            alarmString.add("12:00");
            alarmString.add("18:00");
            for (String s : alarmString) {
                AlarmData alarmData = new AlarmData();
                alarmData.setDeviceId(deviceid);
                alarmData.setCid(cid);
                alarmData.setStatus(false);
                // Each default is stored as minutes, for example "12:00" -> 12 * 60 + 0 = 720.
                alarmData.setTimeHm(timeToLong(s));
                DBHelper.getInstance().getsDBAlarmHelper().addBabyData(alarmData,alarmData.getTimeHm());
                mAlarmDataList.add(alarmData);
            }
        }


        // The switches are set before their listeners are attached, so the initial load does not
        // save anything or restart the debounce.
        initAlarmList(mAlarmDataList);

        switch_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AlarmData alarmData=mAlarmDataList.get(0);
                alarmData.setStatus(isChecked);
                if(isChecked){
                    if(getActivity()!=null){
                        ignoreBatteryOptimization(getActivity());
                    }
                }
                DBHelper.getInstance().getsDBAlarmHelper().addBabyData(alarmData,alarmData.getTimeHm());
                // Cancelling the pending message before re-posting it means a burst of changes
                // gives only one reschedule. For example, three toggles within 3 seconds lead to a
                // single startAlarm 3 seconds after the last one.
                mHandler.removeMessages(debouncing);
                mHandler.sendEmptyMessageDelayed(debouncing, 3000);
            }
        });

        switch_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AlarmData alarmData=mAlarmDataList.get(1);
                alarmData.setStatus(isChecked);
                if(isChecked){
                    if(getActivity()!=null){
                        ignoreBatteryOptimization(getActivity());
                    }
                }
                DBHelper.getInstance().getsDBAlarmHelper().addBabyData(alarmData,alarmData.getTimeHm());
                mHandler.removeMessages(debouncing);
                mHandler.sendEmptyMessageDelayed(debouncing, 3000);
            }
        });

        switch_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AlarmData alarmData=mAlarmDataList.get(2);
                alarmData.setStatus(isChecked);
                if(isChecked){
                    if(getActivity()!=null){
                        ignoreBatteryOptimization(getActivity());
                    }
                }
                DBHelper.getInstance().getsDBAlarmHelper().addBabyData(alarmData,alarmData.getTimeHm());
                mHandler.removeMessages(debouncing);
                mHandler.sendEmptyMessageDelayed(debouncing, 3000);
            }
        });
    }


    /**
     * Uses the first three entries as slots 1 to 3, so the list must hold at least three. A time
     * of 485 minutes is shown as 485/60 = 8 and 485%60 = 5, which gives "08:05".
     */
    private void initAlarmList(List<AlarmData> alarmData) {
        AlarmData alarmData1=alarmData.get(0);
        AlarmData alarmData2=alarmData.get(1);
        AlarmData alarmData3=alarmData.get(2);
        fragment_clock_1.setText(addZero(alarmData1.getTimeHm() / 60) + ":" + addZero(alarmData1.getTimeHm() % 60));
        switch_1.setChecked(alarmData1.getStatus());
        fragment_clock_2.setText(addZero(alarmData2.getTimeHm() / 60) + ":" + addZero(alarmData2.getTimeHm() % 60));
        switch_2.setChecked(alarmData2.getStatus());
        fragment_clock_3.setText(addZero(alarmData3.getTimeHm() / 60) + ":" + addZero(alarmData3.getTimeHm() % 60));
        switch_3.setChecked(alarmData3.getStatus());
    }

    @Override
    public void onClick(View v) {
        setTime(v);
    }

    private void setAlarmClock() {
        List<AlarmData> alarmData = DBHelper.getInstance().getsDBAlarmHelper().getAlarmData(deviceid);
        // Reads the rows back from the database rather than using mAlarmDataList, so whatever was
        // last saved is what gets scheduled.
        AlarmUtils.getInstance(getContext()).startAlarm(alarmData, WifiSPbodyfat.getInstance().getDeviceId());
    }

    /**
     * The message code that identifies the debounced reschedule in mHandler.
     */
    private int debouncing=110;
    @Override
    protected void uiHandlerMessage(Message msg) {
        if(msg.what==debouncing){
            setAlarmClock();
        }
    }

    /**
     * Opens a time picker preset to the tapped slot's text. A picked time is applied to the slot
     * whose view was tapped.
     */
    private void setTime(View v) {
        final TextView view1 = (TextView) v;
        setTimePopupWindow_body = new SetTimePopupWindow_Body(getContext(), new SetTimePopupWindow_Body.OnChangeListener() {
            @Override
            public void onChanged(String time) {
                long alarmtime = timeToLong(time);
                // A time that already exists in any slot, including the tapped one, shows a tip
                // and changes nothing.
                for (AlarmData alarmData : mAlarmDataList) {
                    if (alarmData.getTimeHm() == alarmtime) {
                        T.showShort(getContext(), getContext().getResources().getString(R.string.body_fat_scale_wifi_alarmclock_tip));
                        return;
                    }
                }
                mHandler.removeMessages(debouncing);
                mHandler.sendEmptyMessageDelayed(debouncing,3000);
                // An edited slot is always switched on. Views other than the first two clocks fall
                // through to slot 3.
                if (v.getId() == R.id.fragment_clock_1) {
                    AlarmData alarmData = mAlarmDataList.get(0);
                    alarmData.setStatus(true);
                    alarmData.setTimeHm(alarmtime);
                    DBHelper.getInstance().getsDBAlarmHelper().addBabyData(alarmData,alarmData.getTimeHm());
                } else if (v.getId() == R.id.fragment_clock_2) {
                    AlarmData alarmData = mAlarmDataList.get(1);
                    alarmData.setStatus(true);
                    alarmData.setTimeHm(alarmtime);
                    DBHelper.getInstance().getsDBAlarmHelper().addBabyData(alarmData,alarmData.getTimeHm());
                } else {
                    AlarmData alarmData = mAlarmDataList.get(2);
                    alarmData.setStatus(true);
                    alarmData.setTimeHm(alarmtime);
                    DBHelper.getInstance().getsDBAlarmHelper().addBabyData(alarmData,alarmData.getTimeHm());
                }
                // At this point the listeners are attached, so a switch that flips from off to on
                // here fires its listener. That saves the row again and may show the battery
                // prompt.
                initAlarmList(mAlarmDataList);
            }
        }, view1.getText().toString().trim(), "", ThemeUtils.getThemeColor(WifiSPbodyfat.getInstance().getThemeColor()));


        showPopup(fragment_clock_3, setTimePopupWindow_body, Gravity.CENTER);
    }

    /**
     * Expects "H:mm" text with a colon. For example, "07:30" gives 7 * 60 + 30 = 450.
     */
    private long timeToLong(String time) {
        String[] s = time.split(":");
        return Long.parseLong(s[0]) * 60 + Long.parseLong(s[1]);
    }

    /**
     * Pads a single digit to two characters. For example, 5 gives "05" and 12 gives "12".
     */
    private String addZero(long num) {
        if (num < 10) {
            return "0" + num;
        } else {
            return num + "";
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends the reschedule immediately instead of waiting, so pending edits are scheduled
        // before the fragment leaves. It also runs when nothing changed.
        mHandler.removeMessages(debouncing);
        mHandler.sendEmptyMessage(debouncing);
    }

    private Map<String,String> map=new HashMap<>();

    /**
     * Only on API 23 and above, and only when the app is not already exempt, does it open the
     * system request for this package. Any exception, such as no activity handling the intent, is
     * ignored.
     */
    private void ignoreBatteryOptimization(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
                boolean hasIgnored = powerManager.isIgnoringBatteryOptimizations(activity.getPackageName());
                //  判断当前APP是否有加入电池优化的白名单，如果没有，弹出加入电池优化的白名单的设置对话框。
                if (!hasIgnored) {
                    Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    startActivity(intent);
                }
            } catch (Exception e) {
            }
        }
    }

}
