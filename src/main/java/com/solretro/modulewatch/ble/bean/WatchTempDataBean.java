/*
 * Holds one temperature reading: a stamp, an int temperature and an int unit code, set by the full
 * constructor, or left at zero by the no-argument one and filled in by setters.
 */
package com.solretro.modulewatch.ble.bean;

public class WatchTempDataBean {
    private long mStamp;
    private int mTemp;
    private int mUnit;

    public WatchTempDataBean(long stamp, int temp, int unit) {
        mStamp = stamp;
        mTemp = temp;
        mUnit = unit;
    }

    public WatchTempDataBean() {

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
        // Equality looks only at the stamp, so two readings with the same stamp but a different
        // temperature or unit count as equal; other argument types fall back to Object identity.
        if (obj instanceof WatchTempDataBean) {
            return ((WatchTempDataBean) obj).getStamp() == mStamp;
        } else {
            return super.equals(obj);
        }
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
