/*
 * Keeps hygrothermograph settings in a private SharedPreferences file named SPHumiture. It stores
 * the current device id and, for each device, the temperature and humidity alarm switches and
 * their max/min limits. One instance is built by init(Context) and reached through getInstance().
 * Every alarm key starts with the stored device id, so setDeviceId must run before the alarm
 * setters and getters to address the right device; until it does, those keys start with -1.
 */
package com.normevik.modulehygrothermograph.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPHumiture {
    //和设备相关
    private static SPHumiture instance;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    private SPHumiture(Context context) {
        sp = context.getSharedPreferences("SPHumiture", Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    /**
     * Returns null until init has been called once.
     */
    public static SPHumiture getInstance() {
        return instance;
    }

    /**
     * Only the first call creates the instance; later calls, even with another Context, change
     * nothing.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (SPHumiture.class) {
                if (instance == null) {
                    instance = new SPHumiture(context);
                }
            }
        }
    }

    private static final String DeviceId = "DeviceId";

    public void setDeviceId(long deviceId) {
        editor.putLong(DeviceId, deviceId);
        apply(editor);
    }

    public long getDeviceId() {
        return sp.getLong(DeviceId, -1);
    }

    public boolean isOpenTempWarm() {
        return sp.getBoolean(getDeviceId()+"isOpenTempWarm", false);
    }

    public void saveTempWarmStatus(boolean status) {
        editor.putBoolean(getDeviceId()+"isOpenTempWarm", status);
        apply(editor);
    }

    public boolean isOpenHumidityWarm() {
        return sp.getBoolean(getDeviceId()+"isOpenHumidityWarm", false);
    }

    public void saveHumidityWarmStatus(boolean status) {
        editor.putBoolean(getDeviceId()+"isOpenHumidityWarm", status);
        apply(editor);
    }

    public void saveWarmMaxMin(String mode, int max, int min) {
        editor.putString(getDeviceId()+"WarmMaxMin"+mode, max + "," + min);
        apply(editor);
    }

    /**
     * Reads the "max,min" string written by saveWarmMaxMin. With nothing stored,
     * TempStatusUtils.Temp yields {60, -20} and any other mode {99, 0}. For example,
     * saveWarmMaxMin("Temp", 30, 5) stores "30,5" and this returns {30, 5}. mode must not be null.
     */
    public int[] getWarmMaxMin(String mode) {
        String[] strs = sp.getString(getDeviceId()+"WarmMaxMin"+mode, "99,0").split(",");
        if (mode.equals(TempStatusUtils.Temp)){
            strs = sp.getString(getDeviceId()+"WarmMaxMin"+mode, "60,-20").split(",");
        }
        int[] maxmin = new int[2];
        maxmin[0] = Integer.parseInt(strs[0]);
        maxmin[1] = Integer.parseInt(strs[1]);
        return maxmin;
    }


    /**
     * If apply() throws, the same editor is written synchronously with commit() instead.
     */
    private void apply(SharedPreferences.Editor editor) {
        try {
            editor.apply();
        } catch (Exception e) {
            editor.commit();
            e.printStackTrace();
        }
    }
}
