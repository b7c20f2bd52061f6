/*
 * Stand-in for the device maker's BLE SDK (com.normevik.bluetoothlib), which is not served:
 * written from its callers in this tree, over Android's own Bluetooth LE API.
 */
package com.normevik.bluetoothlib.utils;

import android.util.Log;

/**
 * The SDK's logger, on android.util.Log under the tag "AILink" unless one is given.
 */
public class BleLog {
    private static final String TAG = "AILink";
    private static boolean sEnabled = true;

    /**
     * The stand-in logs to logcat only; the path and file name are not used.
     */
    public static void init(String logPath, String fileName, boolean enabled) {
        sEnabled = enabled;
    }

    public static void quit() {
        sEnabled = false;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (sEnabled) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (sEnabled) Log.i(tag, String.valueOf(msg));
    }

    public static void iw(String msg) {
        iw(TAG, msg);
    }

    /**
     * Info that is also worth keeping in a log file.
     */
    public static void iw(String tag, String msg) {
        if (sEnabled) Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (sEnabled) Log.e(tag, String.valueOf(msg));
    }
}
