/*
 * Stand-in for the device maker's BLE SDK (com.normevik.bluetoothlib), which is not served:
 * written from its callers in this tree, over Android's own Bluetooth LE API.
 */
package com.normevik.bluetoothlib.listener;

import com.normevik.bluetoothlib.bean.BleValueBean;

/**
 * Scan and connection events of AILinkBleManager and ELinkBleServer, always on the main thread.
 */
public interface OnCallbackBle extends OnCallbackDis {
    default void onStartScan() {
    }

    default void onScanning(BleValueBean bleValueBean) {
    }

    default void onScanTimeOut() {
    }

    default void onScanFinish() {
    }

    /**
     * @param code the ScanCallback error code
     * @param time milliseconds to wait before scanning again
     */
    default void onScanErr(int code, long time) {
    }

    default void onConnecting(String mac) {
    }

    default void onConnectionSuccess(String mac) {
    }

    default void bleOpen() {
    }
}
