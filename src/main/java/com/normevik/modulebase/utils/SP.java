/*
 * Singleton over the private "app_data" SharedPreferences file: init must run before getInstance,
 * which returns null until then. The typed getters and setters pass fixed keys, from this class or
 * from UserConfig, to put and get, which pick the SharedPreferences method by the boxed type of
 * the value. Writes go through apply, which falls back to a synchronous commit if apply throws;
 * clear is the one write that commits directly. Several getters return 0, -1 or "" to mean that
 * nothing has been stored yet.
 */
package com.normevik.modulebase.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.normevik.modulebase.config.UserConfig;

/**
 * App 数据保存 (用户id, token, 语言, 选中的家庭/用户, 卡片, 主题...)
 */
public class SP {
    private static final String IS_AGREE_POLICY = "IS_AGREE_POLICY";
    private static final String SPORTS_GOAL = "SPORTS_GOAL";
    private static final String NO_READ_MESSAGE = "NO_READ_MESSAGE";
    private static final String GOOD_REVIEW = "GOOD_REVIEW";
    private static final String FEED_BACK_STATUS = "FEED_BACK_STATUS";
    private static final String FIRST_OPEN = "FIRST_OPEN";
    private static final String THEME = "THEME";
    private static final String NOTIFICATION_PERMISSION_DAY = "NOTIFICATION_PERMISSION_DAY";
    private static final String FLOAT_PERMISSION_HINT = "FLOAT_PERMISSION_HINT";
    private static final String BIND_HEALTH_RING_ID = "BIND_HEALTH_RING_ID";
    private static final String RING_DEVICE_ID = "RING_DEVICE_ID";

    private static SP instance;
    private final SharedPreferences sp;

    /**
     * MODE_PRIVATE keeps the file readable only by this app.
     */
    private SP(Context context) {
        this.sp = context.getSharedPreferences("app_data", Context.MODE_PRIVATE);
    }

    public static SP getInstance() {
        // Null until init has run, so init must be called first.
        return instance;
    }

    public static void init(Context context) {
        // The outer test skips the lock once the instance is set, and the inner test stops two
        // threads that both passed it from each making an instance; a later init with another
        // context is ignored.
        if (instance == null) {
            synchronized (SP.class) {
                if (instance == null) instance = new SP(context);
            }
        }
    }

    private void apply(SharedPreferences.Editor editor) {
        try {
            // apply updates memory at once and writes to disk in the background; if it throws,
            // commit writes synchronously instead and the error is still printed.
            editor.apply();
        } catch (Exception e) {
            editor.commit();
            e.printStackTrace();
        }
    }

    //---------------通用---------------//

    /**
     * Stores a String, Integer, Long, Float or Boolean; any other value is stored as its string.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        // The stored type must match the later read: put(key, 5L) stores a long, so it has to be
        // read with a Long default such as get(key, 0L), otherwise SharedPreferences throws a
        // ClassCastException.
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Strings land here too, and so does any other type, as its toString; a null is
            // written as a null string, which SharedPreferences treats as removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        apply(editor);
    }

    /**
     * Reads a value of the default's type, or the default when the key is absent.
     */
    public Object get(String key, Object defaultValue) {
        // The default's type chooses the getter, so the caller must pass a default of the stored
        // type; a null default reads a string.
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        apply(editor);
    }

    /**
     * 退出登录/身份过期: removes every stored value except the privacy agreement and the chosen
     * language, which belong to the device rather than to the account.
     */
    public void clear() {
        // Both kept values are read before clearing and then put back in the same editor;
        // SharedPreferences applies an editor's clear before its puts, so these two survive while
        // everything else goes.
        boolean agreePolicy = isAgreePolicy();
        int languageId = getLanguageId();
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.putBoolean(IS_AGREE_POLICY, agreePolicy);
        editor.putInt(UserConfig.LANGUAGE_ID, languageId);
        // commit, so the data is gone before the login screen reads it
        editor.commit();
    }

    //---------------账号---------------//

    public void putAppUserId(long appUserId) {
        // The long boxes to Long, so put stores it with putLong, which matches the getLong in
        // getAppUserId.
        put(UserConfig.USER_ID, appUserId);
    }

    /**
     * 0 when nobody is logged in.
     */
    public long getAppUserId() {
        return sp.getLong(UserConfig.USER_ID, 0);
    }

    public void putToken(String token) {
        put(UserConfig.TOKEN_DATA, token);
    }

    public String getToken() {
        return sp.getString(UserConfig.TOKEN_DATA, "");
    }

    public void putEmail(String email) {
        put(UserConfig.USER_EMAIL, email);
    }

    public String getEmail() {
        return sp.getString(UserConfig.USER_EMAIL, "");
    }

    public boolean isAgreePolicy() {
        return sp.getBoolean(IS_AGREE_POLICY, false);
    }

    public void setIsAgreePolicy(boolean agree) {
        put(IS_AGREE_POLICY, agree);
    }

