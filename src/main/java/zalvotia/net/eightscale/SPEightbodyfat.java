package zalvotia.net.eightscale;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the 8-electrode scale module: the device and family member in use, the theme and
 * whether the "no impedance" reminder shows.
 */
public class SPEightbodyfat {
    private static SPEightbodyfat instance;
    private final SharedPreferences sp;

    private SPEightbodyfat(Context context) {
        sp = context.getSharedPreferences("EIGHT_BODYFAT", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new SPEightbodyfat(context.getApplicationContext());
    }

    public static SPEightbodyfat getInstance() {
        return instance;
    }

    /**
     * The family member whose weighings are shown, 0 before any.
     */
    public long getCurrenSubUserId() {
        return sp.getLong("CurrenSubUserId", 0);
    }

    public void saveCurrenSubUserId(long subUserId) {
        sp.edit().putLong("CurrenSubUserId", subUserId).apply();
    }

    /**
     * The device opened in the module, -1 before any.
     */
    public long getDeviceId() {
        return sp.getLong("DeviceId", -1);
    }

    public void saveDeviceId(long deviceId) {
        sp.edit().putLong("DeviceId", deviceId).apply();
    }

    /**
     * Index into the theme_color array.
     */
    public int getThemeColor() {
        return sp.getInt("ThemeColor", 0);
    }

    public void saveThemeColor(int index) {
        sp.edit().putInt("ThemeColor", index).apply();
    }

    /**
     * Whether the "no impedance measured" reminder still shows.
     */
    public boolean getRemindState() {
        return sp.getBoolean("RemindState", true);
    }

    public void saveRemindState(boolean remind) {
        sp.edit().putBoolean("RemindState", remind).apply();
    }

    /**
     * The scale's BM40 flags (support, switch, tip), per device.
     */
    public boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key + getDeviceId(), def);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key + getDeviceId(), value).apply();
    }
}
