/*
 * Requests the camera together with the image-reading permissions of CheckStoragePermissionUtils,
 * under the camera tips text; the checking and requesting come from CheckPermissionUtils.
 */
package com.solretro.modulepermission.permission;

import android.Manifest;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solretro.modulepermission.R;

/**
 * The camera and reading pictures (taking or picking a photo).
 */
public class CheckCameraAndStoragePermissionUtils extends CheckPermissionUtils {

    public static String[] getPermissions() {
        String[] storage = CheckStoragePermissionUtils.getPermissions();
        // Camera goes first and the storage list is copied in behind it. On Android 13 and later
        // the result is {CAMERA, READ_MEDIA_IMAGES}; before that it is {CAMERA,
        // READ_EXTERNAL_STORAGE}.
        String[] all = new String[storage.length + 1];
        all[0] = Manifest.permission.CAMERA;
        System.arraycopy(storage, 0, all, 1, storage.length);
        return all;
    }

    /**
     * Checks without prompting and is true only when each permission of getPermissions is already
     * granted.
     */
    public static boolean checkPermissionIsOk(Context context) {
        return checkPermissionIsOk(context, getPermissions());
    }

    public CheckCameraAndStoragePermissionUtils(FragmentActivity activity) {
        super(activity, getPermissions(), activity.getString(R.string.permission_tips_camera));
    }

    public CheckCameraAndStoragePermissionUtils(Fragment fragment) {
        super(fragment, getPermissions(), fragment.getString(R.string.permission_tips_camera));
    }
}
