/*
 * One device record from the server, placed in a room by roomId and listed in
 * RoomDataBean.deviceList; its type, vid and pid are the same identifiers DeviceHttpUtils sends
 * when adding or updating a device.
 */
package com.normevik.httplib.app.bean;

/**
 * 服务器上的设备
 */
public class HttpDevice {
    /**
     * Primitive ids read 0 when never set, unlike the Integer fields below, which read null.
     */
    private long deviceId;
    private long appUserId;
    private long roomId;
    private String deviceName;
    private String mac;
    /**
     * Boxed so an absent value stays null instead of 0; DeviceHttpUtils.postAddDevice takes this
     * value as its type parameter and sends it under the key type.
     */
    private Integer type; // cid
    private Integer vid;
    private Integer pid;
    /**
     * supportUnit and version are plain strings; postAddDevice sends both names, while
     * postUpdateDevice sends supportUnit but not version.
     */
    private String supportUnit;
    private String version;
    private String iconUrl;
    private String bingIconUrl;

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public long getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(long appUserId) {
        this.appUserId = appUserId;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getVid() {
        return vid;
    }

    public void setVid(Integer vid) {
        this.vid = vid;
    }

    public Integer getPid() {
        return pid;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }

    public String getSupportUnit() {
        return supportUnit;
    }

    public void setSupportUnit(String supportUnit) {
        this.supportUnit = supportUnit;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getBingIconUrl() {
        return bingIconUrl;
    }

    public void setBingIconUrl(String bingIconUrl) {
        this.bingIconUrl = bingIconUrl;
    }
}
