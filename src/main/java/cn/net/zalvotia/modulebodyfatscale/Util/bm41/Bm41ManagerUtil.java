package cn.net.zalvotia.modulebodyfatscale.Util.bm41;

import android.content.Context;
import android.content.SharedPreferences;

import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;

import com.normevik.modulebase.BaseApplication;

/**
 * The BM41 health module of the scale in use (SPbodyfat's device): whether the scale has it, the
 * user's switch for measuring with each weighing, and whether the measuring tip still shows.
 */
public class Bm41ManagerUtil {
    private static Bm41ManagerUtil instance;
    private final SharedPreferences sp;

    public static Bm41ManagerUtil getInstance() {
        if (instance == null) {
            instance = new Bm41ManagerUtil();
        }
        return instance;
    }

    private Bm41ManagerUtil() {
        sp = BaseApplication.getInstance().getSharedPreferences("BODYFAT_BM41", Context.MODE_PRIVATE);
    }

    private String key(String name) {
        return name + SPbodyfat.getInstance().getDeviceId();
    }

    public boolean isSupportBM41() {
        return sp.getBoolean(key("Support"), false);
    }

    public void setSupportBM41(boolean support) {
        sp.edit().putBoolean(key("Support"), support).apply();
    }

    public boolean isOpenBM41Switch() {
        return sp.getBoolean(key("Switch"), false);
    }

    public void setSwitchBM41(boolean open) {
        sp.edit().putBoolean(key("Switch"), open).apply();
    }

    /**
     * Health indicators are measured after a weighing only on a scale with the module and with the
     * switch on.
     */
    public boolean requestBM41Data() {
        return isSupportBM41() && isOpenBM41Switch();
    }

    /**
     * The tip shows on a scale with the module until the user ticks "do not show again".
     */
    public boolean isNeedShowDialog() {
        return isSupportBM41() && sp.getBoolean(key("ShowDialog"), true);
    }

    public void setShowBM41MeasureDialog(boolean show) {
        sp.edit().putBoolean(key("ShowDialog"), show).apply();
    }
}
