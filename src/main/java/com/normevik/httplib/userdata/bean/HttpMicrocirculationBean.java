/*
 * Holds one microcirculation record as plain properties and serves as the data payload of
 * AddMicrocirculationBean; each getter and setter returns or stores its field unchanged.
 */
package com.normevik.httplib.userdata.bean;

/**
 * 微循环数据添加，提交到服务器的成功回应,或服务器请求返回数据
 */
public class HttpMicrocirculationBean {
    /**
     * All fields except bk are primitive, so an unset id, timestamp, user, source or device reads
     * 0, never null.
     */
    private long id;//ID
    private long uploadTime;//数据上传时间, 时间戳长度12
    private long createTime;//数据创建时间, 时间戳长度12
    private long appUserId;//APP用户ID
    private long subUserId;//子用户Id 
    private int dataSource;//数据来源：1微信小程序，2app
    private long deviceId;//设备id
    /**
     * Initialised to an empty string, so getBk on a fresh instance returns "" rather than null.
     */
    private String bk="";//微循环数据
    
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

    public int getDataSource() {
        return dataSource;
    }

    public void setDataSource(int dataSource) {
        this.dataSource = dataSource;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getBk() {
        return bk;
    }

    /**
     * Accepts null without a check, which replaces the empty default so getBk returns null
     * afterwards.
     */
    public void setBk(String bk) {
        this.bk = bk;
    }
}
