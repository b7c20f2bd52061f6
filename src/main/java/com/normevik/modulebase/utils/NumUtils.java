package com.normevik.modulebase.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字工具
 */
public class NumUtils {

    /**
     * 四舍五入保留point位小数
     */
    public static float getFloatRoundHalfUp(double value, int point) {
        return getFormatFloat(value, point, RoundingMode.HALF_UP);
    }

    /**
     * The float forms, for Kotlin callers (Kotlin does not widen Float to Double).
     */
    public static float getFloatRoundHalfUp(float value, int point) {
        return getFloatRoundHalfUp((double) value, point);
    }

    public static float getFormatFloat(float value, int point, RoundingMode mode) {
        return getFormatFloat((double) value, point, mode);
    }

    public static float getFormatFloat(double value, int point, RoundingMode mode) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return 0f;
        }
        return new BigDecimal(String.valueOf((float) value)).setScale(point, mode).floatValue();
    }

    /**
     * @return the number of the text, or 0 when it is empty or no number
     */
    public static int getIntValueOrZero(String value) {
        try {
            return (int) Float.parseFloat(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getIntValueOrZero(Integer value) {
        return value == null ? 0 : value;
    }

    /**
     * @return the number of the text, or 0 when it is empty or no number
     */
    public static float getFloatValueOrZero(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return 0f;
        }
    }
}
