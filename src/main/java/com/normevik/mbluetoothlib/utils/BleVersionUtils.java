package com.normevik.mbluetoothlib.utils;

/**
 * A firmware version is a head and a number, e.g. "BM15V1.2.3" is "BM15V" and "1.2.3": the number
 * is what follows the last character that is no digit and no dot.
 */
public class BleVersionUtils {

    public static String getVersionHead(String version) {
        return version == null ? "" : version.substring(0, split(version));
    }

    public static String getVersion(String version) {
        return version == null ? "" : version.substring(split(version));
    }

    private static int split(String version) {
        int i = version.length();
        while (i > 0 && (Character.isDigit(version.charAt(i - 1)) || version.charAt(i - 1) == '.')) {
            i--;
        }
        return i;
    }
}
