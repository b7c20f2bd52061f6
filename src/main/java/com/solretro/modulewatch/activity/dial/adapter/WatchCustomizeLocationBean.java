package com.solretro.modulewatch.activity.dial.adapter;

/**
 * A place of the photo dial where an element can sit: the watch's location id and its name.
 */
public class WatchCustomizeLocationBean {
    private final int mLocationId;
    private final String mName;

    public WatchCustomizeLocationBean(int locationId, String name) {
        mLocationId = locationId;
        mName = name;
    }

    public int getLocationId() {
        return mLocationId;
    }

    public String getName() {
        return mName;
    }
}
