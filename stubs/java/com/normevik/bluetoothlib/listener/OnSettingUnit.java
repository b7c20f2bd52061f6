/*
 * Stand-in for the device maker's BLE SDK (com.normevik.bluetoothlib), which is not served:
 * written from its callers in this tree, over Android's own Bluetooth LE API.
 */
package com.normevik.bluetoothlib.listener;

public interface OnSettingUnit {
    /**
     * @param status 0 set, 1 failed, 2 not supported
     */
    void getUnit(byte status);
}
