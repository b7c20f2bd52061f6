/*
 * Holds one pressure reading with its timestamp. The timestamp alone is its identity: equals and
 * hashCode both use only mStamp, so two readings with the same stamp count as one key in a HashSet
 * or HashMap.
 */
package com.solretro.modulesportring.ble.bean;

public class SportRingPressureDataBean {

    private long mStamp;
    private int mPressure;

    public SportRingPressureDataBean() {
    }

    public SportRingPressureDataBean(long stamp, int pressure) {
        mStamp = stamp;
        mPressure = pressure;
    }

    public long getStamp() {
        return mStamp;
    }

    public void setStamp(long stamp) {
        mStamp = stamp;
    }

    public int getPressure() {
        return mPressure;
    }

    public void setPressure(int pressure) {
        mPressure = pressure;
    }

    @Override
    public boolean equals(Object obj) {
        // Pressure is ignored here. Any other type falls to Object.equals, which is false unless
        // obj is this same instance.
        if (obj instanceof SportRingPressureDataBean) {
            return ((SportRingPressureDataBean) obj).getStamp() == mStamp;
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
                ", mPressure=" + mPressure +
                '}';
    }
}
