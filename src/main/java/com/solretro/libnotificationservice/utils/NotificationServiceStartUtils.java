package com.solretro.libnotificationservice.utils;

import android.app.ActivityManager;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.solretro.libnotificationservice.MyNotificationListenerService;

import java.util.List;

/**
 * State of the notification listener: whether the user gave the app notification access, and
 * whether the listener service is running.
 */
public class NotificationServiceStartUtils {

    /**
     * @return true when the app is in the system's list of notification listeners
     */
    public static boolean getNotificationPermissionsStatus(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * @return true when {@link MyNotificationListenerService} is running
     */
    public static boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        String name = MyNotificationListenerService.class.getName();
        for (ActivityManager.RunningServiceInfo info : services) {
            if (name.equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
