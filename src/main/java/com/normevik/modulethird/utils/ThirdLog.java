/*
 * Static logger for this module: messages reach Logcat under the set tag only after init turned
 * debug on, and are dropped otherwise.
 */
package com.normevik.modulethird.utils;

import android.util.Log;

/**
 * Log of the third-party module; silent unless switched on at init.
 */
public class ThirdLog {

    private static boolean sDebug;
    private static String sTag = "ThirdLog";

    public static void init(boolean debug, String tag) {
        sDebug = debug;
        // A null tag keeps the current tag.
        if (tag != null) {
            sTag = tag;
        }
    }

    public static void i(String msg) {
        if (sDebug) {
            Log.i(sTag, msg);
        }
    }

    public static void e(String msg) {
        if (sDebug) {
            Log.e(sTag, msg);
        }
    }
}
