/*
 * Stand-in for the device maker's BLE SDK (com.normevik.bluetoothlib), which is not served:
 * written from its callers in this tree, over Android's own Bluetooth LE API.
 */
package com.normevik.bluetoothlib.listener;

/**
 * Disconnect and Bluetooth-off events, fed to every listener registered with CallbackDisIm.
 */
public interface OnCallbackDis {
    default void onDisConnected(String mac, int status) {
    }

    default void bleClose() {
    }

    default void onServicesDiscovered(String mac) {
    }
}
