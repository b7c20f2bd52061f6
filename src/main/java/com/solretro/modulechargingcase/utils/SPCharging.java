/*
 * Persists per-device settings for a charging-case app in one private SharedPreferences file,
 * reached through a singleton that init must create before getInstance returns anything but null.
 * Most keys are a fixed prefix joined to the in-memory device MAC, so one prefix holds a separate
 * value for each device, and setDeviceMac switches which device's entries later calls read and
 * write. Lists, maps and beans are stored as Gson JSON strings and parsed back, falling back to
 * empty collections, defaults or null when the data is missing or malformed. Every write goes
 * through apply, which falls back to commit.
 */
package com.solretro.modulechargingcase.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.solretro.modulechargingcase.activity.equalizer.bean.EarphoneEqDataBean;
import com.solretro.modulechargingcase.bean.AppInfoBean;
import com.solretro.modulechargingcase.ble.bean.ChargingCaseBrightnessAndTimeBean;
import com.solretro.modulechargingcase.ble.bean.ChargingCaseModelBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地存储类
 */
public class SPCharging {

    /**
     * Name of the single preferences file that holds every key below, for all devices.
     */
    private static final String FILE_NAME = "charging_wristband_data";

    /**
     * Unlike most other prefixes, this key is written and read bare, without the MAC suffix.
     */
    public static final String DEVICE_MAC = "DEVICE_MAC";
    public static final String DEVICE_MAC_BT = "DEVICE_MAC_BT";
    public static final String DEVICE_MAC_BT_NAME = "DEVICE_MAC_BT_NAME";
    public static final String DEVICE_MAC_BT_PAIR = "DEVICE_MAC_BT_PAIR";
    public static final String DEVICE_MAC_BLE_PAIR = "DEVICE_MAC_BLE_PAIR";

    public static final String CITY_INFO = "CITY_INFO";
    public static final String TEMPERATURE = "TEMPERATURE";
    public static final String WEATHER_UNIT = "WEATHER_UNIT";//摄氏度华 氏度的设置要带Mac
    public static final String SYN_WEATHER_TYPE = "SYN_WEATHER_TYPE";
    public static final String WEATHER_SWITCH = "WEATHER_SWITCH";

    public static final String FIRMWARE_VERSION = "FIRMWARE_VERSION";
    public static final String HOUR_SYSTEM = "HOUR_SYSTEM";
    public static final String VIBRATIONS_NUMBER = "VIBRATIONS_NUMBER";


    public static final String SUPPORT_LIST = "SUPPORT_LIST";

    public static final String UPDATE_TYPE = "UPDATE_TYPE";
    public static final String DIAL_LIST = "DIAL_LIST";
    /**手表端接收消息列表**/
    public static final String WATCH_NOTIFICATION_DATA = "WATCH_NOTIFICATION_DATA";
    /**手表端接收消息总开关**/
    public static final String WATCH_NOTIFICATION_ALL = "WATCH_NOTIFICATION_ALL";
    /**耳机均衡**/
    public static final String EQ_SELECTED_SETTING = "EQ_SELECTED_SETTING";
    /**充电盒亮度和时间**/
    public static final String BRIGHTNESS_AND_TIME_DATA = "BRIGHTNESS_AND_TIME_DATA";
    public static final String MODEL_DATA = "MODEL_DATA";



    private SharedPreferences mSp;//定义SP对象，都是通过这个对象存储数据的
    private Gson mGson;//定义Gson对象，最后生成的json数据都是这个生成的

    //---------- 单例模式 ---------------
    private static SPCharging mInstance;//单例对象引用
    /**
     * Suffix appended to almost every key; it starts empty each time the singleton is built, so
     * until setDeviceMac runs the prefixes are used bare.
     */
    private String mDeviceMac="";
    /**
     * Only init calls this; MODE_PRIVATE limits the file to this app.
     */
    private SPCharging(Context  context) {//私有构造方法
        mSp = context.getSharedPreferences(SPCharging.FILE_NAME, Context.MODE_PRIVATE);//通过上下文context对象获取到SharedPreferences对象
        mGson = new Gson();//new出Gson对象
    }

    /**
     * Returns null if neither init overload has run yet.
     */
    public static SPCharging getInstance() {//提供给外部调用获取到SPCharging对象的方法
        return mInstance;//返回SPCharging对象
    }

