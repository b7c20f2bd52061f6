/*
 * Each i or d call checks the static flag sLog set by init, and init(false) silences it again; the
 * one-argument forms log under TAG, and only i accepts a caller's tag.
 */
package com.normevik.greendaolib.utils;

import android.util.Log;

/**
 * Log of the database library; silent until init(true).
 */
public class DbLog {
    private static final String TAG = "greendaolib";
    private static boolean sLog = false;

    public static void init(boolean log) {
        sLog = log;
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (sLog) {
            Log.i(tag, msg);
        }
    }

    public static void d(String msg) {
        if (sLog) {
            Log.d(TAG, msg);
        }
    }
}
