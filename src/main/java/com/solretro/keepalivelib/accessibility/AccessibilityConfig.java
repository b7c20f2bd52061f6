package com.solretro.keepalivelib.accessibility;

/**
 * The application id whose system settings pages the keep-alive screen opens (set at start:
 * the application id can differ from the code's package).
 */
public class AccessibilityConfig {

    private static String sAppPackName;

    public static void setAppPackName(String appPackName) {
        sAppPackName = appPackName;
    }

    /**
     * @return the package set at start, or defaultPackName when none was set
     */
    public static String getAppPackName(String defaultPackName) {
        return sAppPackName == null ? defaultPackName : sAppPackName;
    }
}
