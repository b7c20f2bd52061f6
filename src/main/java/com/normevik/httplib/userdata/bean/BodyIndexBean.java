/*
 * Holds one body composition record: ids and timestamps, weight with its unit code, then many
 * metrics each followed by an Interval string, and five fat-mass and five musle-mass regional
 * values. Types are mixed, with no conversion between them. Most metrics are float, while weight,
 * vwc, bm and every regional value are String. Nothing validates or computes; each getter returns
 * what its setter stored.
 */
package com.normevik.httplib.userdata.bean;

/**
 * 身体指数（体脂）记录
 */
public class BodyIndexBean {
    /**
     * A primitive long, so an unset id reads as 0.
     */
    private long id;
    /**
     * uploadTime and createTime are plain longs, with no unit fixed in this class.
     */
    private long uploadTime;
    private long createTime;
    private long appUserId;
    private long subUserId;
    private long deviceId;
    /**
     * An int code whose values are not defined here; an unset value reads as 0.
     */
    private int dataSource;
    /**
     * Kept as a String, so the text stays as given: "65.50" keeps its trailing zero, which a float
     * would drop to 65.5.
     */
    private String weight;
    /**
     * A unit code for weight only; the class does not convert weight between units.
     */
    private int weightUnit;
    /**
     * Float metrics read 0.0 when unset, so a missing value and a true zero look the same.
     */
    private float bmi;
    /**
     * Each Interval string is the text kept beside the metric before it, and is null when unset.
     * No code here parses it or checks the metric against it.
     */
    private String bmiInterval;
    private float bfr;
    private String bfrInterval;
    /**
     * A float, like bmi and bfr, so a value with more than about seven significant digits is
     * rounded when stored.
     */
    private float rom;
    private String romInterval;
    /**
     * vwc and bm are Strings although their neighbours are float, so code that treats all metrics
     * alike must parse these two.
     */
    private String vwc;
    private String vwcInterval;
    private String bm;
    private String bmInterval;
    /**
     * The only int standard field in this class; the other metrics carry just an Interval string.
     */
    private int bmStandard;
    private float bmr;
    private String bmrInterval;
    /**
     * pp is stored as a float with a ppInterval string, and the class fixes no unit for it.
     */
    private float pp;
    private String ppInterval;
    /**
     * bodyAge is a float, so it can hold a fractional age such as 35.5 and is not rounded to whole
     * years here.
     */
    private float bodyAge;
    private String bodyAgeInterval;
    /**
     * uvi and sfr follow the same float-plus-Interval pattern. Each pair is set separately, so one
     * can be set without the other.
     */
    private float uvi;
    private String uviInterval;
    private float sfr;
    private String sfrInterval;
    /**
     * Five fat-mass regional strings, set one by one with no check that all five are present; an
     * unset region is null.
     */
    private String fatMassLeftTop;
    private String fatMassRightTop;
    private String fatMassBody;
    private String fatMassLeftBottom;
    private String fatMassRightBottom;
    /**
     * Mirrors the five fat-mass fields region for region; each is a separate String that stays
     * null until set.
     */
    private String musleMassLeftTop;
    private String musleMassRightTop;
    private String musleMassBody;
    private String musleMassLeftBottom;
    private String musleMassRightBottom;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(long appUserId) {
        this.appUserId = appUserId;
    }

    public long getSubUserId() {
        return subUserId;
    }

