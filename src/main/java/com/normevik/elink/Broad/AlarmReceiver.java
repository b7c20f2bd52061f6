/*
 * Turns broadcast alarms into user-facing actions. An alarm-clock broadcast looks up the device
 * whose ID is in the "DeviceID" extra. It posts a notification whose tap opens a screen chosen by
 * that device's type, then passes the stored alarm data and the same ID to AlarmUtils.startAlarm.
 * A menstrual broadcast posts a plain text reminder, and any other action opens the splash screen.
 * Both notification paths post under ID 0, so whichever comes later replaces the one showing, and
 * the tapped screen gets the device ID through getPendingIntent.
 */
package com.normevik.elink.Broad;

import zalvotia.net.eightscale.Activity.EightBodyFatScaleMainActivity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import cn.net.zalvotia.modulebodyfatscale.Activity.BodyFatMainActivity;
import cn.net.zalvotia.modulebodyfatscale.Wifi.BodyFatMainWifiBleActivity;

import com.solretro.alarmlib.AlarmUtils;
import com.normevik.elink.R;
import com.normevik.elink.activity.SplashActivity;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.TimeUtils;

public class AlarmReceiver extends BroadcastReceiver {

    private static final String TAG = AlarmReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        // The action string picks the branch. A null action matches neither constant under
        // TextUtils.equals, so it falls through to the splash launch.
        String action = intent.getAction();

        if (TextUtils.equals(action, "com.normevik.elink.alarm.clock")) {
            // A missing extra reads as 0. If no device is found for the ID, nothing is posted, but
            // the AlarmUtils call below still runs.
            Device device = DBHelper.getInstance().findDevice(intent.getLongExtra("DeviceID", 0));
            if (device != null) {
                // Only these type codes get a notification, each mapped to the activity its tap
                // opens. Any other type posts nothing.
                switch (device.getType()) {
                    case 14:
                        showNotification(context, BodyFatMainActivity.class, intent.getLongExtra("DeviceID", 0));
                        break;
                    case 17:
                        showNotification(context, BodyFatMainWifiBleActivity.class, intent.getLongExtra("DeviceID", 0));
                        break;
                    case 19:
                    case 50:
                    case 82:
                    case 104:
                        showNotification(context, EightBodyFatScaleMainActivity.class, intent.getLongExtra("DeviceID", 0));
                        break;

                    default:
                        break;
                }
            }

            // Runs for every alarm-clock broadcast, whether or not a device was found. It hands
            // AlarmUtils all stored alarm data plus the device ID read again from the same extra.
            AlarmUtils.getInstance(context.getApplicationContext()).startAlarm(DBHelper.getInstance().getsDBAlarmHelper().getAlarmData(), intent.getLongExtra("DeviceID", 0));
        } else if (TextUtils.equals(action, "com.normevik.elink.alarm.clock.menstrual")) {
            // 提醒月经周期来了
            showMenstrualNotification(context);
        } else {

            Intent i = new Intent();
            i.setClass(context, SplashActivity.class);
            // A receiver's Context is not an Activity, and starting an activity from it without
            // FLAG_ACTIVITY_NEW_TASK throws at runtime.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);

        }


    }

    /**
     * Fills the notification_alarm layout with the title (app name formatted into alarm_title) and
     * the sub-title. It posts with ID 0, so any earlier notification from this receiver is
     * replaced. mCalss is the activity opened on tap.
     */
    private void showNotification(Context context, Class mCalss, long DeviceID) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_alarm);


        String title = context.getString(R.string.alarm_title, context.getString(R.string.app_name));


        remoteViews.setTextViewText(R.id.tv_alarm_title, title);


        remoteViews.setTextViewText(R.id.tv_alarm_sub_title, context.getString(R.string.alarm_sub_title));

        NotificationCompat.Builder builder;
        // Channels exist from API 26. Re-creating "remind" on every alarm keeps the user's own
        // settings for an existing channel, and the builder must use the same channel ID.
        if (Build.VERSION.SDK_INT >= 26) {

            NotificationChannel soundChannel = new NotificationChannel("remind",
                    "AICare提醒", NotificationManager.IMPORTANCE_HIGH);

            notificationManager.createNotificationChannel(soundChannel);

            builder = new NotificationCompat.Builder(context, "remind");

        } else {

            builder = new NotificationCompat.Builder(context);

        }


        // One RemoteViews backs both the collapsed and expanded views. setAutoCancel removes the
        // notification when it is tapped.
        builder.setPriority(Notification.PRIORITY_DEFAULT)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(context.getString(R.string.alarm_title, context.getString(R.string.app_name)))
                .setAutoCancel(true)
                .setCustomBigContentView(remoteViews)
                .setContent(remoteViews)
                .setContentIntent(getPendingIntent(context, mCalss, DeviceID));


        Notification notification = builder.build();
        // DEFAULT_ALL asks for the default sound, vibration and lights. From API 26 the channel's
        // settings govern these instead.
        notification.defaults = Notification.DEFAULT_ALL;

        // When the manufacturer matches, the flags set by build() are replaced, not OR-ed, by
        // ongoing plus auto-cancel.
        if (isOPPO()) {
            notification.flags = Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL;
        }


        if (notificationManager != null) {
            notificationManager.notify(0, notification);
        }

    }


    /**
     * Posts a big-text reminder under ID 0, sharing and replacing the alarm notification's slot.
     * The text is the current time formatted by TimeUtils with "/" as separator, then a newline,
     * then the tip string.
     */
    private void showMenstrualNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= 26) {

            NotificationChannel soundChannel = new NotificationChannel("menstrual_cycle_notification_channel",
                    "Menstrual Cycle Notification", NotificationManager.IMPORTANCE_DEFAULT);

            notificationManager.createNotificationChannel(soundChannel);


        }


        String str = TimeUtils.getTimeMinuteAll(System.currentTimeMillis(), "/") + "\n" +
                context.getString(R.string.data_menstrual_cycle_coming_tips);


        // The channel-ID builder is used on every API level, and below 26 NotificationCompat
        // ignores the channel ID.
        notificationManager.notify(0, new NotificationCompat.Builder(context,
                "menstrual_cycle_notification_channel")
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(str)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(str))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .build());

    }


    /**
     * The ID is stored as "device_id", not the "DeviceID" key used by the broadcast. Request code
     * 0 is used for every call and extras do not count in PendingIntent matching, so one record
     * exists per activity class. On M and above, FLAG_UPDATE_CURRENT overwrites its extras with
     * the newest device ID. Below M the intent is one-shot. SINGLE_TOP reuses an instance already
     * on top.
     */
    private PendingIntent getPendingIntent(Context context, Class mClass, long DeviceID) {

        Intent action = new Intent(context, mClass);
        action.putExtra("device_id", DeviceID);
        action.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PendingIntent.getActivity(context, 0, action, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            return PendingIntent.getActivity(context, 0, action, PendingIntent.FLAG_ONE_SHOT);
        }
    }


    /**
     * Exact, case-sensitive match of Build.MANUFACTURER against one fixed string; any other casing
     * gives false.
     */
    public boolean isOPPO() {

        String manufacturer = android.os.Build.MANUFACTURER;

        return TextUtils.equals("OPPO", manufacturer);

    }

}
