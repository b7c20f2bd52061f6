package com.normevik.modulebase.utils;

public class CheckUtils {

    /**
     * @return true when the text holds a Chinese (CJK) character
     */
    public static boolean isContainChinese(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (Character.UnicodeScript.of(text.charAt(i)) == Character.UnicodeScript.HAN) {
                return true;
            }
        }
        return false;
    }
}
