/*
 * Holds one timestamped blood sugar reading together with a unit code. It equals another record
 * exactly when the timestamps match.
 */
package com.solretro.modulesportring.ble.bean;

/**
 * 血糖实体类
 */
public class SportRingBloodSugarDataBean {

    private long mStamp;//时间戳
    private int mBloodSugar;//血糖
    private int mUnit;//血糖单位

    /**
     * The no-argument form leaves every field at 0 for the setters to fill.
     */
    public SportRingBloodSugarDataBean() {
    }

    public SportRingBloodSugarDataBean(long mStamp, int mBloodSugar, int mUnit) {
        this.mStamp = mStamp;
        this.mBloodSugar = mBloodSugar;
        this.mUnit = mUnit;
    }

    public long getStamp() {
        return mStamp;
    }

    public void setStamp(long mStamp) {
        this.mStamp = mStamp;
    }

    public int getBloodSugar() {
        return mBloodSugar;
    }

    public void setBloodSugar(int mBloodSugar) {
        this.mBloodSugar = mBloodSugar;
    }

    public int getUnit() {
        return mUnit;
    }

    public void setUnit(int mUnit) {
        this.mUnit = mUnit;
    }

    @Override
    public boolean equals(Object obj) {
        // Only mStamp decides equality, and hashCode uses the same field, so a set or map holds
        // one reading per timestamp.
        if (obj instanceof SportRingBloodSugarDataBean) {
            return ((SportRingBloodSugarDataBean) obj).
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
        return "WatchBloodSugarDataBean{" +
                "mStamp=" + mStamp +
                ", mBloodSugar=" + mBloodSugar +
                ", mUnit=" + mUnit +
                '}';
    }
}
