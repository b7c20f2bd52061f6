/*
 * Stand-in for the height meter module, which is not in this tree (AppStart shows "cannot find module" for
 * its devices): only the members the app shell calls.
 */
package com.normevik.moduleheightmeter.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The module's settings store, opened at application start.
 */
public class SPHeightMeter {
    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getSharedPreferences("SPHeightMeter", Context.MODE_PRIVATE);
    }
}
