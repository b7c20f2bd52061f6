package com.solretro.moduleblenutritionscale.util;

import android.content.Context;

import com.solretro.moduleblenutritionscale.R;
import com.normevik.modulebase.utils.AllUnitUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Numbers and labels of the nutrition screens.
 */
public class TextUtil {

    /**
     * @return the value rounded to one decimal, e.g. 12.34 gives 12.3
     */
    public static float getPreFloat(float value) {
        return Float.parseFloat(getPreFloatStr(value, 1));
    }

    /**
     * @return the value rounded half up to the given decimals, e.g. (2.345, 2) gives "2.35"
     */
    public static String getPreFloatStr(float value, int decimal) {
        if (Float.isNaN(value) || Float.isInfinite(value)) {
            value = 0;
        }
        return new BigDecimal(Float.toString(value)).setScale(Math.max(decimal, 0), RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * @param unit a scale unit (see UnitUtil)
     */
    public static String getWeightUnitStr(Context context, int unit) {
        String[] units = context.getResources().getStringArray(R.array.blens_weight_units);
        return unit >= 0 && unit < units.length ? units[unit] : units[0];
    }

    /**
     * @param timeType 1 breakfast, 2 lunch, 3 dinner, 4 snack
     */
    public static String getTimeTypeStr(Context context, int timeType) {
        String[] types = context.getResources().getStringArray(R.array.blens_time_types);
        return timeType >= 1 && timeType <= types.length ? types[timeType - 1] : "";
    }

    /**
     * @param level 1 light, 2 moderate, 3 heavy (see RniUtil)
     */
    public static String getActivityLevelStr(Context context, int level) {
        String[] levels = context.getResources().getStringArray(R.array.blens_activity_levels);
        return level >= 1 && level <= levels.length ? levels[level - 1] : context.getString(R.string.blens_not_set);
    }

    /**
     * @param cm         the height in cm
     * @param heightUnit 0 cm, 2 ft'in" (the user's height units)
     */
    public static String getHeightStr(Context context, float cm, int heightUnit) {
        if (heightUnit == 2) {
            return AllUnitUtils.getHeightToFeetFeet(0, String.valueOf(cm), 0);
        }
        return getPreFloatStr(cm, 0) + context.getString(R.string.blens_unit_cm);
    }

    /**
     * @param kg         the weight in kg
     * @param weightUnit 0 kg, 1 lb (the user's weight units)
     */
    public static String getWeightStr(Context context, float kg, int weightUnit) {
        if (weightUnit == 1) {
            return AllUnitUtils.getWeightKgToOther(6, String.valueOf(kg), 1) + context.getString(R.string.blens_unit_lb);
        }
        return getPreFloatStr(kg, 1) + context.getString(R.string.blens_unit_kg);
    }
}
