/*
 * A mutable record of one finished sport session. It is keyed by the stamp given to the
 * constructor and holds totals, heart rate figures and map trace details. Every other field stays
 * at zero or null until its setter is called, and toString dumps all fields for logging.
 */
package com.solretro.zalvotia.modulesport.bean;

import com.solretro.zalvotia.modulesport.config.SportConfig;

public class SportDataBean {
    /**
     * The only value the constructor sets; it is labelled as the record's id.
     */
    private long mStamp;//id
    private long mSportTime;//运动时长
    private int mSportType;//运动类型
    private int mStep;//运动总步数
    private long mCal;//消耗卡路里
    private long mDistance;//距离
    private int mHeartRateAvg;//平均心率
    private int mHeartRateMax;//最大心率
    private int mHeartRateMin;//最小心率
    /**
     * Pace is stored as a whole int, while speed is kept as a double.
     */
    private int mPace;//配速
    private double mSpeed;//速度
    private int mCadenceAvg;//步频
    /**
     * Expected to hold a SportConfig.MapType constant; 0 means none has been set.
     */
    private int mMapType;//上传地图类型
    /**
     * Stays null until set, so readers must allow for no trace.
     */
    private String mMapTraceUrl;//地图轨迹url

    public SportDataBean(long stamp) {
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

    public double getSpeed() {
        return mSpeed;
    }

    public void setSpeed(double speed) {
        mSpeed = speed;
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

    /**
     * MapType has source retention, so it only checks callers at build time; any int is still
     * accepted when the app runs.
     */
    public void setMapType(@SportConfig.MapType int mapType) {
        this.mMapType = mapType;
    }

    public String getMapTraceUrl() {
        return mMapTraceUrl;
    }

    public void setMapTraceUrl(String mapTraceUrl) {
        mMapTraceUrl = mapTraceUrl;
    }

    @Override
    public String toString() {
        // The label printed is WatchSportDataBean, so log searches must use that text rather than
        // the class name.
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
                ", mCadenceAvg=" + mCadenceAvg +
                ", mMapType=" + mMapType +
                ", mMapTraceUrl=" + mMapTraceUrl +
                '}';
    }
}
