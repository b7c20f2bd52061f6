/*
 * Adds a per-view click guard that drops clicks arriving sooner than timeInterval milliseconds
 * after the last click it let through.
 */
@file:JvmName("ClickUtilsKt")

package com.solretro.viewlib

import android.view.View

fun View.preventDoubleClick(timeInterval: Long = 1000, performTask: () -> Unit) {
    // Captured by the listener below, so each call gets its own timestamp; the first click always
    // passes because 0 is far in the past.
    var lastClickTime = 0L
    this.setOnClickListener {
        val curClickTime = System.currentTimeMillis()
        if (curClickTime - lastClickTime >= timeInterval) {
            lastClickTime = curClickTime
            performTask()
        }
    }
}
