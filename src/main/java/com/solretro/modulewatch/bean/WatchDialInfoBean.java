/*
 * Serializable record of one dial entry: numeric ids, two long timestamps, a user id, private and
 * plain name and logo values, a URL, an install status and a size kept as text. The one
 * constructor sets all thirteen fields at once, and getters and setters then read or replace them
 * one at a time. toString prints every field, with string values in quotes.
 */
package com.solretro.modulewatch.bean;

import java.io.Serializable;

public class WatchDialInfoBean implements Serializable {


    private int id;
    /**
     * Both timestamps are longs and are stored as given; nothing here converts or checks them.
     */
    private long createTime;
    private long updateTime;
    private int appUserId;
    /**
     * Name and logo come in two pairs, the private pair and the plain dialName and dialLogo below,
     * stored side by side.
     */
    private String dialLogoUrlPrivate;
    private String dialNamePrivate;
    /**
     * The install status is a plain int; no allowed values are defined or checked in this class.
     */
    private int installStatus;
    private int dialTypeId;
    /**
     * Besides id there are separate dialTypeId and dialId fields, each set on its own.
     */
    private int dialId;
    private String dialUrl;
    private String dialName;
    private String dialLogo;
    /**
     * The size is kept as a String, so any numeric meaning must be parsed by the caller.
     */
    private String dialSize;


    /**
     * Arguments are taken in field order; many share a type (several ints and Strings), so
     * swapping two of them, such as dialName and dialLogo, still compiles and silently stores the
     * wrong values.
     */
    public WatchDialInfoBean(int id, long createTime, long updateTime, int appUserId, String dialLogoUrlPrivate, String dialNamePrivate, int installStatus, int dialTypeId, int dialId, String dialUrl, String dialName, String dialLogo, String dialSize) {
        this.id = id;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.appUserId = appUserId;
        this.dialLogoUrlPrivate = dialLogoUrlPrivate;
        this.dialNamePrivate = dialNamePrivate;
        this.installStatus = installStatus;
        this.dialTypeId = dialTypeId;
        this.dialId = dialId;
        this.dialUrl = dialUrl;
        this.dialName = dialName;
        this.dialLogo = dialLogo;
        this.dialSize = dialSize;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(int appUserId) {
        this.appUserId = appUserId;
    }

    public String getDialLogoUrlPrivate() {
        return dialLogoUrlPrivate;
    }

    public void setDialLogoUrlPrivate(String dialLogoUrlPrivate) {
        this.dialLogoUrlPrivate = dialLogoUrlPrivate;
    }

    public String getDialNamePrivate() {
        return dialNamePrivate;
    }

    public void setDialNamePrivate(String dialNamePrivate) {
        this.dialNamePrivate = dialNamePrivate;
    }

    public int getInstallStatus() {
        return installStatus;
    }

    public void setInstallStatus(int installStatus) {
        this.installStatus = installStatus;
    }

    public int getDialTypeId() {
        return dialTypeId;
    }

    public void setDialTypeId(int dialTypeId) {
        this.dialTypeId = dialTypeId;
    }

    public int getDialId() {
        return dialId;
    }

    public void setDialId(int dialId) {
        this.dialId = dialId;
    }

    public String getDialUrl() {
        return dialUrl;
    }

    public void setDialUrl(String dialUrl) {
        this.dialUrl = dialUrl;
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

    public String getDialSize() {
        return dialSize;
    }

    public void setDialSize(String dialSize) {
        this.dialSize = dialSize;
    }

    @Override
    public String toString() {
        // String fields print in single quotes, so a null prints as 'null' and an empty value as
        // ''.
        return "WatchDialInfoBean{" +
                "id=" + id +
                ", createTime=" + createTime +
                ", updateTime=" + updateTime +
                ", appUserId=" + appUserId +
                ", dialLogoUrlPrivate='" + dialLogoUrlPrivate + '\'' +
                ", dialNamePrivate='" + dialNamePrivate + '\'' +
                ", installStatus=" + installStatus +
                ", dialTypeId=" + dialTypeId +
                ", dialId=" + dialId +
                ", dialUrl='" + dialUrl + '\'' +
                ", dialName='" + dialName + '\'' +
                ", dialLogo='" + dialLogo + '\'' +
                ", dialSize='" + dialSize + '\'' +
                '}';
    }
}
