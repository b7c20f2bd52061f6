/*
 * Opens the system Bluetooth-enable dialog from any FragmentActivity once Bluetooth permissions
 * pass CheckBluetoothPermissionUtils. The user's answer comes back through the activity's
 * onActivityResult under requestCode.
 */
package com.solretro.modulepermission

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils

/**
 * 打开蓝牙扩展方法
 * @receiver FragmentActivity
 * @param requestCode Int
 */
@SuppressLint("MissingPermission")
fun FragmentActivity.openBle(requestCode: Int = CheckBluetoothPermissionUtils.REQUEST_OPEN_BLE) {
    if (CheckBluetoothPermissionUtils.checkPermissionIsOk(this)) {
        startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), requestCode)
    } else {
        // If permissions are not yet granted, the request is made first, and openBle runs again
        // from the callback.
        CheckBluetoothPermissionUtils(this).checkPermissions {
            // The retry calls openBle again, so the permission check runs again before the dialog
            // opens.
            openBle(requestCode)
        }
    }
}
