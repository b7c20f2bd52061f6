/*
 * Stand-in for the baby scale module, which is not in this tree (AppStart shows "cannot find module" for
 * its devices): only the members the app shell calls.
 */
package com.normevik.modulebabyscale.utils;

public class BabyUnitUtils {

    /**
     * Weight unit code to its text: 1 jin, 2 lb:oz, 3 oz, 4 st:lb, 5 g, 6 lb, else kg.
     */
    public static String getWeightUnitStr(int unit) {
        switch (unit) {
            case 1:
                return "斤";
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
            default:
                return "kg";
        }
    }
}
