/*
 * Holds one blood-oxygen reading with ids, timestamps and measured values. All fields are
 * primitives, so every unset field reads as 0 rather than null.
 */
package com.normevik.httplib.userdata.bean;

/**
 * 血氧记录
 */
public class BloodOxygenBean {
    /**
     * The record key is named uid here, while the other record beans use id, so shared handling
     * cannot read one id accessor across both.
     */
    private long uid;
    private long appUserId;
    private long subUserId;
    private long deviceId;
    private long endTime; // 采集时间
    /**
     * createdAt and updatedAt sit beside endTime as separate longs, and nothing here orders them.
     */
    private long createdAt;
    private long updatedAt;
    /**
     * Stored as an int, so it cannot hold a fractional reading.
     */
    private int spo2;
    private int pr; // 脉率
    /**
     * The only float field here; a float keeps about seven significant digits.
     */
    private float pi;
    private int rr;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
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

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getSpo2() {
        return spo2;
    }

    public void setSpo2(int spo2) {
        this.spo2 = spo2;
    }

    public int getPr() {
        return pr;
    }

    public void setPr(int pr) {
        this.pr = pr;
    }

    public float getPi() {
        return pi;
    }

    public void setPi(float pi) {
        this.pi = pi;
    }

    public int getRr() {
        return rr;
    }

    public void setRr(int rr) {
        this.rr = rr;
    }
}
