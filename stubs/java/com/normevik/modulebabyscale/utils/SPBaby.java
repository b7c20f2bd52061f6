/*
 * Stand-in for the baby scale module, which is not in this tree (AppStart shows "cannot find module" for
 * its devices): only the members the app shell calls.
 */
package com.normevik.modulebabyscale.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The module's settings store, opened at application start.
 */
public class SPBaby {
    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getSharedPreferences("SPBaby", Context.MODE_PRIVATE);
    }
}
