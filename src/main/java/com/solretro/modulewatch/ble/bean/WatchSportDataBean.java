/*
 * Holds one sport record as mutable fields: a stamp fixed at construction plus duration, type,
 * step, calorie, distance, heart-rate, pace, speed, cadence and map values that callers fill in
 * through setters. copy() produces a separate instance carrying the same values, and toString()
 * renders every field in declaration order. Nothing here validates or converts values, so units
 * and ranges are whatever the caller stores.
 */
package com.solretro.modulewatch.ble.bean;

public class WatchSportDataBean {
    /**
     * Identity of the record: the constructor requires it, while every other numeric field starts
     * at 0 until its setter runs.
     */
    private long mStamp;
    private long mSportTime;
    private int mSportType;
    private int mStep;
    private long mCal;
    private long mDistance;
    /**
     * The three heart-rate fields are set independently; no check keeps min at or below avg at or
     * below max.
     */
    private int mHeartRateAvg;
    private int mHeartRateMax;
    private int mHeartRateMin;
    /**
     * Pace and speed are stored separately and never derived from each other in this class.
     */
    private int mPace;
    private int mSpeed;
    private int mSpeedMax;
    private int mSpeedMin;
    private int mCadenceAvg;
    private int mMapType;
    /**
     * The only reference field; it stays null until setMapTraceUrl is called, and copy() passes it
     * on as is.
     */
    private String mMapTraceUrl = null;

    public WatchSportDataBean(long stamp) {
        this.mStamp = stamp;
    }

    public long getStamp() {
        return mStamp;
    }

    public void setStamp(long stamp) {
        this.mStamp = stamp;
    }

    public long getSportTime() {
        return mSportTime;
    }

    public void setSportTime(long sportTime) {
        this.mSportTime = sportTime;
    }

    public int getSportType() {
        return mSportType;
    }

    public void setSportType(int sportType) {
        this.mSportType = sportType;
    }

    public int getStep() {
        return mStep;
    }

    public void setStep(int step) {
        this.mStep = step;
    }

    public long getCal() {
        return mCal;
    }

    public void setCal(long cal) {
        this.mCal = cal;
    }

    public long getDistance() {
        return mDistance;
    }

    public void setDistance(long distance) {
        this.mDistance = distance;
    }

    public int getHeartRateAvg() {
        return mHeartRateAvg;
    }

    public void setHeartRateAvg(int heartRateAvg) {
        this.mHeartRateAvg = heartRateAvg;
    }

    public int getHeartRateMax() {
        return mHeartRateMax;
    }

    public void setHeartRateMax(int heartRateMax) {
        this.mHeartRateMax = heartRateMax;
    }

    public int getHeartRateMin() {
        return mHeartRateMin;
    }

    public void setHeartRateMin(int heartRateMin) {
        this.mHeartRateMin = heartRateMin;
    }

    public int getPace() {
        return mPace;
    }

    public void setPace(int pace) {
        this.mPace = pace;
    }

    public int getSpeed() {
        return mSpeed;
    }

    public void setSpeed(int speed) {
        this.mSpeed = speed;
    }

    public int getSpeedMax() {
        return mSpeedMax;
    }

    public void setSpeedMax(int speedMax) {
        this.mSpeedMax = speedMax;
    }

    public int getSpeedMin() {
        return mSpeedMin;
    }

    public void setSpeedMin(int speedMin) {
        this.mSpeedMin = speedMin;
    }

    public int getCadenceAvg() {
        return mCadenceAvg;
    }

    public void setCadenceAvg(int cadenceAvg) {
        this.mCadenceAvg = cadenceAvg;
    }

    public int getMapType() {
        return mMapType;
    }

    public void setMapType(int mapType) {
        this.mMapType = mapType;
    }

    public String getMapTraceUrl() {
        return mMapTraceUrl;
    }

    public void setMapTraceUrl(String mapTraceUrl) {
        this.mMapTraceUrl = mapTraceUrl;
    }

    /**
     * Builds a new bean with the same stamp, then copies the other fifteen fields through their
     * setters, so later changes to either object leave the other unchanged; the URL String is
     * shared, which is harmless because Strings are immutable. A field added to the class must
     * also be added here, or the copy keeps its default.
     */
    public WatchSportDataBean copy() {
        WatchSportDataBean watchSportDataBean = new WatchSportDataBean(mStamp);
        watchSportDataBean.setSportTime(mSportTime);
        watchSportDataBean.setSportType(mSportType);
        watchSportDataBean.setStep(mStep);
        watchSportDataBean.setCal(mCal);
        watchSportDataBean.setDistance(mDistance);
        watchSportDataBean.setHeartRateAvg(mHeartRateAvg);
        watchSportDataBean.setHeartRateMax(mHeartRateMax);
        watchSportDataBean.setHeartRateMin(mHeartRateMin);
        watchSportDataBean.setPace(mPace);
        watchSportDataBean.setSpeed(mSpeed);
        watchSportDataBean.setSpeedMax(mSpeedMax);
        watchSportDataBean.setSpeedMin(mSpeedMin);
        watchSportDataBean.setCadenceAvg(mCadenceAvg);
        watchSportDataBean.setMapType(mMapType);
        watchSportDataBean.setMapTraceUrl(mMapTraceUrl);
        return watchSportDataBean;
    }

    @Override
    public String toString() {
        // Concatenates all sixteen fields; only the URL is wrapped in single quotes, so an unset
        // URL appears as mMapTraceUrl='null'.
        return "WatchSportDataBean{" +
                "mStamp=" + mStamp +
                ", mSportTime=" + mSportTime +
                ", mSportType=" + mSportType +
                ", mStep=" + mStep +
                ", mCal=" + mCal +
                ", mDistance=" + mDistance +
                ", mHeartRateAvg=" + mHeartRateAvg +
                ", mHeartRateMax=" + mHeartRateMax +
                ", mHeartRateMin=" + mHeartRateMin +
                ", mPace=" + mPace +
                ", mSpeed=" + mSpeed +
                ", mSpeedMax=" + mSpeedMax +
                ", mSpeedMin=" + mSpeedMin +
                ", mCadenceAvg=" + mCadenceAvg +
                ", mMapType=" + mMapType +
                ", mMapTraceUrl='" + mMapTraceUrl + '\'' +
                '}';
    }
}
