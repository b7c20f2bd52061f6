/*
 * Stand-in for the device maker's BLE SDK (com.normevik.bluetoothlib), which is not served:
 * written from its callers in this tree, over Android's own Bluetooth LE API.
 */
package com.normevik.bluetoothlib.listener;

/**
 * The usable payload per write (ATT MTU less 3), after BleDevice.setMtu.
 */
public interface OnBleMtuListener {
    default void onMtuAvailable(int mtu) {
    }

    default void OnMtu(int size) {
    }
}
