package com.solretro.modulechargingcase.utils;

import com.solretro.modulewatch.utils.WatchContactsUtils;

/**
 * Reads names and numbers from the phone's contacts, as the watch does.
 */
public class ChargingCaseContactsUtils extends WatchContactsUtils {
    private static ChargingCaseContactsUtils sInstance;

    public static synchronized ChargingCaseContactsUtils getInstance() {
        if (sInstance == null) {
            sInstance = new ChargingCaseContactsUtils();
        }
        return sInstance;
    }
}
