/*
 * Device constants, plus a help-page URL that is static but not final, so init replaces it for
 * every later reader.
 */
package com.solretro.modulesportring.config;

public class DeviceBleConfig {
    public static final int CID = 0x61;
    public static final String DEFAULT_BT_MAC = "00:00:00:00:00:00";

    public static final String WATCH_HELP_FEEDBACK = "backToFeedback";
    public static String WATCH_HELP_URL = "https://help.vendor.example/watchApp/index.html?lang=";

    /**
     * Stores url exactly as given, with no null or empty check.
     */
    public static void init(String url) {
        WATCH_HELP_URL = url;
    }
}