    /**
     * Only the first call's context is used; later calls leave the existing instance as it is.
     */
    public static void init(Context context) {//初始化SPCharging
        if (mInstance == null) {//如果SPCharging对象没有被初始化
            mInstance = new SPCharging(context);//初始化SPCharging对象
        }
    }

    /**
     * Unlike the one-argument init, this always switches the current device, even when the
     * instance already exists.
     */
    public static void init(Context context, String deviceMac) {//初始化SPCharging并设置设备Mac
        if (mInstance == null) {//如果SPCharging对象没有被初始化
            mInstance = new SPCharging(context);//初始化SPCharging对象
        }
        mInstance.setDeviceMac(deviceMac);
    }
    /**
     * Reads the persisted value, not mDeviceMac, so after the singleton is rebuilt it can return a
     * MAC that the key suffix does not yet use.
     */
    public String getDeviceMac() {
        return mSp.getString(DEVICE_MAC, "");
    }

    /**
     * The field is set first, so every call after this one reads and writes the new device's keys;
     * the MAC itself is saved under the bare DEVICE_MAC key.
     */
    public void setDeviceMac(String deviceMac) {
        mDeviceMac=deviceMac;
        SharedPreferences.Editor eit = mSp.edit();
        eit.putString(DEVICE_MAC, deviceMac);
        apply(eit);
    }

    /**
     * City and temperature keys carry no MAC suffix, so all devices share them.
     */
    public String getCityInfo() {
        return mSp.getString(CITY_INFO, "");
    }

    public void setCityInfo(String cityInfo) {
        SharedPreferences.Editor eit = mSp.edit();
        eit.putString(CITY_INFO, cityInfo);
        apply(eit);
    }

    public String getTemperature() {
        return mSp.getString(TEMPERATURE, "");
    }

    public void setTemperature(String temperature) {
        SharedPreferences.Editor eit = mSp.edit();
        eit.putString(TEMPERATURE, temperature);
        apply(eit);
    }

    /**
     * Example: with mDeviceMac "AA:BB" the key is "DEVICE_MAC_BTAA:BB"; with an empty MAC it is
     * just "DEVICE_MAC_BT".
     */
    public String getDeviceMacBt() {
        return mSp.getString(DEVICE_MAC_BT+mDeviceMac, "");
    }

    public void setDeviceMacBt(String deviceMacBt) {
        SharedPreferences.Editor eit = mSp.edit();
        eit.putString(DEVICE_MAC_BT+mDeviceMac, deviceMacBt);

        apply(eit);
    }

    public String getDeviceNameBt() {
        return mSp.getString(DEVICE_MAC_BT_NAME+mDeviceMac, "");
    }

    public void setDeviceNameBt(String deviceNameBt) {
        SharedPreferences.Editor eit = mSp.edit();
        eit.putString(DEVICE_MAC_BT_NAME+mDeviceMac, deviceNameBt);
        apply(eit);
    }

    public String getDeviceMacBtPair() {
        return mSp.getString(DEVICE_MAC_BT_PAIR+mDeviceMac, "");
    }

    public void setDeviceMacBtPair(String deviceMac) {
        SharedPreferences.Editor eit = mSp.edit();
        eit.putString(DEVICE_MAC_BT_PAIR+mDeviceMac, deviceMac);
        apply(eit);
    }

    public String getDeviceMacBlePair() {
        return mSp.getString(DEVICE_MAC_BLE_PAIR+mDeviceMac, "");
    }

    public void setDeviceMacBlePair(String deviceMac) {
        SharedPreferences.Editor eit = mSp.edit();
        eit.putString(DEVICE_MAC_BLE_PAIR+mDeviceMac, deviceMac);
        apply(eit);
    }

    public void setWeatherUnit(boolean unit) {
        SharedPreferences.Editor eit = mSp.edit();
        eit.putBoolean(WEATHER_UNIT+mDeviceMac, unit);
        apply(eit);
    }

    /**
     * Returns false for a device that has never had this value stored.
     */
    public boolean getWeatherUnit() {
        return mSp.getBoolean(WEATHER_UNIT+mDeviceMac, false);
    }

    public void setWeatherSynType(boolean type) {
        SharedPreferences.Editor eit = mSp.edit();
        eit.putBoolean(SYN_WEATHER_TYPE+mDeviceMac, type);
        apply(eit);
    }

    public boolean getWeatherSynType() {
        return mSp.getBoolean(SYN_WEATHER_TYPE+mDeviceMac, false);
    }


