/*
 * Requests the notification-posting permission with the notification tips text, using the
 * CheckPermissionUtils flow.
 */
package com.solretro.modulepermission.permission;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solretro.modulepermission.R;

/**
 * Posting notifications (Android 13 and later).
 */
public class CheckNotificationPermissionUtils extends CheckPermissionUtils {

    public static String[] getPermissions() {
        // Below Android 13 the list is empty. checkPermissionIsOk then returns true, and
        // checkPermissions finds nothing missing, so it reports success at once with an empty
        // array and shows no prompt.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.POST_NOTIFICATIONS} : new String[0];
    }

    public static boolean checkPermissionIsOk(Context context) {
        return checkPermissionIsOk(context, getPermissions());
    }

    public CheckNotificationPermissionUtils(FragmentActivity activity) {
        super(activity, getPermissions(), activity.getString(R.string.permission_tips_notification));
    }

    public CheckNotificationPermissionUtils(Fragment fragment) {
        super(fragment, getPermissions(), fragment.getString(R.string.permission_tips_notification));
    }
}
