package com.solretro.modulewatch.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.solretro.modulewatch.bean.AppInfoBean;
import com.solretro.modulewatch.bean.WatchNoDisturbBeanAll;
import com.solretro.modulewatch.bean.WatchRemindBean;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.normevik.modulebase.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Settings and last values of the bound watch, in one preferences file. Most keys get the current
 * mDeviceMac appended, so each watch keeps its own values. DEVICE_MAC, CITY_INFO and TEMPERATURE
 * are shared by all watches.
 */
public class SPWatch {
    private static final String FILE_NAME = "watch_data";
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
    public static final String DISTANCE_UNIT = "DISTANCE_UNIT";
    public static final String WEATHER_UNIT = "WEATHER_UNIT";
    public static final String WEATHER_SYN_TYPE = "WEATHER_SYN_TYPE";
    public static final String SPORTS_GOAL = "SPORTS_GOAL";
    public static final String WATCH_REMIND_DATA = "WATCH_REMIND_DATA";
    public static final String WATCH_NO_DISTURB_DATA = "WATCH_NO_DISTURB_DATA";
    public static final String WATCH_NOTIFICATION_DATA = "WATCH_NOTIFICATION_DATA";
    public static final String WATCH_NOTIFICATION_ALL = "WATCH_NOTIFICATION_ALL";
    public static final String WATCH_VERSION = "WATCH_VERSION";
    public static final String WATCH_BACK_LIGHT = "WATCH_BACK_LIGHT";
    public static final String VIBRATIONS_NUMBER = "VIBRATIONS_NUMBER";
    public static final String WATCH_HOUR_SYSTEM = "WATCH_HOUR_SYSTEM";
    public static final String WATCH_SUPPORT_LIST = "WATCH_SUPPORT_LIST";
    public static final String WATCH_UPDATE_TYPE = "WATCH_UPDATE_TYPE";
    public static final String WATCH_DIAL_LIST = "WATCH_DIAL_LIST";
    public static final String WATCH_PHONE_BOOK_TYPE = "WATCH_PHONE_BOOK_TYPE";
    private static SPWatch mInstance;
    private SharedPreferences mSp;
    private Gson mGson;
    /**
     * Suffix of the per-watch keys, taken from the stored MAC at start and changed by setDeviceMac.
     */
    private String mDeviceMac;

    private SPWatch(Context context) {
        mSp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        mGson = new Gson();
        mDeviceMac = mSp.getString(DEVICE_MAC, "");
    }

    /**
     * Returns null until init has run.
     */
    public static SPWatch getInstance() {
        return mInstance;
    }

    /**
     * Only the first call creates the instance.
     */
    public static void init(Context context) {
        if (mInstance == null) {
            mInstance = new SPWatch(context.getApplicationContext());
        }
    }

    public String getDeviceMac() {
        return mSp.getString(DEVICE_MAC, "");
    }

    public void setDeviceMac(String deviceMac) {
        this.mDeviceMac = deviceMac;
        apply(mSp.edit().putString(DEVICE_MAC, deviceMac));
    }

    public String getCityInfo() {
        return mSp.getString(CITY_INFO, "");
    }

    /**
     * @param cityInfo "province;city;longitude;latitude"
     */
    public void setCityInfo(String cityInfo) {
        apply(mSp.edit().putString(CITY_INFO, cityInfo));
    }

    public String getTemperature() {
        return mSp.getString(TEMPERATURE, "");
    }

    /**
     * @param temperature "min;max;now" in °C
     */
    public void setTemperature(String temperature) {
        apply(mSp.edit().putString(TEMPERATURE, temperature));
    }

    /**
     * Today's totals: [0] steps, [1] calories, [2] distance in metres, [3] time they were saved;
     * each 0 when unset.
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
     * Takes steps, calories, distance and time, in the order getTodayAllData returns them.
     */
    public void setTodayAllData(long step, long calories, long distance, long time) {
        SharedPreferences.Editor editor = mSp.edit();
        editor.putLong(ALL_STEP + mDeviceMac, step);
        editor.putLong(ALL_CALORIES + mDeviceMac, calories);
        editor.putLong(ALL_DISTANCE + mDeviceMac, distance);
        editor.putLong(ALL_DATA_TIME + mDeviceMac, time);
        apply(editor);
    }

    /**
     * @param rightHand true when the watch is worn on the right hand
     */
    public void setWearingMethod(boolean rightHand) {
        apply(mSp.edit().putBoolean(WEARING_METHOD + mDeviceMac, rightHand));
    }

