/*
 * Holds step, distance and calorie totals for one timestamp, and orders and identifies records by
 * that timestamp alone. compareTo, equals and hashCode all use mStamp, so sorting a list puts
 * records in ascending time order and a set keeps one record per stamp.
 */
package com.solretro.modulesportring.ble.bean;

public class SportRingStepDataBean implements Comparable<SportRingStepDataBean> {

    private long mStamp;
    private long mStep;
    private long mDistance;
    private long mCal;

    public SportRingStepDataBean() {
    }

    /**
     * Copies all four fields from another record. Passing null throws NullPointerException at the
     * first field read.
     */
    public SportRingStepDataBean(SportRingStepDataBean bean) {
        mStamp = bean.mStamp;
        mStep = bean.mStep;
        mDistance = bean.mDistance;
        mCal = bean.mCal;
    }

    public SportRingStepDataBean(long stamp) {
        mStamp = stamp;
    }

    public SportRingStepDataBean(long stamp, long step, long distance, long cal) {
        mStamp = stamp;
        mStep = step;
        mDistance = distance;
        mCal = cal;
    }

    public long getStamp() {
        return mStamp;
    }

    public void setStamp(long stamp) {
        mStamp = stamp;
    }

    public long getStep() {
        return mStep;
    }

    public void setStep(long step) {
        mStep = step;
    }

    public long getDistance() {
        return mDistance;
    }

    public void setDistance(long distance) {
        mDistance = distance;
    }

    public long getCal() {
        return mCal;
    }

    public void setCal(long cal) {
        mCal = cal;
    }

    @Override
    public int compareTo(SportRingStepDataBean bean) {
        // Long.compare avoids the overflow that subtracting two longs could cause. For stamps 100
        // and 200 this returns a negative value, so the 100 record sorts first.
        return Long.compare(getStamp(), bean.getStamp());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SportRingStepDataBean) {
            return ((SportRingStepDataBean) obj).getStamp() == mStamp;
        } else
            return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mStamp);
    }

    @Override
    public String toString() {
        return "WatchDailyDataBean{" +
                "mStamp=" + mStamp +
                ", mStep=" + mStep +
                ", mDistance=" + mDistance +
                ", mCal=" + mCal +
                '}';
    }
}
