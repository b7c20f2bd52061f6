/*
 * Holds one HRV value with its timestamp. Equality and hash both depend on the timestamp alone, so
 * records with the same time collapse into one entry in hash-based collections.
 */
package com.solretro.modulesportring.ble.bean;

/**
 * HRV实体类
 */
public class SportRingHRVDataBean {

    private long mStamp;//时间戳
    private int mHRV;//HRV

    public SportRingHRVDataBean() {
    }

    public SportRingHRVDataBean(long mStamp, int mHRV) {
        this.mStamp = mStamp;
        this.mHRV = mHRV;
    }

    public long getStamp() {
        return mStamp;
    }

    public void setStamp(long mStamp) {
        this.mStamp = mStamp;
    }

    public int getHRV() {
        return mHRV;
    }

    public void setHRV(int mHRV) {
        this.mHRV = mHRV;
    }

    @Override
    public boolean equals(Object obj) {
        // A different HRV value does not matter; matching timestamps alone make two records equal.
        if (obj instanceof SportRingHRVDataBean) {
            return ((SportRingHRVDataBean) obj).
                    getStamp() == mStamp;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mStamp);
    }

    @Override
    public String toString() {
        return "SportRingPressureDataBean{" +
                "mStamp=" + mStamp +
                ", mHRV=" + mHRV +
                '}';
    }
}
