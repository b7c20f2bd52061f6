/*
 * Plain holder for one weight record: the record id, the app user, sub-user and device ids, two
 * timestamps, a source code, and the weight with its unit, interval and standard. Every field has
 * exactly one getter and one setter with no checks, so any value passes through unchanged,
 * including null strings and negative numbers.
 */
package com.normevik.httplib.userdata.bean;

/**
 * 体重记录
 */
public class WeightBean {
    /**
     * Primitive fields start at 0 when a record never sets them, so a 0 cannot be told apart from
     * a missing id, time or code.
     */
    private long id;
    private long uploadTime;
    private long createTime;
    private long appUserId;
    private long subUserId;
    private long deviceId;
    private int dataSource;
    /**
     * The weight is text, not a number. It starts as null, and callers must parse it before any
     * arithmetic or comparison.
     */
    private String weight;
    private int weightUnit;
    private String weightInterval;
    private int weightStandard;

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

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(int weightUnit) {
        this.weightUnit = weightUnit;
    }

    public String getWeightInterval() {
        return weightInterval;
    }

    public void setWeightInterval(String weightInterval) {
        this.weightInterval = weightInterval;
    }

    public int getWeightStandard() {
        return weightStandard;
    }

    public void setWeightStandard(int weightStandard) {
        this.weightStandard = weightStandard;
    }
}
