/*
 * Holds one historical heart rate sample as a timestamp, a count and a reserve int. equals and
 * hashCode identify it by timestamp alone.
 */
package com.solretro.modulesportring.ble.bean;

/**
 * 历史心率数据
 */

public class SportRingHeartDataBean {
    private long mTimestamp;//时间戳
    private int mCount;//心率次数
    private int reserve;//保留

    /**
     * The two-argument form leaves reserve at 0.
     */
    public SportRingHeartDataBean(long mTimestamp, int mCount) {
        this.mTimestamp = mTimestamp;
        this.mCount = mCount;
    }

    public SportRingHeartDataBean(long mTimestamp, int mCount, int reserve) {
        this.mTimestamp = mTimestamp;
        this.mCount = mCount;
        this.reserve = reserve;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long mTimestamp) {
        this.mTimestamp = mTimestamp;
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int mCount) {
        this.mCount = mCount;
    }

    public int getReserve() {
        return reserve;
    }

    public void setReserve(int reserve) {
        this.reserve = reserve;
    }

    @Override
    public boolean equals(Object obj) {
        // Differing counts are ignored: samples with the same mTimestamp are equal, and hashCode
        // agrees because it hashes that field only.
        if (obj instanceof SportRingHeartDataBean) {
            return ((SportRingHeartDataBean) obj).
                    getTimestamp() == mTimestamp;
        }
        // Any non-bean argument, including null, falls back to identity and gives false.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return Long.hashCode(mTimestamp);
    }

    @Override
    public String toString() {
        return "SportRingHeartDataBean{" +
                "mTimestamp=" + mTimestamp +
                ", mCount=" + mCount +
                ", reserve=" + reserve +
                '}';
    }
}
