/*
 * Converts blood-pressure values between mmHg (unit 0) and kPa (unit 1) and gives unit labels.
 * Conversions delegate the arithmetic to UnitUtils and pass the result through getHoldDecimal,
 * which rounds to the requested number of decimals; values already in the target unit return
 * unchanged, and unknown unit codes yield 0.
 */
package com.normevik.sphygmometer.ble;

import com.normevik.modulebase.utils.UnitUtils;

import java.util.Locale;

/**
 * 血压单位转换工具类，单位：0 mmhg，1 Kpa
 */

public class SphyUnitUtil {

    /**
     * Any code other than 1, including unknown ones, yields "mmHg".
     */
    public static String getBloodPressureUnitStr(int blood) {
        String unit = "mmHg";
        switch (blood) {
            case 0://mmhg
                break;
            case 1://kpa
                unit = "Kpa";
                break;
        }
        return unit;

    }

    /**
     * 全部转化成mmhg，除了设备的单位,小数位
     *
     * @param decimal    小数位数
     * @param deviceType 设备的单位
     */
    public static float getToMmhg(float value, int decimal, int deviceType) {
        switch (deviceType) {
            case 0://mmhg
                break;
            case 1://kpa
                // The float result is widened to double for rounding, then parsed back from the
                // returned string.
                value = Float.valueOf(getHoldDecimal(decimal, UnitUtils.kpaToMmhg(value)));
                break;
            default:
                value = 0;
                break;
        }
        return value;
    }

    /**
     * 全部转化成mmhg，除了设备的单位,小数位
     *
     * @param decimal 小数位数
     * @param unit    设备的单位
     */
    public static float getToMmhg(String value, int decimal, int unit) {
        // Non-numeric text makes Float.valueOf throw NumberFormatException.
        return getToMmhg(Float.valueOf(value), decimal, unit);
    }

    /**
     * 将mmhg转化成Kpa
     */
    public static float getToKpa(float value, int decimal) {
        // Assumes the input is in mmHg by passing unit 0.
        return getToKpa(value, decimal, 0);
    }

    /**
     * 全部转化成Kpa，除了设备的单位,小数位
     *
     * @param decimal 小数位数
     * @param unit    设备的单位
     */
    public static float getToKpa(float value, int decimal, int unit) {

        switch (unit) {
            case 0://mmhg
                value = Float.valueOf(getHoldDecimal(decimal, UnitUtils.mmhgToKpa(value)));
                break;
            case 1://kpa
                break;
            default:
                value = 0;
                break;
        }

        return value;
    }


    /**
     * 全部转化成Kpa，除了设备的单位,小数位
     *
     * @param decimal 小数位数
     * @param unit    设备的单位
     */
    public static float getToKpa(String value, int decimal, int unit) {
        return getToKpa(Float.valueOf(value), decimal, unit);
    }

    /**
     * 保留小数位
     */
    public static String getHoldDecimal(int decimal, double value) {
        // decimal must be non-negative to form a valid pattern; with 1, 16.04 formats as "16.0".
        // Locale.US keeps a dot separator so Float.valueOf can parse it back.
        String pattern = "%." + decimal + "f";
        value = Float.valueOf(String.format(Locale.US, pattern, value));
        // The rounded value is narrowed to float and formatted again by UnitUtils.
        return UnitUtils.getHoldDecimal(decimal, (float) value);
    }

}
