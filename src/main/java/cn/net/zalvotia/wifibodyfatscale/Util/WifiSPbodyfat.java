package cn.net.zalvotia.wifibodyfatscale.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The Wi-Fi body fat screens' settings: they read the body fat scale module's own (the scale,
 * the sub-user and the theme in use), so both agree.
 */
public class WifiSPbodyfat {
    private static WifiSPbodyfat instance;
    private final SharedPreferences sp;

    private WifiSPbodyfat(Context context) {
        sp = context.getSharedPreferences("BODYFAT", Context.MODE_PRIVATE);
    }

    public static WifiSPbodyfat getInstance() {
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (WifiSPbodyfat.class) {
                if (instance == null) instance = new WifiSPbodyfat(context);
            }
        }
    }

    public long getDeviceId() {
        return sp.getLong("DeviceId", -1);
    }

    public long getDataSubUserId() {
        return sp.getLong("DataSubUserId", -1);
    }

    public int getThemeColor() {
        return sp.getInt("ThemeColor", 0);
    }
}
