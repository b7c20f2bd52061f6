/*
 * One reminder setting of the kind chosen by the type constants 1 to 6: an on/off switch, start
 * and stop times in minutes, an interval, an option list and a repeat array. The five constructors
 * fill different subsets, so which fields are set depends on which constructor was used. The
 * setters replace fields directly, except that setListOptions copies the list it is given.
 */
package com.solretro.modulewatch.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WatchRemindBean {

    public static final int WATCH_SEDENTARY = 1; //0x01:久坐提醒，0x02:饮水提醒，0x03:抬腕亮屏，0x04:心率监测，0x05:体温监测，0x06:血糖监测
    public static final int WATCH_DRINK_WATER = 2;
    public static final int WATCH_BRIGHT_SCREEN = 3;
    public static final int WATCH_HEART_RATE = 4;
    public static final int WATCH_TEMP = 5;
    public static final int WATCH_BLOOD_SUGAR_MONITORING = 6;
    private int mType;
    private boolean mSwitchStatus;
    private int mStartTimeMin;//起始时间（分钟）
    private int mStopTimeMin;//结束时间（分钟）
    /**
     * Constructors without an interval keep this default of 45.
     */
    private int mInterval = 45;//各项时间间隔 单位/分钟
    /**
     * Left null by the constructor that takes a repeat array; every other constructor sets a list.
     */
    private List<Integer> mListOptions;

    /**
     * Starts as seven zeros; the repeat-array constructor and setRepeat replace it with the array
     * they receive rather than copying it.
     */
    private int[] mRepeat=new int[7];





    public WatchRemindBean(int type, boolean switchStatus, int startTimeMin, int stopTimeMin, List<Integer> listOptions) {
        mType = type;
        mSwitchStatus = switchStatus;
        mStartTimeMin = startTimeMin;
        mStopTimeMin = stopTimeMin;
        // Stores the caller's list itself, so later changes to that list show up here.
        mListOptions = listOptions;
    }

    public WatchRemindBean(int type, boolean switchStatus, int startTimeMin, int stopTimeMin) {
        // Gives the reminder its own new empty option list and the default interval.
        this(type, switchStatus, startTimeMin, stopTimeMin, new ArrayList<>());
    }

    public WatchRemindBean(int type, boolean switchStatus, int startTimeMin, int stopTimeMin, int interval) {
        // Delegates with a new empty option list, so this reminder does not share a list with any
        // caller.
        this(type, switchStatus, startTimeMin, stopTimeMin, interval, new ArrayList<>());
    }
    public WatchRemindBean(int type, boolean switchStatus, int startTimeMin, int stopTimeMin, int interval, List<Integer> listOptions) {
        mType = type;
        mSwitchStatus = switchStatus;
        mStartTimeMin = startTimeMin;
        mStopTimeMin = stopTimeMin;
        mInterval = interval;
        mListOptions = listOptions;
    }

    public WatchRemindBean(int mType, boolean mSwitchStatus, int mStartTimeMin, int mStopTimeMin, int mInterval, int[] repeat) {
        this.mType = mType;
        this.mSwitchStatus = mSwitchStatus;
        this.mStartTimeMin = mStartTimeMin;
        this.mStopTimeMin = mStopTimeMin;
        this.mInterval = mInterval;
        this.mRepeat = repeat;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public boolean isSwitchStatus() {
        return mSwitchStatus;
    }

    public void setSwitchStatus(boolean switchStatus) {
        mSwitchStatus = switchStatus;
    }

    public int getStartTimeMin() {
        return mStartTimeMin;
    }

    public void setStartTimeMin(int startTimeMin) {
        mStartTimeMin = startTimeMin;
    }

    public int getStopTimeMin() {
        return mStopTimeMin;
    }

    public void setStopTimeMin(int stopTimeMin) {
        mStopTimeMin = stopTimeMin;
    }

    public int getInterval() {
        return mInterval;
    }

    public void setInterval(int interval) {
        mInterval = interval;
    }

    public int[] getRepeat() {
        return mRepeat;
    }

    public void setRepeat(int[] repeat) {
        mRepeat = repeat;
    }

    public List<Integer> getListOptions() {
        return mListOptions;
    }

    public void setListOptions(List<Integer> listOptions) {
        // Copies into a new list, so later changes to the argument do not affect the bean; a null
        // argument throws in addAll.
        mListOptions = new ArrayList<>();
        mListOptions.addAll(listOptions);
    }

    @Override
    public String toString() {
        // The option list is left out of the printed text.
        return "WatchRemindBean{" +
                "mType=" + mType +
                ", mSwitchStatus=" + mSwitchStatus +
                ", mStartTimeMin=" + mStartTimeMin +
                ", mStopTimeMin=" + mStopTimeMin +
                ", mInterval=" + mInterval +
                ", mRepeat=" + Arrays.toString(mRepeat) +
                '}';
    }
}
