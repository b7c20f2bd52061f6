/*
 * Holds one blood pressure record as plain fields with getters and setters and no checks. Both
 * pressures are strings, while their standard flags and hr are ints. Numeric work therefore needs
 * a parse of the strings, and an unset int reads as 0.
 */
package com.normevik.httplib.userdata.bean;

/**
 * 血压记录
 */
public class BPMDataBean {
    /**
     * A primitive long, so an unset id reads as 0 and cannot be told apart from a real id of 0.
     */
    private long id;
    /**
     * Both times are plain longs; this class fixes no unit or time zone for them.
     */
    private long uploadTime;
    private long createTime;
    private long appUserId;
    private long subUserId;
    private long deviceId;
    /**
     * An int code whose values are not defined in this class.
     */
    private int dataSource;
    private String dbp; // 舒张压
    private String sbp; // 收缩压
    private int bpUnit; // 0 mmHg 1 kPa
    /**
     * sbpStandard pairs with sbp, and dbpStandard with dbp, by name only; no code links them.
     */
    private int sbpStandard;
    private int dbpStandard;
    /**
     * Interval text is kept as given and is null when unset, unlike the int standard fields, which
     * default to 0.
     */
    private String dbpInterval;
    private String sbpInterval;
    private int hr;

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

    public String getDbp() {
        return dbp;
    }

    public void setDbp(String dbp) {
        this.dbp = dbp;
    }

    public String getSbp() {
        return sbp;
    }

    public void setSbp(String sbp) {
        this.sbp = sbp;
    }

    public int getBpUnit() {
        return bpUnit;
    }

    public void setBpUnit(int bpUnit) {
        this.bpUnit = bpUnit;
    }

    public int getSbpStandard() {
        return sbpStandard;
    }

    public void setSbpStandard(int sbpStandard) {
        this.sbpStandard = sbpStandard;
    }

    public int getDbpStandard() {
        return dbpStandard;
    }

    public void setDbpStandard(int dbpStandard) {
        this.dbpStandard = dbpStandard;
    }

    public String getDbpInterval() {
        return dbpInterval;
    }

    public void setDbpInterval(String dbpInterval) {
        this.dbpInterval = dbpInterval;
    }

    public String getSbpInterval() {
        return sbpInterval;
    }

    public void setSbpInterval(String sbpInterval) {
        this.sbpInterval = sbpInterval;
    }

    public int getHr() {
        return hr;
    }

    public void setHr(int hr) {
        this.hr = hr;
    }
}
