/*
 * Throttles clicks across the whole app with one shared timestamp. isFastClick reports true for
 * any call within 1000 ms of the last accepted call, measured on the elapsed-realtime clock.
 */
package com.solretro.viewlib

import android.os.SystemClock

class ClickUtils {
    companion object {
        private const val CLICK_INTERVAL = 1000
        private var lastClickTime: Long = 0

        fun isFastClick(): Boolean {
            val time = SystemClock.elapsedRealtime()
            return if (time - lastClickTime <= CLICK_INTERVAL) {
                true
            } else {
                lastClickTime = time
                false
            }
        }
    }
}
