/*
 * Opens the system screens that let the app keep running in the background and reports whether
 * battery optimization is already off for it. Brand checks pick one known auto-start manager
 * component. Each screen is opened through start, which reports failure instead of throwing, so a
 * caller can fall back to a more general settings page.
 */
package com.solretro.keepalivelib.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

/**
 * The system settings that let the app run in the background: the battery-optimization
 * whitelist, and the brand's auto-start manager (the app's settings page where a brand has none
 * known).
 */
public class AppWhitelistUtils {

    /**
     * Also used by AppPhoneInfoUtils.getSystemVersion to decide whether to read the MIUI version.
     */
    public static boolean isXiaomi() {
        return isBrand("xiaomi", "redmi");
    }

    private static boolean isBrand(String... brands) {
        // Brand and manufacturer are both lower-cased and either may match. A phone reporting
        // brand "Redmi" and manufacturer "Xiaomi" passes isBrand("xiaomi", "redmi") through either
        // value. A null value becomes "", which matches none of the names.
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase();
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        for (String b : brands) {
            // Matching is exact after lower-casing, so "xiaomi" does not match a brand such as
            // "xiaomi-global".
            if (brand.equals(b) || manufacturer.equals(b)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isIgnoringBatteryOptimizations(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager counts as "not ignoring", so the caller shows the prompt to set
        // it.
        return powerManager != null && powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /**
     * Asks the system to take the app off battery optimization.
     */
    @SuppressLint("BatteryLife")
    public static void requestIgnoreBatteryOptimizations(Activity activity, String packageName) {
        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                .setData(Uri.parse("package:" + packageName));
        // If the direct per-app request cannot be opened, the general battery-optimization list is
        // opened instead, where the user has to find the app.
        if (!start(activity, intent)) {
            start(activity, new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
        }
    }

    /**
     * Opens the brand's auto-start manager, or the app's own settings page.
     */
    public static void openAutoStartSetting(Context context, String packageName) {
        // Stays null for any brand not listed below, which sends the user straight to the app
        // details page.
        ComponentName component = null;
        if (isXiaomi()) {
            component = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        } else if (isBrand("huawei", "honor")) {
            component = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
        } else if (isBrand("oppo", "realme", "oneplus")) {
            component = new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity");
        } else if (isBrand("vivo", "iqoo")) {
            component = new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity");
        } else if (isBrand("samsung")) {
            component = new ComponentName("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity");
        }
        // The component is tried only when one was chosen. If it fails to start, for example
        // because this system has no such activity, the method continues to the app details page.
        if (component != null && start(context, new Intent().setComponent(component))) {
            return;
        }
        start(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName)));
    }

    private static boolean start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context, such as the application context,
        // requires FLAG_ACTIVITY_NEW_TASK. Without it, startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            KeepLog.e("AppWhitelistUtils", "no settings page: " + intent);
            return false;
        }
    }
}
