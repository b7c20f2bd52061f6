/*
 * Stand-in for the device maker's BLE SDK (com.normevik.bluetoothlib), which is not served:
 * written from its callers in this tree, over Android's own Bluetooth LE API.
 */
package com.normevik.bluetoothlib.bean;

import java.util.List;

/**
 * The units a device supports for one kind of value (A6 reply 0x36); stored as JSON in
 * Device.supportUnit.
 */
public class SupportUnitBean {
    private String type;
    private List<Integer> supportUnit;

    public SupportUnitBean(String type, List<Integer> supportUnit) {
        this.type = type;
        this.supportUnit = supportUnit;
    }

    public String getType() {
        return type;
    }

    public List<Integer> getSupportUnit() {
        return supportUnit;
    }
}
