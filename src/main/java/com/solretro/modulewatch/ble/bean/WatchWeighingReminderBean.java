/*
 * Holds one reminder entry: an id, an on/off switch, an hour and a month, set together by the
 * constructor and changeable one by one through setters, with no range checks on any of them.
 * MORNING, NOON and NIGHT are public int codes 1 to 3 for callers.
 */
package com.solretro.modulewatch.ble.bean;

public class WatchWeighingReminderBean {

    public static final int MORNING = 1;
    public static final int NOON = 2;
    public static final int NIGHT = 3;
    private int mId;
    private boolean mSwitchStatus;
    private int mHour;
    private int mMonth;


    public WatchWeighingReminderBean(int id, boolean switchStatus, int hour, int month) {
        mId = id;
        mSwitchStatus = switchStatus;
        mHour = hour;
        mMonth = month;
    }

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public boolean isSwitchStatus() {
        return mSwitchStatus;
    }

    public void setSwitchStatus(boolean switchStatus) {
        mSwitchStatus = switchStatus;
    }

    public int getHour() {
        return mHour;
    }

    public void setHour(int hour) {
        mHour = hour;
    }

    public int getMonth() {
        return mMonth;
    }

    public void setMonth(int month) {
        mMonth = month;
    }

    @Override
    public boolean equals(Object obj) {
        // Two reminders are equal when their ids match, whatever their switch, hour or month, so
        // list lookups such as contains or indexOf match on the id alone.
        if (obj instanceof WatchWeighingReminderBean) {
            return ((WatchWeighingReminderBean) obj).getId() == mId;
        } else {
            return super.equals(obj);
        }
    }

    @Override
    public String toString() {
        return "WatchWeighingReminderBean{" +
                "mId=" + mId +
                ", mSwitchStatus=" + mSwitchStatus +
                ", mHour=" + mHour +
                ", mMonth=" + mMonth +
                '}';
    }
}
