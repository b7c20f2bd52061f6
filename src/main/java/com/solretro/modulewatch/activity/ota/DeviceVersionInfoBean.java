/*
 * Holds the version state of one device entry: an index, an int type code, the current version
 * string, and a newer version with its download URL. The constructor sets the first three, and the
 * setters can change any field later.
 */
package com.solretro.modulewatch.activity.ota;

public class DeviceVersionInfoBean {
    private int mIndex;
    private String mCurVersion;
    private int mType;
    /**
     * Starts as an empty string, not null, so getNewVersion returns "" until setNewVersion is
     * called.
     */
    private String mNewVersion = "";
    /**
     * Unlike mNewVersion, this stays null until setNewVersionUrl is called.
     */
    private String mNewVersionUrl;

    public DeviceVersionInfoBean(int mIndex, String mCurVersion, int mType) {
        this.mIndex = mIndex;
        this.mCurVersion = mCurVersion;
        this.mType = mType;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int mIndex) {
        this.mIndex = mIndex;
    }

    public int getType() {
        return mType;
    }

    public void setType(int mType) {
        this.mType = mType;
    }

    public String getCurVersion() {
        return mCurVersion;
    }

    public void setCurVersion(String mCurVersion) {
        this.mCurVersion = mCurVersion;
    }

    public String getNewVersion() {
        return mNewVersion;
    }

    public void setNewVersion(String mNewVersion) {
        this.mNewVersion = mNewVersion;
    }

    public String getNewVersionUrl() {
        return mNewVersionUrl;
    }

    public void setNewVersionUrl(String mNewVersionUrl) {
        this.mNewVersionUrl = mNewVersionUrl;
    }

    @Override
    public String toString() {
        // The type field is printed under the label mVersionType, not mType.
        return "DeviceVersionInfoBean{" +
                "mIndex=" + mIndex +
                ", mCurVersion='" + mCurVersion + '\'' +
                ", mVersionType=" + mType +
                ", mNewVersion='" + mNewVersion + '\'' +
                ", mNewVersionUrl='" + mNewVersionUrl + '\'' +
                '}';
    }
}