    public void setSubUserId(long subUserId) {
        this.subUserId = subUserId;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getDataSource() {
        return dataSource;
    }

    public void setDataSource(int dataSource) {
        this.dataSource = dataSource;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(int weightUnit) {
        this.weightUnit = weightUnit;
    }

    public float getBmi() {
        return bmi;
    }

    public void setBmi(float bmi) {
        this.bmi = bmi;
    }

    public String getBmiInterval() {
        return bmiInterval;
    }

    public void setBmiInterval(String bmiInterval) {
        this.bmiInterval = bmiInterval;
    }

    public float getBfr() {
        return bfr;
    }

    public void setBfr(float bfr) {
        this.bfr = bfr;
    }

    public String getBfrInterval() {
        return bfrInterval;
    }

    public void setBfrInterval(String bfrInterval) {
        this.bfrInterval = bfrInterval;
    }

    public float getRom() {
        return rom;
    }

    public void setRom(float rom) {
        this.rom = rom;
    }

    public String getRomInterval() {
        return romInterval;
    }

    public void setRomInterval(String romInterval) {
        this.romInterval = romInterval;
    }

    public String getVwc() {
        return vwc;
    }

    public void setVwc(String vwc) {
        this.vwc = vwc;
    }

    public String getVwcInterval() {
        return vwcInterval;
    }

    public void setVwcInterval(String vwcInterval) {
        this.vwcInterval = vwcInterval;
    }

    public String getBm() {
        return bm;
    }

    public void setBm(String bm) {
        this.bm = bm;
    }

    public String getBmInterval() {
        return bmInterval;
    }

    public void setBmInterval(String bmInterval) {
        this.bmInterval = bmInterval;
    }

    /**
     * Returns 0 when never set, which the int type cannot tell apart from a stored 0.
     */
    public int getBmStandard() {
        return bmStandard;
    }

    public void setBmStandard(int bmStandard) {
        this.bmStandard = bmStandard;
    }

    public float getBmr() {
        return bmr;
    }

    public void setBmr(float bmr) {
        this.bmr = bmr;
    }

    public String getBmrInterval() {
        return bmrInterval;
    }

    public void setBmrInterval(String bmrInterval) {
        this.bmrInterval = bmrInterval;
    }

    public float getPp() {
        return pp;
    }

    public void setPp(float pp) {
        this.pp = pp;
    }

    public String getPpInterval() {
        return ppInterval;
    }

    public void setPpInterval(String ppInterval) {
        this.ppInterval = ppInterval;
    }

    public float getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(float bodyAge) {
        this.bodyAge = bodyAge;
    }

    public String getBodyAgeInterval() {
        return bodyAgeInterval;
    }

    public void setBodyAgeInterval(String bodyAgeInterval) {
        this.bodyAgeInterval = bodyAgeInterval;
    }

    public float getUvi() {
        return uvi;
    }

    public void setUvi(float uvi) {
        this.uvi = uvi;
    }

    public String getUviInterval() {
        return uviInterval;
    }

    public void setUviInterval(String uviInterval) {
        this.uviInterval = uviInterval;
    }

    public float getSfr() {
        return sfr;
    }

    public void setSfr(float sfr) {
        this.sfr = sfr;
    }

    public String getSfrInterval() {
        return sfrInterval;
    }

    public void setSfrInterval(String sfrInterval) {
        this.sfrInterval = sfrInterval;
    }

    public String getFatMassLeftTop() {
        return fatMassLeftTop;
    }

    public void setFatMassLeftTop(String fatMassLeftTop) {
        this.fatMassLeftTop = fatMassLeftTop;
    }

    public String getFatMassRightTop() {
        return fatMassRightTop;
    }

    public void setFatMassRightTop(String fatMassRightTop) {
        this.fatMassRightTop = fatMassRightTop;
    }

    public String getFatMassBody() {
        return fatMassBody;
    }

    public void setFatMassBody(String fatMassBody) {
        this.fatMassBody = fatMassBody;
    }

    public String getFatMassLeftBottom() {
        return fatMassLeftBottom;
    }

    public void setFatMassLeftBottom(String fatMassLeftBottom) {
        this.fatMassLeftBottom = fatMassLeftBottom;
    }

    public String getFatMassRightBottom() {
        return fatMassRightBottom;
    }

    public void setFatMassRightBottom(String fatMassRightBottom) {
        this.fatMassRightBottom = fatMassRightBottom;
    }

    public String getMusleMassLeftTop() {
        return musleMassLeftTop;
    }

    public void setMusleMassLeftTop(String musleMassLeftTop) {
        this.musleMassLeftTop = musleMassLeftTop;
    }

    public String getMusleMassRightTop() {
        return musleMassRightTop;
    }

    public void setMusleMassRightTop(String musleMassRightTop) {
        this.musleMassRightTop = musleMassRightTop;
    }

    public String getMusleMassBody() {
        return musleMassBody;
    }

    public void setMusleMassBody(String musleMassBody) {
        this.musleMassBody = musleMassBody;
    }

    public String getMusleMassLeftBottom() {
        return musleMassLeftBottom;
    }

    public void setMusleMassLeftBottom(String musleMassLeftBottom) {
        this.musleMassLeftBottom = musleMassLeftBottom;
    }

    public String getMusleMassRightBottom() {
        return musleMassRightBottom;
    }

    public void setMusleMassRightBottom(String musleMassRightBottom) {
        this.musleMassRightBottom = musleMassRightBottom;
    }
}
