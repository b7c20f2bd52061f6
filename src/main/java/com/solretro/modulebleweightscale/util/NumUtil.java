package com.solretro.modulebleweightscale.util;

import com.normevik.modulebase.utils.NumUtils;

/**
 * Number helpers of the weight scale.
 */
public class NumUtil {
    /**
     * The value with one decimal place, rounded half up.
     */
    public static float getPreFloat(double value) {
        return NumUtils.getFloatRoundHalfUp(value, 1);
    }
}
