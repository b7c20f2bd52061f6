package cn.net.zalvotia.modulebodyfatscale.Util;

import android.text.TextUtils;

import com.normevik.modulebase.config.UserConfig;
import com.normevik.modulebase.utils.AllUnitUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Weight and height units of the body fat scales. Weight units: 0 kg, 1 jin, 4 st:lb, 6 lb
 * (2 lb:oz, 3 oz and 5 g as elsewhere in the app). Height units: 0 cm, 1 inch, 2 ft/in.
 * st:lb values are written "st:lb", e.g. "11:4.5".
 */
public class UnitUtil {

    private UnitUtil() {
    }

    public static String weightUnitToString(int unit) {
        switch (unit) {
            case 1:
                return "jin";
            case 2:
                return "lb:oz";
            case 3:
                return "oz";
            case 4:
                return "st:lb";
            case 5:
                return "g";
            case 6:
                return "lb";
            case 0:
            default:
                return "kg";
        }
    }

    /**
     * The unit label shown beside a weight from the scale.
     */
    public static String getWeightUnitStr(int unit) {
        return weightUnitToString(unit);
    }

    /**
     * @return the weight in kg; empty or unreadable text gives 0
     */
    public static float getKg(String weight, int unit) {
        return getKg(weight, unit, 2);
    }

    public static float getKg(String weight, int unit, int point) {
        if (TextUtils.isEmpty(weight)) {
            return 0;
        }
        try {
            return Float.parseFloat(AllUnitUtils.getWeightToKg(unit, weight, Math.max(point, 2)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * kg to the unit, with point decimals (for st:lb on the lb part). A negative value keeps
     * its sign in front, e.g. -1.5 kg in lb gives "-3.3".
     */
    public static String kgToOther(float kg, int unit, int point) {
        String value = AllUnitUtils.getWeightKgToOther(unit, String.valueOf(Math.abs(kg)), point);
        return kg < 0 ? "-" + value : value;
    }

    public static String kgToOther(float kg, int unit) {
        return kgToOther(kg, unit, 1);
    }

    public static String kgToOther(String kg, int unit) {
        if (TextUtils.isEmpty(kg)) {
            return kg;
        }
        return kgToOther(Float.parseFloat(kg), unit, 1);
    }

    /**
     * kg as a number of the unit; st:lb counts in lb, since a picker cannot show "st:lb".
     */
    public static float kgToOtherFloat(float kg, int unit) {
        if (unit == 4 || unit == 2) {
            unit = 6;
        }
        return Float.parseFloat(AllUnitUtils.getWeightKgToOther(unit, String.valueOf(kg), 1));
    }

    /**
     * Pounds as "st:lb", the lb part with one decimal: 158.5 gives "11:4.5", -3.0 gives "-0:3.0".
     */
    public static String stLb(float lb) {
        float abs = Math.abs(lb);
        int st = (int) (abs / 14);
        float rest = new BigDecimal(Float.toString(abs - st * 14)).setScale(1, RoundingMode.HALF_UP).floatValue();
        if (rest >= 14) {
            st++;
            rest = 0;
        }
        return (lb < 0 ? "-" : "") + st + UserConfig.LB_SPLIT + rest;
    }

    /**
     * "st:lb" as pounds, e.g. "11:4.5" is 158.5; a plain number counts as pounds.
     */
    public static float stToLb(String stLb) {
        if (TextUtils.isEmpty(stLb)) {
            return 0;
        }
        if (!stLb.contains(UserConfig.LB_SPLIT)) {
            return Float.parseFloat(stLb);
        }
        boolean negative = stLb.trim().startsWith("-");
        float lb = AllUnitUtils.getWeightStLbToLb(stLb.replace("-", ""));
        return negative ? -lb : lb;
    }

    /**
     * The height in whole target units: SynHeightUnit("2", "cm", "5'9\"") is 175.
     *
     * @param heightUnit unit code of height ("0", "1", "2"), empty counts as cm
     * @param target     "cm", "inch" or "ft"
     */
    public static int SynHeightUnit(String heightUnit, String target, String height) {
        int from = TextUtils.isEmpty(heightUnit) ? 0 : AllUnitUtils.heightUnitToInt(heightUnit);
        int to = AllUnitUtils.heightUnitToInt(target);
        if (to == 2) {
            to = 1;
        }
        String value = AllUnitUtils.getHeightToUnit(from, to, height, 1);
        return Math.round(Float.parseFloat(value));
    }

    /**
     * Unit name from the height picker ("cm", "inch", "ft") to its code.
     */
    public static int heightUnittoInt(String unit) {
        return AllUnitUtils.heightUnitToInt(unit);
    }

    /**
     * Unit code ("0", "1", "2") to its name.
     */
    public static String heightUnittoString(String unit) {
        switch (AllUnitUtils.heightUnitToInt(unit)) {
            case 1:
                return "inch";
            case 2:
                return "ft";
            case 0:
            default:
                return "cm";
        }
    }
}
