/*
 * Stand-in for the Wi-Fi toothbrush module's settings class, which is not in this tree (only the
 * module's adapters are): only the member the app shell calls.
 */
package zalvotia.net.toothbrush.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The module's settings store, opened at application start.
 */
public class SPToothbrush {
    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = context.getSharedPreferences("SPToothbrushWifi", Context.MODE_PRIVATE);
    }
}
