/*
 * Singleton over one private SharedPreferences file. init must run once with any Context before
 * getInstance is used, because getInstance returns whatever init stored and is null before that.
 * Setters write with apply, and getters read with a fixed default for keys never written: -1 for
 * the two ids, true for the alarm.
 */
package com.normevik.sphygmometer.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 血压计模块的本地设置：当前打开的设备、当前选中的用户，以及每台设备（按 MAC）的语音开关。
 */
public class SPSphy {
    private static SPSphy instance;
    private final SharedPreferences sp;

    private static final String SPHY_DEVICE_ID = "sphyDeviceId";
    private static final String SPHY_ID = "sphyId";
    private static final String ALARM = "alarm_";

    private SPSphy(Context context) {
        sp = context.getSharedPreferences("SPSphy", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // Double-checked locking. Once an instance exists, later calls, even with another context,
        // change nothing.
        if (instance == null) {
            synchronized (SPSphy.class) {
                if (instance == null) {
                    // Keeps the application context so that the singleton never holds on to an
                    // Activity.
                    instance = new SPSphy(context.getApplicationContext());
                }
            }
        }
    }

    public static SPSphy getInstance() {
        return instance;
    }

    /**
     * 当前血压计在设备表中的 id，-1 表示没有
     */
    public void putSphyDeviceId(long deviceId) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // later get in this process sees the new id.
        sp.edit().putLong(SPHY_DEVICE_ID, deviceId).apply();
    }

    public long getSphyDeviceId() {
        return sp.getLong(SPHY_DEVICE_ID, -1);
    }

    /**
     * 当前测量的子用户 id，-1 表示没有选过
     */
    public void putSphyId(long subUserId) {
        sp.edit().putLong(SPHY_ID, subUserId).apply();
    }

    public long getSphyId() {
        return sp.getLong(SPHY_ID, -1);
    }

    /**
     * 设备的语音播报开关，默认开
     */
    public boolean getAlarm(String mac) {
        // The key is ALARM followed by the MAC, so each device has its own entry. For example, a
        // device never set reads as on.
        return sp.getBoolean(ALARM + mac, true);
    }

    public void setAlarm(String mac, boolean on) {
        sp.edit().putBoolean(ALARM + mac, on).apply();
    }
}
