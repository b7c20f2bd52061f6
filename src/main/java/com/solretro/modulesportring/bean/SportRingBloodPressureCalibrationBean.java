package com.solretro.modulesportring.bean;

/**
 * The blood-pressure calibration of the ring: a reference systolic and diastolic value in mmHg.
 */
public class SportRingBloodPressureCalibrationBean {
    private int mHigh;
    private int mLow;

    public SportRingBloodPressureCalibrationBean(int high, int low) {
        mHigh = high;
        mLow = low;
    }

    public int getHigh() {
        return mHigh;
    }

    public void setHigh(int high) {
        mHigh = high;
    }

    public int getLow() {
        return mLow;
    }

    public void setLow(int low) {
        mLow = low;
    }
}
