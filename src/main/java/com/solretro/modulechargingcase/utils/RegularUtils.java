/*
 * Supplies regex strings whose negated character classes match text outside CJK ideographs
 * U+4E00–U+9FA5, digits, or letters.
 */
package com.solretro.modulechargingcase.utils;

public class RegularUtils {
    /**
     * 匹配非中文字符
     */
    public static String getChinese() {
        return "[^\u4E00-\u9FA5]";
    }

    public static String getChineseNumber() {
        return "[^0-9\u4E00-\u9FA5]";
    }

    public static String getLetter() {
        return "[^A-Za-z_+]+";
    }
}
