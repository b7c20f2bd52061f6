/*
 * Holds the nutrient amounts of the weighed food to send to the scale.
 * BaseBleNutritionData.sendElement writes kcal as a whole number in two bytes. Then it writes the
 * eleven floats in this order: protein, fat, fat kcal, carbohydrate, saturated fat, trans fat,
 * cholesterol, sodium, potassium, sugar, fibre, each in tenths in two bytes.
 */
package com.solretro.moduleblenutritionscale.bean;

/**
 * The nutrients of the weighed food that the scale shows: kcal, then grams (cholesterol, sodium
 * and potassium in mg).
 */
public class DeviceElementBean {
    /**
     * A whole number, not tenths; only its low 16 bits reach the frame.
     */
    private int kcal;
    /**
     * Each float is multiplied by 10 and rounded before sending, so 12.34 g goes out as 123.
     * Values above 6553.5 are capped at 0xFFFF.
     */
    private float pro;
    private float fat;
    /**
     * Energy from fat, sent as a float in tenths like the grams, unlike kcal.
     */
    private float fatCal;
    private float carbohydrate;
    private float fatSaturated;
    private float fatTrans;
    private float cholesterol;
    private float na;
    private float k;
    private float sugar;
    private float dietary;

    public int getKcal() {
        return kcal;
    }

    public void setKcal(int kcal) {
        this.kcal = kcal;
    }

    public float getPro() {
        return pro;
    }

    public void setPro(float pro) {
        this.pro = pro;
    }

    public float getFat() {
        return fat;
    }

    public void setFat(float fat) {
        this.fat = fat;
    }

    public float getFatCal() {
        return fatCal;
    }

    public void setFatCal(float fatCal) {
        this.fatCal = fatCal;
    }

    public float getCarbohydrate() {
        return carbohydrate;
    }

    public void setCarbohydrate(float carbohydrate) {
        this.carbohydrate = carbohydrate;
    }

    public float getFatSaturated() {
        return fatSaturated;
    }

    public void setFatSaturated(float fatSaturated) {
        this.fatSaturated = fatSaturated;
    }

    public float getFatTrans() {
        return fatTrans;
    }

    public void setFatTrans(float fatTrans) {
        this.fatTrans = fatTrans;
    }

    public float getCholesterol() {
        return cholesterol;
    }

    public void setCholesterol(float cholesterol) {
        this.cholesterol = cholesterol;
    }

    public float getNa() {
        return na;
    }

    public void setNa(float na) {
        this.na = na;
    }

    public float getK() {
        return k;
    }

    public void setK(float k) {
        this.k = k;
    }

    public float getSugar() {
        return sugar;
    }

    public void setSugar(float sugar) {
        this.sugar = sugar;
    }

    public float getDietary() {
        return dietary;
    }

    public void setDietary(float dietary) {
        this.dietary = dietary;
    }
}
