/*
 * Stand-in for ActivityCompat of the legacy Android support library (com.android.support, left out of
 * the build because it repeats androidx's classes). ARouter 1.5.2 starts the activities of its routes
 * through it; a Gradle build's jetifier would point these calls at androidx, so the two members ARouter
 * calls hand on to androidx.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityCompat {
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }

    public static void startActivity(Context context, Intent intent, Bundle options) {
        androidx.core.content.ContextCompat.startActivity(context, intent, options);
    }
}
