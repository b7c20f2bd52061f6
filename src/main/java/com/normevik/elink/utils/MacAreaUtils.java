/*
 * Decides whether a BLE advertisement belongs to a narrow device group. It needs manufacturer data
 * of exactly 15 bytes whose bytes 6 and 7 read as cid 0, and a MAC within a fixed inclusive range
 * under the "EE:CC:00:00" prefix. The MAC check parses the hex digits after the prefix as a number
 * and compares it with the same parse of both range ends.
 */
package com.normevik.elink.utils;

import com.normevik.bluetoothlib.bean.BleValueBean;

public class MacAreaUtils {
    /**
     * Takes the text after the last occurrence of macArea, drops colons and parses it as hex. For
     * example, "EE:CC:00:00:00:01" gives tail ":00:01", then "0001", then 1. It returns -1 for a
     * null or empty mac, or when macArea is absent.
     */
    private static int getDeviceMacNumber(String mac, String macArea) {
        if (mac == null || mac.isEmpty()) {
            return -1;
        }
        if (!mac.contains(macArea)) {
            return -1;
        }
        String macTail = mac.substring(mac.lastIndexOf(macArea) + macArea.length());
        String result = macTail.replaceAll(":", "");
        return Integer.parseInt(result, 16);
    }

    /**
     * The bounds are parsed by the same routine as the device MAC, so both ends are compared in
     * the same units: 0x0001 to 0x4E21, inclusive.
     */
    private static boolean deviceIsInMacArea(String deviceMac){
        String macArea = "EE:CC:00:00";
        if (deviceMac == null || deviceMac.isEmpty()) {
            return false;
        }
        if (!deviceMac.contains(macArea)) {
            return false;
        }
        int i = getDeviceMacNumber(deviceMac, macArea);
        String minMac = "EE:CC:00:00:00:01";
        String maxMac = "EE:CC:00:00:4E:21";
        int min = getDeviceMacNumber(minMac, macArea);
        int max = getDeviceMacNumber(maxMac, macArea);

        if (i >= min) {
            if (i <= max) {
                return true;
            }
        }
        return false;
    }

    public static boolean isOkOkDevice(BleValueBean bleValueBean) {
        if (bleValueBean == null || bleValueBean.getManufacturerData() == null || bleValueBean.getManufacturerData().length != 15) {
            return false;
        }

        String deviceMac = bleValueBean.getMac();
        byte[] manufacturerData = bleValueBean.getManufacturerData();
        // Bytes 6 and 7 form a big-endian 16-bit value, with &0xff stopping sign extension. For
        // example, 0x01 and 0x02 give 0x0102, while two zero bytes give 0 and move on to the MAC
        // range check.
        int cid = (manufacturerData[6] & 0xff) << 8 | (manufacturerData[7] & 0xff);
        if (cid == 0) {
            return deviceIsInMacArea(deviceMac);
        }
        return false;
    }

}
