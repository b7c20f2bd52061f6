/*
 * Holds one brushing record as the server returns it, one field per record key. ToothBrushHttpBean
 * carries a BaseUserData of these in the getPage response that both record queries in
 * ToothbrushHttpUtil read. The class has plain getters and setters, with no checks or derived
 * values.
 */
package com.normevik.httplib.device.ToothBrush;

/**
 * 一条刷牙记录（数值为服务器的字符串）
 */
public class ToothBrushBean {
    /**
     * Server-side record id. A positive value is what addToothBrush passes as toothbrushId when it
     * updates an existing record instead of creating one.
     */
    private long id;
    private long appUserId;
    private long subUserId; // -1 为未分配用户的离线记录
    private long deviceId;
    /**
     * addToothBrush sends its createTime argument under the key uploadTime, so this field holds
     * the brushing time the client uploaded.
     */
    private long uploadTime;
    /**
     * Uploaded by addToothBrush as the Integer dataFrom argument.
     */
    private int dataFrom;
    /**
     * This field and the five after it are Strings here, although addToothBrush uploads the same
     * values as Integer. A caller has to parse them before doing any arithmetic or comparison.
     */
    private String brushTimeDefault;
    private String brushModel;
    private String brushTime;
    private String brushTimeLeft;
    private String brushTimeRight;
    private String lastBattery;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public int getDataFrom() {
        return dataFrom;
    }

    public void setDataFrom(int dataFrom) {
        this.dataFrom = dataFrom;
    }

    public String getBrushTimeDefault() {
        return brushTimeDefault;
    }

    public void setBrushTimeDefault(String brushTimeDefault) {
        this.brushTimeDefault = brushTimeDefault;
    }

    public String getBrushModel() {
        return brushModel;
    }

    public void setBrushModel(String brushModel) {
        this.brushModel = brushModel;
    }

    public String getBrushTime() {
        return brushTime;
    }

    public void setBrushTime(String brushTime) {
        this.brushTime = brushTime;
    }

    public String getBrushTimeLeft() {
        return brushTimeLeft;
    }

    public void setBrushTimeLeft(String brushTimeLeft) {
        this.brushTimeLeft = brushTimeLeft;
    }

    public String getBrushTimeRight() {
        return brushTimeRight;
    }

    public void setBrushTimeRight(String brushTimeRight) {
        this.brushTimeRight = brushTimeRight;
    }

    public String getLastBattery() {
        return lastBattery;
    }

    public void setLastBattery(String lastBattery) {
        this.lastBattery = lastBattery;
    }
}
