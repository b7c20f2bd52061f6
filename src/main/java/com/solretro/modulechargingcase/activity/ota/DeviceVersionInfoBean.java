/*
 * Holds one firmware entry's version state: its slot in an owning list, a type code, the installed
 * version, and the newest version plus download URL found remotely. The new version starts as an
 * empty string, which readers treat as no newer version known, while the URL stays null until a
 * server reply sets it.
 */
package com.solretro.modulechargingcase.activity.ota;

/**
 * 设备版本基本信息
 */
public class DeviceVersionInfoBean {
    /**
     * Empty rather than null, so TextUtils.isEmpty checks treat a fresh bean as having no remote
     * version.
     */
    private String mNewVersion = "";
    private String mCurVersion;
    private String mNewVersionUrl;
    /**
     * The position this bean occupies in the owning list; callers replace entries with
     * set(getIndex(), ...), so it must stay within that list's size.
     */
    private int mIndex;
    private int mType;



    
    public DeviceVersionInfoBean(int index, String curversion, int type) {
        this.mIndex = index;
        mCurVersion = curversion;
        mType = type;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getCurVersion() {
        return mCurVersion;
    }

    public void setCurVersion(String curVersion) {
        mCurVersion = curVersion;
    }

    public String getNewVersion() {
        return mNewVersion;
    }

    public void setNewVersion(String newVersion) {
        mNewVersion = newVersion;
    }

    public String getNewVersionUrl() {
        return mNewVersionUrl;
    }

    public void setNewVersionUrl(String newVersionUrl) {
        mNewVersionUrl = newVersionUrl;
    }

    @Override
    public String toString() {
        return "DeviceVersionInfoBean{" +
                "mIndex=" + mIndex +
                ", mCurVersion='" + mCurVersion + '\'' +
                ", mVersionType=" + mType +
                ", mNewVersion='" + mNewVersion + '\'' +
                ", mNewVersionUrl='" + mNewVersionUrl + '\'' +
                '}';
    }

}
