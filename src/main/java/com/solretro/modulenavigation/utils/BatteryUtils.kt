/*
 * Maps a battery percentage to one of six scooter power icons, and picks a text tint from two
 * colour resources.
 */
package com.solretro.modulenavigation.utils

import com.solretro.modulenavigation.R

object BatteryUtils {
    /**
     * Each band's lower bound is exclusive: 81 to 100 picks the 100 icon, exactly 80 picks the 80
     * icon, and 0 or any negative value picks the 0 icon.
     */
    fun getBatteryIcon(battery: Int): Int {
        return when {
            battery > 80 -> R.drawable.electric_scooter_riding_power_100
            battery > 60 -> R.drawable.electric_scooter_riding_power_80
            battery > 40 -> R.drawable.electric_scooter_riding_power_60
            battery > 20 -> R.drawable.electric_scooter_riding_power_40
            battery > 0 -> R.drawable.electric_scooter_riding_power_20
            else -> R.drawable.electric_scooter_riding_power_0
        }
    }

    fun getBatteryTintColor(battery: Int): Int {
        // A level of exactly 20 or below gets color_e7564f.
        return if (battery > 20) R.color.color_black else R.color.color_e7564f
    }
}
