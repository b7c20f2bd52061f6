/*
 * Working replacement for the maker's alarm library (com.solretro.alarmlib), which is not in the
 * tree: schedules the app's reminders with Android's AlarmManager.
 */
package com.solretro.alarmlib;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.normevik.greendaolib.bean.AlarmData;
import com.solretro.modulepermission.permission.OnPermissionListener;

import java.util.Calendar;
import java.util.List;

/**
 * 闹钟: schedules the weigh-in reminder (action "com.normevik.elink.alarm.clock", extra
 * "DeviceID") at the next enabled alarm time of the day, and the period reminder (action
 * "com.normevik.elink.alarm.clock.menstrual"). The app's receiver arms the next weigh-in alarm
 * each time one fires.
 */
public class AlarmUtils {
    public static final String ACTION_ALARM = "com.normevik.elink.alarm.clock";
    public static final String ACTION_MENSTRUAL = "com.normevik.elink.alarm.clock.menstrual";
    private static final int REQUEST_ALARM = 1001;
    private static final int REQUEST_MENSTRUAL = 1002;
    @SuppressLint("StaticFieldLeak")
    private static AlarmUtils sInstance;
    private final Context mContext;
    private final AlarmManager mAlarmManager;

    private AlarmUtils(Context context) {
        mContext = context.getApplicationContext();
        mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
    }

    public static synchronized AlarmUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AlarmUtils(context);
        }
        return sInstance;
    }

    /**
     * Arms the next enabled alarm of the list (times are minutes of the day); with none enabled
     * the pending reminder is cancelled.
     *
     * @param deviceId device the reminder opens when the alarm names none
     */
    public void startAlarm(List<AlarmData> alarms, long deviceId) {
        Intent intent = new Intent(ACTION_ALARM).setPackage(mContext.getPackageName());
        long now = System.currentTimeMillis();
        long next = Long.MAX_VALUE;
        long nextDeviceId = deviceId;
        if (alarms != null) {
            for (AlarmData alarm : alarms) {
                if (alarm == null || !Boolean.TRUE.equals(alarm.getStatus())) {
                    continue;
                }
                long time = nextTimeOfDay(now, alarm.getTimeHm());
                if (time < next) {
                    next = time;
                    Long alarmDeviceId = alarm.getDeviceId();
                    nextDeviceId = alarmDeviceId != null && alarmDeviceId > 0 ? alarmDeviceId : deviceId;
                }
            }
        }
        if (next == Long.MAX_VALUE) {
            mAlarmManager.cancel(pending(intent, REQUEST_ALARM));
            return;
        }
        intent.putExtra("DeviceID", nextDeviceId);
        set(next, pending(intent, REQUEST_ALARM));
    }

    public void startMenstrualAlarm(long time, Class<?> receiver) {
        if (time <= System.currentTimeMillis()) {
            return;
        }
        set(time, pending(new Intent(mContext, receiver).setAction(ACTION_MENSTRUAL), REQUEST_MENSTRUAL));
    }

    public void cancelMenstrualAlarm(Class<?> receiver) {
        mAlarmManager.cancel(pending(new Intent(mContext, receiver).setAction(ACTION_MENSTRUAL), REQUEST_MENSTRUAL));
    }

    /**
     * Exact alarms need the user's permission from Android 12 on.
     */
    public boolean hasAlarmPermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S || mAlarmManager.canScheduleExactAlarms();
    }

    /**
     * Without the permission the system's setting opens and the listener hears a refusal; the
     * user comes back once it is granted.
     */
    public void requestExactAlarmsPermission(Activity activity, OnPermissionListener listener) {
        if (hasAlarmPermission()) {
            listener.onPermissionsSuccess(new String[0]);
            return;
        }
        activity.startActivity(new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                Uri.parse("package:" + activity.getPackageName())));
        listener.onPermissionsFailure();
    }

    static long nextTimeOfDay(long now, long minuteOfDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, (int) (minuteOfDay / 60));
        calendar.set(Calendar.MINUTE, (int) (minuteOfDay % 60));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.getTimeInMillis() <= now) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }

    private PendingIntent pending(Intent intent, int requestCode) {
        return PendingIntent.getBroadcast(mContext, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private void set(long time, PendingIntent pendingIntent) {
        if (hasAlarmPermission()) {
            mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        } else {
            mAlarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        }
    }
}
