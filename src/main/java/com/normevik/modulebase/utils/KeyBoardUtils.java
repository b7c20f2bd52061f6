/*
 * Hides the soft keyboard of whichever view has focus in the activity; nothing happens when the
 * manager is null or no view is focused.
 */
package com.normevik.modulebase.utils;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘
 */
public class KeyBoardUtils {

    /**
     * 隐藏当前焦点的软键盘
     */
    public static void hide(InputMethodManager manager, Activity activity) {
        View focus = activity.getCurrentFocus();
        if (manager != null && focus != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
