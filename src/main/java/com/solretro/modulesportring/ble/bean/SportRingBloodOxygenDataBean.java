/*
 * Holds one timestamped blood oxygen record: oxygen value, pulse rate, perfusion index and a
 * reserve int. Two records count as equal when their timestamps match.
 */
package com.solretro.modulesportring.ble.bean;

/**
 * 血氧实体类
 */
public class SportRingBloodOxygenDataBean {

    private long mStamp;//时间戳
    private float mBloodOxygen;//血氧
    private int mPr;//心率脉率
    private float mPi;//灌注指数
    private int mReserve;//保留

    /**
     * Leaves mReserve at 0, the Java default for an int field.
     */
    public SportRingBloodOxygenDataBean(long mStamp, float mBloodOxygen, int mPr, float mPi) {
        this.mStamp = mStamp;
        this.mBloodOxygen = mBloodOxygen;
        this.mPr = mPr;
        this.mPi = mPi;
    }

    public SportRingBloodOxygenDataBean(long mStamp, float mBloodOxygen, int mPr, float mPi,int mReserve) {
        this.mStamp = mStamp;
        this.mBloodOxygen = mBloodOxygen;
        this.mPr = mPr;
        this.mPi = mPi;
        this.mReserve = mReserve;
    }

    public long getStamp() {
        return mStamp;
    }

    public void setStamp(long mStamp) {
        this.mStamp = mStamp;
    }

    public float getBloodOxygen() {
        return mBloodOxygen;
    }

    public void setBloodOxygen(float mBloodOxygen) {
        this.mBloodOxygen = mBloodOxygen;
    }

    public int getPr() {
        return mPr;
    }

    public void setPr(int mPr) {
        this.mPr = mPr;
    }

    public float getPi() {
        return mPi;
    }

    public void setPi(float mPi) {
        this.mPi = mPi;
    }

    public int getReserve() {
        return mReserve;
    }

    public void setReserve(int mReserve) {
        this.mReserve = mReserve;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality uses only mStamp, so two records with the same timestamp but different readings
        // are equal. A HashSet therefore keeps only the first of them added.
        if (obj instanceof SportRingBloodOxygenDataBean) {
            return ((SportRingBloodOxygenDataBean) obj).
                    getStamp() == mStamp;
        }
        // For any other type this falls back to Object.equals, which is identity and so gives
        // false here.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, which keeps hash-based collections
        // consistent with equals.
        return Long.hashCode(mStamp);
    }

    @Override
    public String toString() {
        return "WatchBloodOxygenDataBean{" +
                "mStamp=" + mStamp +
                ", mBloodOxygen=" + mBloodOxygen +
                ", mPr=" + mPr +
                ", mPi=" + mPi +
                ", mReserve=" + mReserve +
                '}';
    }
}
