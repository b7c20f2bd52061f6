/*
 * Wraps android.util.Log and drops every message until init(true) sets the static flag.
 * String.valueOf turns a null message into the text "null", so logging never fails on null.
 */
package com.normevik.httplib.utils;

import android.util.Log;

/**
 * 网络库日志，init(true) 后才输出
 */
public class HttpLog {
    private static final String TAG = "HttpLog";
    private static boolean sIsLog = false;

    public static void init(boolean isLog) {
        sIsLog = isLog;
    }

    public static void i(String msg) {
        if (sIsLog) Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        if (sIsLog) Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        if (sIsLog) Log.e(tag, String.valueOf(msg));
    }
}
