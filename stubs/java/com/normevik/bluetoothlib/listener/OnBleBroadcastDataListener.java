/*
 * Stand-in for the device maker's BLE SDK (com.normevik.bluetoothlib), which is not served:
 * written from its callers in this tree, over Android's own Bluetooth LE API.
 */
package com.normevik.bluetoothlib.listener;

import com.normevik.bluetoothlib.bean.BleValueBean;

public interface OnBleBroadcastDataListener {
    /**
     * @param data the manufacturer data after the company id and cid/vid/pid (from byte 8 on)
     */
    void onBleBroadcastData(BleValueBean bleValueBean, byte[] data);
}
