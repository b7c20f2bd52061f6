/*
 * Holds one microcirculation value with its timestamp. Records with equal timestamps count as
 * equal, and hashCode hashes the same timestamp so hash-based collections agree.
 */
package com.solretro.modulesportring.ble.bean;

/**
 * 微循环实体类
 */
public class SportRingMicrocirculationDataBean {

    private long mStamp;//时间戳
    private int mMicrocirculation;//微循环

    /**
     * Leaves both fields at 0 for the setters to fill.
     */
    public SportRingMicrocirculationDataBean() {
    }

    public SportRingMicrocirculationDataBean(long mStamp, int mMicrocirculation) {
        this.mStamp = mStamp;
        this.mMicrocirculation = mMicrocirculation;
    }

    public long getStamp() {
        return mStamp;
    }

    public void setStamp(long mStamp) {
        this.mStamp = mStamp;
    }

    public int getMicrocirculation() {
        return mMicrocirculation;
    }

    public void setMicrocirculation(int mMicrocirculation) {
        this.mMicrocirculation = mMicrocirculation;
    }

    @Override
    public boolean equals(Object obj) {
        // Another instance compares by timestamp only, ignoring the microcirculation value.
        if (obj instanceof SportRingMicrocirculationDataBean) {
            return ((SportRingMicrocirculationDataBean) obj).
                    getStamp() == mStamp;
        }
        // A different type falls back to Object.equals, which gives false here since the object
        // cannot be this one.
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
                ", mMicrocirculation=" + mMicrocirculation +
                '}';
    }
}
