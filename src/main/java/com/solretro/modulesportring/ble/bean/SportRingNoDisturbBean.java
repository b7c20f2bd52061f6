/*
 * Holds one do-not-disturb period of the ring: an on/off flag plus start and end times as hour and
 * minute. Setters allow editing, and toString prints the period as start-end.
 */
package com.solretro.modulesportring.ble.bean;

/**
 * One do-not-disturb period of the ring.
 */
public class SportRingNoDisturbBean {
    /**
     * Whether the period is in effect; the start and end times are kept whatever this flag says.
     */
    private boolean mOpen;
    private int mStartHour;
    private int mStartMinute;
    private int mEndHour;
    private int mEndMinute;

    public SportRingNoDisturbBean(boolean open, int startHour, int startMinute, int endHour, int endMinute) {
        mOpen = open;
        mStartHour = startHour;
        mStartMinute = startMinute;
        mEndHour = endHour;
        mEndMinute = endMinute;
    }

    public boolean isOpen() {
        return mOpen;
    }

    public void setOpen(boolean open) {
        mOpen = open;
    }

    public int getStartHour() {
        return mStartHour;
    }

    public void setStartHour(int startHour) {
        mStartHour = startHour;
    }

    public int getStartMinute() {
        return mStartMinute;
    }

    public void setStartMinute(int startMinute) {
        mStartMinute = startMinute;
    }

    public int getEndHour() {
        return mEndHour;
    }

    public void setEndHour(int endHour) {
        mEndHour = endHour;
    }

    public int getEndMinute() {
        return mEndMinute;
    }

    public void setEndMinute(int endMinute) {
        mEndMinute = endMinute;
    }

    @Override
    public String toString() {
        // Minutes are printed without padding, so a start of 22:05 appears as 22:5.
        return "SportRingNoDisturbBean{" + "mOpen=" + mOpen + ", " + mStartHour + ":" + mStartMinute
                + "-" + mEndHour + ":" + mEndMinute + '}';
    }
}
