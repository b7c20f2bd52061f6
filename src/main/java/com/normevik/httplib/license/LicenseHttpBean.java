/*
 * One device identity in a license list, using the same cid/vid/pid triple that watch-dial and
 * firmware requests send.
 */
package com.normevik.httplib.license;

/**
 * 授权列表的一项（设备 cid、vid、pid）
 */
public class LicenseHttpBean {
    private int cid;
    private int vid;
    private int pid;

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
}
