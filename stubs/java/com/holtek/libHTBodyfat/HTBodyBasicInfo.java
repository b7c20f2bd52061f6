/*
 * Replacement for Holtek's body-fat library (libHTBodyfat, not served): the inputs of one
 * 8-electrode measurement, as the scale module's callers fill them.
 */
package com.holtek.libHTBodyfat;

/**
 * The person (sex 1 male, else female; height cm; weight kg; age) and the measured impedances in
 * ohm: whole body (right hand to right foot), each arm and leg, and both legs / both arms.
 */
public class HTBodyBasicInfo {
    public int htSex;
    public int htHeightCm;
    public double htWeightKg;
    public int htAge;
    public double htZAllBodyImpedance;
    public double htZLeftLegImpedance;
    public double htZRightLegImpedance;
    public double htZLeftArmImpedance;
    public double htZRightArmImpedance;
    public double htTwoLegsImpedance;
    public double htTwoArmsImpedance;

    public HTBodyBasicInfo(int sex, int heightCm, double weightKg, int age) {
        this.htSex = sex;
        this.htHeightCm = heightCm;
        this.htWeightKg = weightKg;
        this.htAge = age;
    }
}
