package cn.net.zalvotia.modulebodyfatscale.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the body fat scale module: the device and sub-user in use, the weight unit, the
 * theme and the one-time tips.
 */
public class SPbodyfat {

    private SharedPreferences sp;

    private static SPbodyfat instance;

    private SPbodyfat(Context context) {
        this.sp = context.getSharedPreferences("BODYFAT", Context.MODE_PRIVATE);
    }

    public static SPbodyfat getInstance() {
        return instance;
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (SPbodyfat.class) {
                if (instance == null) instance = new SPbodyfat(context);
            }
        }
    }

    private void apply(SharedPreferences.Editor editor) {
        try {
            editor.apply();
        } catch (Exception e) {
            editor.commit();
            e.printStackTrace();
        }
    }

    private void putLong(String key, long value) {
        apply(sp.edit().putLong(key, value));
    }

    private void putInt(String key, int value) {
        apply(sp.edit().putInt(key, value));
    }

    private void putBoolean(String key, boolean value) {
        apply(sp.edit().putBoolean(key, value));
    }

    private void putString(String key, String value) {
        apply(sp.edit().putString(key, value));
    }

    /**
     * The device opened in the module, -1 before any.
     */
    public long getDeviceId() {
        return sp.getLong("DeviceId", -1);
    }

    public void setDeviceId(long deviceId) {
        putLong("DeviceId", deviceId);
    }

    /**
     * The sub-user whose data is shown, -1 before any.
     */
    public long getDataSubUserId() {
        return sp.getLong("DataSubUserId", -1);
    }

    public void setDataSubUserId(long subUserId) {
        putLong("DataSubUserId", subUserId);
    }

    /**
     * Position of the current user in the user list, sent to the scale as its user number.
     */
    public int getUserBodyId() {
        return sp.getInt("UserBodyId", 0);
    }

    public void setUserBodyId(int position) {
        putInt("UserBodyId", position);
    }

    /**
     * 0 kg, 1 jin, 4 st:lb, 6 lb; -1 while none was chosen.
     */
    public int getWeightUnit() {
        return sp.getInt("WeightUnit", -1);
    }

    public void setWeightUnit(int unit) {
        putInt("WeightUnit", unit);
    }

    /**
     * Index into R.array.theme_color.
     */
    public int getThemeColor() {
        return sp.getInt("ThemeColor", 0);
    }

    public void setThemeColor(int index) {
        putInt("ThemeColor", index);
    }

    /**
     * "Do not show again" of the no-impedance tip.
     */
    public boolean getDialogIsNotTips() {
        return sp.getBoolean("DialogIsNotTips", false);
    }

    public void putDialogIsNotTips(boolean notTips) {
        putBoolean("DialogIsNotTips", notTips);
    }

    /**
     * True until the first-use help was shown once.
     */
    public boolean getShowUseHelpDialog() {
        return sp.getBoolean("ShowUseHelpDialog", true);
    }

    public void setShowUseHelpDialog(boolean show) {
        putBoolean("ShowUseHelpDialog", show);
    }

    /**
     * Infant mode the scale reported: 2 supported, 3 not supported, -1 not known yet.
     */
    public int getSupportInfantMode() {
        return sp.getInt("SupportInfantMode", -1);
    }

    public void setSupportInfantMode(int mode) {
        putInt("SupportInfantMode", mode);
    }

    /**
     * Whether the OTA check found newer firmware.
     */
    public boolean getNewVersion() {
        return sp.getBoolean("NewVersion", false);
    }

    public void setNewVersion(boolean newVersion) {
        putBoolean("NewVersion", newVersion);
    }

    /**
     * Cards the HMI scale can reorder, as "1,3,5"; empty when it cannot.
     */
    public String getSupportCardEdit() {
        return sp.getString("SupportCardEdit", "");
    }

    public void setSupportCardEdit(String cards) {
        putString("SupportCardEdit", cards);
    }

    public String getWifiName() {
        return sp.getString("WifiName", "");
    }

    public void saveWifiName(String wifiName) {
        putString("WifiName", wifiName);
    }

    public boolean IsFirstShowNoWifiTip() {
        return sp.getBoolean("FirstShowNoWifiTip", true);
    }

    public void saveIsFirstShowNoWifiTip(boolean first) {
        putBoolean("FirstShowNoWifiTip", first);
    }

    public boolean IsNoWiFiFunction() {
        return sp.getBoolean("NoWiFiFunction", false);
    }

    public void saveIsNoWiFiFunction(boolean noWifi) {
        putBoolean("NoWiFiFunction", noWifi);
    }
}
