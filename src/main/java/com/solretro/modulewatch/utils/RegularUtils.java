package com.solretro.modulewatch.utils;

/**
 * Each pattern is a negated character class: it matches the characters to remove, as with
 * replaceAll, not the ones to keep.
 */
public class RegularUtils {
    public static String getChinese(){
        String str = "[^\u4E00-\u9FA5]";
        return str;
    }

    public static String getChineseNumber(){
        String str = "[^0-9\u4E00-\u9FA5]";
        return str;
    }

    public static String getLetter(){
        String str = "[^A-Za-z_+]+";
        return str;
    }
}
