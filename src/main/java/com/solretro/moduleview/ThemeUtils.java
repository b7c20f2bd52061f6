package com.solretro.moduleview;

import android.graphics.Color;

/**
 * The scales' theme colours by theme index (the index the scale modules keep in their settings),
 * in the order of the array resource theme_color.
 */
public class ThemeUtils {

    private static final int[] THEME_COLORS = {
            Color.parseColor("#836FD9"),
            Color.parseColor("#33A62D"),
            Color.parseColor("#745BBB"),
            Color.parseColor("#5840BD"),
            Color.parseColor("#A2326C"),
            Color.parseColor("#862C99"),
    };

    /**
     * @return the colour of the theme; the first theme's for an unknown index
     */
    public static int getThemeColor(int themeIndex) {
        if (themeIndex < 0 || themeIndex >= THEME_COLORS.length) {
            return THEME_COLORS[0];
        }
        return THEME_COLORS[themeIndex];
    }
}
