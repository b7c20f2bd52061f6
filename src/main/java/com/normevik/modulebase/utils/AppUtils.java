/*
 * Reads app and phone facts from PackageManager, Build, Locale and BatteryManager as strings or an
 * int. Each method is a standalone static read with no shared state.
 */
package com.normevik.modulebase.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Build;

import java.util.Locale;

/**
 * App and phone information (for login and feedback)
 */
public class AppUtils {

    public static String getVersionName(Context context) {
        try {
            // A NameNotFoundException gives "" instead of a version.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * @return brand and model, e.g. "Google Pixel 7"
     */
    public static String getPhoneInfo() {
        return Build.BRAND + " " + Build.MODEL;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /**
     * @return the Android version, e.g. "14"
     */
    public static String getPhoneVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemVersionString() {
        // Gives, for example, "Android 14 (API 34)".
        return "Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")";
    }

    /**
     * @return the phone's language tag, e.g. "en-US"
     */
    public static String getPhoneLanguage() {
        return Locale.getDefault().toLanguageTag();
    }

    public static String getLanguage() {
        // Language code only, for example "en" for the tag "en-US" that getPhoneLanguage returns.
        return Locale.getDefault().getLanguage();
    }

    /**
     * @return 当前电量 in percent
     */
    public static int getSystemBattery(Context context) {
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // Gives 0 when the battery service is unavailable.
        return batteryManager == null ? 0 : batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }
}
