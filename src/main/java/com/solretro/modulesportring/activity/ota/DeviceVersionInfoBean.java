/*
 * Holds one versioned item, found by index and type, with its current version and the newest
 * version and download URL found for it. The newest version starts as an empty string and the URL
 * as null, so callers should test them differently.
 */
package com.solretro.modulesportring.activity.ota;

public class DeviceVersionInfoBean {

    private int mIndex;
    private String mCurVersion;//当前版本
    private int mType;
    private String mNewVersion = "";
    private String mNewVersionUrl;//最新版本链接

    /**
     * Only the current version is set at construction; the newest version and URL are filled in
     * later through their setters.
     */
    public DeviceVersionInfoBean(int index, String curVersion, int type) {
        mIndex = index;
        mCurVersion = curVersion;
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
        // The type field is printed under the label "mVersionType", not its field name.
        return "DeviceVersionInfoBean{" +
                "mIndex=" + mIndex +
                ", mCurVersion='" + mCurVersion + '\'' +
                ", mVersionType=" + mType +
                ", mNewVersion='" + mNewVersion + '\'' +
                ", mNewVersionUrl='" + mNewVersionUrl + '\'' +
                '}';
    }
}
