package com.solretro.modulechargingcase.utils;

/**
 * One repeating timer for the charging case service, the watch's kind (its own instance): runs the
 * task after the first delay, then every repeat time, on the main thread. Starting it again
 * restarts it.
 */
public class MyTimerUtils extends com.solretro.modulewatch.utils.MyTimerUtils {
    private static MyTimerUtils sInstance;

    public static synchronized MyTimerUtils getInstance() {
        if (sInstance == null) {
            sInstance = new MyTimerUtils();
        }
        return sInstance;
    }
}
