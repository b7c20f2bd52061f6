/*
 * Requests fine and coarse location together, with the location tips text, using the flow
 * inherited from CheckPermissionUtils.
 */
package com.solretro.modulepermission.permission;

import android.Manifest;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solretro.modulepermission.R;

/**
 * Precise location (weather, sport routes, navigation).
 */
public class CheckLocationPermissionUtils extends CheckPermissionUtils {

    public static String[] getPermissions() {
        // Both permissions are listed and the inherited check needs each one granted, so coarse
        // location alone reports failure.
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    public static boolean checkPermissionIsOk(Context context) {
        return checkPermissionIsOk(context, getPermissions());
    }

    public CheckLocationPermissionUtils(FragmentActivity activity) {
        super(activity, getPermissions(), activity.getString(R.string.permission_tips_location));
    }

    public CheckLocationPermissionUtils(Fragment fragment) {
        super(fragment, getPermissions(), fragment.getString(R.string.permission_tips_location));
    }
}
