/*
 * One blood pressure reading, as a plain bean of boxed fields. Fields the response leaves out stay
 * null, so callers must null-check before unboxing. The same record type appears singly in
 * AddSphyBean and in the paged data of ListSphyBean and HttpSphyClaimBean.
 */
package com.normevik.httplib.device.sphy.bean;

/**
 * 血压计的一条记录
 */
public class HttpSphyBean {
    /**
     * Key of the reading; Long rather than long, so a missing value reads as null, not 0.
     */
    private Long bpId;
    private Long appUserId;
    private Long subUserId; // 未认领时为空
    private Long deviceId;
    /**
     * Systolic and diastolic values are held as Strings while pulse is an Integer, so callers
     * parse them before doing any arithmetic.
     */
    private String sys;
    private String dia;
    private Integer pul;
    /**
     * Integer codes; their meanings are not defined in this class.
     */
    private Integer unit;
    private Integer point;
    private Integer medicine;
    private Integer feel;
    private Integer claimStatus; // 0 未认领 1 认领 2 忽略
    /**
     * Boxed like the other fields; its unit is not fixed in this class.
     */
    private Long createTime;

    public Long getBpId() {
        return bpId;
    }

    public void setBpId(Long bpId) {
        this.bpId = bpId;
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

    public String getSys() {
        return sys;
    }

    public void setSys(String sys) {
        this.sys = sys;
    }

    public String getDia() {
        return dia;
    }

    public void setDia(String dia) {
        this.dia = dia;
    }

    public Integer getPul() {
        return pul;
    }

    public void setPul(Integer pul) {
        this.pul = pul;
    }

    public Integer getUnit() {
        return unit;
    }

    public void setUnit(Integer unit) {
        this.unit = unit;
    }

    public Integer getPoint() {
        return point;
    }

    public void setPoint(Integer point) {
        this.point = point;
    }

    public Integer getMedicine() {
        return medicine;
    }

    public void setMedicine(Integer medicine) {
        this.medicine = medicine;
    }

    public Integer getFeel() {
        return feel;
    }

    public void setFeel(Integer feel) {
        this.feel = feel;
    }

    public Integer getClaimStatus() {
        return claimStatus;
    }

    public void setClaimStatus(Integer claimStatus) {
        this.claimStatus = claimStatus;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
