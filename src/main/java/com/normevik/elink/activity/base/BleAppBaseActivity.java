package com.normevik.elink.activity.base;

import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;

/**
 * Base of the screens that scan for devices: initPermissions asks for the Bluetooth permissions and
 * onPermissionsOk runs once they are granted.
 */
public abstract class BleAppBaseActivity extends AppBaseActivity {

    protected void initPermissions() {
        new CheckBluetoothPermissionUtils(this).checkPermissions(granted -> onPermissionsOk());
    }

    /**
     * 具有蓝牙权限
     */
    protected abstract void onPermissionsOk();
}
