package zalvotia.net.eightscale.Utils;

import android.content.Context;
import android.text.TextUtils;

import com.normevik.greendaolib.bean.BM40Data;
import com.normevik.greendaolib.bean.EightBodyFatRecord;

/**
 * Tells missing readings apart from values to show ("--" for none).
 */
public class ValueShowUtil {
    private static final String NO_DATA = "--";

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
        if (TextUtils.isEmpty(value) || NO_DATA.equals(value)) {
            return true;
        }
        String digits = value.replace("-", "").replace(":", "").replace(".", "").replace("0", "").trim();
        return digits.isEmpty();
    }

    /**
     * The value with its unit, "--" without a value.
     */
    public static String getShowValue(String value, String unit) {
        return isNullValue(value) ? NO_DATA : value + (unit == null ? "" : unit);
    }

    public static String getShowValueNoneEmptyUnit(String value, String unit) {
        return getShowValue(value, unit);
    }

    /**
     * The label format (value, unit) filled, with "--" and no unit for a missing value.
     */
    public static String getShowValueNoneEmptyUnit(Context context, int format, String value, String unit) {
        if (isNullValue(value)) {
            return context.getString(format, NO_DATA, "");
        }
        return context.getString(format, value, unit == null ? "" : unit);
    }

    /**
     * A signed value with its minus in front once: "0:-3.0" and "-0:3.0" both give "-0:3.0".
     */
    public static String getStFormatValue(String value) {
        if (value == null || !value.contains("-")) {
            return value;
        }
        return "-" + value.replace("-", "");
    }

    /**
     * BM40 results count only with heart rate, blood oxygen and both blood pressures.
     */
    public static boolean isInvalidData(BM40Data data) {
        return getIntValue(data.getHtrate()) == 0 || getIntValue(data.getSpo()) == 0
                || getIntValue(data.getSbp()) == 0 || getIntValue(data.getDbp()) == 0;
    }

    private static int getIntValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Math.round(Float.parseFloat(value.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * An impedance (ohm) is a reading only above 0.
     */
    public static boolean isInvalidBiaValue(Float value) {
        return value == null || value <= 0f || value.isNaN();
    }

    /**
     * The impedance to show, 0 for none.
     */
    public static float getBiaValue(Float value) {
        return isInvalidBiaValue(value) ? 0f : value;
    }

    /**
     * No 20 kHz segment was measured.
     */
    public static boolean isInvalidSingleBiaData(EightBodyFatRecord record) {
        return isInvalidBiaValue(record.getZ20KhzLeftArmDeCode()) && isInvalidBiaValue(record.getZ20KhzRightArmDeCode())
                && isInvalidBiaValue(record.getZ20KhzLeftLegDeCode()) && isInvalidBiaValue(record.getZ20KhzRightLegDeCode())
                && isInvalidBiaValue(record.getZ20KhzTrunkDeCode());
    }

    /**
     * Neither frequency has a measured segment.
     */
    public static boolean isInvalidBiaData(EightBodyFatRecord record) {
        return isInvalidSingleBiaData(record)
                && isInvalidBiaValue(record.getZ100KhzLeftArmDeCode()) && isInvalidBiaValue(record.getZ100KhzRightArmDeCode())
                && isInvalidBiaValue(record.getZ100KhzLeftLegDeCode()) && isInvalidBiaValue(record.getZ100KhzRightLegDeCode())
                && isInvalidBiaValue(record.getZ100KhzTrunkDeCode());
    }
}
