/*
 * Holds one temperature value with its unit code and timestamp. Equality and hashing use only the
 * timestamp, so readings with the same stamp but a different temperature or unit count as equal.
 */
package com.solretro.modulesportring.ble.bean;

public class SportRingTempDataBean {

    private long mStamp;
    private int mTemp;
    private int mUnit;

    public SportRingTempDataBean() {
    }

    public SportRingTempDataBean(long stamp, int temp, int unit) {
        mStamp = stamp;
        mTemp = temp;
        mUnit = unit;
    }

    public long getStamp() {
        return mStamp;
    }

    public void setStamp(long stamp) {
        mStamp = stamp;
    }

    public int getTemp() {
        return mTemp;
    }

    public void setTemp(int temp) {
        mTemp = temp;
    }

    public int getUnit() {
        return mUnit;
    }

    public void setUnit(int unit) {
        mUnit = unit;
    }


    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SportRingTempDataBean) {
            // For any other type the fallback is Object.equals, which is false unless obj is this
            // very instance. A null obj also lands there and gives false.
            return ((SportRingTempDataBean) obj).getStamp() == mStamp;
        } else
            return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mStamp);
    }

    @Override
    public String toString() {
        return "WatchTempDataBean{" +
                "mStamp=" + mStamp +
                ", mTemp=" + mTemp +
                ", mUnit=" + mUnit +
                '}';
    }
}
