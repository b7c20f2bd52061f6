/*
 * Holds one weighing record, both for upload, where BodyFatScaleHttpUtils.addHistoryRecord
 * converts it into request parameters, and as the data inside AddBodyFatBean and ListBodyFatBean.
 * Every field except createTime is boxed, so an unset one stays null. createTime is a primitive
 * long and reads 0 until it is set.
 */
package com.normevik.httplib.device.bodyFatScale.bean;

/**
 * 体脂秤的一条称重记录
 */
public class HttpBodyFatBean {
    /**
     * Boxed record id, null until set.
     */
    private Long bodyFatId;
    private Long appUserId;
    private Long subUserId;
    private Long deviceId;
    /**
     * The weight is kept as a String, with its unit and point held in separate Integer fields.
     */
    private String weight;
    private Integer weightUnit;
    private Integer weightPoint;
    private String dataMode; // 0 用户 1 访客 2 测量
    private String dataFrom;
    /**
     * Same name as the key getHistoryRecord sends as 1 or 0 to choose offline records.
     */
    private Integer isofflineRecord;
    private Long source; // 0 app 1 wifi 设备
    /**
     * Primitive, so it cannot be null and defaults to 0.
     */
    private long createTime;

    public Long getBodyFatId() {
        return bodyFatId;
    }

    public void setBodyFatId(Long bodyFatId) {
        this.bodyFatId = bodyFatId;
    }

    public Long getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(Long appUserId) {
        this.appUserId = appUserId;
    }

    public Long getSubUserId() {
        return subUserId;
    }

    public void setSubUserId(Long subUserId) {
        this.subUserId = subUserId;
    }

    public Long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public Integer getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(Integer weightUnit) {
        this.weightUnit = weightUnit;
    }

    public Integer getWeightPoint() {
        return weightPoint;
    }

    public void setWeightPoint(Integer weightPoint) {
        this.weightPoint = weightPoint;
    }

    public String getDataMode() {
        return dataMode;
    }

    public void setDataMode(String dataMode) {
        this.dataMode = dataMode;
    }

    public String getDataFrom() {
        return dataFrom;
    }

    public void setDataFrom(String dataFrom) {
        this.dataFrom = dataFrom;
    }

    public Integer getIsofflineRecord() {
        return isofflineRecord;
    }

    public void setIsofflineRecord(Integer isofflineRecord) {
        this.isofflineRecord = isofflineRecord;
    }

    public Long getSource() {
        return source;
    }

    public void setSource(Long source) {
        this.source = source;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
