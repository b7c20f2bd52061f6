/*
 * Stand-in for the device maker's BLE SDK (com.normevik.bluetoothlib), which is not served:
 * written from its callers in this tree, over Android's own Bluetooth LE API.
 */
package com.normevik.bluetoothlib.listener;

import com.normevik.bluetoothlib.bean.SupportUnitBean;

import java.util.List;

public interface OnBleVersionListener {
    default void onBmVersion(String version) {
    }

    default void onBmVersion46(String version) {
    }

    default void onSupportUnit(List<SupportUnitBean> list) {
    }
}
