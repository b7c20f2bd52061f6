/*
 * Converts between metric and imperial units of weight, distance, temperature and pressure, and
 * formats numbers to a fixed count of decimals. Each plain conversion is one multiply or divide by
 * a public factor, so each pair undoes the other apart from float rounding. The compound pound and
 * stone methods split a total into whole larger units plus a remainder. The decimal formatters
 * start from the value's shortest decimal string, so binary float noise does not sway the
 * rounding.
 */
package com.normevik.modulebase.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 单位换算
 */
public class UnitUtils {
    public static final float G_PER_OZ = 28.349523f;
    public static final float OZ_PER_LB = 16f;
    public static final float LB_PER_ST = 14f;
    public static final float M_PER_YARD = 0.9144f;
    public static final float YARD_PER_MI = 1760f;
    public static final float MMHG_PER_KPA = 7.50062f;

    public static float gToKG(float g) {
        return g / 1000f;
    }

    public static float kgToG(float kg) {
        return kg * 1000f;
    }

    public static float ozToG(float oz) {
        return oz * G_PER_OZ;
    }

    public static float gToOz(float g) {
        return g / G_PER_OZ;
    }

    public static float lbToOz(float lb) {
        return lb * OZ_PER_LB;
    }

    /**
     * @return {lb, oz}, whole pounds and the ounces left over
     */
    public static float[] ozToLb(float oz) {
        // Floor keeps the whole pounds and the remainder keeps the rest: 40 oz gives 40 / 16 =
        // 2.5, so lb is 2 and the remainder is 40 - 32 = 8, returning {2, 8}.
        float lb = (float) Math.floor(oz / OZ_PER_LB);
        return new float[]{lb, oz - lb * OZ_PER_LB};
    }

    /**
     * @return pounds with a decimal part
     */
    public static float ozToLbLb(float oz) {
        return oz / OZ_PER_LB;
    }

    /**
     * @return {st, lb}, whole stones and the pounds left over
     */
    public static float[] LbToSt(float lb) {
        // Same split for stones: 30 lb gives 30 / 14 ≈ 2.14, so st is 2 and the remainder is 30 -
        // 28 = 2, returning {2, 2}.
        float st = (float) Math.floor(lb / LB_PER_ST);
        return new float[]{st, lb - st * LB_PER_ST};
    }

    /**
     * @return stones with a decimal part
     */
    public static float LbToStSt(float lb) {
        return lb / LB_PER_ST;
    }

    public static float mToYard(float m) {
        return m / M_PER_YARD;
    }

    public static float yardToMi(float yard) {
        return yard / YARD_PER_MI;
    }

    public static double mToYard(double m) {
        return m / M_PER_YARD;
    }

    public static double yardToMi(double yard) {
        return yard / YARD_PER_MI;
    }

    public static float CToF(float c) {
        return c * 1.8f + 32f;
    }

    /**
     * @return °F rounded to one decimal
     */
    public static float CToFOne(float c) {
        // Scaling by 10 before Math.round keeps one decimal: 36.6 °C gives 97.88 °F, round(978.8)
        // = 979, and 979 / 10 = 97.9.
        return Math.round(CToF(c) * 10f) / 10f;
    }

    public static float FToC(float f) {
        return (f - 32f) / 1.8f;
    }

    public static float kpaToMmhg(float kpa) {
        return kpa * MMHG_PER_KPA;
    }

    public static float mmhgToKpa(float mmhg) {
        return mmhg / MMHG_PER_KPA;
    }

    /**
     * 保留小数位,四舍五入
     */
    public static String getHoldDecimal(int point, float value) {
        // Float.toString yields the shortest decimal that reads back as the float, so 2.675f
        // becomes "2.675" and HALF_UP with point 2 gives "2.68". A negative point is treated as 0,
        // and toPlainString never uses exponent form.
        return new BigDecimal(Float.toString(value)).setScale(Math.max(point, 0), RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 保留小数位,不四舍五入 (the digits after point are cut off)
     */
    public static String getHoldDecimalNotRounding(int point, float value) {
        // DOWN cuts toward zero: 3.789f with point 2 gives "3.78", and -3.789f gives "-3.78".
        return new BigDecimal(Float.toString(value)).setScale(Math.max(point, 0), RoundingMode.DOWN).toPlainString();
    }

    public static String getHoldDecimalNotRounding(int point, double value) {
        return new BigDecimal(Double.toString(value)).setScale(Math.max(point, 0), RoundingMode.DOWN).toPlainString();
    }
}
