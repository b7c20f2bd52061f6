package com.normevik.mbluetoothlib.utils;

import com.normevik.bluetoothlib.device.BleDevice;

/**
 * Link settings shared by the A7 data devices (scales, blood-pressure meters).
 */
public class AILinkBleDataUtils {
    /**
     * Their A7 data travels encrypted on the link.
     */
    public static void initEncryption(BleDevice bleDevice) {
        if (bleDevice != null) {
            bleDevice.setA7Encryption(true);
        }
    }
}
