/*
 * Stand-in for the device maker's BLE SDK (com.normevik.bluetoothlib), which is not served:
 * written from its callers in this tree, over Android's own Bluetooth LE API.
 */
package com.normevik.bluetoothlib.utils;

import android.bluetooth.BluetoothGatt;

public class MyBleDeviceUtils {
    /**
     * Clears the system's cache of the device's services, so the next discovery reads them anew.
     */
    public static boolean refreshDeviceCache(BluetoothGatt gatt) {
        if (gatt == null) {
            return false;
        }
        try {
            return gatt.refresh();
        } catch (RuntimeException e) {
            BleLog.e("refreshDeviceCache: " + e);
            return false;
        }
    }
}
