package com.solretro.modulewatch.config;

/**
 * Settings the app hands the watch module at start.
 */
public class WatchBleConfig {
    /**
     * The watch help page; the web language code is appended to it.
     */
    public static String WATCH_HELP_URL = "";

    public static void init(String watchHelpUrl) {
        WATCH_HELP_URL = watchHelpUrl;
    }
}
