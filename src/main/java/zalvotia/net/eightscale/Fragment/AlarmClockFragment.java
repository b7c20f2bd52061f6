/*
 * Shows three alarm times for the current device, each with an on/off switch, and keeps them in
 * the database and scheduled through AlarmUtils. initData loads the device's stored alarms, or
 * seeds three disabled defaults at 08:00, 12:00 and 18:00. It then fills the views and attaches
 * the switch listeners only once the exact-alarm permission is held. Toggling a switch or picking
 * a time changes the matching AlarmData in mAlarmDataList, saves it, and restarts a 3000 ms
 * debounce message; handling that message reloads the saved alarms and passes them to AlarmUtils.
 * List index 0, 1 and 2 back the first, second and third clock view and switch.
 */
package zalvotia.net.eightscale.Fragment;

import zalvotia.net.eightscale.R;
import zalvotia.net.eightscale.SPEightbodyfat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solretro.alarmlib.AlarmUtils;
import com.solretro.modulepermission.permission.OnPermissionListener;
import com.solretro.moduleview.ThemeUtils;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.normevik.greendaolib.bean.AlarmData;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.bodyfatView.SetTimePopupWindow_Body;
import com.normevik.modulebase.dialog.MyToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmClockFragment extends BaseFragment {


    private TextView fragment_clock_1, fragment_clock_2, fragment_clock_3;
    private SwitchMaterial switch_1, switch_2, switch_3;

    /**
     * Read from SPEightbodyfat in findView; it keys every alarm load and save in this fragment.
     */
    private long mDeviceid;
    /**
     * Holds three entries after initData; listeners and the time picker change these objects in
     * place before saving them.
     */
    private List<AlarmData> mAlarmDataList;//闹钟
    /**
     * Taken from device.getType() and written into each seeded AlarmData; stays 0 when no device
     * is found for mDeviceid.
     */
    private int cid;

    public AlarmClockFragment() {
        LayoutId = R.layout.fragment_eight_alarm;
    }

    @Override
    protected void findView(View rootView) {
        mDeviceid = SPEightbodyfat.getInstance().getDeviceId();
        Device device = DBHelper.getInstance().findDevice(mDeviceid);
        if (device != null) {
            cid = device.getType();
        }
        fragment_clock_1 = rootView.findViewById(R.id.fragment_clock_1);
        fragment_clock_2 = rootView.findViewById(R.id.fragment_clock_2);
        fragment_clock_3 = rootView.findViewById(R.id.fragment_clock_3);
        switch_1 = rootView.findViewById(R.id.switch1);
        switch_2 = rootView.findViewById(R.id.switch2);
        switch_3 = rootView.findViewById(R.id.switch3);
        fragment_clock_1.setOnClickListener(this);
        fragment_clock_2.setOnClickListener(this);
        fragment_clock_3.setOnClickListener(this);
        // The stored theme index selects one entry of R.array.theme_color; that colour tints all
        // three switch tracks when checked.
        int themeColor = getResources().getIntArray(R.array.theme_color)[SPEightbodyfat.getInstance().getThemeColor()];
        ColorStateList colorStateList = createColorStateList(themeColor);
        switch_1.setTrackTintList(colorStateList);
        switch_2.setTrackTintList(colorStateList);
        switch_3.setTrackTintList(colorStateList);

    }


    @Override
    protected void initData() {
        mAlarmDataList = DBHelper.getInstance().getsDBAlarmHelper().getAlarmData(mDeviceid);
        // With fewer than three stored rows, the loaded entries are dropped from the in-memory
        // list and three fresh defaults replace them. For example, two loaded rows are cleared and
        // rows at 480, 720 and 1080 minutes are created.
        if (mAlarmDataList == null || mAlarmDataList.size() < 3) {
            if (mAlarmDataList == null) {
                mAlarmDataList = new ArrayList<>();
            }
            mAlarmDataList.clear();
            List<String> list = new ArrayList<>();
            list.add("08:00");
            list.add("12:00");
            list.add("18:00");
            for (String times : list) {
                AlarmData alarmData = new AlarmData();
                alarmData.setDeviceId(mDeviceid);
                alarmData.setCid(cid);
                alarmData.setStatus(false);
                // Times are kept as minutes after midnight, so "08:00" becomes 480.
                alarmData.setTimeHm(timeToLong(times));
                DBHelper.getInstance().getsDBAlarmHelper().addBabyData(alarmData, alarmData.getTimeHm());
                mAlarmDataList.add(alarmData);
            }
        }
        // initAlarmList reads indexes 0 to 2, which the block above guarantees.
        initAlarmList(mAlarmDataList);


        // Listeners are attached only after this check, so the setChecked calls in initAlarmList
        // above fire no save or schedule. If the permission is refused, the hosting activity is
        // finished.
        if (!AlarmUtils.getInstance(getActivity()).hasAlarmPermission()){
            AlarmUtils.getInstance(getActivity()).requestExactAlarmsPermission(getActivity(), new OnPermissionListener() {
                @Override
                public void onPermissionsSuccess(String[] permissions) {
                    initListener();
                }

                @Override
                public void onPermissionsFailure() {
                    getActivity().finish();
                }
            });
        }else {
            initListener();
        }


    }

    /**
     * 开始监听
     */
    private void initListener() {
        // The three listeners differ only in list index: each stores the new status, asks for the
        // battery-optimization exemption when switched on, saves the alarm, and restarts the
        // debounce.
        switch_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                AlarmData alarmData = mAlarmDataList.get(0);
                alarmData.setStatus(b);
                if (b && getActivity() != null) {
                    ignoreBatteryOptimization(getActivity());
                }
                DBHelper.getInstance().getsDBAlarmHelper().addBabyData(alarmData, alarmData.getTimeHm());
                // Removing the pending message before re-sending restarts the 3000 ms delay, so
                // rapid toggles lead to a single scheduling pass.
                mHandler.removeMessages(debouncing);
                mHandler.sendEmptyMessageDelayed(debouncing, 3000);
            }
        });
        switch_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                AlarmData alarmData = mAlarmDataList.get(1);
                alarmData.setStatus(b);
                if (b && getActivity() != null) {
                    ignoreBatteryOptimization(getActivity());
                }
                DBHelper.getInstance().getsDBAlarmHelper().addBabyData(alarmData, alarmData.getTimeHm());
                mHandler.removeMessages(debouncing);
                mHandler.sendEmptyMessageDelayed(debouncing, 3000);
            }
        });
        switch_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                AlarmData alarmData = mAlarmDataList.get(2);
                alarmData.setStatus(b);
                if (b && getActivity() != null) {
                    ignoreBatteryOptimization(getActivity());
                }
                DBHelper.getInstance().getsDBAlarmHelper().addBabyData(alarmData, alarmData.getTimeHm());
                mHandler.removeMessages(debouncing);
                mHandler.sendEmptyMessageDelayed(debouncing, 3000);
            }
        });
    }

    /**
     * ColorStateList uses the first state set that matches. The checked entry must come before the
     * empty set, which matches every state.
     */
    private ColorStateList createColorStateList(int colorIsTrue) {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked}, // 选中状态
                new int[]{} // 未选中状态
        };

        int[] colors = new int[]{
                colorIsTrue, // 选中时使用主题色
                ContextCompat.getColor(getContext(), R.color.lightGrayTextColor) // 未选中时使用灰色
        };

        return new ColorStateList(states, colors);
    }

    /**
     * Splits minutes into hours and minutes, e.g. 1085 gives 18 and 5, shown as "18:05".
     */
    private void initAlarmList(List<AlarmData> alarmDataList) {
        AlarmData alarmData1 = alarmDataList.get(0);
        AlarmData alarmData2 = alarmDataList.get(1);
        AlarmData alarmData3 = alarmDataList.get(2);

        fragment_clock_1.setText(addZero(alarmData1.getTimeHm() / 60) + ":" + addZero(alarmData1.getTimeHm() % 60));
        switch_1.setChecked(alarmData1.getStatus());

        fragment_clock_2.setText(addZero(alarmData2.getTimeHm() / 60) + ":" + addZero(alarmData2.getTimeHm() % 60));
        switch_2.setChecked(alarmData2.getStatus());

        fragment_clock_3.setText(addZero(alarmData3.getTimeHm() / 60) + ":" + addZero(alarmData3.getTimeHm() % 60));
        switch_3.setChecked(alarmData3.getStatus());


    }

    @Override
    protected void OnclickEvent(int view) {

    }

    /**
     * Only the three clock TextViews register this fragment as click listener, so the cast in
     * setTime holds.
     */
    @Override
    public void onClick(View view) {
        setTime(view);
    }

    /**
     * Reloads from the database instead of using mAlarmDataList, so what gets scheduled is what
     * was saved; the device id is reread from preferences.
     */
    private void setAlarmClock() {
        List<AlarmData> alarmData = DBHelper.getInstance().getsDBAlarmHelper().getAlarmData(mDeviceid);
        long devId = SPEightbodyfat.getInstance().getDeviceId();
            AlarmUtils.getInstance(getContext()).startAlarm(alarmData, devId);
    }

    /**
     * Message code for the debounced scheduling pass handled in uiHandlerMessage.
     */
    private final int debouncing = 110;

    @Override
    protected void uiHandlerMessage(Message msg) {
        if (msg.what == debouncing) {
            setAlarmClock();
        }
    }

    private Map<String, String> map = new HashMap<>();

    private void setTime(final View clickedView) {
        TextView tv = (TextView) clickedView;

        final int themeColor = ThemeUtils.getThemeColor(SPEightbodyfat.getInstance().getThemeColor());
        setTimePopupWindow_body = new SetTimePopupWindow_Body(getContext(), new SetTimePopupWindow_Body.OnChangeListener() {
            @Override
            public void onChanged(String content) {
                // A picked time equal to any current alarm, including the clicked one's own time,
                // is rejected with a toast and nothing is saved.
                boolean isContinue = false;

                long longTime = timeToLong(content);

                for (AlarmData alarmData : mAlarmDataList) {
                    if (alarmData.getTimeHm() == longTime) {
                        isContinue = true;
                    }
                }
                if (isContinue) {
                    MyToast.makeText(getContext(), getContext().getResources().getString(R.string.eight_body_fat_scale_alarmclock_tip), 0);
                } else {
                    mHandler.removeMessages(debouncing);
                    mHandler.sendEmptyMessageDelayed(debouncing, 3000);


                    // Picking a time also switches that alarm on. Any view other than the first
                    // two clocks maps to index 2.
                    if (clickedView.getId() == R.id.fragment_clock_1) {
                        AlarmData alarmData = mAlarmDataList.get(0);
                        alarmData.setStatus(true);
                        alarmData.setTimeHm(longTime);
                        DBHelper.getInstance().getsDBAlarmHelper().addBabyData(alarmData, alarmData.getTimeHm());

                    } else if (clickedView.getId() == R.id.fragment_clock_2) {
                        AlarmData alarmData = mAlarmDataList.get(1);
                        alarmData.setStatus(true);
                        alarmData.setTimeHm(longTime);
                        DBHelper.getInstance().getsDBAlarmHelper().addBabyData(alarmData, alarmData.getTimeHm());

                    } else {
                        AlarmData alarmData = mAlarmDataList.get(2);
                        alarmData.setStatus(true);
                        alarmData.setTimeHm(longTime);
                        DBHelper.getInstance().getsDBAlarmHelper().addBabyData(alarmData, alarmData.getTimeHm());
                    }
                    // If a switch was off and listeners are attached, setChecked(true) here fires
                    // its listener, which saves the alarm again and restarts the debounce.
                    initAlarmList(mAlarmDataList);


                }


            }
        }, tv.getText().toString().trim(), "", themeColor);
        // The third clock view is passed as the anchor whichever clock was clicked, and the popup
        // is centred.
        showPopup(fragment_clock_3, setTimePopupWindow_body, Gravity.CENTER);
    }



    /**
     * Parses "HH:mm" as hours * 60 + minutes, e.g. "12:30" gives 750. Text without a colon throws
     * on split[1], and non-numeric parts throw in parseLong.
     */
    private long timeToLong(String content) {
        long longTime = 0;
        String[] split = content.split(":");
        longTime += Long.parseLong(split[0]) * 60;
        longTime += Long.parseLong(split[1]);

        return longTime;
    }

    /**
     * Pads to two digits for display: 5 becomes "05", while 12 stays "12".
     */
    private String addZero(long integer) {
        if (integer < 10) {
            return "0" + integer;
        } else {
            return integer + "";
        }
    }


    /**
     * Replaced with a new popup on every clock click.
     */
    private SetTimePopupWindow_Body setTimePopupWindow_body;

    @Override
    public void onPause() {
        super.onPause();
        // Drops any pending delayed message and sends it at once, so changes made just before
        // leaving are scheduled right away.
        mHandler.removeMessages(debouncing);
        mHandler.sendEmptyMessage(debouncing);
    }


    /**
     * Runs only on API 23 and later. If the app is not yet exempt, it opens the system screen
     * asking to exempt this package; any exception is swallowed, so a failure just skips the
     * request.
     */
    private void ignoreBatteryOptimization(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
                boolean hasIgnored = powerManager.isIgnoringBatteryOptimizations(activity.getPackageName());
                if (!hasIgnored) {
                    // 该应用未被忽略，用户需要手动将其加入白名单
                    // 可以打开设置页面让用户手动添加
                    Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    // Started through the fragment rather than the passed activity, which only
                    // supplies the service and package name.
                    startActivity(intent);
                }
            } catch (Exception e) {
            }
        }
    }

}
