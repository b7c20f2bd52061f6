package com.solretro.modulechargingcase.utils;

import java.nio.charset.StandardCharsets;

/**
 * Cuts texts to what a charging case field holds, counted in UTF-8 bytes.
 */
public class ChargingCaseStringByteUtils {

    /**
     * The longest start of the text whose UTF-8 form has at most maxBytes bytes; a character is
     * never split. Null stays null.
     */
    public static String getSpecifyLengthByteToStr(String text, int maxBytes) {
        if (text == null || text.getBytes(StandardCharsets.UTF_8).length <= maxBytes) {
            return text;
        }
        int bytes = 0;
        int end = 0;
        while (end < text.length()) {
            int cp = text.codePointAt(end);
            int len = new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8).length;
            if (bytes + len > maxBytes) {
                break;
            }
            bytes += len;
            end += Character.charCount(cp);
        }
        return text.substring(0, end);
    }
}
