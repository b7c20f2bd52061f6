package com.solretro.modulewatch.ble.bean;

/**
 * One blood-glucose reading of the watch history, in tenths of mmol/L, with the watch's
 * measuring type.
 */
public class WatchBloodSugarDataBean {
    private long mStamp;
    private int mBloodSugar;
    private int mType;

    public WatchBloodSugarDataBean(long stamp, int bloodSugar, int type) {
        mStamp = stamp;
        mBloodSugar = bloodSugar;
        mType = type;
    }

    public long getStamp() {
        return mStamp;
    }

    public int getBloodSugar() {
        return mBloodSugar;
    }

    public int getType() {
        return mType;
    }

    /**
     * The watch measures in mmol/L (unit 0).
     */
    public int getUnit() {
        return 0;
    }

    /**
     * Records with the same time are the same record, so a later copy replaces the earlier one.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof WatchBloodSugarDataBean) {
            return ((WatchBloodSugarDataBean) obj).mStamp == mStamp;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mStamp);
    }

    @Override
    public String toString() {
        return "WatchBloodSugarDataBean{" +
                "mStamp=" + mStamp +
                ", mBloodSugar=" + mBloodSugar +
                ", mType=" + mType +
                '}';
    }
}
