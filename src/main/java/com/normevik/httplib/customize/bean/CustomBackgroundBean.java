/*
 * One background image setting: where it applies, whether it shows, its image address and its
 * opacity.
 */
package com.normevik.httplib.customize.bean;

/**
 * CustomizeInfo.bgImgJson 的一项
 */
public class CustomBackgroundBean {
    /**
     * An Integer, so an unset type stays null rather than reading as 0, the home page value.
     */
    private Integer bgType; // 0 首页, 6 版本内页
    /**
     * showSatus is an int and reads 0 when unset.
     */
    private int showSatus;
    private String bgUrlVIP;
    private int bgOpacity; // 0-100, as its callers store it

    public Integer getBgType() {
        return bgType;
    }

    public void setBgType(Integer bgType) {
        this.bgType = bgType;
    }

    public int getShowSatus() {
        return showSatus;
    }

    public void setShowSatus(int showSatus) {
        this.showSatus = showSatus;
    }

    public String getBgUrlVIP() {
        return bgUrlVIP;
    }

    public void setBgUrlVIP(String bgUrlVIP) {
        this.bgUrlVIP = bgUrlVIP;
    }

    public int getBgOpacity() {
        return bgOpacity;
    }

    public void setBgOpacity(int bgOpacity) {
        this.bgOpacity = bgOpacity;
    }
}
