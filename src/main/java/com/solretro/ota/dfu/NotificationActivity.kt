package com.solretro.ota.dfu

import android.app.Activity
import android.os.Bundle

/**
 * Opened from the DFU notification: brings the app's running screens back and closes itself.
 */
class NotificationActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isTaskRoot) {
            packageManager.getLaunchIntentForPackage(packageName)?.let { startActivity(it) }
        }
        finish()
    }
}