    public void setWeatherSwitch(boolean b) {
        SharedPreferences.Editor eit = mSp.edit();
        eit.putBoolean(WEATHER_SWITCH+mDeviceMac, b);
        apply(eit);
    }

    public boolean getWeatherSwitch() {
        return mSp.getBoolean(WEATHER_SWITCH+mDeviceMac, false);
    }


    /**
     * Stores the list as a JSON array string; if serialization throws, the trace is printed and
     * nothing is written.
     */
    public void setVersion(List<String> strList) {
        try {
            SharedPreferences.Editor eit = mSp.edit();
            eit.putString(FIRMWARE_VERSION+mDeviceMac, mGson.toJson(strList));
            apply(eit);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a JSON array; a stored value that is not one is returned as a one-element list
     * holding the raw string, and a missing key gives an empty list.
     */
    public List<String> getVersion() {
        String json = mSp.getString(FIRMWARE_VERSION+mDeviceMac, "");
        List<String> list = new ArrayList<>();
        try {
            list = mGson.fromJson(json, new TypeToken<List<String>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            // 非JSON格式时按单个版本号处理
            if (TextUtils.isEmpty(json)) {
                return list;
            }
            // Gson threw before assigning, so list is still the empty ArrayList from above and can
            // take the raw value.
            list.add(json);
            return list;
        }
        // Gson returns null for an empty string, which is what a missing key yields.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setVibrationsNumber(int time) {
        SharedPreferences.Editor eit = mSp.edit();
        eit.putInt(VIBRATIONS_NUMBER+mDeviceMac, time);
        apply(eit);
    }

    public int getVibrationsNumber() {
        // Defaults to 5 when nothing is stored for this device.
        return mSp.getInt(VIBRATIONS_NUMBER+mDeviceMac, 5);
    }

    public boolean getHourSystem() {
        return mSp.getBoolean(HOUR_SYSTEM+mDeviceMac, false);
    }

    public void setHourSystem(boolean is24Hour) {
        SharedPreferences.Editor eit = mSp.edit();
        eit.putBoolean(HOUR_SYSTEM+mDeviceMac, is24Hour);
        apply(eit);
    }

    /**
     * An empty map writes nothing, so any earlier stored list stays in place.
     */
    public void setSupportList(Map<Integer,Boolean> map) {
        if (map.size()>0){
            SharedPreferences.Editor eit = mSp.edit();
            eit.putString(SUPPORT_LIST+mDeviceMac, mGson.toJson(map));
            apply(eit);
        }
    }


    /**
     * JSON object keys are strings, so a stored {"1":true} is turned back into Integer key 1 by
     * the type token; missing or malformed data gives an empty map.
     */
    public Map<Integer,Boolean> getSupportList() {

        String json = mSp.getString(SUPPORT_LIST+mDeviceMac, "");
        Map<Integer,Boolean> map= new HashMap<>(0);
        if (!TextUtils.isEmpty(json)) {
            try {
                map = mGson.fromJson(json, new TypeToken<Map<Integer, Boolean>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return map;
            }
        }
        // Covers JSON that parses to null, such as a stored "null".
        if (map == null) {
            map = new HashMap<>(0);
        }
        return map;
    }

    public void setUpdateType(Map<String,String> map) {
        if (map.size()>0){
            SharedPreferences.Editor eit = mSp.edit();
            eit.putString(UPDATE_TYPE+mDeviceMac, mGson.toJson(map));
            apply(eit);
        }

    }

    /**
     * Returns an empty map when the key is missing or the JSON is malformed.
     */
    public Map<String,String> getUpdateType() {
        String json = mSp.getString(UPDATE_TYPE+mDeviceMac, "");
        Map<String,String> map= new HashMap<>(0);
        if (!TextUtils.isEmpty(json)) {
            try {
                map = mGson.fromJson(json, new TypeToken<Map<String, String>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return new HashMap<>(0);
            }
        }
        return map;
    }

    /**
     * As with setSupportList, an empty list writes nothing and keeps the previous value.
     */
    public void setDialList(List<Long> dialList) {
        if (dialList.size()>0){
            SharedPreferences.Editor eit = mSp.edit();
            String s = mGson.toJson(dialList);
            eit.putString(DIAL_LIST+mDeviceMac,s);
            apply(eit);
        }
    }

    public List<Long> getDialList() {
        String json = mSp.getString(DIAL_LIST+mDeviceMac, "");
        List<Long> map= new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                map = mGson.fromJson(json, new TypeToken<List<Long>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return new ArrayList<>();
            }
        }
        if (map == null) {
            map = new ArrayList<>();
        }
        return map;
    }

    /**
     * A null list or a failed serialization stores an empty string, which getWatchNotificationData
     * reads back as an empty list, so this can clear the entry.
     */
    public void setWatchNotificationData(List<AppInfoBean>list) {
        String s="";
        try {
            if (null!=list){
                s = mGson.toJson(list);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        SharedPreferences.Editor eit = mSp.edit();
        eit.putString(WATCH_NOTIFICATION_DATA+mDeviceMac, s);
        apply(eit);
    }

    /**
     * Parsed items are copied into a fresh ArrayList, so the result is never null; malformed JSON
     * gives an empty list.
     */
    public List<AppInfoBean> getWatchNotificationData() {
        String json = mSp.getString(WATCH_NOTIFICATION_DATA+mDeviceMac, "");
        List<AppInfoBean> map= new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                List<AppInfoBean> appInfoBeans = mGson.fromJson(json, new TypeToken<List<AppInfoBean>>() {
                }.getType());
                if (null!=appInfoBeans){
                    map.addAll(appInfoBeans);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                return new ArrayList<>();
            }
        }
        return map;
    }

    public int getWatchNotificationAll() {
        // Defaults to 0 when never set for this device.
        return mSp.getInt(WATCH_NOTIFICATION_ALL+mDeviceMac, 0);
    }

    public void setWatchNotificationAll(int onOff){
        SharedPreferences.Editor eit = mSp.edit();
        eit.putInt(WATCH_NOTIFICATION_ALL+mDeviceMac, onOff);
        apply(eit);
    }

    /**
     * A null bean is ignored, so this method cannot clear the stored setting.
     */
    public void setEqSelectedSetting(final EarphoneEqDataBean earphoneOutsideNoiseBean) {
        if (earphoneOutsideNoiseBean == null) {
            return;
        }
        SharedPreferences.Editor eit = mSp.edit();
        String s = mGson.toJson(earphoneOutsideNoiseBean);
        eit.putString(EQ_SELECTED_SETTING + mDeviceMac, s);
        apply(eit);
    }

    /**
     * Returns null when nothing is stored (Gson yields null for an empty string) or when the JSON
     * is malformed, so callers must handle null.
     */
    public EarphoneEqDataBean getEqSelectedSetting() {
        String json = mSp.getString(EQ_SELECTED_SETTING + mDeviceMac, "");
        EarphoneEqDataBean earphoneOutsideNoiseBean;
        try {
            earphoneOutsideNoiseBean = mGson.fromJson(json, EarphoneEqDataBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            earphoneOutsideNoiseBean = null;
        }
        return earphoneOutsideNoiseBean;
    }

    public void setBrightnessAndTimeData(final ChargingCaseBrightnessAndTimeBean chargingCaseBrightnessAndTimeBean) {
        if (chargingCaseBrightnessAndTimeBean == null) {
            return;
        }
        SharedPreferences.Editor eit = mSp.edit();
        String s = mGson.toJson(chargingCaseBrightnessAndTimeBean);
        eit.putString(BRIGHTNESS_AND_TIME_DATA + mDeviceMac, s);
        apply(eit);
    }

    public ChargingCaseBrightnessAndTimeBean getBrightnessAndTimeData() {
        // Default returned when nothing is stored or the stored JSON is null.
        ChargingCaseBrightnessAndTimeBean chargingCaseBrightnessAndTimeBean=new ChargingCaseBrightnessAndTimeBean(50,5,0,100);

        String json = mSp.getString(BRIGHTNESS_AND_TIME_DATA + mDeviceMac, "");
        try {
            ChargingCaseBrightnessAndTimeBean savedBean = mGson.fromJson(json, ChargingCaseBrightnessAndTimeBean.class);
            if (savedBean==null){
                return chargingCaseBrightnessAndTimeBean;
            }
            chargingCaseBrightnessAndTimeBean = savedBean;
        } catch (JsonSyntaxException e) {
            // Malformed JSON falls back to setter-built defaults: current time 5, current
            // brightness 50, minimum 0 and maximum 100.
            chargingCaseBrightnessAndTimeBean=new ChargingCaseBrightnessAndTimeBean();
            chargingCaseBrightnessAndTimeBean.setCurrentTime(5);
            chargingCaseBrightnessAndTimeBean.setCurrentBrightness(50);
            chargingCaseBrightnessAndTimeBean.setMinBrightness(0);
            chargingCaseBrightnessAndTimeBean.setMaxBrightness(100);
            e.printStackTrace();
        }
        return chargingCaseBrightnessAndTimeBean;
    }

    public void setModelData(final ChargingCaseModelBean chargingCaseModelBean) {
        if (chargingCaseModelBean == null) {
            return;
        }
        SharedPreferences.Editor eit = mSp.edit();
        String s = mGson.toJson(chargingCaseModelBean);
        eit.putString(MODEL_DATA + mDeviceMac, s);
        apply(eit);
    }

    public ChargingCaseModelBean getModelData() {
        // Like getEqSelectedSetting, this returns null for a missing or malformed entry.
        String json = mSp.getString(MODEL_DATA + mDeviceMac, "");
        ChargingCaseModelBean earphoneOutsideNoiseBean;
        try {
            earphoneOutsideNoiseBean = mGson.fromJson(json, ChargingCaseModelBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            earphoneOutsideNoiseBean = null;
        }
        return earphoneOutsideNoiseBean;
    }


    /**
     * 存储数据方法
     *
     * @param name 存储的字段
     * @param data 存储的数据
     * @return 返回0
     */
    public int put(String name, Object data) {

        SharedPreferences.Editor editor = mSp.edit();
        // The MAC suffix is appended here, so put("X", v) pairs with get("X", d) but never reaches
        // bare keys such as CITY_INFO.
        name+=mDeviceMac;
        if (data instanceof String) {
            editor.putString(name, (String) data);
            //------------ 基本类型数据操作 ---------------
        } else if (data instanceof Integer) {
            editor.putInt(name, (int) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(name, (boolean) data);
        } else if (data instanceof Float) {
            editor.putFloat(name, (float) data);
        } else if (data instanceof Long) {
            editor.putLong(name, (long) data);
        } else {
            // Other types are stored through toString, and get cannot read these back because it
            // returns its default for non-primitive defaults.
            editor.putString(name, data.toString());
        }
        apply(editor);
        // The result is always 0, whatever was stored.
        return 0;
    }

    /**
     * 取出数据方法
     *
     * @param name         存储的字段
     * @param defaultValue 默认的数据
     * @return 取出的数据, 没有则为默认的数据
     */
    public Object get(String name, Object defaultValue) {
        // The runtime type of defaultValue picks the getter, so a stored value of a different type
        // makes SharedPreferences throw ClassCastException.
        name+=mDeviceMac;
        if (defaultValue instanceof String) {
            return mSp.getString(name, (String) defaultValue);

            //------------ 基本类型数据操作 ---------------
        } else if (defaultValue instanceof Integer) {
            return mSp.getInt(name, (int) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return mSp.getBoolean(name, (boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return mSp.getFloat(name, (float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return mSp.getLong(name, (long) defaultValue);
        } else {
            // Any other default type is returned as is, without reading storage.
            return defaultValue;
        }

    }

    /**
     * 进行数据的存储
     *
     * @param eit 编辑对象
     */
    private static void apply(SharedPreferences.Editor eit) {
        try {
            // apply updates the in-memory map at once and writes to disk later; if it throws,
            // commit writes synchronously instead.
            eit.apply();//调用apply方法将数据存储到sp文件内 该方法还会异步
        } catch (Exception e) {
            eit.commit();
            e.printStackTrace();
        }
    }

    public void clear() {

        // Editor.clear is carried out first when applied, whatever the call order, so every key in
        // the file goes, including other devices' entries and the shared city and temperature. The
        // remove calls then name the current device's keys. mDeviceMac is not reset, so later
        // calls keep the old suffix.
        SharedPreferences.Editor eit = mSp.edit().clear();
        eit.remove(DEVICE_MAC);
        eit.remove(DEVICE_MAC_BT+mDeviceMac);
        eit.remove(DEVICE_MAC_BT_NAME+mDeviceMac);
        eit.remove(DEVICE_MAC_BT_PAIR+mDeviceMac);
        eit.remove(DEVICE_MAC_BLE_PAIR+mDeviceMac);
        eit.remove(UPDATE_TYPE+mDeviceMac);
        eit.remove(SUPPORT_LIST+mDeviceMac);
        eit.remove(FIRMWARE_VERSION+mDeviceMac);
        eit.remove(WEATHER_SWITCH+mDeviceMac);
        eit.remove(WATCH_NOTIFICATION_ALL+mDeviceMac);
        apply(eit);
    }

}
