/*
 * Stand-in for the device maker's BLE SDK (com.normevik.bluetoothlib), which is not served:
 * written from its callers in this tree, over Android's own Bluetooth LE API.
 */
package com.normevik.bluetoothlib.listener;

public interface OnBleStatusListener {
    default void bleOpen() {
    }

    default void bleClose() {
    }
}
