/*
 * Holds one sleep record: row id, creation and upload timestamps, app user, sub-user, device id
 * and data source, then the sleep phase values, their standard values, a result, a time unit and
 * an array string. Every sleep value is a String with no default, so each getter returns null
 * until its setter runs, while the ids and timestamps start at 0. There is no parsing, validation
 * or equality logic, only getters and setters.
 */
package com.normevik.httplib.userdata.bean;

/**
 * 睡眠数据
 */
public class SleepBean {
    //主键id
    private long id;

    //创建时间戳
    private long createTime;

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
    //时间单位
    private String sleepTimeUnit;

    //清醒时间
    private String sleepUp;

    //浅睡时间
    private String sleepLight;

    /**
     * Like the other phase fields, this is a String with no default; the record carries a single
     * sleepTimeUnit string rather than one unit per phase.
     */
    private String sleepIn;

    //深睡时间
    private String sleepHeavy;
    private String sleepResult; // 睡眠结果
    //标准值
    private String sleepUpStandard;
    /**
     * The standard values for the light, heavy and In phases follow sleepUpStandard: they are
     * plain Strings and stay null until set.
     */
    private String sleepLightStandard;
    private String sleepHeavyStandard;
    private String sleepInStandard;
    /**
     * The REM standard is declared with the other standards, while its getter and setter sit at
     * the end of the class next to those of sleepREM.
     */
    private String sleepREMStandard;
    /**
     * Holds the whole array as one String; nothing here splits or parses it, so callers must agree
     * on its format.
     */
    private String sleepArraysStr;
    /**
     * REM value, paired with sleepREMStandard; it stays null until setSleepREM is called.
     */
    private String sleepREM;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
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

    public String getSleepTimeUnit() {
        return sleepTimeUnit;
    }

    public void setSleepTimeUnit(String sleepTimeUnit) {
        this.sleepTimeUnit = sleepTimeUnit;
    }

    public String getSleepUp() {
        return sleepUp;
    }

    public void setSleepUp(String sleepUp) {
        this.sleepUp = sleepUp;
    }

    public String getSleepLight() {
        return sleepLight;
    }

    public void setSleepLight(String sleepLight) {
        this.sleepLight = sleepLight;
    }

    public String getSleepIn() {
        return sleepIn;
    }

    public void setSleepIn(String sleepIn) {
        this.sleepIn = sleepIn;
    }

    public String getSleepHeavy() {
        return sleepHeavy;
    }

    public void setSleepHeavy(String sleepHeavy) {
        this.sleepHeavy = sleepHeavy;
    }

    public String getSleepResult() {
        return sleepResult;
    }

    /**
     * Accepts any text, including null; no check ties the result to the phase values.
     */
    public void setSleepResult(String sleepResult) {
        this.sleepResult = sleepResult;
    }

    public String getSleepUpStandard() {
        return sleepUpStandard;
    }

    public void setSleepUpStandard(String sleepUpStandard) {
        this.sleepUpStandard = sleepUpStandard;
    }

    public String getSleepLightStandard() {
        return sleepLightStandard;
    }

    public void setSleepLightStandard(String sleepLightStandard) {
        this.sleepLightStandard = sleepLightStandard;
    }

    public String getSleepHeavyStandard() {
        return sleepHeavyStandard;
    }

    public void setSleepHeavyStandard(String sleepHeavyStandard) {
        this.sleepHeavyStandard = sleepHeavyStandard;
    }

    public String getSleepInStandard() {
        return sleepInStandard;
    }

    public void setSleepInStandard(String sleepInStandard) {
        this.sleepInStandard = sleepInStandard;
    }

    public String getSleepArraysStr() {
        return sleepArraysStr;
    }

    /**
     * Stores the string unchanged, without converting it.
     */
    public void setSleepArraysStr(String sleepArraysStr) {
        this.sleepArraysStr = sleepArraysStr;
    }

    public String getSleepREM() {
        return sleepREM;
    }

    public void setSleepREM(String sleepREM) {
        this.sleepREM = sleepREM;
    }

    public String getSleepREMStandard() {
        return sleepREMStandard;
    }

    public void setSleepREMStandard(String sleepREMStandard) {
        this.sleepREMStandard = sleepREMStandard;
    }
}
