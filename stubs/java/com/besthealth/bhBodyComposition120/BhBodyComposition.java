/*
 * Replacement for besthealth's bhBodyComposition120 library (not served): the 8-electrode body
 * composition from sex, age, height, weight and the five 20 kHz impedances, computed with the
 * same bioimpedance model as the Holtek replacement (com.holtek.libHTBodyfat).
 */
package com.besthealth.bhBodyComposition120;

import com.holtek.libHTBodyfat.HTBodyBasicInfo;
import com.holtek.libHTBodyfat.HTBodyResultAllBody;

/**
 * Fill the inputs (bhSex is a BhSex ordinal), call getBodyComposition, and read the outputs when
 * it answers BhErrorType.NONE's ordinal.
 */
public class BhBodyComposition {
    public int bhSex;
    public float bhWeightKg;
    public int bhAge;
    public int bhHeightCm;
    public float bhZLeftBodyEnCode, bhZLeftArmEnCode, bhZRightArmEnCode, bhZLeftLegEnCode, bhZRightLegEnCode;

    public float bhBMI, bhBMR, bhBodyAge, bhBodyFatFreeMassKg, bhBodyFatKg, bhBodyFatRate, bhBodyFatSubCutRate,
            bhBoneKg, bhIdealWeightKg, bhMuscleKg, bhMuscleRate, bhProteinRate, bhSkeletalMuscleKg, bhVFAL, bhWaterRate;
    public float bhBodyFatKgLeftArm, bhBodyFatKgLeftLeg, bhBodyFatKgRightArm, bhBodyFatKgRightLeg, bhBodyFatKgTrunk;
    public float bhMuscleKgLeftArm, bhMuscleKgLeftLeg, bhMuscleKgRightArm, bhMuscleKgRightLeg, bhMuscleKgTrunk;

    /**
     * @return the BhErrorType ordinal: NONE when the outputs were filled
     */
    public int getBodyComposition() {
        HTBodyBasicInfo info = new HTBodyBasicInfo(bhSex == BhSex.MALE.ordinal() ? 1 : 2, bhHeightCm, bhWeightKg, bhAge);
        info.htZAllBodyImpedance = bhZLeftBodyEnCode;
        info.htZLeftArmImpedance = bhZLeftArmEnCode;
        info.htZRightArmImpedance = bhZRightArmEnCode;
        info.htZLeftLegImpedance = bhZLeftLegEnCode;
        info.htZRightLegImpedance = bhZRightLegEnCode;
        HTBodyResultAllBody r = new HTBodyResultAllBody();
        int code = r.getBodyfatWithBasicInfo(info);
        if (code != HTBodyResultAllBody.OK) {
            return code;
        }
        bhBMI = (float) r.htBMI;
        bhBMR = (float) r.htBMR;
        bhBodyAge = (float) r.htBodyAge;
        bhBodyFatFreeMassKg = (float) r.htBodyfatFreeMass;
        bhBodyFatKg = (float) r.htBodyfatKg;
        bhBodyFatRate = (float) r.htBodyfatPercentage;
        bhBodyFatSubCutRate = (float) r.htBodyfatSubcut;
        bhBoneKg = (float) r.htBoneKg;
        bhIdealWeightKg = (float) r.htIdealWeightKg;
        bhMuscleKg = (float) r.htMuscleKg;
        bhMuscleRate = (float) (r.htMuscleKg / bhWeightKg * 100);
        bhProteinRate = (float) r.htProteinPercentage;
        bhSkeletalMuscleKg = (float) r.htSkeletalMuscleKg;
        bhVFAL = (float) r.htVFAL;
        bhWaterRate = (float) r.htWaterPercentage;
        bhBodyFatKgLeftArm = (float) r.htBodyfatKgLeftArm;
        bhBodyFatKgLeftLeg = (float) r.htBodyfatKgLeftLeg;
        bhBodyFatKgRightArm = (float) r.htBodyfatKgRightArm;
        bhBodyFatKgRightLeg = (float) r.htBodyfatKgRightLeg;
        bhBodyFatKgTrunk = (float) r.htBodyfatKgTrunk;
        bhMuscleKgLeftArm = (float) r.htMuscleKgLeftArm;
        bhMuscleKgLeftLeg = (float) r.htMuscleKgLeftLeg;
        bhMuscleKgRightArm = (float) r.htMuscleKgRightArm;
        bhMuscleKgRightLeg = (float) r.htMuscleKgRightLeg;
        bhMuscleKgTrunk = (float) r.htMuscleKgTrunk;
        return BhErrorType.NONE.ordinal();
    }
}
