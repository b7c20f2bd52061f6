/*
 * Describes one customizable dial element by element id, location and colour code. Equality and
 * hashing use only elementId, so two beans for the same element are equal even with different
 * location or colour.
 */
package com.solretro.modulechargingcase.ble.bean;

public class ChargingCaseCustomizeDialBean {
    private int elementId;
    private int locationId;
    private int colorCode;

    public ChargingCaseCustomizeDialBean(int elementId, int locationId, int colorCode) {
        this.elementId = elementId;
        this.locationId = locationId;
        this.colorCode = colorCode;
    }

    public int getElementId() {
        return elementId;
    }

    public void setElementId(int elementId) {
        this.elementId = elementId;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public int getColorCode() {
        return colorCode;
    }

    public void setColorCode(int colorCode) {
        this.colorCode = colorCode;
    }

    /**
     * Overload used by equals(Object); a null argument throws NullPointerException here.
     */
    public boolean equals(ChargingCaseCustomizeDialBean obj) {
        return elementId == obj.getElementId();
    }

    @Override
    public boolean equals(Object obj) {
        // Objects of any other type fall back to Object identity, so they never equal a bean.
        if (obj instanceof ChargingCaseCustomizeDialBean) {
            return equals((ChargingCaseCustomizeDialBean) obj);
        } else {
            return super.equals(obj);
        }
    }

    /**
     * Lets callers match a bean against a bare element id.
     */
    public boolean equals(int otherElementId) {
        return elementId == otherElementId;
    }

    @Override
    public int hashCode() {
        // Matches equals, so a hash set keeps at most one bean per elementId.
        return elementId;
    }

    @Override
    public String toString() {
        return "WatchCustomizeDialBean{" +
                "elementId=" + elementId +
                ", locationId=" + locationId +
                ", colorCode=" + colorCode +
                '}';
    }
}
