/*
 * Builds an alpha animation that fades a view between 10% and full opacity so that it blinks.
 */
package com.solretro.modulesportring.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class SportRingAnimUtils {

    /**
     * 获取显示隐藏动画
     */
    public static Animation getShowHideAnim(long duration) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1f);
        alphaAnimation.setDuration(duration);
        // With REVERSE and INFINITE, the fade runs back and forth until the animation is cancelled
        // or cleared.
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        return alphaAnimation;
    }
}
