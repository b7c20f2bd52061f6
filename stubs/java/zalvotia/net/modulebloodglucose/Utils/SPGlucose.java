/*
 * Stand-in for the blood glucose meter module, which is not in this tree (AppStart shows "cannot find module" for
 * its devices): only the members the app shell calls.
 */
package zalvotia.net.modulebloodglucose.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The module's settings store, opened at application start.
 */
public class SPGlucose {
    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getSharedPreferences("SPGlucose", Context.MODE_PRIVATE);
    }
}
