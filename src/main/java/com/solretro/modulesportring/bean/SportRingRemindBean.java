/*
 * Holds one reminder or monitoring setting: a type code, an on/off switch, start and stop times in
 * minutes, an interval, a seven-slot repeat array and a list of option integers. The constructors
 * differ in which of interval, repeat and options they set. A field a constructor skips keeps its
 * initial value. The class is Serializable, so it can be written out whole.
 */
package com.solretro.modulesportring.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SportRingRemindBean implements Serializable {

    /**
     * Type codes run from 1 to 12, each distinct. No constructor checks that mType is one of them.
     */
    public static final int WATCH_SEDENTARY = 1;//久坐提醒
    public static final int WATCH_DRINK_WATER = 2;//喝水提醒
    public static final int WATCH_BRIGHT_SCREEN = 3;//亮屏
    public static final int WATCH_HEART_RATE = 4;//心率检测
    public static final int WATCH_TEMP = 5;//体温检测
    public static final int WATCH_BLOOD_SUGAR_MONITORING = 6;//血糖监测
    public static final int WATCH_PRESSURE_MONITORING = 7;//压力监测
    public static final int WATCH_BLOOD_OXYGEN_MONITORING = 8;//血氧监测
    public static final int WATCH_MICROCIRCULATION_MONITORING = 9;//微循环监测
    public static final int WATCH_HRV_MONITORING = 10;//hrv监测
    public static final int WATCH_FATIGUE_MONITORING = 11;//疲劳度监测
    public static final int WATCH_BLOOD_PRESSURE_MONITORING = 12;//血压监测

    private int mType;
    private boolean mSwitchStatus;
    private int mStartTimeMin;//单位 分
    private int mStopTimeMin;//单位 分
    /**
     * Constructors without an interval argument leave this at 30.
     */
    private int mInterval = 30;
    /**
     * Holds seven zero slots by default. Only the int[] constructor and setRepeat replace it, and
     * both store the given array itself, whatever its length and even if null.
     */
    private int[] mRepeat = new int[7];
    /**
     * Stays null when the int[] constructor is used, because that constructor sets no options. The
     * four- and five-argument int constructors store a fresh empty ArrayList instead.
     */
    private List<Integer> mListOptions;

    /**
     * Stores listOptions by reference, so later changes to the caller's list show up here.
     * Interval stays at 30 and repeat keeps its seven zeros.
     */
    public SportRingRemindBean(int type, boolean switchStatus, int startTimeMin, int stopTimeMin, List<Integer> listOptions) {
        mType = type;
        mSwitchStatus = switchStatus;
        mStartTimeMin = startTimeMin;
        mStopTimeMin = stopTimeMin;
        mListOptions = listOptions;
    }

    public SportRingRemindBean(int type, boolean switchStatus, int startTimeMin, int stopTimeMin, int interval, List<Integer> listOptions) {
        mType = type;
        mSwitchStatus = switchStatus;
        mStartTimeMin = startTimeMin;
        mStopTimeMin = stopTimeMin;
        mInterval = interval;
        mListOptions = listOptions;
    }

    public SportRingRemindBean(int type, boolean switchStatus, int startTimeMin, int stopTimeMin) {
        this(type, switchStatus, startTimeMin, stopTimeMin, new ArrayList<Integer>());
    }

    public SportRingRemindBean(int type, boolean switchStatus, int startTimeMin, int stopTimeMin, int interval) {
        this(type, switchStatus, startTimeMin, stopTimeMin, interval, new ArrayList<Integer>());
    }

    public SportRingRemindBean(int type, boolean switchStatus, int startTimeMin, int stopTimeMin, int interval, int[] repeat) {
        mType = type;
        mSwitchStatus = switchStatus;
        mStartTimeMin = startTimeMin;
        mStopTimeMin = stopTimeMin;
        mInterval = interval;
        mRepeat = repeat;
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

    /**
     * Returns the held array itself, so writing into it changes this bean without going through
     * setRepeat.
     */
    public int[] getRepeat() {
        return mRepeat;
    }

    public void setRepeat(int[] repeat) {
        mRepeat = repeat;
    }

    /**
     * Returns the held list, which may be null or the caller's own list depending on the
     * constructor used.
     */
    public List<Integer> getListOptions() {
        return mListOptions;
    }

    /**
     * Replaces the held list with a new copy of the argument. A list handed to a constructor is
     * left as it was for its owner. A null argument throws.
     */
    public void setListOptions(List<Integer> list) {
        mListOptions = new ArrayList<>(list);
    }

    @Override
    public String toString() {
        // mListOptions is left out of the printed form.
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
