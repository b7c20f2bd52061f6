package com.solretro.modulewatch.ble.bean;

/**
 * One heart-rate reading of the watch history: time in ms and beats per minute.
 */
public class WatchHeartDataBean {
    private long mTimestamp;
    private int mCount;

    public WatchHeartDataBean(long timestamp, int count) {
        mTimestamp = timestamp;
        mCount = count;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public int getCount() {
        return mCount;
    }


    /**
     * Records with the same time are the same record, so a later copy replaces the earlier one.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof WatchHeartDataBean) {
            return ((WatchHeartDataBean) obj).mTimestamp == mTimestamp;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mTimestamp);
    }

    @Override
    public String toString() {
        return "WatchHeartDataBean{" +
                "mTimestamp=" + mTimestamp +
                ", mCount=" + mCount +
                '}';
    }
}
