package com.solretro.keepalivelib.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The app's version and the phone's model, brand and system version (for feedback and for
 * brand-specific keep-alive steps).
 */
public class AppPhoneInfoUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The phone model, e.g. "Pixel 7". */
    public static String getPhoneInfo() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /** "Android 14 (API 34)". */
    public static String getSystemVersionString() {
        return "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }

    /**
     * The system's own version number: on Xiaomi MIUI's version name without its "V"
     * (V125 = MIUI 12.5 gives "125"), elsewhere the Android release (e.g. "14").
     */
    public static String getSystemVersion() {
        if (AppWhitelistUtils.isXiaomi()) {
            String miui = getSystemProperty("ro.miui.ui.version.name");
            if (miui != null && !miui.isEmpty()) {
                return miui.replace("V", "").replace("v", "");
            }
        }
        return Build.VERSION.RELEASE;
    }

    private static String getSystemProperty(String key) {
        try {
            // android.os.SystemProperties is not public API
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
