package com.solretro.moduleblenutritionscale.util;

import com.normevik.modulebase.utils.AllUnitUtils;

/**
 * Conversions of the nutrition scale's units. Scale units: 0 g, 1 ml (water), 2 lb:oz (the value
 * in oz), 3 oz, 4 kg, 5 jin, 6 ml of milk, 7 ml of water, 8 fl.oz of water, 9 fl.oz of milk, 10 lb.
 */
public class UnitUtil {
    private static final float G_PER_OZ = 28.349523f;
    private static final float G_PER_FL_OZ = 29.573530f;
    private static final float MILK_DENSITY = 1.03f;

    /**
     * @return the value of the scale unit in grams, e.g. 2 oz gives 56.7
     */
    public static float getWeightG(float value, int unit) {
        switch (unit) {
            case 2:
            case 3:
                return value * G_PER_OZ;
            case 4:
                return value * 1000;
            case 5:
                return value * 500;
            case 6:
                return value * MILK_DENSITY;
            case 8:
                return value * G_PER_FL_OZ;
            case 9:
                return value * G_PER_FL_OZ * MILK_DENSITY;
            case 10:
                return value * G_PER_OZ * 16;
            case 0:
            case 1:
            case 7:
            default:
                return value;
        }
    }

    public static float getKgByLb(float lb) {
        return Float.parseFloat(AllUnitUtils.getWeightToKg(6, String.valueOf(lb), 1));
    }

    /**
     * @param feet a height such as 5'9"
     * @return the height in cm, one decimal
     */
    public static String getCmByFeetStr(String feet) {
        return AllUnitUtils.getHeightToCm(2, feet, 1);
    }
}
