/*
 * Computes body-composition values from a scale reading and writes them into an
 * EightBodyFatRecord. The inputs are the bean's per-limb impedances, any values the scale already
 * reported, and the user's sex, height, weight and age. getAlgorithmsData picks one of three paths
 * by data2. With 65535, the BhBodyComposition library runs and fills only the record fields whose
 * bean value notData treats as empty. With 32, the same library runs and overwrites every field it
 * covers. With any other value, HTBodyResultAllBody runs and also writes its decoded impedances
 * back into the bean. Masses are converted with the bean's weight unit and decimal places, and
 * percentages are rounded to one decimal by Adecimal.
 */
package zalvotia.net.eightscale.Utils;

import zalvotia.net.eightscale.EightBodyFatBean;

import android.util.Log;

import com.besthealth.bhBodyComposition120.BhBodyComposition;
import com.besthealth.bhBodyComposition120.BhErrorType;
import com.besthealth.bhBodyComposition120.BhSex;
import com.holtek.libHTBodyfat.HTBodyBasicInfo;
import com.holtek.libHTBodyfat.HTBodyResultAllBody;
import com.normevik.greendaolib.bean.EightBodyFatRecord;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.NumUtils;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Holds no per-call state: each call reads from and writes only into the bean and record passed
 * in, so the one shared instance can be reused freely.
 */
public class AlgorithmsUnit {
    private final static String TAG = "AlgorithmsUnit";

