/*
 * Supplies CheckPermissionUtils with the background-location permission and its request tip. The
 * static check and both constructors take the list from getPermissions, so the version rule lives
 * in one place.
 */
package com.solretro.modulepermission.permission;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solretro.modulepermission.R;

/**
 * Location while the app is in the background (Android 10 and later; granted with location before).
 */
public class CheckBackgroundPermissionUtils extends CheckPermissionUtils {

    /**
     * ACCESS_BACKGROUND_LOCATION exists as a separate permission only from Android 10. Earlier
     * versions get an empty array and nothing is asked.
     */
    public static String[] getPermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION} : new String[0];
    }

    public static boolean checkPermissionIsOk(Context context) {
        return checkPermissionIsOk(context, getPermissions());
    }

    public CheckBackgroundPermissionUtils(FragmentActivity activity) {
        // The explanation text is read from the activity's resources, and the fragment variant
        // reads the same string from its fragment.
        super(activity, getPermissions(), activity.getString(R.string.permission_tips_background));
    }

    public CheckBackgroundPermissionUtils(Fragment fragment) {
        super(fragment, getPermissions(), fragment.getString(R.string.permission_tips_background));
    }
}
