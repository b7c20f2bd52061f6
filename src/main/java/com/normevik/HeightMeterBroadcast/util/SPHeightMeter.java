package com.normevik.HeightMeterBroadcast.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings store of the broadcast height meter module, opened at application start (the
 * module's screens are not in this tree; AppStart shows "cannot find module" for its devices).
 */
public class SPHeightMeter {
    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getSharedPreferences("SPHeightMeterBroadcast", Context.MODE_PRIVATE);
    }
}
