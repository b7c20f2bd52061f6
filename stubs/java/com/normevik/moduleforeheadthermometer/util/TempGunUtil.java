/*
 * Stand-in for the forehead thermometer module, which is not in this tree (AppStart shows "cannot find module" for
 * its devices): only the members the app shell calls.
 */
package com.normevik.moduleforeheadthermometer.util;

public class TempGunUtil {

    /**
     * Temperature unit code to its text: 1 is Fahrenheit, else Celsius.
     */
    public static String getUnitString(int unit) {
        return unit == 1 ? "℉" : "℃";
    }
}
