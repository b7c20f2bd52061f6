/*
 * Shows short toasts through one static Toast. Each call cancels the toast still showing before it
 * makes and shows the new one, so quick messages replace each other instead of queueing. Every
 * overload ends in the CharSequence version, and a null context or text is ignored.
 */
package com.normevik.modulebase.dialog;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示: one toast at a time, a new text replaces the one showing.
 */
public class MyToast {
    private static Toast sToast;

    public static void makeText(Context context, CharSequence text) {
        makeText(context, text, Toast.LENGTH_SHORT);
    }

    public static void makeText(Context context, int resId) {
        makeText(context, resId, Toast.LENGTH_SHORT);
    }

    public static void makeText(Context context, int resId, int duration) {
        if (context == null) {
            return;
        }
        makeText(context, context.getString(resId), duration);
    }

    /**
     * @param duration {@link Toast#LENGTH_SHORT} or {@link Toast#LENGTH_LONG}
     */
    public static void makeText(Context context, CharSequence text, int duration) {
        if (context == null || text == null) {
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        // Built on the application context rather than the caller's, because the static field
        // outlives any one screen.
        sToast = Toast.makeText(context.getApplicationContext(), text, duration);
        sToast.show();
    }
}
