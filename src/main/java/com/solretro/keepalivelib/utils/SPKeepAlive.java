package com.solretro.keepalivelib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Process-wide wrapper over the "keep_alive" SharedPreferences file.
 */
public class SPKeepAlive {

    private static final String FILE_NAME = "keep_alive";

    /**
     * 通知栏开关
     */
    private static final String NOTIFICATION_SWITCH = "NOTIFICATION_SWITCH";

    /**
     * 保活状态
     */
    private static final String KEEP_ALIVE_STATUS_KEY = "KEEP_ALIVE_STATUS_KEY";

    private SharedPreferences sp;

    private static SPKeepAlive instance;

    private SPKeepAlive(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns null until init has been called.
     */
    public static SPKeepAlive getInstance() {
        return instance;
    }

    /**
     * Only the first call creates the instance. Later calls, even with another context, do
     * nothing.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (SPKeepAlive.class) {
                if (instance == null) {
                    instance = new SPKeepAlive(context);
                }
            }
        }
    }

    public void setNotificationSwitch(boolean isOpen) {
        put(NOTIFICATION_SWITCH, isOpen);
    }

    public boolean getNotificationSwitch() {
        try {
            // If the stored value has another type, the cast fails and the default true is
            // returned.
            return (boolean) get(NOTIFICATION_SWITCH, true);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public void setKeepAliveStatusKey(int value) {
        put(KEEP_ALIVE_STATUS_KEY, value);
    }

    public void addKeepAliveStatusKey() {
        int status = getKeepAliveStatusKey();
        setKeepAliveStatusKey(status + 1);
    }

    public int getKeepAliveStatusKey() {
        try {
            // If the stored value is not an int, 0 is returned.
            return (int) get(KEEP_ALIVE_STATUS_KEY, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 清空所有数据
     */
    public void clearAll() {
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        apply(editor);
    }

    /**
     * Types other than String, Integer, Boolean, Float and Long are stored as their toString text.
     * A null object throws. The return value is always 0.
     */
    public int put(String key, Object object) {
        SharedPreferences.Editor editor = sp.edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }
        apply(editor);
        return 0;
    }

    /**
     * The type of the default picks the getter. A default of any other type, or null, is returned
     * as is without reading the file.
     */
    public Object get(String key, Object defaultObject) {
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            return defaultObject;
        }
    }

    public boolean contains(Context context, String key) {
        return sp.contains(key);
    }

    public Map<String, ?> getAll(Context context) {
        return sp.getAll();
    }


    /**
     * apply writes in the background. If it throws, commit writes synchronously instead.
     */
    private static void apply(SharedPreferences.Editor editor) {
        try {
            editor.apply();
        } catch (Exception e) {
            editor.commit();
            e.printStackTrace();
        }
    }
}
