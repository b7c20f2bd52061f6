/*
 * One blood glucose record with its ids, two timestamps, a data source, the reading and its
 * related text fields, and gluEatType.
 */
package com.normevik.httplib.device.Bloodglucose;

/**
 * 血糖记录（值均为服务器的字符串）
 */
public class BloodsugarBean {
    /**
     * All ids are primitive longs, so a missing one reads 0 rather than null.
     */
    private long id;
    /**
     * Both times are longs; nothing here fixes their unit, so keep whatever unit the server uses.
     */
    private long uploadTime;
    private long createTime;
    private long appUserId;
    private long subUserId;
    private long deviceId;
    /**
     * dataSource is an int code; an unset value reads 0.
     */
    private int dataSource;
    /**
     * The reading and its four companion fields are strings: a value such as "5.6" must be parsed,
     * for example with Double.parseDouble, before any arithmetic, and should be read together with
     * gluUnit.
     */
    private String gluUnit;
    private String gluFasting; // 血糖值
    private String gluFastingResult;
    private String gluFastingStandard;
    private String gluFastingInterval;
    /**
     * An int code; it reads 0 when unset.
     */
    private int gluEatType;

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

    public String getGluUnit() {
        return gluUnit;
    }

    public void setGluUnit(String gluUnit) {
        this.gluUnit = gluUnit;
    }

    public String getGluFasting() {
        return gluFasting;
    }

    public void setGluFasting(String gluFasting) {
        this.gluFasting = gluFasting;
    }

    public String getGluFastingResult() {
        return gluFastingResult;
    }

    public void setGluFastingResult(String gluFastingResult) {
        this.gluFastingResult = gluFastingResult;
    }

    public String getGluFastingStandard() {
        return gluFastingStandard;
    }

    public void setGluFastingStandard(String gluFastingStandard) {
        this.gluFastingStandard = gluFastingStandard;
    }

    public String getGluFastingInterval() {
        return gluFastingInterval;
    }

    public void setGluFastingInterval(String gluFastingInterval) {
        this.gluFastingInterval = gluFastingInterval;
    }

    public int getGluEatType() {
        return gluEatType;
    }

    public void setGluEatType(int gluEatType) {
        this.gluEatType = gluEatType;
    }
}
