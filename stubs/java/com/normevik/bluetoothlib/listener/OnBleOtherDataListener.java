/*
 * Stand-in for the device maker's BLE SDK (com.normevik.bluetoothlib), which is not served:
 * written from its callers in this tree, over Android's own Bluetooth LE API.
 */
package com.normevik.bluetoothlib.listener;

/**
 * Notifications that are no A6/A7 frame, with the UUID of their characteristic.
 */
public interface OnBleOtherDataListener {
    default void onNotifyOtherData(String uuid, byte[] data) {
    }
}
