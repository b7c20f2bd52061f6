/*
 * Reads the screen width and status bar height from the context's resources, and changes a
 * window's status bar color, icon shade and whether content is laid out under the bar. The bar
 * methods add their flags to those already set on the decor view instead of replacing them, so
 * they can be combined. setViewTopMargin pushes one view down by the bar height to make room when
 * content is laid out underneath.
 */
package com.normevik.modulebase.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏和屏幕
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The height comes from the platform's status_bar_height dimen; when that resource is not
        // found the id is 0 and so is the height.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Moves a view below the status bar, for screens drawn behind it.
     */
    public static void setViewTopMargin(View view) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // The height is added to the existing margin, so calling this twice on one view moves it
        // down twice.
        params.topMargin += getStatusBarHeight(view.getContext());
        view.setLayoutParams(params);
    }

    /**
     * 状态栏颜色
     */
    public static void changeBar(Window window, int color) {
        // The translucent flag has to be cleared and the bar-background flag set, or the status
        // bar color is not drawn.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * 内容绘制到透明状态栏下
     */
    public static void hideStateBar(Window window) {
        changeBar(window, Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * 黑色状态栏图标
     *
     * @param fullScreen true: the content is also drawn behind the status bar
     */
    public static void setBlackStateBar(Window window, boolean fullScreen) {
        setStateBar(window, fullScreen, true);
    }

    /**
     * 白色状态栏图标
     *
     * @param fullScreen true: the content is also drawn behind the status bar
     */
    public static void setWhiteStateBar(Window window, boolean fullScreen) {
        setStateBar(window, fullScreen, false);
    }

    private static void setStateBar(Window window, boolean fullScreen, boolean darkIcons) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // LIGHT_STATUS_BAR asks for dark icons, and clearing it gives light ones; all other flags
        // stay as they were.
        flags = darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (fullScreen) {
            // A false fullScreen does not clear layout flags that an earlier call set.
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        decor.setSystemUiVisibility(flags);
    }
}
