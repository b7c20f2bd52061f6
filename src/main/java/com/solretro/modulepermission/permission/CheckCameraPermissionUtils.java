/*
 * Requests only the camera permission, with the camera tips text, through the check and request
 * flow of CheckPermissionUtils.
 */
package com.solretro.modulepermission.permission;

import android.Manifest;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solretro.modulepermission.R;

/**
 * The camera (photos, QR codes).
 */
public class CheckCameraPermissionUtils extends CheckPermissionUtils {

    public static String[] getPermissions() {
        return new String[]{Manifest.permission.CAMERA};
    }

    /**
     * Static check that never prompts: true exactly when CAMERA is already granted.
     */
    public static boolean checkPermissionIsOk(Context context) {
        return checkPermissionIsOk(context, getPermissions());
    }

    /**
     * The tips string is read from the activity's resources once, here at construction.
     */
    public CheckCameraPermissionUtils(FragmentActivity activity) {
        super(activity, getPermissions(), activity.getString(R.string.permission_tips_camera));
    }

    public CheckCameraPermissionUtils(Fragment fragment) {
        super(fragment, getPermissions(), fragment.getString(R.string.permission_tips_camera));
    }
}
