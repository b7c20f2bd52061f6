/*
 * Gives CheckPermissionUtils the permission list for physical-activity recognition together with
 * the tip text shown with the request. The static check and both constructors take that list from
 * getPermissions, so it only needs to change in one place.
 */
package com.solretro.modulepermission.permission;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solretro.modulepermission.R;

/**
 * Physical activity (step counting; Android 10 and later).
 */
public class CheckActivityRecognitionPermissionUtils extends CheckPermissionUtils {

    /**
     * ACTIVITY_RECOGNITION became a runtime permission in Android 10. On older versions the array
     * is empty and there is nothing to request.
     */
    public static String[] getPermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? new String[]{Manifest.permission.ACTIVITY_RECOGNITION} : new String[0];
    }

    public static boolean checkPermissionIsOk(Context context) {
        return checkPermissionIsOk(context, getPermissions());
    }

    public CheckActivityRecognitionPermissionUtils(FragmentActivity activity) {
        // The tip string comes from the activity's resources. The fragment constructor below reads
        // the same string from the fragment.
        super(activity, getPermissions(), activity.getString(R.string.permission_tips_activity_recognition));
    }

    public CheckActivityRecognitionPermissionUtils(Fragment fragment) {
        super(fragment, getPermissions(), fragment.getString(R.string.permission_tips_activity_recognition));
    }
}
