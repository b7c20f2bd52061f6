/*
 * Requests write and read access to shared storage on versions before Android 10, with the storage
 * tips text.
 */
package com.solretro.modulepermission.permission;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solretro.modulepermission.R;

/**
 * Writing shared storage: needed before Android 10 only; scoped storage needs no permission.
 */
public class CheckStorageWritePermissionUtils extends CheckPermissionUtils {

    public static String[] getPermissions() {
        // From Android 10 the list is empty, so the check always passes and a request succeeds
        // immediately without prompting. On earlier versions both WRITE_EXTERNAL_STORAGE and
        // READ_EXTERNAL_STORAGE must be granted.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? new String[0]
                : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    public static boolean checkPermissionIsOk(Context context) {
        return checkPermissionIsOk(context, getPermissions());
    }

    public CheckStorageWritePermissionUtils(FragmentActivity activity) {
        super(activity, getPermissions(), activity.getString(R.string.permission_tips_storage));
    }

    public CheckStorageWritePermissionUtils(Fragment fragment) {
        super(fragment, getPermissions(), fragment.getString(R.string.permission_tips_storage));
    }
}
