package com.solretro.modulewatch.activity.dial.adapter;

import java.util.List;

/**
 * A row of the photo-dial editor: an element with the places it can take, or (element id -1) the
 * font colour with the colours to pick from, and what is picked now.
 */
public class WatchCustomizeInfoBean {
    private final int mElementId;
    private final String mElementName;
    private final List<? extends WatchCustomizeLocationBean> mLocationList;
    private final List<Integer> mColorList;
    private int mSelectLocationId;
    private int mSelectColorCode;

    public WatchCustomizeInfoBean(int elementId, String elementName, List<? extends WatchCustomizeLocationBean> locationList, List<Integer> colorList) {
        mElementId = elementId;
        mElementName = elementName;
        mLocationList = locationList;
        mColorList = colorList;
    }

    public int getElementId() {
        return mElementId;
    }

    public String getElementName() {
        return mElementName;
    }

    /**
     * Null on the colour row.
     */
    public List<? extends WatchCustomizeLocationBean> getLocationList() {
        return mLocationList;
    }

    /**
     * Null on element rows.
     */
    public List<Integer> getColorList() {
        return mColorList;
    }

    public int getSelectLocationId() {
        return mSelectLocationId;
    }

    public void setSelectLocationId(int selectLocationId) {
        mSelectLocationId = selectLocationId;
    }

    public int getSelectColorCode() {
        return mSelectColorCode;
    }

    public void setSelectColorCode(int selectColorCode) {
        mSelectColorCode = selectColorCode;
    }
}
