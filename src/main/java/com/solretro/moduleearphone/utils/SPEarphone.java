/*
 * Wraps one private SharedPreferences file and stores per-device settings in it, most as Gson JSON
 * strings. Nearly every key is a fixed prefix followed by the device MAC held in mDeviceMac, so
 * one file keeps separate values for several devices, while the MAC itself sits under the bare
 * DEVICE_MAC key. init must run first, because getInstance returns null until then, and
 * setDeviceMac must run before per-device access, or keys use the bare prefix. Every write goes
 * through apply, which falls back to a synchronous commit if apply throws.
 */
package com.solretro.moduleearphone.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.solretro.moduleearphone.bean.DeviceConfigBean;
import com.solretro.moduleearphone.bean.GestureSettingBean;
import com.solretro.moduleearphone.ble.EarphoneEqDataBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SPEarphone {
    public static final String DEVICE_MAC = "DEVICE_MAC";
    private static final String FIRMWARE_VERSION = "FIRMWARE_VERSION";
    private static final String DEVICE_CONFIG = "DEVICE_CONFIG";
    public static final String DEVICE_MAC_BT = "DEVICE_MAC_BT";
    public static final String DEVICE_MAC_BT_PAIR = "DEVICE_MAC_BT_PAIR";
    public static final String FUNCTION_LIST = "FUNCTION_LIST";
    public static final String EQ_SELECTED_SETTING = "EQ_SELECTED_SETTING";
    public static final String GESTURE_SETTING = "GESTURE_SETTING";
    private static final String FILE_NAME = "earphone_data";
    private static SPEarphone mInstance;
    private SharedPreferences mSp;
    /**
     * Suffix for per-device keys; with "X1" the config is kept under "DEVICE_CONFIGX1". It stays
     * empty until setDeviceMac, the only method that assigns it.
     */
    private String mDeviceMac = "";
    private Gson mGson = new Gson();

    private SPEarphone(Context con) {
        mSp = con.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SPEarphone getInstance() {
        return mInstance;
    }

    public static void init(Context con) {
        // Later calls keep the first instance and ignore their Context.
        if (mInstance == null)
            mInstance = new SPEarphone(con);
    }

    public static void init(Context con, String mac) {
        if (mInstance == null)
            mInstance = new SPEarphone(con);
        // Runs even when the instance already exists, so this overload can switch the active
        // device.
        mInstance.setDeviceMac(mac);
    }

    public String getDeviceMac() {
        // Reads the persisted value rather than the mDeviceMac field.
        return mSp.getString(DEVICE_MAC, "");
    }

    public void setDeviceMac(String mac) {
        mDeviceMac = mac;
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString(DEVICE_MAC, mac);
        apply(editor);
    }

    public void setGestureSetting(List<GestureSettingBean> deviceConfigBean) {
        // An empty list writes nothing, so it cannot replace a list saved earlier; a null list
        // throws NullPointerException on size().
        if (deviceConfigBean.size() > 0) {
            SharedPreferences.Editor editor = mSp.edit();
            String configStr = mGson.toJson(deviceConfigBean);
            editor.putString(GESTURE_SETTING + mDeviceMac, configStr);
            apply(editor);
        }
    }

    public List<GestureSettingBean> getGestureSetting() {
        String configStr = mSp.getString(GESTURE_SETTING + mDeviceMac, "");
        List<GestureSettingBean> list = new ArrayList<>();
        if (!TextUtils.isEmpty(configStr)) {
            Type type = new TypeToken<List<GestureSettingBean>>() {
            }.getType();
            try {
                // If parsing fails, the empty list created above is returned, the same result as
                // when nothing is stored.
                list = mGson.fromJson(configStr, type);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public void setEqSelectedSetting(EarphoneEqDataBean deviceConfigBean) {
        if (deviceConfigBean == null) return;
        SharedPreferences.Editor editor = mSp.edit();
        String configStr = mGson.toJson(deviceConfigBean);
        editor.putString(EQ_SELECTED_SETTING + mDeviceMac, configStr);
        apply(editor);
    }

    public EarphoneEqDataBean getEqSelectedSetting() {
        // With nothing stored, Gson parses the empty string to null, so callers get null both then
        // and on malformed JSON.
        String configStr = mSp.getString(EQ_SELECTED_SETTING + mDeviceMac, "");
        EarphoneEqDataBean bean = null;
        try {
            bean = mGson.fromJson(configStr, EarphoneEqDataBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return bean;
    }

    public void setFunctionList(Map<Integer, Boolean> map) {
        // Same rule as setGestureSetting: an empty map is not saved.
        if (map.size() > 0) {
            SharedPreferences.Editor editor = mSp.edit();
            String configStr = mGson.toJson(map);
            editor.putString(FUNCTION_LIST + mDeviceMac, configStr);
            apply(editor);
        }
    }

    public Map<Integer, Boolean> getFunctionList() {
        String configStr = mSp.getString(FUNCTION_LIST + mDeviceMac, "");
        Map<Integer, Boolean> map = new HashMap<>(0);
        if (!TextUtils.isEmpty(configStr)) {
            Type type = new TypeToken<Map<Integer, Boolean>>() {
            }.getType();
            try {
                // The type token makes Gson turn the JSON object's string keys back into Integer
                // keys.
                map = mGson.fromJson(configStr, type);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    public String getDeviceMacBt() {
        return mSp.getString(DEVICE_MAC_BT + mDeviceMac, "");
    }

    public void setDeviceMacBt(String mac) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString(DEVICE_MAC_BT + mDeviceMac, mac);
        apply(editor);
    }

    public String getDeviceMacBtPair() {
        return mSp.getString(DEVICE_MAC_BT_PAIR + mDeviceMac, "");
    }

    public void setDeviceMacBtPair(String mac) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString(DEVICE_MAC_BT_PAIR + mDeviceMac, mac);
        apply(editor);
    }

    public String getDeviceVersion() {
        return mSp.getString(FIRMWARE_VERSION + mDeviceMac, "");
    }

    public void setDeviceVersion(String mac) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putString(FIRMWARE_VERSION + mDeviceMac, mac);
        apply(editor);
    }

    public DeviceConfigBean getDeviceConfig() {
        String configStr = mSp.getString(DEVICE_CONFIG + mDeviceMac, "");
        // No stored value gives a new default bean; a malformed string is not caught here, so
        // JsonSyntaxException reaches the caller.
        return TextUtils.isEmpty(configStr) ? new DeviceConfigBean() : mGson.fromJson(configStr, DeviceConfigBean.class);
    }

    public void setDeviceConfig(DeviceConfigBean deviceConfigBean) {
        SharedPreferences.Editor editor = mSp.edit();
        String configStr = mGson.toJson(deviceConfigBean);
        editor.putString(DEVICE_CONFIG + mDeviceMac, configStr);
        apply(editor);
    }

    /**
     * The runtime type of data chooses the editor method; any other type is stored as its
     * toString() text, and null data throws on toString(). The return value is always 0.
     */
    public int put(String key, Object data) {
        SharedPreferences.Editor editor = mSp.edit();
        key = key + mDeviceMac;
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
        apply(editor);
        return 0;
    }

    /**
     * 获取保存的数据
     *
     * @param key           key
     * @param defaultObject 默认值
     * @return 返回类型见defaultObject
     */
    public Object get(String key, Object defaultObject) {
        // The default's type chooses the getter, so it must match how put stored the value; e.g.
        // put("k", 5) then get("k", "") calls getString on an int, and SharedPreferences throws
        // ClassCastException.
        key = key + mDeviceMac;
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
            // Other default types, null included, come back unchanged without reading storage,
            // even when put saved their text.
            return defaultObject;
        }
    }

    @SuppressLint("ApplySharedPref")
    private static void apply(SharedPreferences.Editor editor) {
        try {
            editor.apply();
        } catch (Exception e) {
            editor.commit();
            e.printStackTrace();
        }
    }

    /**
     * 清除当前设备已存数据
     */
    public void clear() {
        // Removes the per-device Bluetooth, function list and config keys plus the unsuffixed
        // DEVICE_MAC; gesture, EQ, firmware version and put() keys stay, and mDeviceMac keeps its
        // value.
        SharedPreferences.Editor editor = mSp.edit();
        editor.remove(DEVICE_MAC_BT_PAIR + mDeviceMac);
        editor.remove(DEVICE_MAC_BT + mDeviceMac);
        editor.remove(FUNCTION_LIST + mDeviceMac);
        editor.remove(DEVICE_CONFIG + mDeviceMac);
        editor.remove(DEVICE_MAC);
        apply(editor);
    }

    /**
     * 清除全部数据
     */
    public void clearAll() {
        // Empties the whole file, so every device's keys go, not only the current one's.
        SharedPreferences.Editor editor = mSp.edit().clear();
        editor.clear();
        apply(editor);
    }
}
