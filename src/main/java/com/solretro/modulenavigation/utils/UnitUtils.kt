/*
 * Returns unit labels where a unit code of 0 means metric and any other value means imperial.
 */
package com.solretro.modulenavigation.utils

object UnitUtils {
    fun getUnitStr(unit: Int): String {
        return if (unit == 0) "km" else "mile"
    }

    fun getUnitSpeedStr(unit: Int): String {
        return if (unit == 0) "km/h" else "mph"
    }
}
