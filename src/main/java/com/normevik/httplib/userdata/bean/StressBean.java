/*
 * Holds one stress record: row id, upload timestamp, app user, sub-user, device id, data source
 * code and the stress value. Unlike HttpStressBean, it has no creation timestamp, and stress
 * starts as null rather than the empty string.
 */
package com.normevik.httplib.userdata.bean;

public class StressBean {
    /**
     * 压力数据
     */

    //主键id
    private long id;
    //上传时间戳
    private long uploadTime;

    //APP用户主键id
    private long appUserId;

    //子用户主键id
    private long subUserId;

    //数据来源
    private int dataSource;

    //设备主键id
    private long deviceId;

    /**
     * Has no default, so getStress returns null until setStress is called.
     */
    private String stress;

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

    public String getStress() {
        return stress;
    }

    /**
     * Stores the value unchanged; null and empty text are both accepted.
     */
    public void setStress(String stress) {
        this.stress = stress;
    }
}
