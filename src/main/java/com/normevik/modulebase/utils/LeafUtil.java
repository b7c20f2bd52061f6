/*
 * Converts dp and sp sizes to pixels with the context's display metrics; sp also follows the
 * user's font scale, so the same number can give different results.
 */
package com.normevik.modulebase.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * 尺寸换算 by the context's display metrics
 */
public class LeafUtil {

    public static float dp2px(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float sp2px(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
