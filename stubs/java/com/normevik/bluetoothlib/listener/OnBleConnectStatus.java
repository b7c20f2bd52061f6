/*
 * Stand-in for the device maker's BLE SDK (com.normevik.bluetoothlib), which is not served:
 * written from its callers in this tree, over Android's own Bluetooth LE API.
 */
package com.normevik.bluetoothlib.listener;

/**
 * Wi-Fi link state of a scale (A6 reply 0x90).
 */
public interface OnBleConnectStatus {
    void onBleConnectStatus(int mac, int type, int reason);
}