    public void setAntiLost(boolean open) {
        apply(mSp.edit().putBoolean(ANTI_LOST + mDeviceMac, open));
    }

    /**
     * Address of the watch's classic Bluetooth (calls, music) side.
     */
    public String getDeviceMacBt() {
        return mSp.getString(DEVICE_MAC_BT + mDeviceMac, "");
    }

    public void setDeviceMacBt(String deviceMacBt) {
        apply(mSp.edit().putString(DEVICE_MAC_BT + mDeviceMac, deviceMacBt));
    }

    public void setDeviceNameBt(String name) {
        apply(mSp.edit().putString(DEVICE_MAC_BT_NAME + mDeviceMac, name));
    }

    /**
     * Classic Bluetooth address that has been paired with the phone; empty while not paired.
     */
    public String getDeviceMacBtPair() {
        return mSp.getString(DEVICE_MAC_BT_PAIR + mDeviceMac, "");
    }

    public void setDeviceMacBtPair(String deviceMacBtPair) {
        apply(mSp.edit().putString(DEVICE_MAC_BT_PAIR + mDeviceMac, deviceMacBtPair));
    }

    /**
     * @param imperial true for miles, false for kilometres
     */
    public void setDistanceUnit(boolean imperial) {
        apply(mSp.edit().putBoolean(DISTANCE_UNIT + mDeviceMac, imperial));
    }

    public boolean getDistanceUnit() {
        return mSp.getBoolean(DISTANCE_UNIT + mDeviceMac, false);
    }

    /**
     * @param fahrenheit true for °F, false for °C
     */
    public void setWeatherUnit(boolean fahrenheit) {
        apply(mSp.edit().putBoolean(WEATHER_UNIT + mDeviceMac, fahrenheit));
    }

    public boolean getWeatherUnit() {
        return mSp.getBoolean(WEATHER_UNIT + mDeviceMac, false);
    }

    /**
     * @param manual true when the weather city was picked by hand, false when it follows the
     *               phone's location
     */
    public void setWeatherSynType(boolean manual) {
        apply(mSp.edit().putBoolean(WEATHER_SYN_TYPE + mDeviceMac, manual));
    }

    public boolean getWeatherSynType() {
        return mSp.getBoolean(WEATHER_SYN_TYPE + mDeviceMac, false);
    }

    public void setSportsGoal(int goal) {
        apply(mSp.edit().putInt(SPORTS_GOAL + mDeviceMac, goal));
    }

    /**
     * The daily step goal, 5000 until the watch reports one.
     */
    public int getSportsGoal() {
        return mSp.getInt(SPORTS_GOAL + mDeviceMac, 5000);
    }

    public void setWatchRemindData(List<WatchRemindBean> data) {
        apply(mSp.edit().putString(WATCH_REMIND_DATA + mDeviceMac, mGson.toJson(data)));
    }

    /**
     * A missing or malformed value gives an empty list.
     */
    public List<WatchRemindBean> getWatchRemindData() {
        List<WatchRemindBean> data = fromJson(mSp.getString(WATCH_REMIND_DATA + mDeviceMac, ""),
                new TypeToken<List<WatchRemindBean>>() {
                });
        return data != null ? data : new ArrayList<>();
    }

    public void setWatchNoDisturbData(WatchNoDisturbBeanAll data) {
        apply(mSp.edit().putString(WATCH_NO_DISTURB_DATA + mDeviceMac, mGson.toJson(data)));
    }

    /**
     * Null when nothing is saved or the JSON does not parse.
     */
    public WatchNoDisturbBeanAll getWatchNoDisturbData() {
        return fromJson(mSp.getString(WATCH_NO_DISTURB_DATA + mDeviceMac, ""),
                new TypeToken<WatchNoDisturbBeanAll>() {
                });
    }

    public void setWatchNotificationData(List<AppInfoBean> data) {
        apply(mSp.edit().putString(WATCH_NOTIFICATION_DATA + mDeviceMac, data != null ? mGson.toJson(data) : ""));
    }

    /**
     * The apps whose notifications go to the watch, never null.
     */
    public List<AppInfoBean> getWatchNotificationData() {
        List<AppInfoBean> data = fromJson(mSp.getString(WATCH_NOTIFICATION_DATA + mDeviceMac, ""),
                new TypeToken<List<AppInfoBean>>() {
                });
        return data != null ? data : new ArrayList<>();
    }

    /**
     * 1 when notifications are forwarded to the watch, 0 when not.
     */
    public int getWatchNotificationAll() {
        return mSp.getInt(WATCH_NOTIFICATION_ALL + mDeviceMac, 0);
    }

