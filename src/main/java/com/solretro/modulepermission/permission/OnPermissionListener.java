package com.solretro.modulepermission.permission;

/**
 * Result of a permission check: success with the permissions that were asked for, or failure when
 * the user refused (or cancelled the explanation dialog).
 */
public interface OnPermissionListener {

    void onPermissionsSuccess(String[] permissions);

    default void onPermissionsFailure() {
    }
}
