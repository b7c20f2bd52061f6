/*
 * Plain stand-in for the maker's location library (com.solretro.locationlib, not in the tree):
 * the app only initialises it at start, and nothing in the tree asks it for a location.
 */
package com.solretro.locationlib;

import android.content.Context;

public class SysLocationUtils {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
