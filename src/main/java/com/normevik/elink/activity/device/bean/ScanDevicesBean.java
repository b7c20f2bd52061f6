package com.normevik.elink.activity.device.bean;

/**
 * A device found by a scan, as the add-device lists show it: its advertisement (name, MAC, cid,
 * vid, pid, signal, manufacturer data), its icons and connect type from the customisation server,
 * and whether it is already in the user's family (isAdd).
 */
public class ScanDevicesBean {
    private String deviceName;
    private String mac;
    private byte[] manufacturerData;
    private int type;
    private int vid;
    private int pid;
    private Integer bleDB = 0;
    private String iconUrl;
    private String bigIconUrl;
    private String connectType;
    private boolean isAdd;
    private long deviceId;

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

    public byte[] getManufacturerData() {
        return manufacturerData;
    }

    public void setManufacturerData(byte[] manufacturerData) {
        this.manufacturerData = manufacturerData;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public Integer getBleDB() {
        return bleDB;
    }

    public void setBleDB(Integer bleDB) {
        this.bleDB = bleDB;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getBigIconUrl() {
        return bigIconUrl;
    }

    public void setBigIconUrl(String bigIconUrl) {
        this.bigIconUrl = bigIconUrl;
    }

    public String getConnectType() {
        return connectType;
    }

    public void setConnectType(String connectType) {
        this.connectType = connectType;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    /**
     * Id of the family's device when isAdd is set.
     */
    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }
}
