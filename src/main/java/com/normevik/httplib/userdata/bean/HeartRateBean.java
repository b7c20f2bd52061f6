/*
 * Holds one heart-rate record: ids, two timestamps, and three int fields for type, value and
 * standard. All fields are primitives, so every unset field reads as 0, and a stored 0 looks the
 * same.
 */
package com.normevik.httplib.userdata.bean;

/**
 * 心率记录
 */
public class HeartRateBean {
    private long id;
    /**
     * Plain longs; no unit or time zone is fixed here.
     */
    private long uploadTime;
    private long createTime;
    private long appUserId;
    private long subUserId;
    private long deviceId;
    /**
     * An int code with no values defined in this class.
     */
    private int dataSource;
    /**
     * hrType values are not defined here, and the class stores any int.
     */
    private int hrType;
    /**
     * Holds whole numbers only, since the field is an int.
     */
    private int hrValue;
    /**
     * Kept apart from hrValue; nothing here derives one from the other.
     */
    private int hrStandard;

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

    public int getHrType() {
        return hrType;
    }

    public void setHrType(int hrType) {
        this.hrType = hrType;
    }

    public int getHrValue() {
        return hrValue;
    }

    public void setHrValue(int hrValue) {
        this.hrValue = hrValue;
    }

    public int getHrStandard() {
        return hrStandard;
    }

    public void setHrStandard(int hrStandard) {
        this.hrStandard = hrStandard;
    }
}
