/*
 * Serializable alarm record holding an on/off flag, a title, an id, a remark, the time as one
 * minute count and seven weekday flags. It has no declared constructor, so callers set each field
 * after creation. compareTo orders alarms by id.
 */
package com.solretro.modulewatch.bean;

import java.io.Serializable;

public class WatchAlarmBean implements Serializable, Comparable<WatchAlarmBean> {

    private boolean mStatus;
    private String mTitle;
    private int mAlarmId;
    private String mRemark;
    /**
     * The time is kept as a single minute count instead of separate hour and minute fields.
     */
    private int mMinuteAll;//total minutes of alarm clock
    /**
     * Each weekday flag is false on a new object until its setter is called.
     */
    private boolean mMonday;
    private boolean mTuesday;
    private boolean mWednesday;
    private boolean mThursday;
    private boolean mFriday;
    private boolean mSaturday;
    private boolean mSunday;


    public boolean isStatus() {
        return mStatus;
    }

    public void setStatus(boolean status) {
        mStatus = status;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public int getAlarmId() {
        return mAlarmId;
    }

    public void setAlarmId(int alarmId) {
        mAlarmId = alarmId;
    }

    public String getRemark() {
        return mRemark;
    }

    public void setRemark(String remark) {
        mRemark = remark;
    }

    public int getMinuteAll() {
        return mMinuteAll;
    }

    public void setMinuteAll(int minuteAll) {
        mMinuteAll = minuteAll;
    }

    public boolean isMonday() {
        return mMonday;
    }

    public void setMonday(boolean monday) {
        mMonday = monday;
    }

    public boolean isTuesday() {
        return mTuesday;
    }

    public void setTuesday(boolean tuesday) {
        mTuesday = tuesday;
    }

    public boolean isWednesday() {
        return mWednesday;
    }

    public void setWednesday(boolean wednesday) {
        mWednesday = wednesday;
    }

    public boolean isThursday() {
        return mThursday;
    }

    public void setThursday(boolean thursday) {
        mThursday = thursday;
    }

    public boolean isFriday() {
        return mFriday;
    }

    public void setFriday(boolean friday) {
        mFriday = friday;
    }

    public boolean isSaturday() {
        return mSaturday;
    }

    public void setSaturday(boolean saturday) {
        mSaturday = saturday;
    }

    public boolean isSunday() {
        return mSunday;
    }

    public void setSunday(boolean sunday) {
        mSunday = sunday;
    }


    @Override
    public int compareTo(WatchAlarmBean o) {
        // Subtracting the ids gives the sign for sorting, e.g. ids 3 and 5 give -2, so lists sort
        // in ascending id order.
        return this.getAlarmId() - o.getAlarmId();
    }

    @Override
    public String toString() {
        // The remark prints under the label mHint.
        return "WatchAlarmBean{" +
                "mStatus=" + mStatus +
                ", mTitle='" + mTitle + '\'' +
                ", mAlarmId=" + mAlarmId +
                ", mHint='" + mRemark + '\'' +
                ", mMinuteAll=" + mMinuteAll +
                ", mMonday=" + mMonday +
                ", mTuesday=" + mTuesday +
                ", mWednesday=" + mWednesday +
                ", mThursday=" + mThursday +
                ", mFriday=" + mFriday +
                ", mSaturday=" + mSaturday +
                ", mSunday=" + mSunday +
                '}';
    }
}
