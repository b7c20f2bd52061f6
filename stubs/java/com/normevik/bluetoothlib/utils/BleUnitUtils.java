/*
 * Stand-in for the device maker's BLE SDK (com.normevik.bluetoothlib), which is not served:
 * written from its callers in this tree, over Android's own Bluetooth LE API.
 */
package com.normevik.bluetoothlib.utils;

import com.google.gson.Gson;
import com.normevik.bluetoothlib.bean.SupportUnitBean;

public class BleUnitUtils {
    /**
     * The units of one kind in a Device.supportUnit JSON list, or null when the JSON is empty,
     * unreadable or has no entry of that kind.
     */
    public static java.util.List<Integer> getUnits(String kind, String supportUnitJson) {
        if (supportUnitJson == null || supportUnitJson.isEmpty()) {
            return null;
        }
        try {
            SupportUnitBean[] beans = new Gson().fromJson(supportUnitJson, SupportUnitBean[].class);
            if (beans != null) {
                for (SupportUnitBean bean : beans) {
                    if (bean != null && kind.equals(bean.getType())) {
                        return bean.getSupportUnit();
                    }
                }
            }
        } catch (RuntimeException e) {
            BleLog.e("getUnits: " + e);
        }
        return null;
    }
}
