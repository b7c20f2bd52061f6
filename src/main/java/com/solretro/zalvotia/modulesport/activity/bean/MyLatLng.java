/*
 * Holds one latitude and longitude pair fixed at construction and read back by the two getters; no
 * range check is applied.
 */
package com.solretro.zalvotia.modulesport.activity.bean;

/**
 * One point of a sport track, in degrees.
 */
public class MyLatLng {
    private final double mLatitude;
    private final double mLongitude;

    public MyLatLng(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }
}
