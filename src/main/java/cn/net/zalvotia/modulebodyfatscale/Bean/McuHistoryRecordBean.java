/*
 * Holds one offline weighing together with the body composition the scale computed. A parser fills
 * it field by field through the setters, and copy returns a separate bean with the same values.
 * The composition values other than bm are boxed Float and can be null. bm and the other fields
 * are primitives and default to 0. toString prints only the fields used for matching, not the
 * composition values.
 */
package cn.net.zalvotia.modulebodyfatscale.Bean;

/**
 * A weighing the scale stored while no phone was there, with the body composition it
 * computed: matched to a user by height, sex, age and weight (time in ms, height in cm, weight
 * the raw number with weightPoint decimals, bone mass bm in kg).
 */
public class McuHistoryRecordBean {
    private long time;
    private int sex;
    private int age;
    private int height;
    private int weight;
    /**
     * For example, a weight of 6530 with weightPoint 2 stands for 65.30 in the unit given by
     * weightUnit.
     */
    private int weightPoint;
    private int weightUnit;
    private float adc;
    private int heartRate;
    /**
     * This field and the other Float composition fields can be null, and unboxing a null one
     * throws NullPointerException.
     */
    private Float bfr;
    private Float sfr;
    private Float uvi;
    private Float rom;
    private Float bmr;
    /**
     * Bone mass is a primitive float, so it reads as 0 when never set and needs no null check.
     */
    private float bm;
    private Float vwc;
    private Float bodyAge;
    private Float pp;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getWeightPoint() {
        return weightPoint;
    }

    public void setWeightPoint(int weightPoint) {
        this.weightPoint = weightPoint;
    }

    public int getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(int weightUnit) {
        this.weightUnit = weightUnit;
    }

    public float getAdc() {
        return adc;
    }

    public void setAdc(float adc) {
        this.adc = adc;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public Float getBfr() {
        return bfr;
    }

    public void setBfr(Float bfr) {
        this.bfr = bfr;
    }

    public Float getSfr() {
        return sfr;
    }

    public void setSfr(Float sfr) {
        this.sfr = sfr;
    }

    public Float getUvi() {
        return uvi;
    }

    public void setUvi(Float uvi) {
        this.uvi = uvi;
    }

    public Float getRom() {
        return rom;
    }

    public void setRom(Float rom) {
        this.rom = rom;
    }

    public Float getBmr() {
        return bmr;
    }

    public void setBmr(Float bmr) {
        this.bmr = bmr;
    }

    public float getBm() {
        return bm;
    }

    public void setBm(float bm) {
        this.bm = bm;
    }

    public Float getVwc() {
        return vwc;
    }

    public void setVwc(Float vwc) {
        this.vwc = vwc;
    }

    public Float getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(Float bodyAge) {
        this.bodyAge = bodyAge;
    }

    public Float getPp() {
        return pp;
    }

    public void setPp(Float pp) {
        this.pp = pp;
    }

    /**
     * A copy, so the parser can go on filling its own bean.
     */
    public McuHistoryRecordBean copy() {
        // Float objects cannot change, so sharing their references gives the copy the same values
        // as copying them would. Later refills of the source leave the copy as it was.
        McuHistoryRecordBean copy = new McuHistoryRecordBean();
        copy.time = time;
        copy.sex = sex;
        copy.age = age;
        copy.height = height;
        copy.weight = weight;
        copy.weightPoint = weightPoint;
        copy.weightUnit = weightUnit;
        copy.adc = adc;
        copy.heartRate = heartRate;
        copy.bfr = bfr;
        copy.sfr = sfr;
        copy.uvi = uvi;
        copy.rom = rom;
        copy.bmr = bmr;
        copy.bm = bm;
        copy.vwc = vwc;
        copy.bodyAge = bodyAge;
        copy.pp = pp;
        return copy;
    }

    @Override
    public String toString() {
        // Only the fields used for matching are printed; heartRate and the composition values are
        // left out.
        return "McuHistoryRecordBean{time=" + time + ", sex=" + sex + ", age=" + age + ", height=" + height + ", weight=" + weight
                + ", weightPoint=" + weightPoint + ", weightUnit=" + weightUnit + ", adc=" + adc + "}";
    }

}
