/*
 * Holds one height record with shared ids and timestamps, the height as text, and three int fields
 * for unit, point and standard. No conversion or checks happen. Getters return exactly what the
 * setters stored, with null for unset text and 0 for unset numbers.
 */
package com.normevik.httplib.userdata.bean;

/**
 * 身高记录
 */
public class HeighBean {
    private long id;
    private long uploadTime;
    private long createTime;
    private long appUserId;
    private long subUserId;
    private long deviceId;
    private int dataSource;
    /**
     * A String keeps the value as given, so "170.0" stays "170.0". Numeric use needs a parse,
     * which fails on null.
     */
    private String height;
    /**
     * A unit code; this class does not convert height between units.
     */
    private int heightUnit;
    /**
     * Stored separately from height; nothing here applies it to the height string.
     */
    private int heightPoint;
    /**
     * An int code whose meaning is not defined in this class.
     */
    private int heightStandard;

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

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public int getHeightUnit() {
        return heightUnit;
    }

    public void setHeightUnit(int heightUnit) {
        this.heightUnit = heightUnit;
    }

    public int getHeightPoint() {
        return heightPoint;
    }

    public void setHeightPoint(int heightPoint) {
        this.heightPoint = heightPoint;
    }

    public int getHeightStandard() {
        return heightStandard;
    }

    public void setHeightStandard(int heightStandard) {
        this.heightStandard = heightStandard;
    }
}
