package com.solretro.modulesportring.bean;

/**
 * The blood-glucose calibration of the ring: the time of the most recent meal and the glucose
 * value measured then, in tenths of mmol/L (48 = 4.8).
 */
public class SportRingBloodSugarCalibrationBean {
    private int mHour;
    private int mMinute;
    private int mValue;

    public SportRingBloodSugarCalibrationBean(int hour, int minute, int value) {
        mHour = hour;
        mMinute = minute;
        mValue = value;
    }

    public int getHour() {
        return mHour;
    }

    public void setHour(int hour) {
        mHour = hour;
    }

    public int getMinute() {
        return mMinute;
    }

    public void setMinute(int minute) {
        mMinute = minute;
    }

    public int getValue() {
        return mValue;
    }

    public void setValue(int value) {
        mValue = value;
    }
}