    /**
     * 0 follows the system language, see LanguageUtils.
     */
    public int getLanguageId() {
        return sp.getInt(UserConfig.LANGUAGE_ID, 0);
    }

    //---------------家庭/用户---------------//

    public void putSelectedHomeId(long homeId) {
        // Stored as a long, so this key has to be read with getLong as getSelectedHomeId does; any
        // other getter on it would throw.
        put(UserConfig.SELECTED_FAMILY_ID, homeId);
    }

    /**
     * 0 when no family was chosen yet (the login then chooses the first).
     */
    public long getSelectedHomeId() {
        return sp.getLong(UserConfig.SELECTED_FAMILY_ID, 0);
    }

    public void setDataSubUserId(long subUserId) {
        put(UserConfig.USER_DATA_SUB_USER_ID, subUserId);
    }

    /**
     * -1 when no member was chosen yet; callers then use the main user.
     */
    public long getDataSubUserId() {
        return sp.getLong(UserConfig.USER_DATA_SUB_USER_ID, -1);
    }

    //---------------首页---------------//

    public void setUserDataCardJson(String json) {
        put(UserConfig.USER_DATA_CARD, json);
    }

    public String getUserDataCardJson() {
        return sp.getString(UserConfig.USER_DATA_CARD, "");
    }

    /**
     * -1 when none was chosen; callers then use theme 7.
     */
    public int getTheme() {
        return sp.getInt(THEME, -1);
    }

    public void setTheme(int themeId) {
        put(THEME, themeId);
    }

    public int getSportsGoal() {
        // 5000 is returned until a goal is saved.
        return sp.getInt(SPORTS_GOAL, 5000);
    }

    public void setSportsGoal(int goal) {
        put(SPORTS_GOAL, goal);
    }

    public int getNoReadMessage() {
        return sp.getInt(NO_READ_MESSAGE, 0);
    }

    public void putNoReadMessage(int count) {
        put(NO_READ_MESSAGE, count);
    }

    public String getGoodReview() {
        return sp.getString(GOOD_REVIEW, "");
    }

    public void setGoodReview(String json) {
        put(GOOD_REVIEW, json);
    }

    public void saveFeedBackStatus(boolean status) {
        put(FEED_BACK_STATUS, status);
    }

    public void saveFirstOpen(boolean firstOpen) {
        put(FIRST_OPEN, firstOpen);
    }

    public String getLastShowNotificationPermissionDay() {
        return sp.getString(NOTIFICATION_PERMISSION_DAY, "");
    }

    public void setLastShowNotificationPermissionDay(String day) {
        put(NOTIFICATION_PERMISSION_DAY, day);
    }

    public String getFloatPermissionHint() {
        return sp.getString(FLOAT_PERMISSION_HINT, "");
    }

    public void setFloatPermissionHint(String day) {
        put(FLOAT_PERMISSION_HINT, day);
    }

    //---------------天气---------------//

    public void saveProvince(String province) {
        put(UserConfig.CURRENT_PROVINCE, province);
    }

    public void saveCity(String city) {
        put(UserConfig.CURRENT_CITY, city);
    }

    public String getCurrentCity() {
        return sp.getString(UserConfig.CURRENT_CITY, "");
    }

    //---------------健康戒指---------------//

    /**
     * Comma separated ids of the bound health rings (cid 93), e.g. "5,8".
     */
    public String getBindHealthRingId() {
        return sp.getString(BIND_HEALTH_RING_ID, "");
    }

    public void setBindHealthRingId(String ids) {
        // Replaces the whole list, so a caller adding one ring must pass the joined string.
        put(BIND_HEALTH_RING_ID, ids);
    }

    /**
     * Drops one id from the bound ring list.
     */
    public void deleteBindHealthRingId(long deviceId) {
        StringBuilder builder = new StringBuilder();
        // Rebuilds the list without the id and without empty pieces, matching whole pieces only,
        // so removing 5 keeps 15: for "5,8,,5" and 5 the result is "8", and "" splits into one
        // empty piece and stays "".
        for (String id : getBindHealthRingId().split(",")) {
            if (id.isEmpty() || id.equals(String.valueOf(deviceId))) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(id);
        }
        // An empty result is stored as "" rather than removing the key.
        setBindHealthRingId(builder.toString());
    }

    public void removeBindHealthRingId() {
        remove(BIND_HEALTH_RING_ID);
    }

    /**
     * 0 when no ring is connected.
     */
    public long getRingDeviceId() {
        return sp.getLong(RING_DEVICE_ID, 0);
    }

    public void setRingDeviceId(long deviceId) {
        // Kept as a long; 0 is also what getRingDeviceId returns after removeRingDeviceId deletes
        // the key.
        put(RING_DEVICE_ID, deviceId);
    }

    public void removeRingDeviceId() {
        remove(RING_DEVICE_ID);
    }
}
