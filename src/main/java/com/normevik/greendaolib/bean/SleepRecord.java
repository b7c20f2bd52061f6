/*
 * Holds one sleep record as a plain mutable data object with no behaviour beyond its constructors
 * and accessors. uploadTime is a primitive long, so it defaults to 0 and can never be null, while
 * every other field is a boxed type or String that stays null until set. Nothing here validates,
 * converts or parses values. Durations, dates, the standard fields and the sleep array are stored
 * and returned exactly as given, so any meaning, unit or encoding is up to the callers that fill
 * and read the object.
 */
package com.normevik.greendaolib.bean;

public class SleepRecord {

    /**
     * 上传时间
     */
    private long uploadTime;

    /**
     * 创建时间戳
     */
    private Long createTime;

    /**
     * 睡眠ID
     */
    private Long sleepId;

    /**
     * App 用户id
     */
    private Long appUserId;

    /**
     * 设备id
     */
    private Long deviceId;

    /**
     * 子用户id
     */
    private Long subUserId;

    /**
     * 时间单位
     */
    private Integer sleepTimeUnit;

    /**
     * Boxed like the other duration fields, so null means never set and stays distinct from a
     * stored 0.
     */
    private Long sleepUp;

    /**
     * 浅睡时间
     */
    private Long sleepLight;

    private Long sleepIn;

    private Long sleepHeavy;

    /**
     * Free-form text; this class checks or enforces no format on it.
     */
    private String sleepResult;

    private String sleepUpStandard;

    private String sleepLightStandard;

    private String sleepHeavyStandard;

    /**
     * Unlike the other ...Standard fields, which are Strings, this one is an Integer, so code
     * copying standards between fields must convert it.
     */
    private Integer sleepInStandard;

    /**
     * 日期
     */
    private String timeDate;

    /**
     * 日
     */
    private Integer timeDay;

    /**
     * Stored as text beside timeDate and timeDay; the class keeps no link between the three, so
     * setting one never updates the others.
     */
    private String timeAllDate;

    /**
     * 快速眼动时间
     */
    private Long sleepREM;

    /**
     * Paired by name with sleepREM but independent of it; neither setter touches the other.
     */
    private String sleepREMStandard;

    /**
     * 睡眠数据的数组
     */
    private String sleepArraysStr;

    /**
     * 数据来源
     */
    private Integer dataSource;

    /**
     * Leaves uploadTime at 0 and every other field null; callers fill the record through the
     * setters.
     */
    public SleepRecord() {
    }

