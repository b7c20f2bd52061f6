package zalvotia.net.eightscale.Utils;

import android.text.TextUtils;

import com.normevik.modulebase.utils.AllUnitUtils;

/**
 * Body measures the app works out itself from height, weight and the scale's rates (kg, cm, %).
 */
public class HealthStatusUtils {
    public static final String sNoData = "--";

    private HealthStatusUtils() {
    }

    private static float heightCm(String height, String heightUnit) {
        if (TextUtils.isEmpty(height)) {
            return 0;
        }
        int unit = TextUtils.isEmpty(heightUnit) ? 0 : AllUnitUtils.heightUnitToInt(heightUnit);
        return Float.parseFloat(AllUnitUtils.getHeightToCm(unit, height, 1));
    }

    private static float round1(double value) {
        return Math.round(value * 10d) / 10f;
    }

    /**
     * Standard weight: (cm - 80) x 0.7 for men (sex 1), (cm - 70) x 0.6 for women, one decimal;
     * 175 cm gives 66.5 kg for a man. No height gives 0.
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
    public static float getWeightControl(Integer sex, String height, String heightUnit, float weightKg, Integer weightUnit) {
        return round1(weightKg - getStandardsWeightKg(sex, height, heightUnit));
    }

    /**
     * kg / m², one decimal: 70 kg at 175 cm gives 22.9; no height gives 0.
     */
    public static Float getBMI(String height, String heightUnit, String weight, Integer weightUnit) {
        float cm = heightCm(height, heightUnit);
        if (cm <= 0) {
            return 0f;
        }
        float m = cm / 100f;
        return round1(UnitUtil.getKg(weight, weightUnit == null ? 0 : weightUnit) / (m * m));
    }

    public static float getProteinMass(float weightKg, Float pp) {
        return pp == null ? 0 : round1(weightKg * pp / 100f);
    }

    public static Integer obesityLevelsStatus(String weight, Integer weightUnit, float standardKg) {
        return obesityLevelsStatus(UnitUtil.getKg(weight, weightUnit == null ? 0 : weightUnit), standardKg);
    }

    /**
     * Obesity level from the weight against the standard (ideal) weight: 1 ideal (within ±10 %),
     * 2 thin (-10 % to -20 %), 3 on the heavy side (10 % to 20 %), 4 underweight (below -20 %),
     * 5 overweight (above 20 %); 0 without a standard weight.
     */
    public static Integer obesityLevelsStatus(float weightKg, float standardKg) {
        if (standardKg <= 0) {
            return 0;
        }
        float ratio = (weightKg - standardKg) / standardKg * 100f;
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
}
