/*
 * Background service for the Nordic DFU library, started by OtaNordicDfuManager; its overrides fix
 * two settings and pass three notification hooks on to the base class.
 */
package com.solretro.ota.dfu

import android.app.Activity
import androidx.core.app.NotificationCompat
import no.nordicsemi.android.dfu.DfuBaseService

class DfuService : DfuBaseService() {
    override fun getNotificationTarget(): Class<out Activity> {
        return NotificationActivity::class.java
    }

    override fun isDebug(): Boolean {
        return false
    }

    /**
     * Overriding this as public lets code outside the base class trigger a progress refresh.
     */
    public override fun updateProgressNotification() {
        super.updateProgressNotification()
    }

    override fun updateErrorNotification(builder: NotificationCompat.Builder) {
        super.updateErrorNotification(builder)
    }

    override fun updateForegroundNotification(builder: NotificationCompat.Builder) {
        super.updateForegroundNotification(builder)
    }
}
