package com.solretro.modulesportring.ble.bean;

/**
 * One blood-pressure reading of the ring history: time, systolic and diastolic value, the number
 * of decimals of the values and their unit (1 mmHg, 5 kPa).
 */
public class SportRingBloodPressureDataBean {
    private long mStamp;
    private int mHigh;
    private int mLow;
    private int mDecimal;
    private int mUnit;

    public SportRingBloodPressureDataBean(long stamp, int high, int low, int decimal, int unit) {
        mStamp = stamp;
        mHigh = high;
        mLow = low;
        mDecimal = decimal;
        mUnit = unit;
    }

    public long getStamp() {
        return mStamp;
    }

    public int getHigh() {
        return mHigh;
    }

    public int getLow() {
        return mLow;
    }

    public int getDecimal() {
        return mDecimal;
    }

    public int getUnit() {
        return mUnit;
    }

    /**
     * Records with the same time are the same record, so a later copy replaces the earlier one.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SportRingBloodPressureDataBean) {
            return ((SportRingBloodPressureDataBean) obj).mStamp == mStamp;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mStamp);
    }

    @Override
    public String toString() {
        return "SportRingBloodPressureDataBean{" + "mStamp=" + mStamp + ", mHigh=" + mHigh + ", mLow=" + mLow
                + ", mDecimal=" + mDecimal + ", mUnit=" + mUnit + '}';
    }
}
