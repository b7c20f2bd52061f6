package com.solretro.modulesportring.ble.bean;

/**
 * One sleep state of the ring history: the time it starts and the state (1 deep, 2 light, 3
 * awake, 4 falls asleep, 5 wakes up). Sorted by time.
 */
public class SportRingSleepDataBean implements Comparable<SportRingSleepDataBean> {
    private long mTimestamp;
    private int mStatus;
    private int mDurationTime;

    public SportRingSleepDataBean(long timestamp, int status) {
        mTimestamp = timestamp;
        mStatus = status;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * Seconds since the previous state, set when the states are turned into sleep records.
     */
    public int getDurationTime() {
        return mDurationTime;
    }

    public void setDurationTime(int durationTime) {
        mDurationTime = durationTime;
    }

    /**
     * Records with the same time are the same record, so a later copy replaces the earlier one.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SportRingSleepDataBean) {
            return ((SportRingSleepDataBean) obj).mTimestamp == mTimestamp;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mTimestamp);
    }

    @Override
    public int compareTo(SportRingSleepDataBean o) {
        return Long.compare(mTimestamp, o.mTimestamp);
    }

    @Override
    public String toString() {
        return "SportRingSleepDataBean{" + "mTimestamp=" + mTimestamp + ", mStatus=" + mStatus + '}';
    }
}
