/*
 * A dial the user has installed or saved, adding a private name and install flag to the store dial
 * fields.
 */
package com.normevik.httplib.device.watch.bean;

/**
 * 用户安装过的表盘
 */
public class HttpWatchUserDialInfoBean extends HttpWatchDialInfoBean {
    /**
     * Kept apart from the inherited dialName.
     */
    private String dialNamePrivate;
    /**
     * Uses the same 1/0 codes that postSetDialInfoInstallStatus sends.
     */
    private int installStatus;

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
}
