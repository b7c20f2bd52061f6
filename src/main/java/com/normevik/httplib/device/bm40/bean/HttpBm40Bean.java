package com.normevik.httplib.device.bm40.bean;

/**
 * 服务器按 BM40 缓存数据计算的结果（心率、血氧、血压）
 */
public class HttpBm40Bean {
    private long bm40Id;
    private String htrate;
    private String spo;
    private String sbp;
    private String dbp;
    /**
     * The other indicators the server computed (kept as they come, for the local BM40 record):
     * heart rate variability, microcirculation, respiratory rate, fatigue, arrhythmia, the pulse
     * wave samples and the beat intervals (JSON arrays).
     */
    private String hrv;
    private String bk;
    private String rr;
    private String fatigue;
    private String arrhythmia;
    private String pulseWave;
    private String rrInterval;

    public long getBm40Id() {
        return bm40Id;
    }

    public void setBm40Id(long bm40Id) {
        this.bm40Id = bm40Id;
    }

    public String getHtrate() {
        return htrate;
    }

    public void setHtrate(String htrate) {
        this.htrate = htrate;
    }

    public String getSpo() {
        return spo;
    }

    public void setSpo(String spo) {
        this.spo = spo;
    }

    public String getSbp() {
        return sbp;
    }

    public void setSbp(String sbp) {
        this.sbp = sbp;
    }

    public String getDbp() {
        return dbp;
    }

    public void setDbp(String dbp) {
        this.dbp = dbp;
    }
}
