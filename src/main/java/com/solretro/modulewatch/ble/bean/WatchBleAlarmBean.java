/*
 * Holds one watch alarm. After construction only the on/off flag can change; the id, days, time
 * and remark are fixed by the constructor.
 */
package com.solretro.modulewatch.ble.bean;

import java.util.Arrays;

/**
 * One alarm of the watch: its slot id, on/off, the repeat days (index 0 Sunday, 1 Monday … 6
 * Saturday, 1 = repeats on that day), the time and a remark.
 */
public class WatchBleAlarmBean {
    private int mId;
    private boolean mOpen;
    /**
     * The caller's array is stored by reference, and getDayFlag hands out that same array, so a
     * change made through either side alters this alarm.
     */
    private int[] mDayFlag;
    /**
     * Hour of day, with mMinute giving the minute; neither is range-checked here.
     */
    private int mHour;
    private int mMinute;
    private String mRemark;

    public WatchBleAlarmBean(int id, boolean open, int[] dayFlag, int hour, int minute, String remark) {
        mId = id;
        mOpen = open;
        mDayFlag = dayFlag;
        mHour = hour;
        mMinute = minute;
        mRemark = remark;
    }

    public int getId() {
        return mId;
    }

    public boolean isOpen() {
        return mOpen;
    }

    public void setOpen(boolean open) {
        mOpen = open;
    }

    public int[] getDayFlag() {
        return mDayFlag;
    }

    public int getHour() {
        return mHour;
    }

    public int getMinute() {
        return mMinute;
    }

    public String getRemark() {
        return mRemark;
    }

    @Override
    public String toString() {
        // Arrays.toString prints the day flags as values, e.g. [0, 1, 1, 1, 1, 1, 0] for weekdays,
        // rather than the array's identity.
        return "WatchBleAlarmBean{" +
                "mId=" + mId +
                ", mOpen=" + mOpen +
                ", mDayFlag=" + Arrays.toString(mDayFlag) +
                ", mHour=" + mHour +
                ", mMinute=" + mMinute +
                ", mRemark='" + mRemark + '\'' +
                '}';
    }
}
