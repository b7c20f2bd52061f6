package com.solretro.modulechargingcase.activity.dial.adapter;

import com.solretro.modulewatch.activity.dial.adapter.WatchCustomizeInfoBean;

import java.util.List;

/**
 * A row of the photo-dial editor: an element with the places it can take, or (element id -1) the
 * font colour with the colours to pick from, and what is picked now (the watch's row).
 */
public class ChargingCaseCustomizeInfoBean extends WatchCustomizeInfoBean {

    public ChargingCaseCustomizeInfoBean(int elementId, String elementName, List<ChargingCaseCustomizeLocationBean> locationList, List<Integer> colorList) {
        super(elementId, elementName, locationList, colorList);
    }
}
