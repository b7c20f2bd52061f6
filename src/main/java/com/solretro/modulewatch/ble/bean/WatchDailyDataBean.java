package com.solretro.modulewatch.ble.bean;

/**
 * Steps of one period of the watch history: time, steps, distance in metres and calories.
 * Sorted by time.
 */
public class WatchDailyDataBean implements Comparable<WatchDailyDataBean> {
    private long mStamp;
    private long mStep;
    private long mDistance;
    private long mCal;

    public WatchDailyDataBean(long stamp, long step, long distance, long cal) {
        mStamp = stamp;
        mStep = step;
        mDistance = distance;
        mCal = cal;
    }

    public long getStamp() {
        return mStamp;
    }

    public long getStep() {
        return mStep;
    }

    public long getDistance() {
        return mDistance;
    }

    public long getCal() {
        return mCal;
    }


    /**
     * Records with the same time are the same record, so a later copy replaces the earlier one.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof WatchDailyDataBean) {
            return ((WatchDailyDataBean) obj).mStamp == mStamp;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mStamp);
    }

    @Override
    public int compareTo(WatchDailyDataBean o) {
        return Long.compare(mStamp, o.mStamp);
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
