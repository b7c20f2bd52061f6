/*
 * Starts screens and system UI for the modules: an app screen chosen by class name, system
 * settings, the browser, the camera, the contact picker and the home screen. It also checks
 * notification access and location state, pins launcher shortcuts, and posts and cancels
 * notifications. The methods are independent static helpers and share no state apart from the
 * fixed notification channel id. Methods that take only a Context add FLAG_ACTIVITY_NEW_TASK, so
 * they also work from a service. Methods that take an Activity use startActivityForResult, so the
 * answer comes back to that Activity's onActivityResult with the given requestCode.
 */
package com.normevik.modulebase.utils;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.normevik.modulebase.config.ActivityConfig;

import java.util.List;

/**
 * 页面跳转 shared by the modules: system screens, the app's add-family screen, shortcuts and
 * notifications.
 */
public class AppStart {
    /**
     * The app's screen for a new family member; modulebase does not depend on the app, so it is
     * named here.
     */
    private static final String ADD_FAMILY_PEOPLE_ACTIVITY = "com.normevik.elink.activity.user.AddFamilyPeopleActivity";
    /**
     * Channel id shared by every notification that showNotification posts.
     */
    private static final String NOTIFICATION_CHANNEL = "device_notification";

    /**
     * 添加家人 for a result (RESULT_OK with the new "subUserId")
     */
    public static void addFamilyPeople(Activity activity, int requestCode) {
        // -1 is the "no device" value of the deviceCid extra.
        addFamilyPeople(activity, -1, requestCode);
    }

    /**
     * @param deviceCid the device the member is added for (4 shows the baby relations), -1 none
     */
    public static void addFamilyPeople(Activity activity, int deviceCid, int requestCode) {
        Intent intent = new Intent();
        // The target is named by a string and resolved at runtime, so this module needs no
        // compile-time link to the class.
        intent.setClassName(activity, ADD_FAMILY_PEOPLE_ACTIVITY);
        intent.putExtra("deviceCid", deviceCid);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 系统浏览器打开
     */
    public static void startSysWeb(Context context, String url) {
        // A null or empty url returns without any feedback.
        if (url == null || url.isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-Activity context requires NEW_TASK; without it the
        // framework throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The catch covers devices where no app handles the url; the failure is only logged.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            L.e("AppStart", "no browser:" + e);
        }
    }

    /**
     * 应用详情设置 (permissions)
     */
    public static void startUseSetActivity(Context context) {
        // The "package:" Uri selects this app's own details page rather than the app list.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 通知使用权设置 (to forward notifications to a watch)
     */
    public static void startNotificationSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * @return true when this app may read the notifications
     */
    public static boolean isNotificationStatus(Context context) {
        // Returns true only when this package appears among the packages that have
        // notification-listener access.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Returns true when the GPS or the network provider is on; a missing LocationManager gives
        // false.
        return locationManager != null && (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * 定位服务设置, for a result
     */
    public static void startLocationActivity(Activity activity, int requestCode) {
        // The caller gets no data from the settings screen, so it must read the state again, for
        // example with isLocServiceEnable.
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
    }

    /**
     * 选择联系人, for a result whose data Uri is the picked phone entry
     */
    public static void startContactsActivity(Activity activity, int requestCode) {
        // Using Phone.CONTENT_URI limits the picker to phone-number rows, so the returned Uri
        // points at one number, not a whole contact.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 打开相机 (the watch's remote shutter), also from a service
     */
    public static void startCameraActivity(Context context) {
        Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            L.e("AppStart", "no camera:" + e);
        }
    }

    /**
     * 回到桌面
     */
    public static void startHomeActivity(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The HOME category resolves to the launcher; NEW_TASK lets this run from a service.
        context.startActivity(intent);
    }

    public static List<PackageInfo> getAllInstallApps(Context context) {
        // Flags 0 request no extra package details; what is listed also depends on the app's
        // package-visibility declarations.
        return context.getPackageManager().getInstalledPackages(0);
    }

    /**
     * 显示通知; a tap opens the app with the device's id
     *
     * @return the notification's id, for {@link #cancelNotification}
     */
    public static int showNotification(Context context, String title, String content, int smallIcon, long deviceId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26, and older versions ignore the channel id.
        // The channel is named after the current title.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL, title, NotificationManager.IMPORTANCE_HIGH));
        }
        // A tap relaunches this app's launcher entry; if there is none, an empty intent still
        // carries the device id.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent();
        }
        intent.putExtra(ActivityConfig.DEVICE_ID, deviceId);
        // The mask keeps the low 28 bits, so the id is a non-negative int between 0 and 268435455.
        // It serves as both the notification id and the PendingIntent request code.
        int id = (int) (System.currentTimeMillis() & 0x0FFFFFFF);
        // The distinct request code keeps each notification's own PendingIntent, so
        // FLAG_UPDATE_CURRENT cannot overwrite the device id of an earlier one. FLAG_IMMUTABLE is
        // required when targeting API 31 and above.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent);
        manager.notify(id, builder.build());
        return id;
    }

    public static void cancelNotification(Context context, int notificationId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notificationId);
    }

    /**
     * 创建桌面快捷方式 that opens the device's screen
     */
    public static void createShortCut(Context context, Class<?> cls, long deviceId, int type, int iconRes, String name) {
        // Turns the drawable resource into an IconCompat and uses the shared builder.
        createShortCut(context, cls, deviceId, type, IconCompat.createWithResource(context, iconRes), name);
    }

    public static void createShortCut(Context context, Class<?> cls, long deviceId, int type, Bitmap icon, String name) {
        // Wraps the bitmap as an IconCompat and uses the shared builder.
        createShortCut(context, cls, deviceId, type, IconCompat.createWithBitmap(icon), name);
    }

    private static void createShortCut(Context context, Class<?> cls, long deviceId, int type, IconCompat icon, String name) {
        // Launchers that cannot pin shortcuts get nothing, and the caller is not told.
        if (!ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
            return;
        }
        Intent intent = new Intent(context, cls);
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra(ActivityConfig.DEVICE_ID, deviceId);
        // The shortcut id is type and device joined, for example type 3 and device 1024 give
        // "3_1024", so the same pair always names the same shortcut. An empty name falls back to
        // the type number as the label.
        ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(context, type + "_" + deviceId)
                .setShortLabel(name == null || name.isEmpty() ? String.valueOf(type) : name)
                .setIcon(icon)
                .setIntent(intent)
                .build();
        // The launcher asks the user to confirm; the null callback means the result is not
        // reported back.
        ShortcutManagerCompat.requestPinShortcut(context, info, null);
    }
}
