/*
 * Carries one HRV record between app and server as plain properties; each getter and setter
 * returns or stores its field unchanged, with no validation.
 */
package com.normevik.httplib.userdata.bean;

/**
 * HRV数据，提交到服务器或服务器请求返回的数据
 */
public class HttpHRVBean {
    /**
     * Every field but hrv is primitive, so an unset id, time, user, source or device reads 0
     * rather than null.
     */
    private long id;//ID
    private long uploadTime;//数据上传时间, 时间戳长度12
    private long createTime;//数据创建时间, 时间戳长度12
    private long appUserId;//APP用户ID
    private long subUserId;//子用户Id 
    private int dataSource;//数据来源：1微信小程序，2app
    private long deviceId;//设备id
    /**
     * Starts as an empty string, so getHrv on a fresh instance returns "" rather than null.
     */
    private String hrv="";//hrv数据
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

    public String getHrv() {
        return hrv;
    }

    /**
     * No null check, so setHrv(null) replaces the empty default and getHrv then returns null.
     */
    public void setHrv(String hrv) {
        this.hrv = hrv;
    }
}
