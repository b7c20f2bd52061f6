/*
 * Stand-in for the device maker's BLE SDK (com.normevik.bluetoothlib), which is not served:
 * written from its callers in this tree, over Android's own Bluetooth LE API.
 */
package com.normevik.bluetoothlib.utils;

import java.util.Locale;

public class BleStrUtils {
    /**
     * {0xAA, 0x0B} gives "aa 0b"; null gives "".
     */
    public static String byte2HexStr(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(String.format(Locale.US, "%02x", b & 0xFF));
        }
        return sb.toString();
    }

    public static String byte2HexStrToUpperCase(byte[] data) {
        return byte2HexStr(data).toUpperCase(Locale.US);
    }
}
