/*
 * Plain holder for one offline weighing before the app computes its body composition. A parser
 * fills it field by field through the setters, and copy returns a separate bean with the same
 * values. heartrate is the only field that can be null; the others are primitives that default to
 * 0.
 */
package cn.net.zalvotia.modulebodyfatscale.Bean;

/**
 * A weighing the scale stored while no phone was there, whose body composition the app
 * computes (arithmetic: the algorithm; 0 for weight only). Height in cm, weight the raw number
 * with weightPoint decimals, time in ms.
 */
public class AppHistoryRecordBean {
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
    /**
     * Boxed, unlike the other fields, so it can be null. Unboxing it without a check throws
     * NullPointerException.
     */
    private Integer heartrate;
    private int arithmetic;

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

    public Integer getHeartrate() {
        return heartrate;
    }

    public void setHeartrate(Integer heartrate) {
        this.heartrate = heartrate;
    }

    public int getArithmetic() {
        return arithmetic;
    }

    public void setArithmetic(int arithmetic) {
        this.arithmetic = arithmetic;
    }

    /**
     * A copy, so the parser can go on filling its own bean.
     */
    public AppHistoryRecordBean copy() {
        // The fields are copied one by one. The heartrate Integer is shared, but Integer cannot
        // change, so refilling the source leaves the copy as it was.
        AppHistoryRecordBean copy = new AppHistoryRecordBean();
        copy.time = time;
        copy.sex = sex;
        copy.age = age;
        copy.height = height;
        copy.weight = weight;
        copy.weightPoint = weightPoint;
        copy.weightUnit = weightUnit;
        copy.adc = adc;
        copy.heartrate = heartrate;
        copy.arithmetic = arithmetic;
        return copy;
    }

    @Override
    public String toString() {
        // heartrate and arithmetic are left out of the printed text.
        return "AppHistoryRecordBean{time=" + time + ", sex=" + sex + ", age=" + age + ", height=" + height + ", weight=" + weight
                + ", weightPoint=" + weightPoint + ", weightUnit=" + weightUnit + ", adc=" + adc + "}";
    }

}
