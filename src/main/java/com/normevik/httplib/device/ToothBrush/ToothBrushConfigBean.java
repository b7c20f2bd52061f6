/*
 * Holds one toothbrush's settings for one sub-user on one device. The constructor fixes the
 * identity fields, and setters fill in the rest. ToothbrushHttpUtil.addToothBrushConfig converts
 * the whole object into its request map through BeanMapUtil, so a change to the fields here can
 * change what saveOrUpdate receives. ToothBrushConfigHttp carries a config back from both the get
 * and saveOrUpdate calls.
 */
package com.normevik.httplib.device.ToothBrush;

/**
 * 牙刷的设置（时长、模式、档位、手动模式、WiFi），保存在本地并同步到服务器。id 为 -1 表示还没有同步过。
 */
public class ToothBrushConfigBean {
    /**
     * Boxed so it can be null. addToothBrushConfig drops the "id" key when this is null or
     * negative, such as -1, but keeps it when it is 0 or positive.
     */
    private Long id;
    private long appUserId;
    private long subUserId;
    private long deviceId;
    private String mac;
    /**
     * Starts as an empty string rather than null, so getWifiName returns a non-null value unless
     * setWifiName is given null.
     */
    private String wifiName = "";
    private int currentDuration;
    private int currentMode;
    private int modeLevel;
    private int manualDuty;
    private int manualHz;
    private String manualName;
    private int userNumber; // 使用次数

    /**
     * Sets only the four ids and the MAC. Every numeric setting, including the use count, starts
     * at 0, and manualName starts null until a setter runs.
     */
    public ToothBrushConfigBean(Long id, long appUserId, long subUserId, long deviceId, String mac) {
        this.id = id;
        this.appUserId = appUserId;
        this.subUserId = subUserId;
        this.deviceId = deviceId;
        this.mac = mac;
    }

    /**
     * 增加使用次数
     */
    public void addUserNumber(int number) {
        // Adds to the count in place with no bounds check. A negative argument lowers it, and int
        // overflow wraps around. For example, a count of 5 after addUserNumber(3) becomes 8.
        userNumber += number;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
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

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public int getCurrentDuration() {
        return currentDuration;
    }

    public void setCurrentDuration(int currentDuration) {
        this.currentDuration = currentDuration;
    }

    public int getCurrentMode() {
        return currentMode;
    }

    public void setCurrentMode(int currentMode) {
        this.currentMode = currentMode;
    }

    public int getModeLevel() {
        return modeLevel;
    }

    public void setModeLevel(int modeLevel) {
        this.modeLevel = modeLevel;
    }

    public int getManualDuty() {
        return manualDuty;
    }

    public void setManualDuty(int manualDuty) {
        this.manualDuty = manualDuty;
    }

    public int getManualHz() {
        return manualHz;
    }

    public void setManualHz(int manualHz) {
        this.manualHz = manualHz;
    }

    public String getManualName() {
        return manualName;
    }

    public void setManualName(String manualName) {
        this.manualName = manualName;
    }

    public int getUserNumber() {
        return userNumber;
    }

    /**
     * Overwrites the count, unlike addUserNumber, which accumulates.
     */
    public void setUserNumber(int userNumber) {
        this.userNumber = userNumber;
    }
}
