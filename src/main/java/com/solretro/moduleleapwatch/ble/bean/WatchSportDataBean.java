/*
 * Holds one sport record from the watch as twelve mutable fields: time stamp, duration, work type,
 * steps, calories, distance, three heart-rate values, pace, speed and average cadence. The
 * constructor sets all of them at once, and each has a plain getter and setter with no checks.
 * toString prints every field for logging.
 */
package com.solretro.moduleleapwatch.ble.bean;

/**
 * 运动数据Bean
 */
public class WatchSportDataBean {
    /** 时间戳 */
    private long mStamp;
    /** 运动时长 */
    private long mSportsTime;
    /** 运动项目类型 */
    private int mWorkType;
    /** 运动步数 */
    private long mStep;
    /** 卡路里 */
    private long mCal;
    /** 运动距离 */
    private long mDistance;
    /** 运动心率平均值 */
    private int mHeartRateAvg;
    /** 运动心率最大值 */
    private int mHeartRateMax;
    /** 运动心率最小值 */
    private int mHeartRateMin;
    /** 配速 */
    private double mPace;
    /** 速度 */
    private double mSpeed;
    /** 平均步频 */
    private double mCadenceAvg;

    /**
     * Arguments are assigned in declaration order. Neighbours of the same type (the long step,
     * calorie and distance values, the three int heart rates, the three doubles) can be swapped
     * without a compile error, so callers must keep this order.
     */
    public WatchSportDataBean(long mStamp, long mSportsTime, int mWorkType, long mStep, long mCal,
                              long mDistance, int mHeartRateAvg, int mHeartRateMax, int mHeartRateMin,
                              double mPace, double mSpeed, double mCadenceAvg) {
        this.mStamp = mStamp;
        this.mSportsTime = mSportsTime;
        this.mWorkType = mWorkType;
        this.mStep = mStep;
        this.mCal = mCal;
        this.mDistance = mDistance;
        this.mHeartRateAvg = mHeartRateAvg;
        this.mHeartRateMax = mHeartRateMax;
        this.mHeartRateMin = mHeartRateMin;
        this.mPace = mPace;
        this.mSpeed = mSpeed;
        this.mCadenceAvg = mCadenceAvg;
    }

    public long getStamp() {
        return mStamp;
    }

    /**
     * No setter validates its value; a negative or zero time stamp is stored unchanged.
     */
    public void setStamp(long mStamp) {
        this.mStamp = mStamp;
    }

    public long getSportsTime() {
        return mSportsTime;
    }

    public void setSportsTime(long mSportsTime) {
        this.mSportsTime = mSportsTime;
    }

    public int getWorkType() {
        return mWorkType;
    }

    public void setWorkType(int mWorkType) {
        this.mWorkType = mWorkType;
    }

    public long getStep() {
        return mStep;
    }

    public void setStep(long mStep) {
        this.mStep = mStep;
    }

    public long getCal() {
        return mCal;
    }

    public void setCal(long mCal) {
        this.mCal = mCal;
    }

    public long getDistance() {
        return mDistance;
    }

    public void setDistance(long mDistance) {
        this.mDistance = mDistance;
    }

    /**
     * Nothing ties the three heart-rate values together, so min not exceeding avg not exceeding
     * max holds only if the caller supplies them that way.
     */
    public int getHeartRateAvg() {
        return mHeartRateAvg;
    }

    public void setHeartRateAvg(int mHeartRateAvg) {
        this.mHeartRateAvg = mHeartRateAvg;
    }

    public int getHeartRateMax() {
        return mHeartRateMax;
    }

    public void setHeartRateMax(int mHeartRateMax) {
        this.mHeartRateMax = mHeartRateMax;
    }

    public int getHeartRateMin() {
        return mHeartRateMin;
    }

    public void setHeartRateMin(int mHeartRateMin) {
        this.mHeartRateMin = mHeartRateMin;
    }

    /**
     * Pace and speed are stored independently; this class never derives one from the other, so
     * changing one leaves the other as it was.
     */
    public double getPace() {
        return mPace;
    }

    public void setPace(double mPace) {
        this.mPace = mPace;
    }

    public double getSpeed() {
        return mSpeed;
    }

    public void setSpeed(double mSpeed) {
        this.mSpeed = mSpeed;
    }

    public double getCadenceAvg() {
        return mCadenceAvg;
    }

    public void setCadenceAvg(double mCadenceAvg) {
        this.mCadenceAvg = mCadenceAvg;
    }

    @Override
    public String toString() {
        // Uses the raw field names with their m prefix, and prints the doubles with Java's default
        // formatting.
        return "WatchSportDataBean{" +
                "mStamp=" + mStamp +
                ", mSportsTime=" + mSportsTime +
                ", mWorkType=" + mWorkType +
                ", mStep=" + mStep +
                ", mCal=" + mCal +
                ", mDistance=" + mDistance +
                ", mHeartRateAvg=" + mHeartRateAvg +
                ", mHeartRateMax=" + mHeartRateMax +
                ", mHeartRateMin=" + mHeartRateMin +
                ", mPace=" + mPace +
                ", mSpeed=" + mSpeed +
                ", mCadenceAvg=" + mCadenceAvg +
                '}';
    }
}
