/*
 * One watch dial as returned by the store and user-dial endpoints. It is Serializable, so it and
 * the HttpWatchUserDialInfoBean subclass can be passed in serialized form. Primitive fields
 * default to 0 and Strings to null when absent.
 */
package com.normevik.httplib.device.watch.bean;

import java.io.Serializable;

/**
 * 表盘
 */
public class HttpWatchDialInfoBean implements Serializable {
    /**
     * The long record id is what postSetDeleteDialInfo and postUpdateDialInfo take as id.
     */
    private long id;
    /**
     * The int id is what postSetDialInfoInstallStatus sends as dialId.
     */
    private int dialId;
    /**
     * Matches the HttpWatchDialTypeBean id sent as dialTypeId in store requests.
     */
    private int dialTypeId;
    /**
     * The same device triple sent as cid/vid/pid in store and update requests.
     */
    private int cid;
    private int vid;
    private int pid;
    private String dialName;
    private String dialLogo;
    private String dialUrl;
    /**
     * Held as a String, so it must be parsed before use as a number.
     */
    private String dialSize; // KB
    /**
     * These two fields match the dialLogoUrlPrivate and dialConfPrivate arguments of
     * postUpdateDialInfo.
     */
    private String dialLogoUrlPrivate;
    private String dialConfPrivate;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getDialId() {
        return dialId;
    }

    public void setDialId(int dialId) {
        this.dialId = dialId;
    }

    public int getDialTypeId() {
        return dialTypeId;
    }

    public void setDialTypeId(int dialTypeId) {
        this.dialTypeId = dialTypeId;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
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

    public String getDialName() {
        return dialName;
    }

    public void setDialName(String dialName) {
        this.dialName = dialName;
    }

    public String getDialLogo() {
        return dialLogo;
    }

    public void setDialLogo(String dialLogo) {
        this.dialLogo = dialLogo;
    }

    public String getDialUrl() {
        return dialUrl;
    }

    public void setDialUrl(String dialUrl) {
        this.dialUrl = dialUrl;
    }

    public String getDialSize() {
        return dialSize;
    }

    public void setDialSize(String dialSize) {
        this.dialSize = dialSize;
    }

    public String getDialLogoUrlPrivate() {
        return dialLogoUrlPrivate;
    }

    public void setDialLogoUrlPrivate(String dialLogoUrlPrivate) {
        this.dialLogoUrlPrivate = dialLogoUrlPrivate;
    }

    public String getDialConfPrivate() {
        return dialConfPrivate;
    }

    public void setDialConfPrivate(String dialConfPrivate) {
        this.dialConfPrivate = dialConfPrivate;
    }
}
