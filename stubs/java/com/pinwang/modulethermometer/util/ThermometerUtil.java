/*
 * Stand-in for the thermometer module, which is not in this tree (AppStart shows "cannot find module" for
 * its devices): only the members the app shell calls.
 */
package com.pinwang.modulethermometer.util;

public class ThermometerUtil {

    /**
     * Temperature unit code to its text: 1 is Fahrenheit, else Celsius.
     */
    public static String getUnitString(int unit) {
        return unit == 1 ? "℉" : "℃";
    }
}
