/*
 * Returns regex patterns that match characters outside the listed ranges, for use with replaceAll.
 */
package com.solretro.modulewatch.utils;

public class RegularUtils {
    public static String getChinese(){
        return "[^\u4E00-\u9FA5]";
    }

    public static String getChineseNumber(){
        return "[^0-9\u4E00-\u9FA5]";
    }

    public static String getLetter(){
        return "[^A-Za-z_+]+";
    }
}
