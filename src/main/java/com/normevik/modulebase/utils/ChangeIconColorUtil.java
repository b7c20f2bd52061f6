/*
 * Tints drawables for theming without affecting other users of the same drawable. The Context
 * overload loads the resource first and then applies the same tint.
 */
package com.normevik.modulebase.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * 图标着色 (theme color)
 */
public class ChangeIconColorUtil {

    /**
     * @return a tinted copy; other users of the drawable keep their color
     */
    public static Drawable getTintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        // mutate gives this drawable its own state, so the tint does not reach drawables sharing
        // the same resource state. wrap lets DrawableCompat tint it on older API levels too.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate()).mutate();
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    public static Drawable getTintDrawable(Context context, int drawableRes, int color) {
        return getTintDrawable(ContextCompat.getDrawable(context, drawableRes), color);
    }
}