    public void setWatchNotificationAll(int data) {
        apply(mSp.edit().putInt(WATCH_NOTIFICATION_ALL + mDeviceMac, data));
    }

    public void setWatchVersion(List<String> watchVersion) {
        apply(mSp.edit().putString(WATCH_VERSION + mDeviceMac, mGson.toJson(watchVersion)));
    }

    /**
     * The versions the watch reported, firmware first; empty when unknown.
     */
    public List<String> getWatchVersion() {
        List<String> data = fromJson(mSp.getString(WATCH_VERSION + mDeviceMac, ""),
                new TypeToken<List<String>>() {
                });
        return data != null ? data : new ArrayList<>();
    }

    /**
     * @param backLight the screen-on times the watch offers, the current one last
     */
    public void setWatchBackLight(List<Integer> backLight) {
        apply(mSp.edit().putString(WATCH_BACK_LIGHT + mDeviceMac, mGson.toJson(backLight)));
    }

    /**
     * Stores the current screen-on time alone, for watches that offer no list.
     */
    public void setWatchBackLight(int backLight) {
        List<Integer> list = new ArrayList<>();
        list.add(backLight);
        setWatchBackLight(list);
    }

    public void setVibrationsNumber(int data) {
        apply(mSp.edit().putInt(VIBRATIONS_NUMBER + mDeviceMac, data));
    }

    public void setWatchHourSystem(boolean hour24) {
        apply(mSp.edit().putBoolean(WATCH_HOUR_SYSTEM + mDeviceMac, hour24));
    }

    /**
     * Saves the watch's function list; an empty map keeps the saved one.
     *
     * @param data key: function id, value: supported
     */
    public void setWatchSupportList(Map<Integer, Boolean> data) {
        if (data != null && data.size() > 0) {
            apply(mSp.edit().putString(WATCH_SUPPORT_LIST + mDeviceMac, mGson.toJson(data)));
        }
    }

    public Map<Integer, Boolean> getWatchSupportList() {
        Map<Integer, Boolean> data = fromJson(mSp.getString(WATCH_SUPPORT_LIST + mDeviceMac, ""),
                new TypeToken<Map<Integer, Boolean>>() {
                });
        return data != null ? data : new HashMap<>(0);
    }

    /**
     * Saves how the watch is upgraded: keys "OTA", "IC_TYPE" and "IC_CODE". An empty map keeps the
     * saved one.
     */
    public void setWatchUpdateType(Map<String, String> data) {
        if (data != null && data.size() > 0) {
            apply(mSp.edit().putString(WATCH_UPDATE_TYPE + mDeviceMac, mGson.toJson(data)));
        }
    }

    public Map<String, String> getWatchUpdateType() {
        Map<String, String> data = fromJson(mSp.getString(WATCH_UPDATE_TYPE + mDeviceMac, ""),
                new TypeToken<Map<String, String>>() {
                });
        return data != null ? data : new HashMap<>(0);
    }

    /**
     * @param list ids of the dials installed on the watch
     */
    public void setWatchDialList(List<Long> list) {
        apply(mSp.edit().putString(WATCH_DIAL_LIST + mDeviceMac, mGson.toJson(list)));
    }

    public List<Long> getWatchDialList() {
        List<Long> data = fromJson(mSp.getString(WATCH_DIAL_LIST + mDeviceMac, ""),
                new TypeToken<List<Long>>() {
                });
        return data != null ? data : new ArrayList<>();
    }

    /**
     * @param type how the phone book is written to the watch (WatchCmdConfig
     *             WATCH_PHONE_BOOK_OPERATE_TYPE_*)
     */
    public void setWatchPhoneBookType(int type) {
        apply(mSp.edit().putInt(WATCH_PHONE_BOOK_TYPE + mDeviceMac, type));
    }

    public int getWatchPhoneBookType() {
        return mSp.getInt(WATCH_PHONE_BOOK_TYPE + mDeviceMac, 0);
    }

    private <T> T fromJson(String json, TypeToken<T> type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return mGson.fromJson(json, type.getType());
        } catch (JsonSyntaxException e) {
            L.e("SPWatch:" + e);
            return null;
        }
    }

    /**
     * Falls back to a synchronous commit if the asynchronous apply throws.
     */
    private static void apply(SharedPreferences.Editor editor) {
        try {
            editor.apply();
        } catch (Exception e) {
            editor.commit();
        }
    }

    /**
     * Forgets the bound watch: every key of this file, for all watches, and the device suffix.
     */
    public void clear() {
        mDeviceMac = "";
        apply(mSp.edit().clear());
    }
}
