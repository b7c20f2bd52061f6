/*
 * Replacement for Holtek's body-fat library (libHTBodyfat, not served): works out the body
 * composition from sex, height, weight, age and the segment impedances with published
 * bioimpedance equations (total body water after Kushner/Schoeller, skeletal muscle after
 * Janssen 2000, BMR after Katch-McArdle) and splits it over arms, legs and trunk by each
 * segment's length²/impedance. The besthealth replacement and the server replacement use it too.
 */
package com.holtek.libHTBodyfat;

/**
 * The results of one measurement; getBodyfatWithBasicInfo fills them and answers 0, or an error
 * code (1 age, 2 height, 3 weight, 4 impedance) leaving them at 0.
 */
public class HTBodyResultAllBody {
    public static final int OK = 0;
    public static final int ERROR_AGE = 1;
    public static final int ERROR_HEIGHT = 2;
    public static final int ERROR_WEIGHT = 3;
    public static final int ERROR_IMPEDANCE = 4;

    public double htBMI, htBMR, htBodyAge, htBodyfatFreeMass, htBodyfatKg, htBodyfatPercentage, htBodyfatSubcut,
            htBoneKg, htIdealWeightKg, htProteinPercentage, htVFAL, htWaterPercentage, htMuscleKg, htWaterKg,
            htSkeletalMuscleKg;
    public double htBodyfatKgLeftArm, htBodyfatKgLeftLeg, htBodyfatKgRightArm, htBodyfatKgRightLeg, htBodyfatKgTrunk;
    public double htMuscleKgLeftArm, htMuscleKgLeftLeg, htMuscleKgRightArm, htMuscleKgRightLeg, htMuscleKgTrunk;
    /**
     * The impedances the results were computed with (ohm); the trunk is the whole-body path less
     * the right arm and leg.
     */
    public double htZAllBody, htZLeftArm, htZLeftLeg, htZRightArm, htZRightLeg, htZTrunk;

    /**
     * Share of the body fat in the left/right arm, left/right leg and trunk.
     */
    private static final double[] FAT_SHARE_MALE = {0.06, 0.06, 0.15, 0.15, 0.58};
    private static final double[] FAT_SHARE_FEMALE = {0.07, 0.07, 0.19, 0.19, 0.48};

    public int getBodyfatWithBasicInfo(HTBodyBasicInfo info) {
        if (info.htAge < 6 || info.htAge > 99) {
            return ERROR_AGE;
        }
        if (info.htHeightCm < 90 || info.htHeightCm > 220) {
            return ERROR_HEIGHT;
        }
        if (info.htWeightKg < 10 || info.htWeightKg > 250) {
            return ERROR_WEIGHT;
        }
        double[] z = {info.htZLeftArmImpedance, info.htZRightArmImpedance, info.htZLeftLegImpedance,
                info.htZRightLegImpedance, info.htZAllBodyImpedance};
        for (double v : z) {
            if (!(v >= 50 && v <= 3000)) {
                return ERROR_IMPEDANCE;
            }
        }
        boolean male = info.htSex == 1;
        double h = info.htHeightCm;
        double w = info.htWeightKg;
        double zAll = info.htZAllBodyImpedance;
        double hh = h * h / zAll;

        htZAllBody = zAll;
        htZLeftArm = info.htZLeftArmImpedance;
        htZRightArm = info.htZRightArmImpedance;
        htZLeftLeg = info.htZLeftLegImpedance;
        htZRightLeg = info.htZRightLegImpedance;
        htZTrunk = Math.max(zAll - htZRightArm - htZRightLeg, 10);

        htWaterKg = male ? 0.396 * hh + 0.143 * w + 8.399 : 0.382 * hh + 0.105 * w + 8.315;
        htWaterKg = clamp(htWaterKg, w * 0.3, w * 0.75);
        htBodyfatFreeMass = clamp(htWaterKg / 0.732, w * 0.4, w * 0.97);
        htBodyfatKg = w - htBodyfatFreeMass;
        htBodyfatPercentage = htBodyfatKg / w * 100;
        htBoneKg = htBodyfatFreeMass * (male ? 0.055 : 0.052);
        htMuscleKg = htBodyfatFreeMass - htBoneKg;
        htWaterPercentage = htWaterKg / w * 100;
        htProteinPercentage = Math.max(htBodyfatFreeMass - htWaterKg - htBoneKg, 0) / w * 100;
        htSkeletalMuscleKg = Math.max(0.401 * hh + (male ? 3.825 : 0) - 0.071 * info.htAge + 5.102, 0);
        htBMR = 370 + 21.6 * htBodyfatFreeMass;
        htBMI = w / (h / 100 * h / 100);
        htIdealWeightKg = 22 * (h / 100) * (h / 100);
        double standardFat = male ? 15 : 23;
        htBodyfatSubcut = htBodyfatPercentage * (male ? 0.78 : 0.86);
        htVFAL = clamp(Math.round((htBodyfatPercentage - standardFat) * 0.5 + info.htAge * 0.08 + (htBMI - 22) * 0.6 + 2), 1, 30);
        htBodyAge = clamp(Math.round(info.htAge + (htBodyfatPercentage - standardFat) * 0.5), Math.max(info.htAge - 10, 6), info.htAge + 10);

        // Lean tissue of a limb follows its length² over its impedance (arm ~0.35 H, leg ~0.5 H).
        double[] index = {
                Math.pow(0.35 * h, 2) / htZLeftArm, Math.pow(0.35 * h, 2) / htZRightArm,
                Math.pow(0.5 * h, 2) / htZLeftLeg, Math.pow(0.5 * h, 2) / htZRightLeg};
        double[] factor = {0.24, 0.24, 0.31, 0.31};
        double[] muscle = new double[5];
        double limbs = 0;
        for (int i = 0; i < 4; i++) {
            muscle[i] = index[i] * factor[i];
            limbs += muscle[i];
        }
        if (limbs > htMuscleKg * 0.6) {
            double scale = htMuscleKg * 0.6 / limbs;
            limbs = 0;
            for (int i = 0; i < 4; i++) {
                muscle[i] *= scale;
                limbs += muscle[i];
            }
        }
        muscle[4] = htMuscleKg - limbs;
        htMuscleKgLeftArm = muscle[0];
        htMuscleKgRightArm = muscle[1];
        htMuscleKgLeftLeg = muscle[2];
        htMuscleKgRightLeg = muscle[3];
        htMuscleKgTrunk = muscle[4];
        double[] share = male ? FAT_SHARE_MALE : FAT_SHARE_FEMALE;
        htBodyfatKgLeftArm = htBodyfatKg * share[0];
        htBodyfatKgRightArm = htBodyfatKg * share[1];
        htBodyfatKgLeftLeg = htBodyfatKg * share[2];
        htBodyfatKgRightLeg = htBodyfatKg * share[3];
        htBodyfatKgTrunk = htBodyfatKg * share[4];
        return OK;
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}
