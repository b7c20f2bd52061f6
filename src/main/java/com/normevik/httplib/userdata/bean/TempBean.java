/*
 * Holds one body temperature record in the same shape as the height record: shared ids and
 * timestamps, the value as text, and int fields for unit, point and standard. Nothing converts or
 * checks values, so the string value and the int unit are stored independently.
 */
package com.normevik.httplib.userdata.bean;

/**
 * 体温记录
 */
public class TempBean {
    /**
     * A primitive long, so an unset id reads as 0.
     */
    private long id;
    private long uploadTime;
    private long createTime;
    private long appUserId;
    private long subUserId;
    private long deviceId;
    private int dataSource;
    /**
     * Kept as a String, so "36.50" keeps its trailing zero. A caller must parse it before
     * comparing, since as text "100.0" sorts before "36.5".
     */
    private String temperatureValue;
    /**
     * A unit code only; the value string is not converted when it changes.
     */
    private int temperatureUnit;
    /**
     * Not applied to temperatureValue anywhere in this class.
     */
    private int temperaturePoint;
    /**
     * An int code, 0 when unset, with no values defined here.
     */
    private int temperatureValueStandard;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(long appUserId) {
        this.appUserId = appUserId;
    }

    public long getSubUserId() {
        return subUserId;
    }

    public void setSubUserId(long subUserId) {
        this.subUserId = subUserId;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getDataSource() {
        return dataSource;
    }

    public void setDataSource(int dataSource) {
        this.dataSource = dataSource;
    }

    public String getTemperatureValue() {
        return temperatureValue;
    }

    public void setTemperatureValue(String temperatureValue) {
        this.temperatureValue = temperatureValue;
    }

    public int getTemperatureUnit() {
        return temperatureUnit;
    }

    public void setTemperatureUnit(int temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    public int getTemperaturePoint() {
        return temperaturePoint;
    }

    public void setTemperaturePoint(int temperaturePoint) {
        this.temperaturePoint = temperaturePoint;
    }

    public int getTemperatureValueStandard() {
        return temperatureValueStandard;
    }

    public void setTemperatureValueStandard(int temperatureValueStandard) {
        this.temperatureValueStandard = temperatureValueStandard;
    }
}
