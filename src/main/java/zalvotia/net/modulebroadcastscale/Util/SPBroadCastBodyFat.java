package zalvotia.net.modulebroadcastscale.Util;

import android.content.Context;
import android.content.SharedPreferences;

import com.normevik.modulethird.utils.SPThird;

import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;

/**
 * Settings of the broadcast body-fat scale module: the device and family member in use (and the
 * member's place in the list), the weight unit, the theme, the first-use help and per-device
 * flags.
 */
public class SPBroadCastBodyFat {
    private static SPBroadCastBodyFat instance;
    private final SharedPreferences sp;

    private SPBroadCastBodyFat(Context context) {
        sp = context.getSharedPreferences("BROADCAST_BODYFAT", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new SPBroadCastBodyFat(context.getApplicationContext());
    }

    public static SPBroadCastBodyFat getInstance() {
        return instance;
    }

    /**
     * The device opened in the module, -1 before any.
     */
    public long getDeviceId() {
        return sp.getLong("DeviceId", -1);
    }

    public void setDeviceId(long deviceId) {
        sp.edit().putLong("DeviceId", deviceId).apply();
    }

    /**
     * The family member whose weighings are shown, -1 before any: the body-fat scale module's,
     * whose measure, history, manual-entry and compare pages the broadcast scale opens.
     */
    public long getDataSubUserId() {
        return SPbodyfat.getInstance().getDataSubUserId();
    }

    public void setDataSubUserId(long subUserId) {
        SPbodyfat.getInstance().setDataSubUserId(subUserId);
    }

    /**
     * The member's position in the family list.
     */
    public int getUserBodyId() {
        return sp.getInt("UserBodyId", 0);
    }

    public void setUserBodyId(int position) {
        sp.edit().putInt("UserBodyId", position).apply();
    }

    /**
     * The weight unit the scale shows (0 kg, 1 jin, 4 st:lb, 6 lb).
     */
    public int getWeightUnit() {
        return sp.getInt("WeightUnit", 0);
    }

    public void setWeightUnit(int unit) {
        sp.edit().putInt("WeightUnit", unit).apply();
    }

    /**
     * Index into the theme_color array.
     */
    public int getThemeColor() {
        return sp.getInt("ThemeColor", 0);
    }

    public void setThemeColor(int index) {
        sp.edit().putInt("ThemeColor", index).apply();
    }

    /**
     * Whether the first-use help still shows (until the user has seen it).
     */
    public boolean getShowUseHelpDialog() {
        return sp.getBoolean("ShowUseHelpDialog", true);
    }

    public void setShowUseHelpDialog(boolean show) {
        sp.edit().putBoolean("ShowUseHelpDialog", show).apply();
    }

    public boolean getBooleandefalutflase(String key) {
        return sp.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * Whether the member's weighings on this device go to Fitbit.
     */
    public boolean IsOpenFitBit() {
        return SPThird.getInstance().IsOpenFitBit(getDataSubUserId(), getDeviceId());
    }
}
