package com.solretro.keepalivelib.utils;

import android.util.Log;

/**
 * Log of the keep-alive library (tag "KeepLog" unless one is given).
 */
public class KeepLog {

    private static final String TAG = "KeepLog";

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
