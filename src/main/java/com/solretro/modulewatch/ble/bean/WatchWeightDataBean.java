/*
 * Holds one weight measurement: a long time plus an int BMI and weight, built fully by the
 * three-argument constructor or left at zero by the empty one and filled in by setters.
 */
package com.solretro.modulewatch.ble.bean;

public class WatchWeightDataBean {
    private long mTime;
    private int mBmi;
    private int mWeight;

    public WatchWeightDataBean(long time, int bmi, int weight) {
        mTime = time;
        mBmi = bmi;
        mWeight = weight;
    }

    public WatchWeightDataBean() {
    }

    public long getTime() {
        return mTime;
    }

    public void setTime(long time) {
        mTime = time;
    }

    public int getBmi() {
        return mBmi;
    }

    public void setBmi(int bmi) {
        mBmi = bmi;
    }

    public int getWeight() {
        return mWeight;
    }

    public void setWeight(int weight) {
        mWeight = weight;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality compares only mTime, so two measurements with the same time are the same entry
        // even if BMI or weight differ; other argument types fall back to Object identity.
        if (obj instanceof WatchWeightDataBean) {
            return ((WatchWeightDataBean) obj).getTime() == mTime;
        } else {
            return super.equals(obj);
        }
    }

    @Override
    public String toString() {
        return "WatchWeightDataBean{" +
                "mTime=" + mTime +
                ", mBmi=" + mBmi +
                ", mWeight=" + mWeight +
                '}';
    }
}
