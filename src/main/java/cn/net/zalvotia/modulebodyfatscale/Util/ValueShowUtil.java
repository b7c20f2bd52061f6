package cn.net.zalvotia.modulebodyfatscale.Util;

import android.text.TextUtils;

import com.normevik.greendaolib.bean.BM40Data;

/**
 * Tells missing readings apart from values to show.
 */
public class ValueShowUtil {

    private ValueShowUtil() {
    }

    /**
     * Null and 0 are no reading.
     */
    public static boolean isNullFloatValue(Float value) {
        return value == null || value == 0f;
    }

    /**
     * Null, empty, "--" and any text that is zero ("0", "0.0", "0:0.0") are no reading.
     */
    public static boolean isNullValue(String value) {
        if (TextUtils.isEmpty(value) || "--".equals(value)) {
            return true;
        }
        String digits = value.replace("-", "").replace(":", "").replace(".", "").replace("0", "").trim();
        return digits.isEmpty();
    }

    /**
     * A signed value with its minus in front once, e.g. "0:-3.0" and "-0:3.0" both give
     * "-0:3.0"; null stays null.
     */
    public static String getStFormatValue(String value) {
        if (value == null || !value.contains("-")) {
            return value;
        }
        return "-" + value.replace("-", "");
    }

    /**
     * BM40 results count only when heart rate, blood oxygen and both blood pressures are there.
     */
    public static boolean isInvalidData(BM40Data data) {
        return getIntValue(data.getHtrate()) == 0 || getIntValue(data.getSpo()) == 0
                || getIntValue(data.getSbp()) == 0 || getIntValue(data.getDbp()) == 0;
    }

    /**
     * The whole number in the text, 0 when there is none.
     */
    public static int getIntValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Math.round(Float.parseFloat(value.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
