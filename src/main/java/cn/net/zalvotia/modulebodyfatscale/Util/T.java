/*
 * Shows toasts from text or a string resource, either short or for a duration the caller gives. A
 * null context makes each method do nothing, so a caller whose screen is already gone needs no
 * check of its own.
 */
package cn.net.zalvotia.modulebodyfatscale.Util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts.
 */
public class T {

    private T() {
    }

    public static void showShort(Context context, CharSequence message) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showShort(Context context, int messageId) {
        if (context != null) {
            Toast.makeText(context, messageId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(Context context, CharSequence message, int duration) {
        if (context != null) {
            Toast.makeText(context, message, duration).show();
        }
    }
}
