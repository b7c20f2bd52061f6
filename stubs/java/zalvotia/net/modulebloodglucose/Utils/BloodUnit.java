/*
 * Stand-in for the blood glucose meter module, which is not in this tree (AppStart shows "cannot find module" for
 * its devices): only the members the app shell calls.
 */
package zalvotia.net.modulebloodglucose.Utils;

public class BloodUnit {

    /**
     * Glucose unit code to its text: 2 is mg/dL, else mmol/L.
     */
    public static String unitToString(int unit) {
        return unit == 2 ? "mg/dL" : "mmol/L";
    }
}
