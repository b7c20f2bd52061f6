/*
 * Holds one alarm as a plain mutable record: an id, a label, a reserved title, an on/off switch, a
 * time counted in minutes and seven per-weekday repeat flags. It can be written with Java
 * serialization. Comparable orders alarms by id ascending, so sorting a list of them gives id
 * order. The class does not check how the repeat flags relate to each other, so any mix of days,
 * including none, can be stored.
 */
package com.solretro.modulechargingcase.bean;

import java.io.Serializable;

/**
 * 闹钟实体 - Alarm entity
 */

public class ChargingCaseAlarmBean implements Serializable, Comparable<ChargingCaseAlarmBean> {
    //闹钟ID - Alarm ID
    private int mAlarmId;
    //标签 - label
    private String mRemark;
    //闹钟开关 - Alarm switch
    private boolean mStatus;
    //闹钟名称，保留 - Alarm name, reserved
    private String mTitle;
    //闹钟时间 （分钟为单位）- Alarm time (in minutes)
    private int mMinuteAll;
    //重复 - Repeat
    //星期一-- Monday
    private boolean mMonday;
    //星期二-- Tuesday
    private boolean mTuesday;
    //星期三-- Wednesday
    private boolean mWednesday;
    //星期四-- Thursday
    private boolean mThursday;
    //星期五-- Friday
    private boolean mFriday;
    //星期六-- Saturday
    private boolean mSaturday;
    //星期日-- Sunday
    private boolean mSunday;

    public boolean isStatus() {
        return mStatus;
    }

    public void setStatus(boolean status) {
        this.mStatus = status;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public int getAlarmId() {
        return mAlarmId;
    }

    public void setAlarmId(int alarmId) {
        this.mAlarmId = alarmId;
    }

    public String getRemark() {
        return mRemark;
    }

    public void setRemark(String remark) {
        this.mRemark = remark;
    }

    public int getMinuteAll() {
        return mMinuteAll;
    }

    public void setMinuteAll(int minuteAll) {
        this.mMinuteAll = minuteAll;
    }

    public boolean isMonday() {
        return mMonday;
    }

    public void setMonday(boolean monday) {
        this.mMonday = monday;
    }

    public boolean isTuesday() {
        return mTuesday;
    }

    public void setTuesday(boolean tuesday) {
        this.mTuesday = tuesday;
    }

    public boolean isWednesday() {
        return mWednesday;
    }

    public void setWednesday(boolean wednesday) {
        this.mWednesday = wednesday;
    }

    public boolean isThursday() {
        return mThursday;
    }

    public void setThursday(boolean thursday) {
        this.mThursday = thursday;
    }

    public boolean isFriday() {
        return mFriday;
    }

    public void setFriday(boolean friday) {
        this.mFriday = friday;
    }

    public boolean isSaturday() {
        return mSaturday;
    }

    public void setSaturday(boolean saturday) {
        this.mSaturday = saturday;
    }

    public boolean isSunday() {
        return mSunday;
    }

    public void setSunday(boolean sunday) {
        this.mSunday = sunday;
    }

    /**
     * The result is this id minus the other id. For example, ids 3 and 7 give -4, so the alarm
     * with id 3 sorts first. Equal ids give 0, and a null argument throws NullPointerException.
     */
    @Override
    public int compareTo(ChargingCaseAlarmBean watchAlarmBean) {
        return this.getAlarmId() - watchAlarmBean.getAlarmId();
    }

    /**
     * The log text is headed WatchAlarmBean and prints the remark field as mHint, so log searches
     * must use these labels.
     */
    @Override
    public String toString() {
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
