package com.solretro.modulechargingcase.activity.dial.adapter;

import com.solretro.modulewatch.activity.dial.adapter.WatchCustomizeUtils;

/**
 * Colours, element names and place names of the photo dial: the case numbers elements and places
 * as the watch does.
 */
public class ChargingCaseCustomizeUtils extends WatchCustomizeUtils {
}
