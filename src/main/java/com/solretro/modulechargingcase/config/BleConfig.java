package com.solretro.modulechargingcase.config;

/**
 * Settings the app hands the charging-case module at start.
 */
public class BleConfig {
    /**
     * The help page; the web language code is appended to it.
     */
    public static String WATCH_HELP_URL = "";
}
