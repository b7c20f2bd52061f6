package com.solretro.modulechargingcase.activity.dial.adapter;

import com.solretro.modulewatch.activity.dial.adapter.WatchCustomizeLocationBean;

/**
 * A place of the photo dial where an element can sit: the charging case's location id and its name
 * (the case numbers them as the watch does).
 */
public class ChargingCaseCustomizeLocationBean extends WatchCustomizeLocationBean {

    public ChargingCaseCustomizeLocationBean(int locationId, String name) {
        super(locationId, name);
    }
}
