/*
 * Stores one long in a private SharedPreferences file behind a singleton that is created lazily.
 * init must run before getInstance; until then getInstance returns null. Later init calls are
 * ignored, and the first context given wins.
 */
package com.normevik.moduleWifiSphygmometer.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本模块的本地设置：当前打开的血压计在设备表中的 id
 */
public class SPSphy {
    private static SPSphy instance;
    private final SharedPreferences sp;

    private static final String SPHY_DEVICE_ID = "sphyDeviceId";

    private SPSphy(Context context) {
        sp = context.getSharedPreferences("SPSphy_moduleWifiSphygmometer", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (SPSphy.class) {
                if (instance == null) {
                    // Holds the application context rather than the caller's context, so an
                    // activity passed in is not retained.
                    instance = new SPSphy(context.getApplicationContext());
                }
            }
        }
    }

    public static SPSphy getInstance() {
        return instance;
    }

    public void putSphyDeviceId(long deviceId) {
        // apply updates the in-memory value at once and writes to disk in the background, so an
        // immediate getSphyDeviceId already returns the new id.
        sp.edit().putLong(SPHY_DEVICE_ID, deviceId).apply();
    }

    /**
     * -1 when no device is open
     */
    public long getSphyDeviceId() {
        return sp.getLong(SPHY_DEVICE_ID, -1);
    }
}
