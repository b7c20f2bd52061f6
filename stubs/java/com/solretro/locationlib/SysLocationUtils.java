/*
 * Stand-in for the maker's location library (com.solretro.locationlib, not in the tree): the
 * app initialises it at start; it reads the last location from Android's location service.
 */
package com.solretro.locationlib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The phone's location from the system's location service. init is called once at app start.
 */
public class SysLocationUtils {
    @SuppressLint("StaticFieldLeak")
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    static Context getContext() {
        return sContext;
    }

    /**
     * The newest location any provider knows, or null (also without the location permission).
     */
    static Location getLastLocation() {
        if (sContext == null) {
            return null;
        }
        LocationManager manager = (LocationManager) sContext.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                return null;
            }
        }
        return best;
    }
}
