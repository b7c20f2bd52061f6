package com.solretro.modulechargingcase.activity.dial.adapter;

/**
 * A place of the photo dial where an element can sit: the charging case's location id and its name.
 */
public class ChargingCaseCustomizeLocationBean {
    private final int mLocationId;
    private final String mName;

    public ChargingCaseCustomizeLocationBean(int locationId, String name) {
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
