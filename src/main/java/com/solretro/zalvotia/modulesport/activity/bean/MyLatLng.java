package com.solretro.zalvotia.modulesport.activity.bean;

/**
 * One point of a sport track, latitude first.
 */
public class MyLatLng {
    private final double latitude;
    private final double longitude;

    public MyLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
