/*
 * Holds one do-not-disturb window as start and end hour and minute plus an on/off flag. Every
 * field has a setter, so one bean can be edited in place.
 */
package com.solretro.modulewatch.ble.bean;

/**
 * One do-not-disturb period of the watch.
 */
public class WatchNoDisturbBean {
    private boolean mOpen;
    /**
     * Start and end are separate hour and minute ints with no check on range or order, so an end
     * earlier than the start, e.g. 22:00 to 07:00, is stored as given.
     */
    private int mStartHour;
    private int mStartMinute;
    private int mEndHour;
    private int mEndMinute;

    public WatchNoDisturbBean(boolean open, int startHour, int startMinute, int endHour, int endMinute) {
        mOpen = open;
        mStartHour = startHour;
        mStartMinute = startMinute;
        mEndHour = endHour;
        mEndMinute = endMinute;
    }

    public boolean isOpen() {
        return mOpen;
    }

    public int getStartHour() {
        return mStartHour;
    }

    public int getStartMinute() {
        return mStartMinute;
    }

    public int getEndHour() {
        return mEndHour;
    }

    public int getEndMinute() {
        return mEndMinute;
    }

    /**
     * Turning the period off keeps its times, so turning it on again restores the same window.
     */
    public void setOpen(boolean open) {
        mOpen = open;
    }

    public void setStartHour(int startHour) {
        mStartHour = startHour;
    }

    public void setStartMinute(int startMinute) {
        mStartMinute = startMinute;
    }

    public void setEndHour(int endHour) {
        mEndHour = endHour;
    }

    public void setEndMinute(int endMinute) {
        mEndMinute = endMinute;
    }


    @Override
    public String toString() {
        return "WatchNoDisturbBean{" +
                "mOpen=" + mOpen +
                ", mStartHour=" + mStartHour +
                ", mStartMinute=" + mStartMinute +
                ", mEndHour=" + mEndHour +
                ", mEndMinute=" + mEndMinute +
                '}';
    }
}
