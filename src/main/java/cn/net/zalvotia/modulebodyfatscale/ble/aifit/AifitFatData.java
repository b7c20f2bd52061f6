/*
 * Holds one Aifit scale weighing in plain fields, filled by the constructor or the setters, which
 * AifitBodyFatUtil reads to build either a record for the user or a stored weighing. The weight
 * comes two ways: weight, as the scale counts it and scaled by decInfo, and weightKg, which is
 * used instead when it is above 0. Zero values act as "not sent": a bfr of 0 leaves the body
 * composition out of the record, and a bmi of 0 makes the record's BMI be worked out from the
 * user's height.
 */
package cn.net.zalvotia.modulebodyfatscale.ble.aifit;

/**
 * One measurement of the Aifit scale (cid 94): weight as the scale counts it (see DecInfo) and in
 * kg, the body composition it computed, and the user it measured.
 */
public class AifitFatData {
    /**
     * date and time are joined with a space and parsed as yyyy-MM-dd HH:mm:ss for a stored
     * weighing; if either is null or fails to parse, the current time is taken instead.
     */
    private String date;
    private String time;
    private int num;
    /**
     * Raw count, divided by 10 to the power of decInfo's kg decimals (1 when decInfo is null): 655
     * with one decimal gives 65.5 kg. A stored weighing takes it multiplied by 10 and rounded.
     */
    private float weight;
    /**
     * Only a value above 0 is taken in place of weight; the constructor leaves it at 0.
     */
    private double weightKg;
    /**
     * Only when above 0 are sfr, uvi, rom, bmr, bm, vwc, bodyAge and pp copied into a record, with
     * bm converted from kg to the record's unit.
     */
    private float bfr;
    /**
     * At 0 the record's BMI is worked out from the user's height and the converted weight, and
     * only if a user is given.
     */
    private float bmi;
    private int bodyAge;
    private float rom;
    private float uvi;
    private float bmr;
    private float bm;
    private float sfr;
    private float vwc;
    private float pp;
    private int sex;
    /**
     * Rounded to a whole number for a stored weighing.
     */
    private float height;
    private int age;
    /**
     * Aifit unit: 0 kg, 1 lb, 2 st:lb, 3 jin; any other value maps to the app's kg.
     */
    private int weightUnit;
    private int deviceTurn;
    private int deviceAlgorithm;
    private int adc;
    private DecInfo decInfo;

    public AifitFatData() {
    }

    /**
     * Sets neither weightKg, sfr, vwc, pp nor decInfo; they stay 0 or null until their setters
     * run, so the weight is then read with one kg decimal.
     */
    public AifitFatData(String date, String time, int num, float weight, float bfr, float bmi, int bodyAge, float rom,
                        float uvi, float bmr, float bm, int sex, float height, int age, int weightUnit, int deviceTurn,
                        int deviceAlgorithm, int adc) {
        this.date = date;
        this.time = time;
        this.num = num;
        this.weight = weight;
        this.bfr = bfr;
        this.bmi = bmi;
        this.bodyAge = bodyAge;
        this.rom = rom;
        this.uvi = uvi;
        this.bmr = bmr;
        this.bm = bm;
        this.sex = sex;
        this.height = height;
        this.age = age;
        this.weightUnit = weightUnit;
        this.deviceTurn = deviceTurn;
        this.deviceAlgorithm = deviceAlgorithm;
        this.adc = adc;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public double getWeightKg() {
        return weightKg;
    }

    public void setWeightKg(double weightKg) {
        this.weightKg = weightKg;
    }

    public float getBfr() {
        return bfr;
    }

    public void setBfr(float bfr) {
        this.bfr = bfr;
    }

    public float getBmi() {
        return bmi;
    }

    public void setBmi(float bmi) {
        this.bmi = bmi;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public float getRom() {
        return rom;
    }

    public void setRom(float rom) {
        this.rom = rom;
    }

    public float getUvi() {
        return uvi;
    }

    public void setUvi(float uvi) {
        this.uvi = uvi;
    }

    public float getBmr() {
        return bmr;
    }

    public void setBmr(float bmr) {
        this.bmr = bmr;
    }

    public float getBm() {
        return bm;
    }

    public void setBm(float bm) {
        this.bm = bm;
    }

    public float getSfr() {
        return sfr;
    }

    public void setSfr(float sfr) {
        this.sfr = sfr;
    }

    public float getVwc() {
        return vwc;
    }

    public void setVwc(float vwc) {
        this.vwc = vwc;
    }

    public float getPp() {
        return pp;
    }

    public void setPp(float pp) {
        this.pp = pp;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(int weightUnit) {
        this.weightUnit = weightUnit;
    }

    public int getDeviceTurn() {
        return deviceTurn;
    }

    public void setDeviceTurn(int deviceTurn) {
        this.deviceTurn = deviceTurn;
    }

    public int getDeviceAlgorithm() {
        return deviceAlgorithm;
    }

    public void setDeviceAlgorithm(int deviceAlgorithm) {
        this.deviceAlgorithm = deviceAlgorithm;
    }

    public int getAdc() {
        return adc;
    }

    public void setAdc(int adc) {
        this.adc = adc;
    }

    public DecInfo getDecInfo() {
        return decInfo;
    }

    public void setDecInfo(DecInfo decInfo) {
        this.decInfo = decInfo;
    }

    @Override
    public String toString() {
        return "AifitFatData{date=" + date + " " + time + ", weight=" + weight + ", weightKg=" + weightKg + ", bfr=" + bfr
                + ", bmi=" + bmi + ", adc=" + adc + ", algorithm=" + deviceAlgorithm + "}";
    }
}
