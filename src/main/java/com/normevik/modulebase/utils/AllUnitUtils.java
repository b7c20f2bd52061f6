/*
 * Converts weights, heights, temperatures and pressures between display units. Weights pass
 * through grams and heights through centimetres. A toX helper parses the text in the source unit,
 * a fromX helper formats the base value in the target unit, and hold rounds half-up to the wanted
 * decimals as plain text. Compound units are written as two numbers joined by a separator from
 * UserConfig. Empty text converts to 0, while text that is not a number throws
 * NumberFormatException.
 */
package com.normevik.modulebase.utils;

import android.text.TextUtils;

import com.normevik.modulebase.config.UserConfig;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 所有单位的互相转换
 * <p>
 * 重量单位 weight unit: 0:kg 1:斤 2:lb:oz 3:oz 4:st:lb 5:g 6:lb
 * 身高单位 height unit: 0:cm 1:inch 2:ft′in″
 * 温度单位 temperature unit: 0:℃ 1:℉
 * 血压单位 pressure unit: 0:mmHg 1:kPa
 */
public class AllUnitUtils {
    /**
     * Grams in one avoirdupois pound; an ounce is a sixteenth of it.
     */
    private static final double G_PER_LB = 453.59237;
    private static final double G_PER_OZ = G_PER_LB / 16;
    private static final double CM_PER_INCH = 2.54;

    private static String hold(double value, int point) {
        // Going through Double.toString makes rounding act on the shortest decimal form. So 2.675
        // rounds to 2.68, rather than to 2.67 from its binary value. A negative point is treated
        // as 0.
        return new BigDecimal(Double.toString(value)).setScale(Math.max(point, 0), RoundingMode.HALF_UP).toPlainString();
    }

    private static String[] split(String value) {
        // String.split reads the separator as a regular expression.
        return value.trim().split(UserConfig.LB_SPLIT);
    }

    //---------------重量---------------//

    /**
     * @return the weight in grams; empty text is 0, text that is no number throws
     */
    private static double toGram(int unit, String weight) {
        if (TextUtils.isEmpty(weight)) {
            return 0;
        }
        switch (unit) {
            case 1:
                // Case 1 counts 500 g to the unit, so "2" gives 1000 g.
                return Double.parseDouble(weight) * 500;
            case 2: {
                String[] lbOz = split(weight);
                // A lone number with no separator is read as whole pounds, so "5" gives 2267.96 g.
                double oz = lbOz.length > 1 ? Double.parseDouble(lbOz[1]) : 0;
                return Double.parseDouble(lbOz[0]) * G_PER_LB + oz * G_PER_OZ;
            }
            case 3:
                return Double.parseDouble(weight) * G_PER_OZ;
            case 4:
                return getWeightStLbToLb(weight) * G_PER_LB;
            case 5:
                return Double.parseDouble(weight);
            case 6:
                return Double.parseDouble(weight) * G_PER_LB;
            case 0:
            default:
                return Double.parseDouble(weight) * 1000;
        }
    }

    /**
     * @return the grams as text of the unit; st:lb and lb:oz keep point decimals on their
     * smaller part, e.g. "11:4.5"
     */
    private static String fromGram(int unit, double gram, int point) {
        switch (unit) {
            case 1:
                return hold(gram / 500, point);
            case 2: {
                double oz = gram / G_PER_OZ;
                // Rounding the remainder can reach a full 16 oz. For example, 15.999 oz at one
                // decimal rounds to 16.0, so it carries into the pound and the ounces restart at
                // 0.0.
                int lb = (int) Math.floor(oz / 16);
                String ozStr = hold(oz - lb * 16, point);
                if (Double.parseDouble(ozStr) >= 16) {
                    lb++;
                    ozStr = hold(0, point);
                }
                return lb + UserConfig.LB_SPLIT + ozStr;
            }
            case 3:
                return hold(gram / G_PER_OZ, point);
            case 4: {
                double lbAll = gram / G_PER_LB;
                // Stones carry the same way at 14 lb to the stone: 13.96 lb at one decimal becomes
                // one more stone and 0.0.
                int st = (int) Math.floor(lbAll / 14);
                String lbStr = hold(lbAll - st * 14, point);
                if (Double.parseDouble(lbStr) >= 14) {
                    st++;
                    lbStr = hold(0, point);
                }
                return st + UserConfig.LB_SPLIT + lbStr;
            }
            case 5:
                return hold(gram, point);
            case 6:
                return hold(gram / G_PER_LB, point);
            case 0:
            default:
                return hold(gram / 1000, point);
        }
    }

    /**
     * 任意单位转kg
     *
     * @param unit   重量单位
     * @param weight 重量 (st:lb as "11:4.5")
     * @param point  结果的小数位
     */
    public static String getWeightToKg(int unit, String weight, int point) {
        // Example: unit 6 with "10" and point 2 gives 4535.9237 g, then 4.5359237 kg, shown as
        // "4.54".
        return hold(toGram(unit, weight) / 1000, point);
    }

    /**
     * kg转任意单位
     */
    public static String getWeightKgToOther(int unit, String kg, int point) {
        // The kg text is parsed by the kg branch, so empty text gives a zero value in the target
        // unit's format.
        return fromGram(unit, toGram(0, kg), point);
    }

