package com.solretro.modulewatch.ble.bean;

/**
 * One SpO2 reading of the watch history: oxygen in %, pulse rate, perfusion index and the
 * watch's status byte.
 */
public class WatchBloodOxygenDataBean {
    private long mStamp;
    private float mBloodOxygen;
    private int mPr;
    private float mPi;
    private int mStatus;

    public WatchBloodOxygenDataBean(long stamp, float bloodOxygen, int pr, float pi, int status) {
        mStamp = stamp;
        mBloodOxygen = bloodOxygen;
        mPr = pr;
        mPi = pi;
        mStatus = status;
    }

    public long getStamp() {
        return mStamp;
    }

    public float getBloodOxygen() {
        return mBloodOxygen;
    }

    public int getPr() {
        return mPr;
    }

    public float getPi() {
        return mPi;
    }


    /**
     * Records with the same time are the same record, so a later copy replaces the earlier one.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof WatchBloodOxygenDataBean) {
            return ((WatchBloodOxygenDataBean) obj).mStamp == mStamp;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mStamp);
    }

    @Override
    public String toString() {
        return "WatchBloodOxygenDataBean{" +
                "mStamp=" + mStamp +
                ", mBloodOxygen=" + mBloodOxygen +
                ", mPr=" + mPr +
                ", mPi=" + mPi +
                ", mStatus=" + mStatus +
                '}';
    }
}