    /**
     * The JVM initializes this holder class only on the first getInstance call, and class
     * initialization is thread-safe, so exactly one instance is created lazily without explicit
     * locking.
     */
    private static class AlgorithmsHolder {
        private static AlgorithmsUnit algorithmsUnit = new AlgorithmsUnit();
    }
    public static AlgorithmsUnit getInstance() {
        return AlgorithmsHolder.algorithmsUnit;
    }
    /**
     * data2 only selects the algorithm path; it is never stored. In both libraries, sex equal to 1
     * is treated as male. weight_kg is the divisor for the muscle rate, and height_cm squared is
     * the divisor for the limb index, so a zero in either gives Infinity or NaN through double
     * arithmetic instead of an exception.
     */
    public void getAlgorithmsData(int data2, int sex, int height_cm, float weight_kg, int age, EightBodyFatBean eightBodyFatBean, EightBodyFatRecord eightBodyFatRecord) {
        // These two values are read once and used for every AllUnitUtils conversion below. The
        // UnitUtil.KgtoOther calls instead read the unit from the bean again and take no
        // decimal-places argument.
        int weightUnit = eightBodyFatBean.getWeightUnit();
        int weightPoint = eightBodyFatBean.getWeightPoint();
        switch (data2) {
            case 65535:
                // adc 后补算法，只补充秤未给出的数据

                L.i("请求算法补充数据:" + eightBodyFatBean.toString() + "\n"
                        + "用户信息:" + "sex=" + sex + ",heightCm=" + height_cm + ",weight_kg=" + weight_kg + ",age=" + age);

                // A null result means the library reported an error; the else branch then only
                // logs, and the record keeps whatever it held before.
                BhBodyComposition bhBodyComposition = getBhBodyComposition(sex,
                        height_cm, weight_kg, age, eightBodyFatBean.getAdcRightBody(),
                        eightBodyFatBean.getAdcLeftHand(), eightBodyFatBean.getAdcRightHand(),
                        eightBodyFatBean.getAdcLeftFoot(), eightBodyFatBean.getAdcRightFoot());
                if (null != bhBodyComposition) {
                    // Every field in this block follows the same rule: a scale value that is
                    // present wins, otherwise the library value is used. For example, a bean BFR
                    // of "0" or "" takes the computed rate, while "23.4" is copied unchanged.
                    if (notData(eightBodyFatBean.getBmi())) {
                        eightBodyFatRecord.setBmi(Adecimal(bhBodyComposition.bhBMI));
                    } else {
                        eightBodyFatRecord.setBmi(eightBodyFatBean.getBmi());
                    }
                    if (notData(eightBodyFatBean.getBfr())) {
                        eightBodyFatRecord.setBfr(Adecimal(bhBodyComposition.bhBodyFatRate));
                    } else {
                        eightBodyFatRecord.setBfr(eightBodyFatBean.getBfr());
                    }
                    if (notData(eightBodyFatBean.getRom())) {
                        eightBodyFatRecord.setRom(Adecimal(bhBodyComposition.bhMuscleRate));
                    } else {
                        eightBodyFatRecord.setRom(eightBodyFatBean.getRom());
                    }

                    if (notData(eightBodyFatBean.getFatMassLeftTop())) {
                        // Segment masses come from the library in kg and are passed as text to
                        // AllUnitUtils, which converts them to weightUnit with weightPoint
                        // decimals.
                        eightBodyFatRecord.setFatMassLeftTop(AllUnitUtils.getWeightKgToOther(weightUnit, "" + bhBodyComposition.bhBodyFatKgLeftArm, weightPoint));
                    } else {
                        eightBodyFatRecord.setFatMassLeftTop(eightBodyFatBean.getFatMassLeftTop());
                    }
                    if (notData(eightBodyFatBean.getFatMassRightTop())) {
                        eightBodyFatRecord.setFatMassRightTop(AllUnitUtils.getWeightKgToOther(weightUnit, "" + bhBodyComposition.bhBodyFatKgRightArm, weightPoint));
                    } else {
                        eightBodyFatRecord.setFatMassRightTop(eightBodyFatBean.getFatMassRightTop());
                    }
                    if (notData(eightBodyFatBean.getFatMassBody())) {
                        eightBodyFatRecord.setFatMassBody(AllUnitUtils.getWeightKgToOther(weightUnit, "" + bhBodyComposition.bhBodyFatKgTrunk, weightPoint));
                    } else {
                        eightBodyFatRecord.setFatMassBody(eightBodyFatBean.getFatMassBody());
                    }
                    if (notData(eightBodyFatBean.getFatMassLeftBottom())) {
                        eightBodyFatRecord.setFatMassLeftBottom(AllUnitUtils.getWeightKgToOther(weightUnit, "" + bhBodyComposition.bhBodyFatKgLeftLeg, weightPoint));
                    } else {
                        eightBodyFatRecord.setFatMassLeftBottom(eightBodyFatBean.getFatMassLeftBottom());
                    }
                    if (notData(eightBodyFatBean.getFatMassRightBottom())) {
                        eightBodyFatRecord.setFatMassRightBottom(AllUnitUtils.getWeightKgToOther(weightUnit, "" + bhBodyComposition.bhBodyFatKgRightLeg, weightPoint));
                    } else {
                        eightBodyFatRecord.setFatMassRightBottom(eightBodyFatBean.getFatMassRightBottom());
                    }
                    if (notData(eightBodyFatBean.getMusleMassLeftTop())) {
                        eightBodyFatRecord.setMusleMassLeftTop(AllUnitUtils.getWeightKgToOther(weightUnit, "" + bhBodyComposition.bhMuscleKgLeftArm, weightPoint));
                    } else {
                        eightBodyFatRecord.setMusleMassLeftTop(eightBodyFatBean.getMusleMassLeftTop());
                    }
                    if (notData(eightBodyFatBean.getMusleMassRightTop())) {
                        eightBodyFatRecord.setMusleMassRightTop(AllUnitUtils.getWeightKgToOther(weightUnit, "" + bhBodyComposition.bhMuscleKgRightArm, weightPoint));
                    } else {
                        eightBodyFatRecord.setMusleMassRightTop(eightBodyFatBean.getMusleMassRightTop());
                    }
                    if (notData(eightBodyFatBean.getMusleMassBody())) {
                        eightBodyFatRecord.setMusleMassBody(AllUnitUtils.getWeightKgToOther(weightUnit, "" + bhBodyComposition.bhMuscleKgTrunk, weightPoint));
                    } else {
                        eightBodyFatRecord.setMusleMassBody(eightBodyFatBean.getMusleMassBody());
                    }
                    if (notData(eightBodyFatBean.getMusleMassLeftBottom())) {
                        eightBodyFatRecord.setMusleMassLeftBottom(AllUnitUtils.getWeightKgToOther(weightUnit, "" + bhBodyComposition.bhMuscleKgLeftLeg, weightPoint));
                    } else {
                        eightBodyFatRecord.setMusleMassLeftBottom(eightBodyFatBean.getMusleMassLeftBottom());
                    }
                    if (notData(eightBodyFatBean.getMusleMassRightBottom())) {
                        eightBodyFatRecord.setMusleMassRightBottom(AllUnitUtils.getWeightKgToOther(weightUnit, "" + bhBodyComposition.bhMuscleKgRightLeg, weightPoint));
                    } else {
                        eightBodyFatRecord.setMusleMassRightBottom(eightBodyFatBean.getMusleMassRightBottom());
                    }

                    if (notData(eightBodyFatBean.getVwc())) {
                        eightBodyFatRecord.setVwc(Adecimal(bhBodyComposition.bhWaterRate));
                    } else {
                        eightBodyFatRecord.setVwc(eightBodyFatBean.getVwc());
                    }
                    if (notData(eightBodyFatBean.getBm())) {
                        // Bone mass goes through UnitUtil.KgtoOther, not AllUnitUtils, so it gets
                        // no weightPoint rounding here.
                        eightBodyFatRecord.setBm(UnitUtil.KgtoOther(bhBodyComposition.bhBoneKg, eightBodyFatBean.getWeightUnit()));
                    } else {
                        eightBodyFatRecord.setBm(eightBodyFatBean.getBm());
                    }

                    if (notData(eightBodyFatBean.getBmr())) {
                        // BMR and visceral fat are cast to float without Adecimal rounding, unlike
                        // the percentage fields.
                        eightBodyFatRecord.setBmr((float) bhBodyComposition.bhBMR);
                    } else {
                        eightBodyFatRecord.setBmr(eightBodyFatBean.getBmr());
                    }

                    if (notData(eightBodyFatBean.getPp())) {
                        eightBodyFatRecord.setPp(Adecimal(bhBodyComposition.bhProteinRate));
                    } else {
                        eightBodyFatRecord.setPp(eightBodyFatBean.getPp());
                    }
                    if (notData(eightBodyFatBean.getUvi())) {
                        eightBodyFatRecord.setUvi((float) bhBodyComposition.bhVFAL);
                    } else {
                        eightBodyFatRecord.setUvi(eightBodyFatBean.getUvi());
                    }
                    if (notData(eightBodyFatBean.getSfr())) {
                        eightBodyFatRecord.setSfr(Adecimal(bhBodyComposition.bhBodyFatSubCutRate));
                    } else {
                        eightBodyFatRecord.setSfr(eightBodyFatBean.getSfr());
                    }
                    if (notData(eightBodyFatBean.getBodyAge())) {
                        eightBodyFatRecord.setBodyAge((float) bhBodyComposition.bhBodyAge);
                    } else {
                        eightBodyFatRecord.setBodyAge((float) eightBodyFatBean.getBodyAge());
                    }

                    // Fat-free weight is always overwritten here, even if the scale reported one.
                    // It uses the bean's own fat mass, not the library's, so a bean fat mass of 0
                    // yields the full body weight.
                    eightBodyFatRecord.setWeightWithoutFat(UnitUtil.KgtoOther(
                            weight_kg - eightBodyFatBean.getFatMassKg(), eightBodyFatBean.getWeightUnit()));
                    //肌肉量
                    eightBodyFatRecord.setMusleMass("" + (bhBodyComposition.bhMuscleKg));
                    // Total muscle and fat mass are stored as the library's raw kg text, with no
                    // conversion to weightUnit, unlike the segment masses above.
                    eightBodyFatRecord.setFatMass("" + (bhBodyComposition.bhBodyFatKg));
                    // Sum of the four limb muscle masses divided by height in metres squared;
                    // height_cm² divided by 10000 gives m². For example, 20 kg of limb muscle at
                    // 170 cm gives 20 / 28900 × 10000 = 6.92, rounded to 6.9. The square is
                    // computed in int before the double division.
                    eightBodyFatRecord.setMusleMassLimbs(Adecimal(((double) (bhBodyComposition.bhMuscleKgLeftArm
                            + bhBodyComposition.bhMuscleKgLeftLeg + bhBodyComposition.bhMuscleKgRightArm
                            + bhBodyComposition.bhMuscleKgRightLeg) / (height_cm * height_cm) * 10000.0)));

                   // Skeletal muscle follows the same fill-if-empty rule as the fields above,
                   // using the library's value as the fallback.
                   if(notData(eightBodyFatBean.getSkeletalMuscleMass())){
                       eightBodyFatRecord.setSkeletalMuscleMass(bhBodyComposition.bhSkeletalMuscleKg);
                   }else{
                       eightBodyFatRecord.setSkeletalMuscleMass(eightBodyFatBean.getSkeletalMuscleMass());
                   }


                    // Logged only after a successful computation, so the JSON shows the merged
                    // result of scale and library values.
                    L.iJson("算法补充后的数据:", eightBodyFatRecord);


                } else {
                    L.i("算法补充失败");
                }
                break;
            // Same library and inputs as the 65535 path, but every field is overwritten without
            // checking the bean. This path also sets ideal weight, weight control and fat level.
            // On failure, the record is left untouched and nothing is logged here.
            case 32:
                BhBodyComposition bhBodyComposition1 = getBhBodyComposition(sex,
                        height_cm, weight_kg, age, eightBodyFatBean.getAdcRightBody(),
                        eightBodyFatBean.getAdcLeftHand(), eightBodyFatBean.getAdcRightHand(),
                        eightBodyFatBean.getAdcLeftFoot(), eightBodyFatBean.getAdcRightFoot());
                if (null != bhBodyComposition1) {
                    eightBodyFatRecord.setBmi(Adecimal(bhBodyComposition1.bhBMI));
                    eightBodyFatRecord.setBmr((float) bhBodyComposition1.bhBMR);
                    eightBodyFatRecord.setUvi((float) bhBodyComposition1.bhVFAL);
                    eightBodyFatRecord.setBm(UnitUtil.KgtoOther(bhBodyComposition1.bhBoneKg, eightBodyFatBean.getWeightUnit()));
                    eightBodyFatRecord.setBfr(Adecimal(bhBodyComposition1.bhBodyFatRate));
                    eightBodyFatRecord.setVwc(Adecimal(bhBodyComposition1.bhWaterRate));
                    eightBodyFatRecord.setRom(Adecimal(bhBodyComposition1.bhMuscleRate));
                    eightBodyFatRecord.setBodyAge((float) bhBodyComposition1.bhBodyAge);
                    eightBodyFatRecord.setPp(Adecimal(bhBodyComposition1.bhProteinRate));
                    eightBodyFatRecord.setSfr(Adecimal(bhBodyComposition1.bhBodyFatSubCutRate));


                    eightBodyFatRecord.setFatMassBody(AllUnitUtils.getWeightKgToOther(weightUnit, "" + bhBodyComposition1.bhBodyFatKgTrunk, weightPoint));
                    eightBodyFatRecord.setFatMassLeftTop(AllUnitUtils.getWeightKgToOther(weightUnit, "" + bhBodyComposition1.bhBodyFatKgLeftArm, weightPoint));
                    eightBodyFatRecord.setFatMassLeftBottom(AllUnitUtils.getWeightKgToOther(weightUnit, "" + bhBodyComposition1.bhBodyFatKgLeftLeg, weightPoint));
                    eightBodyFatRecord.setFatMassRightTop(AllUnitUtils.getWeightKgToOther(weightUnit, "" + bhBodyComposition1.bhBodyFatKgRightArm, weightPoint));
                    eightBodyFatRecord.setFatMassRightBottom(AllUnitUtils.getWeightKgToOther(weightUnit, "" + bhBodyComposition1.bhBodyFatKgRightLeg, weightPoint));
                    eightBodyFatRecord.setFatMass("" + (bhBodyComposition1.bhBodyFatKg));//脂肪量

                    eightBodyFatRecord.setMusleMassBody(AllUnitUtils.getWeightKgToOther(weightUnit, "" + bhBodyComposition1.bhMuscleKgTrunk, weightPoint));
                    eightBodyFatRecord.setMusleMassLeftTop(AllUnitUtils.getWeightKgToOther(weightUnit, "" + bhBodyComposition1.bhMuscleKgLeftArm, weightPoint));
                    eightBodyFatRecord.setMusleMassLeftBottom(AllUnitUtils.getWeightKgToOther(weightUnit, "" + bhBodyComposition1.bhMuscleKgLeftLeg, weightPoint));
                    eightBodyFatRecord.setMusleMassRightTop(AllUnitUtils.getWeightKgToOther(weightUnit, "" + bhBodyComposition1.bhMuscleKgRightArm, weightPoint));
                    eightBodyFatRecord.setMusleMassRightBottom(AllUnitUtils.getWeightKgToOther(weightUnit, "" + bhBodyComposition1.bhMuscleKgRightLeg, weightPoint));

                    //肌肉量
                    eightBodyFatRecord.setMusleMass("" + (bhBodyComposition1.bhMuscleKg));

                    // Ideal weight comes from the library. Weight control is the current weight
                    // minus that ideal weight; for example, 72 kg against an ideal of 65 kg gives
                    // 7 kg before unit conversion.
                    eightBodyFatRecord.setStandardWeight(AllUnitUtils.getWeightKgToOther(weightUnit, "" + (bhBodyComposition1.bhIdealWeightKg), weightPoint));//理想体重
                    // Fat-free mass is stored as raw kg text from the library, with no unit
                    // conversion.
                    eightBodyFatRecord.setWeightWithoutFat("" + (bhBodyComposition1.bhBodyFatFreeMassKg));//  体脂除外
                    eightBodyFatRecord.setWeightControl(AllUnitUtils.getWeightKgToOther(weightUnit, "" + (weight_kg - bhBodyComposition1.bhIdealWeightKg), weightPoint));//建议调整
                    //计算用户的肥胖等级
                    eightBodyFatRecord.setFatLevel(HealthStatusUtils.obesityLevelsStatus(weight_kg, bhBodyComposition1.bhIdealWeightKg));
                    eightBodyFatRecord.setMusleMassLimbs(Adecimal(((double) (bhBodyComposition1.bhMuscleKgLeftArm
                            + bhBodyComposition1.bhMuscleKgLeftLeg + bhBodyComposition1.bhMuscleKgRightArm
                            + bhBodyComposition1.bhMuscleKgRightLeg) / (height_cm * height_cm) * 10000.0)));
                    // Overwritten unconditionally with the library's skeletal muscle value, unlike
                    // the 65535 path, which keeps a non-empty scale value.
                    eightBodyFatRecord.setSkeletalMuscleMass(bhBodyComposition1.bhSkeletalMuscleKg);
                }
                break;
            // Unlike the BhBodyComposition paths, the HT algorithm also takes the two-leg and
            // two-arm impedances from getAdcFoot and getAdcHand.
            default:
                HTBodyBasicInfo basicInfo = new HTBodyBasicInfo(sex,height_cm,weight_kg,age);
                basicInfo.htZAllBodyImpedance=eightBodyFatBean.getAdcRightBody();
                basicInfo.htZLeftLegImpedance=eightBodyFatBean.getAdcLeftFoot();
                basicInfo.htZRightLegImpedance=eightBodyFatBean.getAdcRightFoot();
                basicInfo.htZLeftArmImpedance=eightBodyFatBean.getAdcLeftHand();
                basicInfo.htZRightArmImpedance=eightBodyFatBean.getAdcRightHand();
                basicInfo.htTwoLegsImpedance=eightBodyFatBean.getAdcFoot();
                basicInfo.htTwoArmsImpedance=eightBodyFatBean.getAdcHand();

                HTBodyResultAllBody bodyResultAllBody = new HTBodyResultAllBody();
                // A return value of 0 is the only case that fills the record; any other code
                // leaves the record as it was, and the code is only logged.
                int errorTypeD = bodyResultAllBody.getBodyfatWithBasicInfo(basicInfo);
                Log.i("AlgorithmsUnit","getAlgorithmsData， errorTypeD : " + errorTypeD +", age : "+age);
                // 各区域生物电阻抗
                eightBodyFatBean.setZ20KhzLeftArmDeCode((float) bodyResultAllBody.htZLeftArm);
                // These impedance write-backs to the bean run before the error check, so the bean
                // is updated even when the computation fails.
                eightBodyFatBean.setZ20KhzRightArmDeCode((float) bodyResultAllBody.htZRightArm);
                eightBodyFatBean.setZ20KhzLeftLegDeCode((float) bodyResultAllBody.htZLeftLeg);
                eightBodyFatBean.setZ20KhzRightLegDeCode((float) bodyResultAllBody.htZRightLeg);
                eightBodyFatBean.setZ20KhzTrunkDeCode((float) bodyResultAllBody.htZAllBody);
                if ( 0 == errorTypeD) {
                    eightBodyFatRecord.setBmi(Adecimal((bodyResultAllBody.htBMI)));
                    eightBodyFatRecord.setBmr((float) bodyResultAllBody.htBMR);
                    eightBodyFatRecord.setUvi((float) bodyResultAllBody.htVFAL);
                    //骨量，KG
                    eightBodyFatRecord.setBm(UnitUtil.KgtoOther((float) bodyResultAllBody.htBoneKg, eightBodyFatBean.getWeightUnit()));
                    eightBodyFatRecord.setBfr(Adecimal((bodyResultAllBody.htBodyfatPercentage)));
                    // Applied after the general assignment above and replacing it: only when data2
                    // is 33 and sex is 1 is the rate scaled by 0.8. For example, 25.0 becomes
                    // 20.0.
                    if (data2 == 33 && sex == 1) {
                        eightBodyFatRecord.setBfr(Adecimal((bodyResultAllBody.htBodyfatPercentage * 0.8)));
                    }
                    //水分
                    eightBodyFatRecord.setVwc(Adecimal((bodyResultAllBody.htWaterPercentage)));
                    eightBodyFatRecord.setBodyAge((float) bodyResultAllBody.htBodyAge);
                    //蛋白质百分比
                    eightBodyFatRecord.setPp(Adecimal((bodyResultAllBody.htProteinPercentage)));
                    //皮下脂肪
                    eightBodyFatRecord.setSfr(Adecimal(bodyResultAllBody.htBodyfatSubcut));

                    //-------分段部位脂肪量---
                    eightBodyFatRecord.setFatMassBody(AllUnitUtils.getWeightKgToOther(weightUnit, "" + (bodyResultAllBody.htBodyfatKgTrunk), weightPoint));
                    // In this path, the total fat mass (set a few lines below) is unit-converted
                    // like the segments, whereas the Bh paths store it as raw kg text.
                    eightBodyFatRecord.setFatMassLeftTop(AllUnitUtils.getWeightKgToOther(weightUnit, "" + bodyResultAllBody.htBodyfatKgLeftArm, weightPoint));
                    eightBodyFatRecord.setFatMassLeftBottom(AllUnitUtils.getWeightKgToOther(weightUnit, "" + bodyResultAllBody.htBodyfatKgLeftLeg, weightPoint));
                    eightBodyFatRecord.setFatMassRightTop(AllUnitUtils.getWeightKgToOther(weightUnit, "" + bodyResultAllBody.htBodyfatKgRightArm, weightPoint));
                    eightBodyFatRecord.setFatMassRightBottom(AllUnitUtils.getWeightKgToOther(weightUnit, "" + bodyResultAllBody.htBodyfatKgRightLeg, weightPoint));
                    //脂肪量
                    eightBodyFatRecord.setFatMass(AllUnitUtils.getWeightKgToOther(weightUnit, "" + bodyResultAllBody.htBodyfatKg, weightPoint));

                    //-------分段部位肌肉重量---
                    eightBodyFatRecord.setMusleMassBody(AllUnitUtils.getWeightKgToOther(weightUnit, "" + (bodyResultAllBody.htMuscleKgTrunk), weightPoint));
                    eightBodyFatRecord.setMusleMassLeftTop(AllUnitUtils.getWeightKgToOther(weightUnit, "" + bodyResultAllBody.htMuscleKgLeftArm, weightPoint));
                    eightBodyFatRecord.setMusleMassLeftBottom(AllUnitUtils.getWeightKgToOther(weightUnit, "" + bodyResultAllBody.htMuscleKgLeftLeg, weightPoint));
                    eightBodyFatRecord.setMusleMassRightTop(AllUnitUtils.getWeightKgToOther(weightUnit, "" + bodyResultAllBody.htMuscleKgRightArm, weightPoint));
                    eightBodyFatRecord.setMusleMassRightBottom(AllUnitUtils.getWeightKgToOther(weightUnit, "" + bodyResultAllBody.htMuscleKgRightLeg, weightPoint));
                    //肌肉量
                    double musleMassLimbs = bodyResultAllBody.htMuscleKgLeftArm + bodyResultAllBody.htMuscleKgLeftLeg + bodyResultAllBody.htMuscleKgRightArm + bodyResultAllBody.htMuscleKgRightLeg;
                    // Total muscle is the trunk plus the four limbs, summed here rather than taken
                    // from a library total.
                    double mm = bodyResultAllBody.htMuscleKgTrunk + musleMassLimbs;
                    // A sum above body weight is treated as invalid and set to 0, which also makes
                    // the muscle rate below 0. For example, 72 kg of muscle at 70 kg body weight
                    // is stored as 0.
                    if (mm > weight_kg) {
                        mm = 0;
                    }
                    eightBodyFatRecord.setMusleMass(AllUnitUtils.getWeightKgToOther(weightUnit, "" + mm, weightPoint));
                    //计算肌肉率ROM
                    double rom = (mm / weight_kg) * 100.0;
                    // The rate is muscle mass over body weight times 100; for example, 30 kg at 70
                    // kg gives 42.857, stored as 42.9.
                    eightBodyFatRecord.setRom(Adecimal(rom));
                    //四肢骨骼肌指数SMI
                    eightBodyFatRecord.setMusleMassLimbs(Adecimal(musleMassLimbs / (height_cm * height_cm) * 10000.0));//上下肢的肌肉量

                    // The standard weight comes from HealthStatusUtils using height only, with "0"
                    // as the third argument, not from the library's ideal weight.
                    float standardWeight_kg = HealthStatusUtils.getStandardsWeightKg(sex, String.valueOf(height_cm), String.valueOf(0));
                    // This conversion reads the unit and decimal places from the record, not the
                    // bean, so the record must already carry them before this call. Weight control
                    // below uses this standard weight, while the fat level uses the library's
                    // htIdealWeightKg instead.
                    eightBodyFatRecord.setStandardWeight(AllUnitUtils.getWeightKgToOther(eightBodyFatRecord.getWeightUnit(), String.valueOf(standardWeight_kg), eightBodyFatRecord.getWeightPoint()));//标准体重

                    //除去脂肪后体重
                    eightBodyFatRecord.setWeightWithoutFat(AllUnitUtils.getWeightKgToOther(weightUnit, "" + bodyResultAllBody.htBodyfatFreeMass, weightPoint));
                    //体重控制=现在体重-标准体重
                    eightBodyFatRecord.setWeightControl(AllUnitUtils.getWeightKgToOther(weightUnit, "" + (weight_kg - standardWeight_kg), weightPoint));

                    //计算用户的肥胖等级
                    eightBodyFatRecord.setFatLevel(HealthStatusUtils.obesityLevelsStatus(weight_kg, (float) bodyResultAllBody.htIdealWeightKg));

                    //计算推荐的骨骼肌量（SMM）
                    eightBodyFatRecord.setSkeletalMuscleMass(calcMmsw(weight_kg,bodyResultAllBody.htBodyfatKg,age,sex));
                }
                break;
        }
    }



