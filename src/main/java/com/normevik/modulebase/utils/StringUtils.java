package com.normevik.modulebase.utils;

import java.util.Locale;

public class StringUtils {

    /**
     * @return at least two digits, e.g. 5 gives "05"
     */
    public static String getTwoStr(int value) {
        return String.format(Locale.US, "%02d", value);
    }
}
