/*
 * Posts the notification that shows the watch as connected and opens the app's launch activity
 * when tapped, through one shared instance.
 */
package com.solretro.moduleleapwatch.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.solretro.keepalivelib.utils.ForegroundNotificationUtils;
import com.solretro.moduleleapwatch.R;

/**
 * Shows the watch's foreground (front-desk) notification, which opens the app.
 */
public class WatchShowFrontDeskViewUtils {
    private static final int NOTIFICATION_ID = 1;
    /**
     * Created when the class loads; it holds no state.
     */
    private static final WatchShowFrontDeskViewUtils sInstance = new WatchShowFrontDeskViewUtils();

    public static WatchShowFrontDeskViewUtils getInstance() {
        return sInstance;
    }

    public void showFrontDeskView(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // An app without a launch intent gets no notification at all.
        if (intent == null) {
            return;
        }
        Notification notification = new ForegroundNotificationUtils().createNotification(context,
                context.getString(R.string.watch_connected), intent, R.mipmap.ic_launcher, true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // The tag and id stay fixed, so each call replaces the previous notification instead
            // of adding another.
            manager.notify("notify", NOTIFICATION_ID, notification);
        }
    }
}
