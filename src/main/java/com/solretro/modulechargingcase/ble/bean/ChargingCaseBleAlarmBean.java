package com.solretro.modulechargingcase.ble.bean;

/**
 * One alarm as the charging case holds it: its slot id, on/off, the repeat days (index 0 Monday …
 * 6 Sunday, 1 = repeats on that day), the time and a remark.
 */
public class ChargingCaseBleAlarmBean {
    private final int mId;
    private boolean mOpen;
    private int[] mDayFlag = new int[7];
    private int mHour;
    private int mMinute;
    private String mRemark = "";

    public ChargingCaseBleAlarmBean(int id) {
        mId = id;
    }

    public ChargingCaseBleAlarmBean(int id, boolean open, int[] dayFlag, int hour, int minute, String remark) {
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

    public void setDayFlag(int[] dayFlag) {
        mDayFlag = dayFlag;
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

    public String getRemark() {
        return mRemark;
    }

    public void setRemark(String remark) {
        mRemark = remark;
    }
}
