/*
 * Carries the summary of one sport session as a mutable record keyed by its stamp. The constructor
 * sets only the stamp, and every other field is filled through setters, staying 0 or null until
 * then. copy() produces a separate object with the same field values, so a caller can change the
 * copy without touching the original. Unlike the other beans here, it overrides neither equals nor
 * hashCode, so two sessions with the same stamp are still distinct objects in sets and maps.
 */
package com.solretro.modulesportring.ble.bean;

public class SportRingSportDataBean {

    /**
     * Set at construction but still changeable through setStamp. copy() passes it to the
     * constructor rather than to a setter.
     */
    private long mStamp;
    private long mSportTime;
    private int mSportType;
    private int mStep;
    private long mCal;
    private long mDistance;
    private int mHeartRateAvg;
    private int mHeartRateMax;
    private int mHeartRateMin;
    private int mPace;
    private int mSpeed;
    private int mSpeedMax;
    private int mSpeedMin;
    private int mCadenceAvg;//步频
    private int mMapType;
    /**
     * Explicitly null, so getMapTraceUrl returns null until a trace is set, and copy() keeps null
     * as null.
     */
    private String mMapTraceUrl = null;


    /**
     * There is no no-argument constructor, so every instance needs a stamp up front. For example,
     * new SportRingSportDataBean(1000L) yields step 0, cal 0 and a null trace URL.
     */
    public SportRingSportDataBean(long stamp) {
        mStamp = stamp;
    }


    public long getStamp() {
        return mStamp;
    }

    public void setStamp(long stamp) {
        mStamp = stamp;
    }

    public long getSportTime() {
        return mSportTime;
    }

    public void setSportTime(long sportTime) {
        mSportTime = sportTime;
    }

    public int getSportType() {
        return mSportType;
    }

    public void setSportType(int sportType) {
        mSportType = sportType;
    }

    public int getStep() {
        return mStep;
    }

    public void setStep(int step) {
        mStep = step;
    }

    public long getCal() {
        return mCal;
    }

    public void setCal(long cal) {
        mCal = cal;
    }

    public long getDistance() {
        return mDistance;
    }

    public void setDistance(long distance) {
        mDistance = distance;
    }

    public int getHeartRateAvg() {
        return mHeartRateAvg;
    }

    public void setHeartRateAvg(int heartRateAvg) {
        mHeartRateAvg = heartRateAvg;
    }

    public int getHeartRateMax() {
        return mHeartRateMax;
    }

    public void setHeartRateMax(int heartRateMax) {
        mHeartRateMax = heartRateMax;
    }

    public int getHeartRateMin() {
        return mHeartRateMin;
    }

    public void setHeartRateMin(int heartRateMin) {
        mHeartRateMin = heartRateMin;
    }

    public int getPace() {
        return mPace;
    }

    public void setPace(int pace) {
        mPace = pace;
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

    public void setSpeedMax(int speedMax) {
        mSpeedMax = speedMax;
    }

    public int getSpeedMin() {
        return mSpeedMin;
    }

    public void setSpeedMin(int speedMin) {
        mSpeedMin = speedMin;
    }

    public int getCadenceAvg() {
        return mCadenceAvg;
    }

    public void setCadenceAvg(int cadenceAvg) {
        mCadenceAvg = cadenceAvg;
    }

    public int getMapType() {
        return mMapType;
    }

    public void setMapType(int mapType) {
        mMapType = mapType;
    }

    public String getMapTraceUrl() {
        return mMapTraceUrl;
    }

    public void setMapTraceUrl(String mapTraceUrl) {
        mMapTraceUrl = mapTraceUrl;
    }

    /**
     * Builds the copy field by field through the setters. A field added to this class has to be
     * added here too, or copies will leave it at 0 or null. The trace URL String is shared between
     * both objects, which is harmless because Strings are immutable.
     */
    public SportRingSportDataBean copy() {
        SportRingSportDataBean bean = new SportRingSportDataBean(mStamp);
        bean.setSportTime(mSportTime);
        bean.setSportType(mSportType);
        bean.setStep(mStep);
        bean.setCal(mCal);
        bean.setDistance(mDistance);
        bean.setHeartRateAvg(mHeartRateAvg);
        bean.setHeartRateMax(mHeartRateMax);
        bean.setHeartRateMin(mHeartRateMin);
        bean.setPace(mPace);
        bean.setSpeed(mSpeed);
        bean.setSpeedMax(mSpeedMax);
        bean.setSpeedMin(mSpeedMin);
        bean.setCadenceAvg(mCadenceAvg);
        bean.setMapType(mMapType);
        bean.setMapTraceUrl(mMapTraceUrl);
        return bean;

    }

    @Override
    public String toString() {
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
