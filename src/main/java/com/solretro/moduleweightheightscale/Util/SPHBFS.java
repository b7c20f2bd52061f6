package com.solretro.moduleweightheightscale.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings store of the weight-and-height scale module, opened at application start (the
 * module's screens are not in this tree; AppStart shows "cannot find module" for its devices).
 */
public class SPHBFS {
    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getSharedPreferences("SPHBFS", Context.MODE_PRIVATE);
    }
}
