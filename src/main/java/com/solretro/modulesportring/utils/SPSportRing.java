/*
 * Stores per-device values in one private SharedPreferences file, reached through a single shared
 * instance that init must create before getInstance returns anything other than null. Most keys
 * are a constant name followed by the in-memory device MAC, so several devices keep separate
 * values side by side, while DEVICE_MAC, CITY_INFO and TEMPERATURE use their bare names. Plain
 * values are written directly. Lists, maps and beans are turned into JSON by Gson and parsed back
 * on read, usually falling back to an empty collection or null when nothing usable is stored.
 * Every write is committed through the private apply helper.
 */
package com.solretro.modulesportring.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.solretro.modulesportring.bean.AppInfoBean;
import com.solretro.modulesportring.bean.SportRingBloodPressureCalibrationBean;
import com.solretro.modulesportring.bean.SportRingBloodSugarCalibrationBean;
import com.solretro.modulesportring.bean.SportRingNoDisturbBeanAll;
import com.solretro.modulesportring.bean.SportRingRemindBean;
import com.solretro.modulesportring.ble.SportRingCmdConfig;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.normevik.modulebase.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SPSportRing {
    private static final String FILE_NAME = "sport_ring_data";
    public static final String DEVICE_MAC = "DEVICE_MAC";
    public static final String CITY_INFO = "CITY_INFO";
    public static final String TEMPERATURE = "TEMPERATURE";
    public static final String ALL_STEP = "ALL_STEP";
    public static final String ALL_CALORIES = "ALL_CALORIES";
    public static final String ALL_DISTANCE = "ALL_DISTANCE";
    public static final String ALL_DATA_TIME = "ALL_DATA_TIME";
    public static final String WEARING_METHOD = "WEARING_METHOD";
    public static final String ANTI_LOST = "ANTI_LOST";
    public static final String DEVICE_MAC_BT = "DEVICE_MAC_BT";
    public static final String DEVICE_MAC_BT_NAME = "DEVICE_MAC_BT_NAME";
    public static final String DEVICE_MAC_BT_PAIR = "DEVICE_MAC_BT_PAIR";
    public static final String DEVICE_MAC_BLE_PAIR = "DEVICE_MAC_BLE_PAIR";
    public static final String DISTANCE_UNIT = "DISTANCE_UNIT";
    public static final String WEATHER_UNIT = "WEATHER_UNIT";
    public static final String SPORTS_GOAL = "SPORTS_GOAL";
    public static final String WATCH_REMIND_DATA = "WATCH_REMIND_DATA";
    public static final String WATCH_BLOOD_SUGAR_CALIBRATION = "WATCH_BLOOD_SUGAR_CALIBRATION";
    public static final String WATCH_BLOOD_PRESSURE_CALIBRATION = "WATCH_BLOOD_PRESSURE_CALIBRATION";
    public static final String WATCH_NO_DISTURB_DATA = "WATCH_NO_DISTURB_DATA";
    public static final String WATCH_NOTIFICATION_DATA = "WATCH_NOTIFICATION_DATA";
    public static final String WATCH_NOTIFICATION_ALL = "WATCH_NOTIFICATION_ALL";
    public static final String WATCH_VERSION = "WATCH_VERSION";
    public static final String WATCH_SLEEP_AID = "WATCH_SLEEP_AID";
    public static final String VIBRATIONS_NUMBER = "VIBRATIONS_NUMBER";
    public static final String WATCH_HOUR_SYSTEM = "WATCH_HOUR_SYSTEM";
    public static final String WATCH_SUPPORT_LIST = "WATCH_SUPPORT_LIST";
    public static final String WATCH_UPDATE_TYPE = "WATCH_UPDATE_TYPE";
    /**
     * Created once by the first init call and never replaced, so later init calls reuse the
     * preferences opened with the first Context.
     */
    private static SPSportRing mInstance;
    private SharedPreferences mSp;
    private Gson mGson;
    /**
     * Suffix appended to every per-device key. It starts empty, so until init with a MAC or
     * setDeviceMac runs, reads and writes use the bare key names such as ANTI_LOST.
     */
    private String mDeviceMac = "";//用来区分手表

    private SPSportRing(Context context) {
        mSp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mGson = new Gson();
    }

    /**
     * Returns null until one of the init overloads has run, so callers must initialise first.
     */
    public static SPSportRing getInstance() {
        return mInstance;
    }

    /**
     * Leaves mDeviceMac as it was, which is empty on first creation, so per-device getters read
     * the unsuffixed keys until a MAC is set.
     */
    public static void init(Context context) {
        if (mInstance == null) {
            mInstance = new SPSportRing(context);
        }
    }

    /**
     * The instance is made only once, but the MAC is applied on every call, so calling this again
     * switches all per-device reads and writes to the new device.
     */
    public static void init(Context context, String deviceMac) {
        if (mInstance == null) {
            mInstance = new SPSportRing(context);
        }
        mInstance.setDeviceMac(deviceMac);
    }

    /**
     * Reads the persisted DEVICE_MAC, not mDeviceMac, so after a process restart this can return
     * the saved MAC while the in-memory suffix is still empty.
     */
    public String getDeviceMac() {
        return mSp.getString(DEVICE_MAC, "");
    }

    /**
     * Updates the suffix before saving, so every later per-device call targets the new MAC. Values
     * saved under the previous suffix stay in the file but are no longer seen.
     */
    public void setDeviceMac(String deviceMac) {
        this.mDeviceMac = deviceMac;
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString(DEVICE_MAC, deviceMac);
        apply(editor);
    }

    /**
     * CITY_INFO and TEMPERATURE are saved without the MAC suffix, so all devices share one value.
     */
    public String getCityInfo() {
        return mSp.getString(CITY_INFO, "");
    }

    public void setCityInfo(String cityInfo) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString(CITY_INFO, cityInfo);
        apply(editor);
    }

    public String getTemperature() {
        return mSp.getString(TEMPERATURE, "");
    }

    public void setTemperature(String temperature) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString(TEMPERATURE, temperature);
        apply(editor);
    }

    /**
     * Returns the step, calorie, distance and data-time totals in that order, each 0 when unset.
     * With mDeviceMac "M", the first value comes from key "ALL_STEPM".
     */
    public long[] getTodayAllData() {
        return new long[]{
                mSp.getLong(ALL_STEP + mDeviceMac, 0),
                mSp.getLong(ALL_CALORIES + mDeviceMac, 0),
                mSp.getLong(ALL_DISTANCE + mDeviceMac, 0),
                mSp.getLong(ALL_DATA_TIME + mDeviceMac, 0),
        };
    }

    /**
     * Expects at least four values, in the order getTodayAllData returns them, and ignores any
     * extra values. An empty array writes nothing. An array of one to three values throws inside
     * the try before apply runs, so nothing is saved and the error is only logged.
     */
    public void setTodayAllData(long... data) {
        try {
            if (data != null) {
                if (data.length > 0) {
                    SharedPreferences.Editor editor = mSp.edit();
                    editor.putLong(ALL_STEP + mDeviceMac, data[0]);
                    editor.putLong(ALL_CALORIES + mDeviceMac, data[1]);
                    editor.putLong(ALL_DISTANCE + mDeviceMac, data[2]);
                    editor.putLong(ALL_DATA_TIME + mDeviceMac, data[3]);
                    apply(editor);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            L.e("保存当天的总数据异常");
        }
    }

    //戴手方式
    public boolean getWearingMethod() {
        // Defaults to false when unset, like the other boolean settings below.
        return mSp.getBoolean(WEARING_METHOD + mDeviceMac, false);
    }

    public void setWearingMethod(boolean wearingMethod) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putBoolean(WEARING_METHOD + mDeviceMac, wearingMethod);
        apply(editor);
    }

    public void setAntiLost(boolean open) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putBoolean(ANTI_LOST + mDeviceMac, open);
        apply(editor);
    }

    public boolean getAntiLost() {
        return mSp.getBoolean(ANTI_LOST + mDeviceMac, false);
    }

    public String getDeviceMacBt() {
        return mSp.getString(DEVICE_MAC_BT + mDeviceMac, "");
    }

    public void setDeviceMacBt(String deviceMacBt) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString(DEVICE_MAC_BT + mDeviceMac, deviceMacBt);
        apply(editor);
    }

    //获取手表蓝牙名称
    public String getDeviceNameBt() {
        return mSp.getString(DEVICE_MAC_BT_NAME + mDeviceMac, "");
    }

    //设置手表蓝牙名称
    public void setDeviceNameBt(String name) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString(DEVICE_MAC_BT_NAME + mDeviceMac, name);
        apply(editor);
    }

    public String getDeviceMacBtPair() {
        return mSp.getString(DEVICE_MAC_BT_PAIR + mDeviceMac, "");
    }

    public void setDeviceMacBtPair(String deviceMacBtPair) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString(DEVICE_MAC_BT_PAIR + mDeviceMac, deviceMacBtPair);
        apply(editor);
    }

    public String getDeviceMacBlePair() {
        return mSp.getString(DEVICE_MAC_BLE_PAIR + mDeviceMac, "");
    }

    public void setDeviceMacBlePair(String deviceMacBlePair) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString(DEVICE_MAC_BLE_PAIR + mDeviceMac, deviceMacBlePair);
        apply(editor);
    }

    public void setDistanceUnit(boolean unit) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putBoolean(DISTANCE_UNIT + mDeviceMac, unit);
        apply(editor);
    }

    public boolean getDistanceUnit() {
        return mSp.getBoolean(DISTANCE_UNIT + mDeviceMac, false);
    }

    public void setWeatherUnit(boolean unit) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putBoolean(WEATHER_UNIT + mDeviceMac, unit);
        apply(editor);
    }

    public boolean getWeatherUnit() {
        return mSp.getBoolean(WEATHER_UNIT + mDeviceMac, false);
    }

    public void setSportsGoal(int goal) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putInt(SPORTS_GOAL + mDeviceMac, goal);
        apply(editor);
    }

    /**
     * Falls back to 5000 when no goal has been saved for the current MAC.
     */
    public int getSportsGoal() {
        return mSp.getInt(SPORTS_GOAL + mDeviceMac, 5000);
    }

    public void setWatchRemindData(List<SportRingRemindBean> data) {
        SharedPreferences.Editor editor = mSp.edit();
        String json = mGson.toJson(data);
        editor.putString(WATCH_REMIND_DATA + mDeviceMac, json);
        apply(editor);
    }

    /**
     * Returns an empty list when nothing is stored or the JSON cannot be parsed, and otherwise
     * whatever list Gson builds.
     */
    public List<SportRingRemindBean> getWatchRemindData() {
        String string = mSp.getString(WATCH_REMIND_DATA + mDeviceMac, "");
        List<SportRingRemindBean> data = new ArrayList<>();
        if (!TextUtils.isEmpty(string)) {
            try {
                data = mGson.fromJson(string, new TypeToken<List<SportRingRemindBean>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return new ArrayList<>();
            }
        }
        return data;
    }

    /**
     * A null bean is ignored, which leaves any earlier calibration in place rather than removing
     * it.
     */
    public void setBloodSugarCalibrationData(SportRingBloodSugarCalibrationBean data) {
        if (data != null) {
            SharedPreferences.Editor editor = mSp.edit();
            String json = mGson.toJson(data);
            editor.putString(WATCH_BLOOD_SUGAR_CALIBRATION + mDeviceMac, json);
            apply(editor);
        }
    }

    /**
     * Returns null both when no calibration is stored and when the stored JSON fails to parse, so
     * callers must handle null.
     */
    public SportRingBloodSugarCalibrationBean getBloodSugarCalibrationData() {
        String string = mSp.getString(WATCH_BLOOD_SUGAR_CALIBRATION + mDeviceMac, "");
        if (!TextUtils.isEmpty(string)) {
            try {
                return mGson.fromJson(string, SportRingBloodSugarCalibrationBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public void setBloodPressureCalibrationData(SportRingBloodPressureCalibrationBean data) {
        if (data != null) {
            SharedPreferences.Editor editor = mSp.edit();
            String json = mGson.toJson(data);
            editor.putString(WATCH_BLOOD_PRESSURE_CALIBRATION + mDeviceMac, json);
            apply(editor);
        }
    }

    /**
     * Mirrors the blood sugar getter: it returns null when the value is unset or cannot be parsed.
     */
    public SportRingBloodPressureCalibrationBean getBloodPressureCalibrationData() {
        String string = mSp.getString(WATCH_BLOOD_PRESSURE_CALIBRATION + mDeviceMac, "");
        if (!TextUtils.isEmpty(string)) {
            try {
                return mGson.fromJson(string, SportRingBloodPressureCalibrationBean.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public void setWatchNoDisturbData(SportRingNoDisturbBeanAll data) {
        SharedPreferences.Editor editor = mSp.edit();
        String json = mGson.toJson(data);
        editor.putString(WATCH_NO_DISTURB_DATA + mDeviceMac, json);
        apply(editor);
    }

    /**
     * Returns null when nothing is stored or the JSON is malformed; a parse failure is only
     * printed.
     */
    public SportRingNoDisturbBeanAll getWatchNoDisturbData() {
        String string = mSp.getString(WATCH_NO_DISTURB_DATA + mDeviceMac, "");
        SportRingNoDisturbBeanAll data = null;
        if (!TextUtils.isEmpty(string)) {
            try {
                data = mGson.fromJson(string, SportRingNoDisturbBeanAll.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    /**
     * A null list, or one Gson fails to serialise, is saved as an empty string.
     * getWatchNotificationData reads that back as an empty list, so this also clears the stored
     * list.
     */
    public void setWatchNotificationData(List<AppInfoBean> data) {
        String json = "";
        try {
            if (data != null) {
                json = mGson.toJson(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        SharedPreferences.Editor editor = mSp.edit();
        editor.putString(WATCH_NOTIFICATION_DATA + mDeviceMac, json);
        apply(editor);
    }

    /**
     * Copies the parsed list into a fresh ArrayList, so a null parse result also yields an empty,
     * modifiable list.
     */
    public List<AppInfoBean> getWatchNotificationData() {
        String string = mSp.getString(WATCH_NOTIFICATION_DATA + mDeviceMac, "");
        List<AppInfoBean> data = new ArrayList<>();
        if (!TextUtils.isEmpty(string)) {
            try {
                List<AppInfoBean> list = mGson.fromJson(string, new TypeToken<List<AppInfoBean>>() {
                }.getType());
                if (list != null) {
                    data.addAll(list);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return new ArrayList<>();
            }
        }
        return data;
    }

    /**
     * Defaults to 0 when unset; clear removes this key too.
     */
    public int getWatchNotificationAll() {
        return mSp.getInt(WATCH_NOTIFICATION_ALL + mDeviceMac, 0);
    }

    public void setWatchNotificationAll(int data) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putInt(WATCH_NOTIFICATION_ALL + mDeviceMac, data);
        apply(editor);
    }

    /**
     * Any serialisation error is printed and leaves the stored versions unchanged.
     */
    public void setWatchVersion(List<String> watchVersion) {
        try {
            SharedPreferences.Editor editor = mSp.edit();
            String json = mGson.toJson(watchVersion);
            editor.putString(WATCH_VERSION + mDeviceMac, json);
            apply(editor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<String> getWatchVersion() {
        String string = mSp.getString(WATCH_VERSION + mDeviceMac, "");
        List<String> data = new ArrayList<>();
        // Parses without first checking for an empty string. Gson returns null for empty input,
        // and the check after the try turns that into an empty list.
        try {
            data = mGson.fromJson(string, new TypeToken<List<String>>() {
            }.getType());
        } catch (JsonSyntaxException ignored) {
            // Not JSON: keep the raw stored value as the single version entry
            if (!TextUtils.isEmpty(string)) {
                // Adding works here because data still refers to the list created before the try;
                // the failed fromJson call never reassigned it.
                data.add(string);
            }
            return data;
        }
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public boolean getWatchSleepAid() {
        return mSp.getBoolean(WATCH_SLEEP_AID + mDeviceMac, false);
    }

    public void setWatchSleepAid(boolean data) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putBoolean(WATCH_SLEEP_AID + mDeviceMac, data);
        apply(editor);
    }

    public void setVibrationsNumber(int data) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putInt(VIBRATIONS_NUMBER + mDeviceMac, data);
        apply(editor);
    }

    /**
     * Falls back to 5 when no count has been saved.
     */
    public int getVibrationsNumber() {
        return mSp.getInt(VIBRATIONS_NUMBER + mDeviceMac, 5);
    }

    //获取手表的时间制式
    public boolean getWatchHourSystem() {
        return mSp.getBoolean(WATCH_HOUR_SYSTEM + mDeviceMac, false);
    }

    //设置手表的时间制式
    public void setWatchHourSystem(boolean data) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putBoolean(WATCH_HOUR_SYSTEM + mDeviceMac, data);
        apply(editor);
    }

    /**
     * 保存手表的支持列表
     *
     * @param data key为功能，value为是否支持
     */
    public void setWatchSupportList(Map<Integer, Boolean> data) {
        // The static refresh flag is raised before the size check, so it is set even when an empty
        // map is passed and nothing is written.
        SportRingCmdConfig.REFRESH_SUPPORT_FUNCTION = true;
        // An empty map leaves the previously stored support list unchanged instead of clearing it.
        if (data.size() > 0) {
            SharedPreferences.Editor editor = mSp.edit();
            String json = mGson.toJson(data);
            editor.putString(WATCH_SUPPORT_LIST + mDeviceMac, json);
            apply(editor);
        }
    }

    /**
     * JSON object keys are strings, and the TypeToken is what turns them back into Integer keys.
     * An empty value, a value that parses to null or a malformed value gives an empty map.
     */
    public Map<Integer, Boolean> getWatchSupportList() {
        String string = mSp.getString(WATCH_SUPPORT_LIST + mDeviceMac, "");
        Map<Integer, Boolean> data = new HashMap<>(0);
        if (!TextUtils.isEmpty(string)) {
            try {
                data = mGson.fromJson(string, new TypeToken<Map<Integer, Boolean>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return data;
            }
        }
        if (data == null) {
            data = new HashMap<>(0);
        }
        return data;
    }

    /**
     * As in setWatchSupportList, an empty map is not written, so the earlier value survives.
     */
    public void setWatchUpdateType(Map<String, String> data) {
        if (data.size() > 0) {
            SharedPreferences.Editor editor = mSp.edit();
            String json = mGson.toJson(data);
            editor.putString(WATCH_UPDATE_TYPE + mDeviceMac, json);
            apply(editor);
        }
    }

    /**
     * Returns an empty map when the value is unset or malformed.
     */
    public Map<String, String> getWatchUpdateType() {
        String string = mSp.getString(WATCH_UPDATE_TYPE + mDeviceMac, "");
        Map<String, String> data;
        if (!TextUtils.isEmpty(string)) {
            try {
                data = mGson.fromJson(string, new TypeToken<Map<String, String>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return new HashMap<>(0);
            }
        } else {
            data = new HashMap<>(0);
        }
        return data;
    }

    /**
     * Picks the SharedPreferences setter from the runtime type of data, and saves any other
     * non-null type as its toString text. The key gets the same MAC suffix as the typed setters,
     * and the return value is always 0.
     */
    public int put(String tag, Object data) {
        SharedPreferences.Editor editor = mSp.edit();
        String key = tag + mDeviceMac;
        if (data instanceof String) {
            editor.putString(key, (String) data);
        } else if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else if (data instanceof Float) {
            editor.putFloat(key, (Float) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        } else {
            editor.putString(key, data.toString());
        }
        SPSportRing.apply(editor);
        return 0;
    }

    /**
     * The type of defaultObject chooses the getter, so it must match the type that put stored, or
     * SharedPreferences throws ClassCastException. For example, get(ANTI_LOST, false) reads the
     * same key as getAntiLost. Any other default, including null, is returned unchanged without
     * reading the file.
     */
    public Object get(String tag, Object defaultObject) {
        String key = tag + mDeviceMac;
        if (defaultObject instanceof String) {
            return mSp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return mSp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return mSp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return mSp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return mSp.getLong(key, (Long) defaultObject);
        } else {
            return defaultObject;
        }
    }

    /**
     * apply writes asynchronously. If it throws, the same edits are retried with the synchronous
     * commit before the error is printed.
     */
    private static void apply(SharedPreferences.Editor editor) {
        try {
            editor.apply();
        } catch (Exception e) {
            editor.commit();
            e.printStackTrace();
        }
    }

    /**
     * 清除手表重要的数据
     *
     * @param deviceMac deviceMac
     */
    public void clear(String deviceMac) {
        // Only the keys listed below are removed, for this device plus the shared DEVICE_MAC. The
        // in-memory suffix is not reset.
        SharedPreferences.Editor editor = mSp.edit();
        // Keys are built from the deviceMac argument rather than mDeviceMac, so another device's
        // entries can be removed. Per-device keys not listed here, such as ALL_STEP, ANTI_LOST or
        // WATCH_NO_DISTURB_DATA, are kept.
        editor.remove(DEVICE_MAC);
        editor.remove(DEVICE_MAC_BT + deviceMac);
        editor.remove(DEVICE_MAC_BT_NAME + deviceMac);
        editor.remove(DEVICE_MAC_BT_PAIR + deviceMac);
        editor.remove(DEVICE_MAC_BLE_PAIR + deviceMac);
        editor.remove(WATCH_NOTIFICATION_DATA + deviceMac);
        editor.remove(WATCH_UPDATE_TYPE + deviceMac);
        editor.remove(WATCH_SUPPORT_LIST + deviceMac);
        editor.remove(WATCH_VERSION + deviceMac);
        editor.remove(WATCH_REMIND_DATA + deviceMac);
        editor.remove(WATCH_BLOOD_SUGAR_CALIBRATION + deviceMac);
        editor.remove(WATCH_NOTIFICATION_ALL + deviceMac);
        apply(editor);
    }
}
