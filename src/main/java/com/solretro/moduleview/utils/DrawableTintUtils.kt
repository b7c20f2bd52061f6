package com.solretro.moduleview.utils

import android.content.res.ColorStateList
import android.view.View
import androidx.core.view.ViewCompat

/**
 * Tints the view's background (e.g. a status badge) with [color].
 */
fun View.setDrawableTint(color: Int) {
    ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(color))
}

@JvmName("setViewDrawableTint")
fun setDrawableTint(view: View, color: Int) = view.setDrawableTint(color)
