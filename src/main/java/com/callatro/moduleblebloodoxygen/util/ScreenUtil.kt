/*
 * Wraps the base module's status bar helpers for this module, and sets a view's top margin to the
 * status bar height.
 */
package com.callatro.moduleblebloodoxygen.util

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.normevik.modulebase.utils.ScreenUtil as BaseScreenUtil

/**
 * 状态栏：沉浸式，深色文字；顶部控件下移一个状态栏高度
 */
object ScreenUtil {
    fun hideStateBar(window: Window) = BaseScreenUtil.hideStateBar(window)

    fun setBlackStateBar(window: Window) = BaseScreenUtil.setBlackStateBar(window, true)

    fun setViewTopMargin(view: View, context: Context) {
        // A view whose layout params have no margins is left unchanged.
        val params = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.topMargin = BaseScreenUtil.getStatusBarHeight(context)
        // Assigning the params again makes the view request a new layout with the new margin.
        view.layoutParams = params
    }
}
