/*
 * Stand-in for the device maker's BLE SDK (com.normevik.bluetoothlib), which is not served:
 * written from its callers in this tree, over Android's own Bluetooth LE API.
 */
package com.normevik.bluetoothlib.listener;

/**
 * Wi-Fi replies of a scale (A6 replies 0x80-0x94, see BleDevice).
 */
public interface OnWifiInfoListener {
    default void getSN(long sn) {
    }

    default void onConnectedWifiName(String wifiName) {
    }

    default void onSetWifiNameOrPawOrConnectCallback(int cmd, int state) {
    }

    default void onScanWiFiStatus(int status) {
    }

    default void onWifiListName(int index, String wifiName) {
    }

    default void onWifiScanFinish(int deviceType) {
    }

    default void onWifiListInfo(int power, String ssidName, int isEncrypt, int bestR, int supportedRate) {
    }
}
