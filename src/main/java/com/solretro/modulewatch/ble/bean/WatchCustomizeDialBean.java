/*
 * Describes one element of a photo dial. The element id is fixed, while its position and colour
 * can be changed after construction.
 */
package com.solretro.modulewatch.ble.bean;

/**
 * One element of a photo dial: which element, where it sits and its colour (RGB).
 */
public class WatchCustomizeDialBean {
    private int mElementId;
    private int mLocationId;
    /**
     * Colour as an int, stored and returned exactly as given with no range check.
     */
    private int mColorCode;

    public WatchCustomizeDialBean(int elementId, int locationId, int colorCode) {
        mElementId = elementId;
        mLocationId = locationId;
        mColorCode = colorCode;
    }

    public int getElementId() {
        return mElementId;
    }

    public int getLocationId() {
        return mLocationId;
    }

    /**
     * Changes only this bean; nothing here stops two elements from sharing a location id.
     */
    public void setLocationId(int locationId) {
        mLocationId = locationId;
    }

    public int getColorCode() {
        return mColorCode;
    }

    public void setColorCode(int colorCode) {
        mColorCode = colorCode;
    }


    @Override
    public String toString() {
        return "WatchCustomizeDialBean{" +
                "mElementId=" + mElementId +
                ", mLocationId=" + mLocationId +
                ", mColorCode=" + mColorCode +
                '}';
    }
}
