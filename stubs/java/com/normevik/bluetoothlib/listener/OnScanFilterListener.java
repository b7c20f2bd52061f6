/*
 * Stand-in for the device maker's BLE SDK (com.normevik.bluetoothlib), which is not served:
 * written from its callers in this tree, over Android's own Bluetooth LE API.
 */
package com.normevik.bluetoothlib.listener;

import com.normevik.bluetoothlib.bean.BleValueBean;

public interface OnScanFilterListener {
    /**
     * @return false to drop the result before onScanning
     */
    default boolean onFilter(BleValueBean bleValueBean) {
        return true;
    }

    /**
     * Every result, before the filter.
     */
    default void onScanRecord(BleValueBean bleValueBean) {
    }
}
