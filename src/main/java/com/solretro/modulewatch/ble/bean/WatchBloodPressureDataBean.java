package com.solretro.modulewatch.ble.bean;

/**
 * One blood-pressure reading of the watch history, in whole mmHg.
 */
public class WatchBloodPressureDataBean {
    private long mStamp;
    private int mHigh;
    private int mLow;
    private int mHeartRate;
    private int mHrv;

    public WatchBloodPressureDataBean(long stamp, int high, int low, int heartRate, int hrv) {
        mStamp = stamp;
        mHigh = high;
        mLow = low;
        mHeartRate = heartRate;
        mHrv = hrv;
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

    public int getHeartRate() {
        return mHeartRate;
    }

    /**
     * The watch measures in mmHg (unit 0).
     */
    public int getUnit() {
        return 0;
    }

    /**
     * The watch sends whole numbers.
     */
    public int getDecimal() {
        return 0;
    }

    /**
     * Records with the same time are the same record, so a later copy replaces the earlier one.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof WatchBloodPressureDataBean) {
            return ((WatchBloodPressureDataBean) obj).mStamp == mStamp;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mStamp);
    }

    @Override
    public String toString() {
        return "WatchBloodPressureDataBean{" +
                "mStamp=" + mStamp +
                ", mHigh=" + mHigh +
                ", mLow=" + mLow +
                ", mHeartRate=" + mHeartRate +
                ", mHrv=" + mHrv +
                '}';
    }
}
