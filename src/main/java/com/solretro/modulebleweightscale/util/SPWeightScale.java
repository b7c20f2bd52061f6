package com.solretro.modulebleweightscale.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the weight scale module: the device and the family member in use.
 */
public class SPWeightScale {
    private static SPWeightScale instance;
    private final SharedPreferences sp;

    private SPWeightScale(Context context) {
        sp = context.getSharedPreferences("WEIGHT_SCALE", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new SPWeightScale(context.getApplicationContext());
    }

    public static SPWeightScale getInstance() {
        return instance;
    }

    /**
     * The device opened in the module, -1 before any.
     */
    public long getDeviceId() {
        return sp.getLong("DeviceId", -1);
    }

    public void setDeviceId(long deviceId) {
        sp.edit().putLong("DeviceId", deviceId).apply();
    }

    /**
     * The family member whose weighings are shown, -1 before any.
     */
    public long getDataSubUserId() {
        return sp.getLong("DataSubUserId", -1);
    }

    public void setDataSubUserId(long subUserId) {
        sp.edit().putLong("DataSubUserId", subUserId).apply();
    }

    /**
     * Forgets everything, as when the device is removed.
     */
    public void clearAllCash() {
        sp.edit().clear().apply();
    }
}
