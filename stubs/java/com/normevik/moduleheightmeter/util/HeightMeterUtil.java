/*
 * Stand-in for the height meter module, which is not in this tree (AppStart shows "cannot find module" for
 * its devices): only the members the app shell calls.
 */
package com.normevik.moduleheightmeter.util;

public class HeightMeterUtil {
    private static final HeightMeterUtil INSTANCE = new HeightMeterUtil();

    public static HeightMeterUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Height unit code to its text: 1 inch, 2 feet, else centimetres.
     */
    public String getHeightUnitStr(int unit) {
        switch (unit) {
            case 1:
                return "inch";
            case 2:
                return "ft";
            default:
                return "cm";
        }
    }
}
