/*
 * Classifies a blood sugar reading as low, normal or high against four thresholds chosen by user
 * type and unit. getRange builds the thresholds in mmol/L and scales them by 18 for mg/dL.
 * getFastingResult compares a reading with one pair of them, and getRangeStr returns all four as
 * text.
 */
package com.solretro.modulesportring.utils;

public class SportRingBloodSugarUtils {
    public static final int NORMAL = 0;
    public static final int DIABETES = 1;
    public static final int PREGNANT = 2;

    public static final int UNIT_MG_DL = 2;

    public static final int BLOOD_SUGAR_LOW = 0;
    public static final int BLOOD_SUGAR_NORMAL = 1;
    public static final int BLOOD_SUGAR_HIGH = 2;

    /**
     * Code 1 compares with range[0] and range[1], and codes 0 and 2 to 7 compare with range[2] and
     * range[3]; any other code returns -1. A value equal to a bound counts as normal. With NORMAL
     * in mmol/L, 6.5 is HIGH for code 1 because it is above 6.1, but NORMAL for code 0 because it
     * lies within 3.9 to 7.8.
     */
    public static int getFastingResult(int type, int unit, float value, int isAfterMealTwo) {
        int result = -1;
        float[] range = getRange(type, unit);
        switch (isAfterMealTwo) {
            case 0:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 2: {
                if (value > range[3]) {
                    result = BLOOD_SUGAR_HIGH;
                } else if (value < range[2]) {
                    result = BLOOD_SUGAR_LOW;
                } else {
                    result = BLOOD_SUGAR_NORMAL;
                }
                break;
            }
            case 1: {
                if (value > range[1]) {
                    result = BLOOD_SUGAR_HIGH;
                } else if (value < range[0]) {
                    result = BLOOD_SUGAR_LOW;
                } else {
                    result = BLOOD_SUGAR_NORMAL;
                }
                break;
            }
        }
        return result;
    }

    private static float[] getRange(int type, int unit) {
        float[] range = new float[4];
        switch (type) {
            case NORMAL:
                range[0] = 3.9f;
                range[1] = 6.1f;
                range[2] = 3.9f;
                range[3] = 7.8f;
                break;
            case DIABETES:
                range[0] = 4.4f;
                range[1] = 7.0f;
                range[2] = 7.0f;
                range[3] = 8.0f;
                break;
            case PREGNANT:
                range[0] = 3.9f;
                range[1] = 5.1f;
                range[2] = 3.9f;
                range[3] = 8.5f;
                break;
            // Unknown types fall back to the NORMAL thresholds.
            default:
                range[0] = 3.9f;
                range[1] = 6.1f;
                range[2] = 3.9f;
                range[3] = 7.8f;
                break;
        }
        // mmol/L to mg/dL
        if (unit == UNIT_MG_DL) {
            // Any unit other than UNIT_MG_DL leaves the mmol/L values as they are.
            for (int i = 0; i < 4; i++) {
                range[i] *= 18;
            }
        }
        return range;
    }

    /**
     * Joins the four thresholds with commas in index order; for example, PREGNANT in mmol/L gives
     * "3.9,5.1,3.9,8.5".
     */
    public static String getRangeStr(int type, int unit) {
        float[] range = getRange(type, unit);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < range.length; i++) {
            sb.append(range[i]);
            if (i != range.length - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }
}
