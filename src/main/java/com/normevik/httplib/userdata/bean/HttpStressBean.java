/*
 * Holds one stress record: row id, upload and creation timestamps, app user, sub-user, device id,
 * data source code and the stress value as text. It has only getters and setters, with no
 * validation or conversion, and its numeric fields start at 0.
 */
package com.normevik.httplib.userdata.bean;

public class HttpStressBean {
    //主键id
    private long id;

    //上传时间戳
    private long uploadTime;

    //创建时间戳
    private long createTime;

    //APP用户主键id
    private long appUserId;

    //子用户主键id
    private long subUserId;

    //数据来源
    private int dataSource;

    //设备主键id
    private long deviceId;
    //用户压力
    private String stress = "";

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

    /**
     * Returns the empty string, not null, until setStress is called.
     */
    public String getStress() {
        return stress;
    }

    /**
     * Stores the value as given, so passing null replaces the empty-string default with null.
     */
    public void setStress(String stress) {
        this.stress = stress;
    }
}
