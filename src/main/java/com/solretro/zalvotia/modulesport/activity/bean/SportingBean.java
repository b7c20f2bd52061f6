/*
 * A mutable holder for the values of one live workout: status, start time, elapsed time, distance,
 * calories, heart rate, speed with its max and min, pace and steps. Most measures are stored
 * twice, once as a raw number and once as a ready-to-display string. No setter converts between
 * the two or updates the other, so whoever fills the bean must set both forms together. Until then
 * the display strings keep their placeholders ("00:00:00", "0.00", "0", "--"), while the numbers
 * start at zero. The sport status starts at 1.
 */
package com.solretro.zalvotia.modulesport.activity.bean;

/**
 * 实时运动数据的Bean类
 */

public class SportingBean {


    /**
     * 运动状态
     */
    private int mSportStatus = 1;
    /**
     * 运动开始时间
     */
    private long mStartTime = 0L;
    /**
     * 运动总时间 单位是 秒
     */
    private int mTime = 0;
    /**
     * 按格式显示时间：HH:MM:SS
     */
    private String mTimeShow = "00:00:00";

    /**
     * 运动总距离,单位是米
     */
    private long mDistance = 0L;
    /**
     * 运动总距离  公里格式  默认 0.00
     */
    private String mDistanceShow = "0.00";


    /**
     * 热量消耗 单位 kcal
     */
    private int mCal = 0;

    /**
     * 热量消耗显示0格式
     */
    private String mKcalShow = "0";


    /**
     * 每分钟心率 次
     */
    private int mHeartRate = 0;

    /**
     * 展示的心率
     */
    private String mHeartRateShow = "--";


    /**
     * 运动速度km/H
     */
    private int mSpeed = 0;
    /**
     * 最大速度
     */
    private int mSpeedMax = 0;
    /**
     * 最小速度
     */
    private int mSpeedMin = 0;
    /**
     * 展示的速度
     */
    private String mSpeedShow = "--";

    /**
     * 配速
     */
    private int mPace = 0;
    /**
     * 展示的配速
     */
    private String mPaceShow = "--";

    /**
     * 步数
     */
    private int mStep = 0;

    /**
     * Returns 1 on a fresh bean, not 0, because that is the field's initial value.
     */
    public int getSportStatus() {
        return mSportStatus;
    }

    public void setSportStatus(int sportStatus) {
        mSportStatus = sportStatus;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public int getTime() {
        return mTime;
    }

    /**
     * Stores seconds only; mTimeShow is left untouched, so a caller that sets 3725 here must also
     * set the matching HH:MM:SS text, "01:02:05", through setTimeShow.
     */
    public void setTime(int time) {
        mTime = time;
    }

    public String getTimeShow() {
        return mTimeShow;
    }

    public void setTimeShow(String timeShow) {
        mTimeShow = timeShow;
    }

    public long getDistance() {
        return mDistance;
    }

    /**
     * Distance is held in metres, while mDistanceShow is documented as kilometres with two
     * decimals, so 1500 here would pair with "1.50". The bean does no conversion itself.
     */
    public void setDistance(long distance) {
        mDistance = distance;
    }

    public String getDistanceShow() {
        return mDistanceShow;
    }

    public void setDistanceShow(String distanceShow) {
        mDistanceShow = distanceShow;
    }

    public int getCal() {
        return mCal;
    }

    public void setCal(int cal) {
        mCal = cal;
    }

    public String getKcalShow() {
        return mKcalShow;
    }

    public void setKcalShow(String kcalShow) {
        mKcalShow = kcalShow;
    }

    public int getHeartRate() {
        return mHeartRate;
    }

    /**
     * A value set here does not replace the "--" placeholder in mHeartRateShow; that text changes
     * only through setHeartRateShow.
     */
    public void setHeartRate(int heartRate) {
        mHeartRate = heartRate;
    }

    public String getHeartRateShow() {
        return mHeartRateShow;
    }

    public void setHeartRateShow(String heartRateShow) {
        mHeartRateShow = heartRateShow;
    }


    public int getSpeed() {
        return mSpeed;
    }

    public void setSpeed(int speed) {
        mSpeed = speed;
    }

    public int getSpeedMax() {
        return mSpeedMax;
    }

    /**
     * The maximum is stored as given: setSpeed does not compare against it, so the caller keeps
     * max and min up to date.
     */
    public void setSpeedMax(int speedMax) {
        mSpeedMax = speedMax;
    }

    public int getSpeedMin() {
        return mSpeedMin;
    }

    public void setSpeedMin(int speedMin) {
        mSpeedMin = speedMin;
    }

    public String getSpeedShow() {
        return mSpeedShow;
    }

    public void setSpeedShow(String speedShow) {
        mSpeedShow = speedShow;
    }

    public int getPace() {
        return mPace;
    }

    public void setPace(int pace) {
        mPace = pace;
    }

    public String getPaceShow() {
        return mPaceShow;
    }

    public void setPaceShow(String paceShow) {
        mPaceShow = paceShow;
    }

    public int getStep() {
        return mStep;
    }

    public void setStep(int step) {
        mStep = step;
    }

    @Override
    public String toString() {
        // Lists every field, raw and display forms, with the string fields quoted, which makes
        // out-of-sync pairs easy to spot in logs.
        return "SportingBean{" +
                "mSportStatus=" + mSportStatus +
                ", mStartTime=" + mStartTime +
                ", mTime=" + mTime +
                ", mTimeShow='" + mTimeShow + '\'' +
                ", mDistance=" + mDistance +
                ", mDistanceShow='" + mDistanceShow + '\'' +
                ", mCal=" + mCal +
                ", mKcalShow='" + mKcalShow + '\'' +
                ", mHeartRate=" + mHeartRate +
                ", mHeartRateShow='" + mHeartRateShow + '\'' +
                ", mSpeed=" + mSpeed +
                ", mSpeedMax=" + mSpeedMax +
                ", mSpeedMin=" + mSpeedMin +
                ", mSpeedShow='" + mSpeedShow + '\'' +
                ", mPace=" + mPace +
                ", mPaceShow='" + mPaceShow + '\'' +
                ", mStep=" + mStep +
                '}';
    }
}
