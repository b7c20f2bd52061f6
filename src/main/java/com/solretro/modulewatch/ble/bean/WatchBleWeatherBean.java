/*
 * Carries one day's weather for sending to the watch. Most fields are fixed by the constructor.
 * Only the day stamp, current temperature and text have setters.
 */
package com.solretro.modulewatch.ble.bean;

/**
 * The weather of one day as the watch takes it: day (ms), minutes it stays valid, temperatures
 * in °C, the watch's weather code, wind speed, humidity, visibility, UV index, precipitation and
 * a text.
 */
public class WatchBleWeatherBean {
    private long mTimestamp;
    /**
     * In minutes, while mTimestamp is in milliseconds; keep the two units apart when changing
     * either field.
     */
    private int mValidTimeMin;
    /**
     * Current temperature, with mTempHigh and mTempLow giving the day's range, all whole °C. A
     * reading such as 21.6 must be reduced to an int by the caller before it arrives here.
     */
    private int mTemp;
    private int mTempHigh;
    private int mTempLow;
    private int mWeatherCode;
    private int mWindSpd;
    private int mHum;
    private int mVis;
    private int mUv;
    private int mPcpn;
    private String mDescribe;

    /**
     * Takes twelve values in a fixed order with many adjacent ints, so swapping e.g. tempHigh and
     * tempLow, or hum and vis, still compiles. Check the order at each call.
     */
    public WatchBleWeatherBean(long timestamp, int validTimeMin, int temp, int tempHigh, int tempLow, int weatherCode,
                               int windSpd, int hum, int vis, int uv, int pcpn, String describe) {
        mTimestamp = timestamp;
        mValidTimeMin = validTimeMin;
        mTemp = temp;
        mTempHigh = tempHigh;
        mTempLow = tempLow;
        mWeatherCode = weatherCode;
        mWindSpd = windSpd;
        mHum = hum;
        mVis = vis;
        mUv = uv;
        mPcpn = pcpn;
        mDescribe = describe;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long timestamp) {
        mTimestamp = timestamp;
    }

    public int getValidTimeMin() {
        return mValidTimeMin;
    }

    public int getTemp() {
        return mTemp;
    }

    public void setTemp(int temp) {
        mTemp = temp;
    }

    public int getTempHigh() {
        return mTempHigh;
    }

    public int getTempLow() {
        return mTempLow;
    }

    public int getWeatherCode() {
        return mWeatherCode;
    }

    public int getWindSpd() {
        return mWindSpd;
    }

    public int getHum() {
        return mHum;
    }

    public int getVis() {
        return mVis;
    }

    public int getUv() {
        return mUv;
    }

    public int getPcpn() {
        return mPcpn;
    }

    public String getDescribe() {
        return mDescribe;
    }

    public void setDescribe(String describe) {
        mDescribe = describe;
    }

    @Override
    public String toString() {
        // Prints only the stamp, temperatures, code and text. Validity, wind, humidity,
        // visibility, UV and precipitation are left out of log output.
        return "WatchBleWeatherBean{" +
                "mTimestamp=" + mTimestamp +
                ", mTemp=" + mTemp +
                ", mTempHigh=" + mTempHigh +
                ", mTempLow=" + mTempLow +
                ", mWeatherCode=" + mWeatherCode +
                ", mDescribe='" + mDescribe + '\'' +
                '}';
    }
}
