/*
 * Holds one tired value with its timestamp, identified by the timestamp alone in equals and
 * hashCode, so a HashSet of these keeps one value per stamp.
 */
package com.solretro.modulesportring.ble.bean;

public class SportRingTiredDataBean {

    private long mStamp;
    private int mTired;

    public SportRingTiredDataBean() {
    }

    public SportRingTiredDataBean(long stamp, int tired) {
        mStamp = stamp;
        mTired = tired;
    }

    public long getStamp() {
        return mStamp;
    }

    public void setStamp(long stamp) {
        mStamp = stamp;
    }


    public int getTired() {
        return mTired;
    }

    public void setTired(int tired) {
        mTired = tired;
    }
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SportRingTiredDataBean) {
            // Only the stamps are compared, so records with equal stamps and different tired
            // values are treated as the same record.
            return ((SportRingTiredDataBean) obj).getStamp() == mStamp;
        } else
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
                ", mFatigue=" + mTired +
                '}';
    }
}
