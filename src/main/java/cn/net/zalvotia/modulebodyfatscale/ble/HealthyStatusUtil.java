package cn.net.zalvotia.modulebodyfatscale.ble;

import android.text.TextUtils;

import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;

import com.normevik.modulebase.utils.AllUnitUtils;

/**
 * Body measures the app works out from weight, height and the scale's rates (all in kg and %).
 */
public class HealthyStatusUtil {

    private HealthyStatusUtil() {
    }

    private static float heightCm(String height, String heightUnit) {
        if (TextUtils.isEmpty(height)) {
            return 0;
        }
        int unit = TextUtils.isEmpty(heightUnit) ? 0 : AllUnitUtils.heightUnitToInt(heightUnit);
        return Float.parseFloat(AllUnitUtils.getHeightToCm(unit, height, 1));
    }

    private static float round1(float value) {
        return Math.round(value * 10f) / 10f;
    }

    /**
     * kg / m², one decimal: 70 kg at 175 cm gives 22.9. No height gives 0.
     */
    public static Float getBMI(String height, String heightUnit, String weight, int weightUnit) {
        float cm = heightCm(height, heightUnit);
        if (cm <= 0) {
            return 0f;
        }
        float m = cm / 100f;
        return round1(UnitUtil.getKg(weight, weightUnit) / (m * m));
    }

    /**
     * Standard weight: (cm - 80) × 0.7 for men (sex 1), (cm - 70) × 0.6 for women, one decimal;
     * 175 cm gives 66.5 kg for a man, 165 cm 57.0 kg for a woman.
     */
    public static float getStandardsWeightKg(Integer sex, String height, String heightUnit) {
        float cm = heightCm(height, heightUnit);
        if (cm <= 0) {
            return 0;
        }
        float kg = (sex != null && sex == 1) ? (cm - 80) * 0.7f : (cm - 70) * 0.6f;
        return round1(Math.max(kg, 0));
    }

    /**
     * kg above (positive) or below (negative) the standard weight.
     */
    public static float getWeightControlKg(Integer sex, String height, String heightUnit, float weightKg) {
        return round1(weightKg - getStandardsWeightKg(sex, height, heightUnit));
    }

    public static float getWeightControl(Integer sex, String height, String heightUnit, float weightKg, int weightUnit) {
        return getWeightControlKg(sex, height, heightUnit, weightKg);
    }

    /**
     * Obesity level from the weight against the standard weight: 1 standard (within ±10 %),
     * 2 slim (-10 % to -20 %), 3 overweight (10 % to 20 %), 4 underweight (below -20 %),
     * 5 obese (above 20 %); 0 without a standard weight.
     */
    public static int obesityLevelsStatus(String weight, int weightUnit, float standardKg) {
        if (standardKg <= 0) {
            return 0;
        }
        float ratio = (UnitUtil.getKg(weight, weightUnit) - standardKg) / standardKg * 100f;
        if (ratio < -20) {
            return 4;
        } else if (ratio < -10) {
            return 2;
        } else if (ratio <= 10) {
            return 1;
        } else if (ratio <= 20) {
            return 3;
        }
        return 5;
    }

    /**
     * Lean body mass: the weight less its fat.
     */
    public static float getWeightWithout(Float bfr, float weightKg) {
        return round1(weightKg - getFatMass(weightKg, bfr));
    }

    public static float getFatMass(float weightKg, Float bfr) {
        return bfr == null ? 0 : round1(weightKg * bfr / 100f);
    }

    public static float getMuscleMass(float weightKg, Float rom) {
        return rom == null ? 0 : round1(weightKg * rom / 100f);
    }

    public static float getProteinMass(float weightKg, Float pp) {
        return pp == null ? 0 : round1(weightKg * pp / 100f);
    }
}
