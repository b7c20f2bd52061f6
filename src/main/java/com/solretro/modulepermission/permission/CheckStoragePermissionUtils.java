/*
 * Requests the permission for reading images, chosen by Android version, with the storage tips
 * text. CheckCameraAndStoragePermissionUtils reuses this list.
 */
package com.solretro.modulepermission.permission;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solretro.modulepermission.R;

/**
 * Reading pictures (media images from Android 13, external storage before).
 */
public class CheckStoragePermissionUtils extends CheckPermissionUtils {

    public static String[] getPermissions() {
        // The SDK level is read on each call: Android 13 and later get READ_MEDIA_IMAGES, earlier
        // versions get READ_EXTERNAL_STORAGE.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    public static boolean checkPermissionIsOk(Context context) {
        return checkPermissionIsOk(context, getPermissions());
    }

    public CheckStoragePermissionUtils(FragmentActivity activity) {
        super(activity, getPermissions(), activity.getString(R.string.permission_tips_storage));
    }

    public CheckStoragePermissionUtils(Fragment fragment) {
        super(fragment, getPermissions(), fragment.getString(R.string.permission_tips_storage));
    }
}
