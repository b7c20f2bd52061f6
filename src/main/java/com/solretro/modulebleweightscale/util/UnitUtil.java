/*
 * Maps height and weight unit codes to ints and display text, and maps a gender int to a localized
 * label. Height units are accepted as a code string or as a name in any letter case. Unknown
 * height input falls back to cm, code 0.
 */
package com.solretro.modulebleweightscale.util;

import android.content.Context;
import android.text.TextUtils;

import com.solretro.modulebleweightscale.R;

public class UnitUtil {
    public final static int GENDER_MALE = 1;

    /**
     * 身高单位转int
     */
    public static int heightUnitToInt(String heightUnit) {
        int id=0;
        // The literal comes first in each equals, so a null heightUnit is handled here; null and
        // unknown names both give 0, the cm code.
        if ("0".equals(heightUnit)||"CM".equalsIgnoreCase(heightUnit)) {
            id = 0;
        } else if ("1".equals(heightUnit)
                || "INCH".equalsIgnoreCase(heightUnit)) {
            id = 1;
        } else if ("2".equals(heightUnit)
                || "FT_IN".equalsIgnoreCase(heightUnit) || "FEET".equalsIgnoreCase(heightUnit)) {
            id = 2;
        }
        return id;
    }
    /**
     * 身高单位转字符串
     */
    public static String heightUnitToString(String heightUnit) {
        String id="cm";
        // heightUnit must not be null. "FT_IN" is matched here and yields "feet", like
        // heightUnitToInt.
        if (heightUnit.equals("0")||heightUnit.equalsIgnoreCase("CM")) {
            id = "cm";
        } else if (heightUnit.equals("1")
                || heightUnit.equalsIgnoreCase("INCH")) {
            id = "inch";
        } else if (heightUnit.equals("2")
                || heightUnit.equalsIgnoreCase("FT_IN") || heightUnit.equalsIgnoreCase("FEET") ) {
            id = "feet";
        }
        return id;
    }

    public static String getGenderStr(Context context, int gender) {
        // Only 1 counts as male; 0 and every other value give the female label.
        if (gender == GENDER_MALE) {
            return context.getResources().getString(R.string.male);
        } else {
            return context.getResources().getString(R.string.female);
        }
    }

    //获取重量单位
    public static String getWeightUnitStr(Context context, int unit) {
        String weightunit;
        // Only codes 0, 1, 6 and 4 have labels, and code 1 is the only localized one. Every other
        // code shows "--".
        switch (unit) {
            case 0:
                weightunit = "kg";
                break;
            case 1:
                weightunit = context.getResources().getString(R.string.ailink_0056_unit_catty);
                break;
            case 6:
                weightunit = "lb";
                break;
            case 4:
                weightunit = "st:lb";
                break;
            default:
                weightunit = "--";
                break;
        }
        return weightunit;
    }

    public static int getWeightUnit(String unitStr) {
        int unit;
        if (TextUtils.isEmpty(unitStr)){
            unit=0;
        }else {
            // A negative number becomes 0, as empty input does. Text that is not an integer throws
            // NumberFormatException from Integer.parseInt, and it is not caught here.
            unit = Integer.parseInt(unitStr);
            if (unit < 0) {
                unit = 0;
            }
        }
        return unit;
    }

}
