/*
 * Mutable holder for one weather record, with a getter and a setter per field and a constructor
 * that fills every field at once. Nothing is checked or converted: values are stored and returned
 * as given.
 */
package com.solretro.modulechargingcase.ble.bean;

public class ChargingCaseBleWeatherBean {
    /**
     * Kept as a long, unlike the other numeric fields, which are ints.
     */
    private long mTimestamp;
    private int mTemp;//温度
    private int mTempHigh;//最高温
    private int mTempLow;//最低温
    private int mWeatherCode;
    private int mWindSpd;
    private int mHum;
    private int mVis;
    private int mUv;
    private int mPcpn;
    private String mDescribe;
    /**
     * Set by the full constructor right after the timestamp, even though it is declared last.
     */
    private int mValidTimeMin;

    /**
     * Leaves every numeric field at 0 and mDescribe null until the setters are called.
     */
    public ChargingCaseBleWeatherBean(){

    }

    /**
     * Argument order differs from field order: timestamp and validTimeMin come first, and describe
     * comes last.
     */
    public ChargingCaseBleWeatherBean(long timestamp, int validTimeMin, int temp, int tempHigh, int tempLow, int weatherCode, int windSpd, int hum, int vis, int uv, int pcpn, String describe) {
        this.mTimestamp = timestamp;
        this.mValidTimeMin = validTimeMin;
        this.mTemp = temp;
        this.mTempHigh = tempHigh;
        this.mTempLow = tempLow;
        this.mWeatherCode = weatherCode;
        this.mWindSpd = windSpd;
        this.mHum = hum;
        this.mVis = vis;
        this.mUv = uv;
        this.mPcpn = pcpn;
        this.mDescribe = describe;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(long timestamp) {
        this.mTimestamp = timestamp;
    }


    public int getTemp() {
        return mTemp;
    }

    public void setTemp(int temp) {
        this.mTemp = temp;
    }

    public int getTempHigh() {
        return mTempHigh;
    }

    public void setTempHigh(int tempHigh) {
        this.mTempHigh = tempHigh;
    }

    public int getTempLow() {
        return mTempLow;
    }

    public void setTempLow(int tempLow) {
        this.mTempLow = tempLow;
    }

    public int getWeatherCode() {
        return mWeatherCode;
    }

    public void setWeatherCode(int weatherCode) {
        this.mWeatherCode = weatherCode;
    }

    public int getWindSpd() {
        return mWindSpd;
    }

    public void setWindSpd(int windSpd) {
        this.mWindSpd = windSpd;
    }

    public int getHum() {
        return mHum;
    }

    public void setHum(int hum) {
        this.mHum = hum;
    }

    public int getVis() {
        return mVis;
    }

    public void setVis(int vis) {
        this.mVis = vis;
    }

    public int getUv() {
        return mUv;
    }

    public void setUv(int uv) {
        this.mUv = uv;
    }

    public int getPcpn() {
        return mPcpn;
    }

    public void setPcpn(int pcpn) {
        this.mPcpn = pcpn;
    }

    public String getDescribe() {
        return mDescribe;
    }

    public void setDescribe(String describe) {
        this.mDescribe = describe;
    }

    public int getValidTimeMin() {
        return mValidTimeMin;
    }

    /**
     * The parameter shares the field's name, so the this. qualifier is what makes the assignment
     * reach the field.
     */
    public void setValidTimeMin(int mValidTimeMin) {
        this.mValidTimeMin = mValidTimeMin;
    }

    /**
     * Prints under the label "WatchBleWeatherBean", so log output does not carry this class's
     * name.
     */
    @Override
    public String toString() {
        return "WatchBleWeatherBean{" +
                "mTimestamp=" + mTimestamp +
                ", mValidTimeMin=" + mValidTimeMin +
                ", mTemp=" + mTemp +
                ", mTempHigh=" + mTempHigh +
                ", mTempLow=" + mTempLow +
                ", mWeatherCode=" + mWeatherCode +
                ", mWindSpd=" + mWindSpd +
                ", mHum=" + mHum +
                ", mVis=" + mVis +
                ", mUv=" + mUv +
                ", mPcpn=" + mPcpn +
                ", mDescribe='" + mDescribe + '\'' +
                '}';
    }
}
