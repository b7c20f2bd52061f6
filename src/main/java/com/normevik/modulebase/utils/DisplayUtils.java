/*
 * Converts dp to pixels using the system display metrics.
 */
package com.normevik.modulebase.utils;

import android.content.res.Resources;
import android.util.TypedValue;

/**
 * 尺寸换算 by the screen's density
 */
public class DisplayUtils {

    public static float dpToPixel(float dp) {
        // Resources.getSystem() gives the device density rather than an app context's, for example
        // 10 dp at density 3 is 30 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
}
