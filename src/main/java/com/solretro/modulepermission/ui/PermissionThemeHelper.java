package com.solretro.modulepermission.ui;

import android.graphics.Color;

/**
 * The app's main colour, set once at start, for the buttons of the permission dialogs.
 */
public class PermissionThemeHelper {

    private static final PermissionThemeHelper INSTANCE = new PermissionThemeHelper();

    private int mThemeColor = Color.parseColor("#1E88E5");

    public static PermissionThemeHelper getInstance() {
        return INSTANCE;
    }

    public void initThemeColor(int color) {
        mThemeColor = color;
    }

    public int getThemeColor() {
        return mThemeColor;
    }
}