    /**
     * Estimates skeletal muscle as a sex-specific coefficient times fat-free mass, rounded half-up
     * to one decimal, and any sex other than 1 gets the second formula. For example, a man of 70
     * kg with 14 kg fat at age 30 gets (0.049 + 0.506 − 0.033) × 56 = 29.232, giving 29.2. A woman
     * of 60 kg with 18 kg fat at age 30 gets (0.506 − 0.024 − 0.012) × 42 = 19.74, giving 19.7.
     */
    public static float calcMmsw(float weight_kg, double fatMassKg, int age, int sex) {
        double mmsw = 0;
        // Only an exact zero fat mass short-circuits to 0; the coefficients are never computed in
        // that case.
        if(fatMassKg == 0){
            return 0;
        }
        if (sex == 1) {//男
            mmsw = (0.0007 * weight_kg + 0.506 - 0.0011 * age) * (weight_kg - fatMassKg);
        } else {
            mmsw = (0.506 - 0.0004 * weight_kg - 0.0004 * age) * (weight_kg - fatMassKg);
        }
        return NumUtils.getFloatRoundHalfUp(mmsw, 1);
    }


    //判断是否没有数据（空、0 或 null）
    private boolean notData(Object j) {
        // The result starts false, so any type not handled below, such as Double or Long, counts
        // as present even when it is zero.
        boolean bool = false;

        // For a String, blank means no data. A non-blank string that parses to zero, such as
        // "0.00", also means no data because BigDecimal.compareTo ignores scale. A non-numeric
        // string such as "abc" fails to parse and counts as present.
        if (j instanceof String) {
            String string = (String) j;
            bool = string.trim().isEmpty();

            if (!bool) {
                try {
                    // The bool || part never changes the result, since bool is already false here.
                    bool = bool || 0 == new BigDecimal(string.trim()).compareTo(new BigDecimal(0));
                } catch (NumberFormatException ignore) {

                }

            }
            return bool;
        } else if (j instanceof Float) {
            // -0.0f also compares equal to 0 and counts as no data, while NaN does not.
            bool = (float) j == 0;
            return bool;
        } else if (j instanceof Integer) {
            bool = (int) j == 0;
            return bool;
        } else if (j == null) {
            // null fails every instanceof test above, so it is handled only here.
            return true;
        }

        return bool;

    }

