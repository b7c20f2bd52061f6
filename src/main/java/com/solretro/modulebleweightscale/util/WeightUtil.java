package com.solretro.modulebleweightscale.util;

import com.solretro.modulebleweightscale.R;

import cn.net.zalvotia.modulebodyfatscale.ble.HealthyStatusUtil;

/**
 * Weight ranges of the goal picker: the BMI bands of BmiUtil turned into kg for a height.
 */
public class WeightUtil {
    public static final int[] STATES_STR_IDS = {
            R.string.ailink_0056_status_thin,
            R.string.ailink_0056_status_standard,
            R.string.ailink_0056_status_overweight,
            R.string.ailink_0056_status_obese
    };
    public static final Integer[] STATES_COLOR_IDS = {
            R.color.ailink_0056_status_level_one,
            R.color.ailink_0056_status_level_two,
            R.color.ailink_0056_status_level_three,
            R.color.ailink_0056_status_level_four
    };

    public static float getStandardsWeightKg(Integer sex, String height, String heightUnit) {
        return HealthyStatusUtil.getStandardsWeightKg(sex, height, heightUnit);
    }

    /**
     * The band limits in kg (0, thin/standard, standard/overweight, overweight/obese, end of the
     * scale) for the height in cm.
     */
    public static float[] getAllSection(int age, int sex, float heightCm) {
        Float[] dividers = BmiUtil.getBmiDivider(age, sex);
        java.util.List<Float> bmis = BmiUtil.getNumList(dividers, null);
        float square = (heightCm / 100f) * (heightCm / 100f);
        float[] section = new float[bmis.size()];
        for (int i = 0; i < section.length; i++) {
            section[i] = Math.round(bmis.get(i) * square * 10) / 10f;
        }
        return section;
    }
}
