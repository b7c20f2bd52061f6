/*
 * Describes one firmware component: its index, type and installed version, plus the newest version
 * and its download URL. The constructor sets only the installed side. mNewVersion starts as an
 * empty string, while mNewVersionUrl stays null until its setter fills it.
 */
package com.solretro.moduleearphone.ota;

/**
 *功能描述：设备版本信息
 */
public class DeviceVersionInfoBean {
    // 索引
    private int mIndex;
    // 当前软件版本
    private String mCurVersion;
    // 版本类型
    private int mType;
    // 最新软件版本
    private String mNewVersion = "";
    // 最新固件的地址
    private String mNewVersionUrl;

    /**
     * The index, version and type map to mIndex, mCurVersion and mType; the newest-version fields
     * are left for the setters.
     */
    public DeviceVersionInfoBean(int index, String version, int type) {
        this.mIndex = index;
        this.mCurVersion = version;
        this.mType = type;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public String getCurVersion() {
        return mCurVersion;
    }

    public void setCurVersion(String curVersion) {
        this.mCurVersion = curVersion;
    }

    public String getNewVersion() {
        return mNewVersion;
    }

    public void setNewVersion(String newVersion) {
        this.mNewVersion = newVersion;
    }

    public String getNewVersionUrl() {
        return mNewVersionUrl;
    }

    public void setNewVersionUrl(String newVersionUrl) {
        this.mNewVersionUrl = newVersionUrl;
    }

    @Override
    public String toString() {
        // The type is printed under the label mVersionType, not under the field name.
        return "DeviceVersionInfoBean{" +
                "mIndex=" + mIndex +
                ", mCurVersion='" + mCurVersion + '\'' +
                ", mVersionType=" + mType +
                ", mNewVersion='" + mNewVersion + '\'' +
                ", mNewVersionUrl='" + mNewVersionUrl + '\'' +
                '}';
    }
}
