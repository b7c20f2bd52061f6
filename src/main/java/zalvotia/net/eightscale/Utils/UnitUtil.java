package zalvotia.net.eightscale.Utils;

import android.text.TextUtils;

import com.normevik.modulebase.config.UserConfig;
import com.normevik.modulebase.utils.AllUnitUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Units of the 8-electrode scale. Weight: 0 kg, 1 jin, 4 st:lb (written "st:lb", e.g. "11:4.5"),
 * 6 lb. Height: 0 cm, 1 inch, 2 ft.
 */
public class UnitUtil {

    private UnitUtil() {
    }

    public static String weightUnitToString(Integer unit) {
        if (unit == null) {
            return "kg";
        }
        switch (unit) {
            case 1:
                return "jin";
            case 4:
                return "st:lb";
            case 6:
                return "lb";
            case 0:
            default:
                return "kg";
        }
    }

    /**
     * kg in the unit with one decimal; a negative value keeps its sign in front, e.g. -1.5 kg in
     * lb gives "-3.3".
     */
    public static String KgtoOther(float kg, int unit) {
        return KgtoOther(kg, unit, 1);
    }

    public static String KgtoOther(float kg, int unit, int point) {
        String value = AllUnitUtils.getWeightKgToOther(unit, String.valueOf(Math.abs(kg)), point);
        return kg < 0 ? "-" + value : value;
    }

    /**
     * kg as a number of the unit, for the goal picker; st:lb counts in lb.
     */
    public static float KgtoOther_float(float kg, int unit) {
        if (unit == 4) {
            unit = 6;
        }
        return Float.parseFloat(AllUnitUtils.getWeightKgToOther(unit, String.valueOf(kg), 1));
    }

    /**
     * The weight in kg; empty or unreadable text gives 0.
     */
    public static float getKg(String weight, int unit) {
        if (TextUtils.isEmpty(weight)) {
            return 0;
        }
        try {
            return Float.parseFloat(AllUnitUtils.getWeightToKg(unit, weight, 2));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Pounds as "st:lb" with one decimal on the lb part: 158.5 gives "11:4.5".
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
     * Unit code ("0", "1", "2") to its name.
     */
    public static String heightUnitToString(String unit) {
        switch (TextUtils.isEmpty(unit) ? 0 : AllUnitUtils.heightUnitToInt(unit)) {
            case 1:
                return "inch";
            case 2:
                return "ft";
            default:
                return "cm";
        }
    }

    /**
     * Unit name from the height picker ("cm", "inch", "ft") to its code.
     */
    public static int heightUnittoInt(String unit) {
        return AllUnitUtils.heightUnitToInt(unit);
    }

    /**
     * The height in whole target units ("cm", "inch"/"ft" both give inches): ("2", "cm", "5'9\"")
     * is 175. An empty target keeps the stored unit.
     */
    public static int SynHeightUnit(String heightUnit, String target, String height) {
        int from = TextUtils.isEmpty(heightUnit) ? 0 : AllUnitUtils.heightUnitToInt(heightUnit);
        int to = TextUtils.isEmpty(target) ? from : AllUnitUtils.heightUnitToInt(target);
        if (to == 2) {
            to = 1;
        }
        String value = AllUnitUtils.getHeightToUnit(from, to, height, 1);
        return Math.round(Float.parseFloat(value));
    }
}