    /**
     * 任意单位互转
     */
    public static String getWeightToUnit(int fromUnit, int toUnit, String weight, int point) {
        return fromGram(toUnit, toGram(fromUnit, weight), point);
    }

    /**
     * 任意单位转g, rounded to whole grams
     */
    public static int getWeightToG(int unit, String weight, int point) {
        // Rounded half up to whole grams, so unit 6 with "1" gives 453.59237 g and returns 454.
        return (int) Math.round(toGram(unit, weight));
    }

    /**
     * "st:lb" to pounds, e.g. "11:4.5" is 158.5
     */
    public static float getWeightStLbToLb(String stLb) {
        String[] parts = split(stLb);
        float lb = parts.length > 1 ? Float.parseFloat(parts[1]) : 0;
        // A value without a separator is taken as whole stones, so "11" gives 154.
        return Float.parseFloat(parts[0]) * 14 + lb;
    }

    //---------------身高---------------//

    private static double toCm(int unit, String height) {
        if (TextUtils.isEmpty(height)) {
            return 0;
        }
        switch (unit) {
            case 1:
                return Double.parseDouble(height) * CM_PER_INCH;
            case 2: {
                // The alternate feet mark is turned into INCH_SPLIT_ONE and both inch marks are
                // dropped, so the two spellings shown in getHeightToCm's doc parse alike.
                String text = height.trim()
                        .replace(UserConfig.INCH_SPLIT_ONE_1, UserConfig.INCH_SPLIT_ONE)
                        .replace(UserConfig.INCH_SPLIT_TWO_1, "")
                        .replace(UserConfig.INCH_SPLIT_TWO, "");
                String[] ftIn = text.split(UserConfig.INCH_SPLIT_ONE);
                // A missing or blank inch part counts as 0, so 5 feet alone gives 60 in, which is
                // 152.4 cm.
                double inch = ftIn.length > 1 && !ftIn[1].trim().isEmpty() ? Double.parseDouble(ftIn[1].trim()) : 0;
                return (Double.parseDouble(ftIn[0].trim()) * 12 + inch) * CM_PER_INCH;
            }
            case 0:
            default:
                return Double.parseDouble(height);
        }
    }

    private static String fromCm(int unit, double cm, int point) {
        switch (unit) {
            case 1:
                return hold(cm / CM_PER_INCH, point);
            case 2: {
                double inchAll = cm / CM_PER_INCH;
                // Inches carry into feet the way weights carry. For example, 71.98 in at one
                // decimal is 5 ft and 12.0 in, shown instead as 6 ft and 0.0 in.
                int feet = (int) Math.floor(inchAll / 12);
                String inch = hold(inchAll - feet * 12, point);
                if (Double.parseDouble(inch) >= 12) {
                    feet++;
                    inch = hold(0, point);
                }
                return feet + UserConfig.INCH_SPLIT_ONE + inch + UserConfig.INCH_SPLIT_TWO;
            }
            case 0:
            default:
                return hold(cm, point);
        }
    }

    /**
     * 任意单位转cm
     *
     * @param height 身高 (feet as 5′9.1″ or 5'9.1")
     */
    public static String getHeightToCm(int unit, String height, int point) {
        return hold(toCm(unit, height), point);
    }

    /**
     * 任意单位互转
     */
    public static String getHeightToUnit(int fromUnit, int toUnit, String height, int point) {
        return fromCm(toUnit, toCm(fromUnit, height), point);
    }

    /**
     * 任意单位转英尺英寸, e.g. 5′9.1″
     */
    public static String getHeightToFeetFeet(int unit, String height, int point) {
        return fromCm(2, toCm(unit, height), point);
    }

    /**
     * "0"/"cm" 0, "1"/"inch" 1, "2"/"ft_in"/"feet"/"ft" 2; anything else is 0
     */
    public static int heightUnitToInt(String heightUnit) {
        // Names match without regard to case, so "Inch" gives 1; null gives 0.
        if ("1".equals(heightUnit) || "INCH".equalsIgnoreCase(heightUnit)) {
            return 1;
        } else if ("2".equals(heightUnit) || "FT_IN".equalsIgnoreCase(heightUnit)
                || "FEET".equalsIgnoreCase(heightUnit) || "FT".equalsIgnoreCase(heightUnit)) {
            return 2;
        }
        return 0;
    }

    //---------------温度/血压---------------//

    /**
     * @return the temperature in ℃ × 100, e.g. 36.5 ℃ (or 97.7 ℉) gives 3650
     */
    public static int getC(String temp, Integer point, Integer unit) {
        if (TextUtils.isEmpty(temp)) {
            return 0;
        }
        double value = Double.parseDouble(temp);
        if (unit != null && unit == 1) {
            // Fahrenheit to Celsius: 97.7 becomes 36.5 and returns 3650. Any unit other than 1,
            // and null, is taken as ℃.
            value = (value - 32) / 1.8;
        }
        return (int) Math.round(value * 100);
    }

    /**
     * @return the pressure in whole mmHg
     */
    public static int getToMmhg(String value, int point, int unit) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        double pressure = Double.parseDouble(value);
        if (unit == 1) {
            // kPa values are scaled by UnitUtils' factor before rounding; any other unit is taken
            // as mmHg.
            pressure = pressure * UnitUtils.MMHG_PER_KPA;
        }
        return (int) Math.round(pressure);
    }
}
