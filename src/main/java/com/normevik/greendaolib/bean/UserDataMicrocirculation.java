/*
 * Holds one microcirculation record as a plain value object. Each field is a nullable boxed type,
 * filled either by the all-fields constructor or by setters, and read back unchanged through
 * getters, with no checks, defaults or derived values.
 */
package com.normevik.greendaolib.bean;

//微循环
public class UserDataMicrocirculation {
    /**
     * Boxed Long, so null stands for an id not yet assigned; the id-only constructor sets just
     * this field.
     */
    private Long id;
    private Long uploadTime;//上传时间
    private Long createTime;
    private Long appUserId;
    private Long subUserId;
    private Long deviceId;
    private Long dataId;
    /**
     * The reading is kept as text exactly as given; nothing here parses or validates it.
     */
    private String microcirculation;
    /**
     * Integer rather than int, so an unset source reads back as null instead of zero.
     */
    private Integer dataSource;
    /**
     * Arguments map one-to-one to fields in declaration order; swapping two Long arguments still
     * compiles but stores values in the wrong fields.
     */
    public UserDataMicrocirculation(Long id, Long uploadTime, Long createTime,
            Long appUserId, Long subUserId, Long deviceId, Long dataId,
            String microcirculation, Integer dataSource) {
        this.id = id;
        this.uploadTime = uploadTime;
        this.createTime = createTime;
        this.appUserId = appUserId;
        this.subUserId = subUserId;
        this.deviceId = deviceId;
        this.dataId = dataId;
        this.microcirculation = microcirculation;
        this.dataSource = dataSource;
    }
    /**
     * Leaves every field null until setters are called.
     */
    public UserDataMicrocirculation() {
    }
    public UserDataMicrocirculation(Long id) {
        this.id = id;
    }
    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public Long getUploadTime() {
        return this.uploadTime;
    }
    public void setUploadTime(Long uploadTime) {
        this.uploadTime = uploadTime;
    }
    public Long getCreateTime() {
        return this.createTime;
    }
    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
    public Long getAppUserId() {
        return this.appUserId;
    }
    public void setAppUserId(Long appUserId) {
        this.appUserId = appUserId;
    }
    public Long getSubUserId() {
        return this.subUserId;
    }
    public void setSubUserId(Long subUserId) {
        this.subUserId = subUserId;
    }
    public Long getDeviceId() {
        return this.deviceId;
    }
    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }
    /**
     * Returns the stored reference as is; callers unboxing to long must handle null first.
     */
    public Long getDataId() {
        return this.dataId;
    }
    public void setDataId(Long dataId) {
        this.dataId = dataId;
    }
    public String getMicrocirculation() {
        return this.microcirculation;
    }
    public void setMicrocirculation(String microcirculation) {
        this.microcirculation = microcirculation;
    }
    public Integer getDataSource() {
        return this.dataSource;
    }
    public void setDataSource(Integer dataSource) {
        this.dataSource = dataSource;
    }
}