    /**
     * 算法计算身体成分，计算失败返回 null
     */
    private BhBodyComposition getBhBodyComposition(int sex, int height, double weight, int age,
                                                   float bhZLeftBodyEnCode, float bhZLeftArmEnCode,
                                                   float bhZRightArmEnCode, float bhZLeftLegEnCode,
                                                   float bhZRightLegEnCode) {
        // All inputs are copied onto a fresh library object, and getBodyComposition computes the
        // results into that same object, which is returned as-is on success.
        BhBodyComposition build = new BhBodyComposition();
        // Only sex 1 maps to MALE; every other value maps to FEMALE. The library receives the
        // enum's ordinal, not the caller's int.
        BhSex bhSex = sex == 1 ? BhSex.MALE : BhSex.FEMALE;

        // 基本属性
        build.bhSex = bhSex.ordinal();
        build.bhWeightKg = (float) weight;
        build.bhAge = age;
        build.bhHeightCm = height;

        // r20k
        build.bhZLeftBodyEnCode = bhZLeftBodyEnCode;
        // Callers pass getAdcRightBody as the first impedance, which ends up in bhZLeftBodyEnCode;
        // the other four go to the matching limb fields.
        build.bhZLeftArmEnCode = bhZLeftArmEnCode;
        build.bhZRightArmEnCode = bhZRightArmEnCode;
        build.bhZLeftLegEnCode = bhZLeftLegEnCode;
        build.bhZRightLegEnCode = bhZRightLegEnCode;

        int bodyComposition = build.getBodyComposition();//获取算法的返回值
        // The int return value is used as an index into BhErrorType.values(), so it must lie
        // within the enum's ordinal range, or an ArrayIndexOutOfBoundsException is thrown.
        BhErrorType errorType = BhErrorType.values()[bodyComposition];//返回int 转为枚举
        if (errorType == BhErrorType.NONE) {
            return build;
        } else {
            L.i("errorType:" + errorType);//返回错误状态
            return null;
        }

    }


    /**
     * Rounds to one decimal by formatting and parsing again; for example, 23.456 becomes "23.5"
     * and then 23.5f. Locale.US fixes the decimal point as a dot, which Float.parseFloat requires;
     * a comma separator from another locale would make the parse throw.
     */
    private float Adecimal(double value) {
        return Float.parseFloat(String.format(Locale.US, "%.1f", value));
    }

}