    /**
     * Sets only uploadTime; the remaining fields stay null.
     */
    public SleepRecord(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    /**
     * Parameters follow field declaration order, and many neighbours share a type, such as the
     * five Long ids after uploadTime or the four Long durations, so a positional mix-up compiles
     * silently and puts data in the wrong field.
     */
    public SleepRecord(long uploadTime, Long createTime, Long sleepId, Long appUserId, Long deviceId,
                       Long subUserId, Integer sleepTimeUnit, Long sleepUp, Long sleepLight, Long sleepIn,
                       Long sleepHeavy, String sleepResult, String sleepUpStandard, String sleepLightStandard,
                       String sleepHeavyStandard, Integer sleepInStandard, String timeDate, Integer timeDay,
                       String timeAllDate, Long sleepREM, String sleepREMStandard, String sleepArraysStr, Integer dataSource) {
        this.uploadTime = uploadTime;
        this.createTime = createTime;
        this.sleepId = sleepId;
        this.appUserId = appUserId;
        this.deviceId = deviceId;
        this.subUserId = subUserId;
        this.sleepTimeUnit = sleepTimeUnit;
        this.sleepUp = sleepUp;
        this.sleepLight = sleepLight;
        this.sleepIn = sleepIn;
        this.sleepHeavy = sleepHeavy;
        this.sleepResult = sleepResult;
        this.sleepUpStandard = sleepUpStandard;
        this.sleepLightStandard = sleepLightStandard;
        this.sleepHeavyStandard = sleepHeavyStandard;
        this.sleepInStandard = sleepInStandard;
        this.timeDate = timeDate;
        this.timeDay = timeDay;
        this.timeAllDate = timeAllDate;
        this.sleepREM = sleepREM;
        this.sleepREMStandard = sleepREMStandard;
        this.sleepArraysStr = sleepArraysStr;
        this.dataSource = dataSource;
    }

    /**
     * Returns 0 rather than null when no upload time was set, so an unset value cannot be told
     * apart from an explicit zero.
     */
    public long getUploadTime() {
        return this.uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public Long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getSleepId() {
        return this.sleepId;
    }

    public void setSleepId(Long sleepId) {
        this.sleepId = sleepId;
    }

    public Long getAppUserId() {
        return this.appUserId;
    }

    public void setAppUserId(Long appUserId) {
        this.appUserId = appUserId;
    }

    public Long getDeviceId() {
        return this.deviceId;
    }

    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public Long getSubUserId() {
        return subUserId;
    }

    public void setSubUserId(Long subUserId) {
        this.subUserId = subUserId;
    }

    /**
     * Returned as stored; none of the duration getters apply this value.
     */
    public Integer getSleepTimeUnit() {
        return this.sleepTimeUnit;
    }

    public void setSleepTimeUnit(Integer sleepTimeUnit) {
        this.sleepTimeUnit = sleepTimeUnit;
    }

    public Long getSleepUp() {
        return this.sleepUp;
    }

    public void setSleepUp(Long sleepUp) {
        this.sleepUp = sleepUp;
    }

    public Long getSleepLight() {
        return this.sleepLight;
    }

    public void setSleepLight(Long sleepLight) {
        this.sleepLight = sleepLight;
    }

    public Long getSleepIn() {
        return this.sleepIn;
    }

    public void setSleepIn(Long sleepIn) {
        this.sleepIn = sleepIn;
    }

    public Long getSleepHeavy() {
        return this.sleepHeavy;
    }

    public void setSleepHeavy(Long sleepHeavy) {
        this.sleepHeavy = sleepHeavy;
    }

    public String getSleepResult() {
        return this.sleepResult;
    }

    public void setSleepResult(String sleepResult) {
        this.sleepResult = sleepResult;
    }

    public String getSleepUpStandard() {
        return this.sleepUpStandard;
    }

    public void setSleepUpStandard(String sleepUpStandard) {
        this.sleepUpStandard = sleepUpStandard;
    }

    public String getSleepLightStandard() {
        return this.sleepLightStandard;
    }

    public void setSleepLightStandard(String sleepLightStandard) {
        this.sleepLightStandard = sleepLightStandard;
    }

    public String getSleepHeavyStandard() {
        return this.sleepHeavyStandard;
    }

    public void setSleepHeavyStandard(String sleepHeavyStandard) {
        this.sleepHeavyStandard = sleepHeavyStandard;
    }

    public Integer getSleepInStandard() {
        return this.sleepInStandard;
    }

    public void setSleepInStandard(Integer sleepInStandard) {
        this.sleepInStandard = sleepInStandard;
    }

    public String getTimeDate() {
        return this.timeDate;
    }

    public void setTimeDate(String timeDate) {
        this.timeDate = timeDate;
    }

    public Integer getTimeDay() {
        return this.timeDay;
    }

    public void setTimeDay(Integer timeDay) {
        this.timeDay = timeDay;
    }

    public String getTimeAllDate() {
        return this.timeAllDate;
    }

    public void setTimeAllDate(String timeAllDate) {
        this.timeAllDate = timeAllDate;
    }

    public Long getSleepREM() {
        return this.sleepREM;
    }

    public void setSleepREM(Long sleepREM) {
        this.sleepREM = sleepREM;
    }

    public String getSleepREMStandard() {
        return this.sleepREMStandard;
    }

    public void setSleepREMStandard(String sleepREMStandard) {
        this.sleepREMStandard = sleepREMStandard;
    }

    /**
     * The whole sleep array is carried as one String; splitting or serialising it is left to
     * callers.
     */
    public String getSleepArraysStr() {
        return this.sleepArraysStr;
    }

    public void setSleepArraysStr(String sleepArraysStr) {
        this.sleepArraysStr = sleepArraysStr;
    }

    /**
     * Null when no source was recorded; no set of allowed values is checked here.
     */
    public Integer getDataSource() {
        return this.dataSource;
    }

    public void setDataSource(Integer dataSource) {
        this.dataSource = dataSource;
    }
}
