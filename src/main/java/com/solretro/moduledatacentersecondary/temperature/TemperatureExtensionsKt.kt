/*
 * Classifies temperatures against fixed bounds, 36 to 37.2 in Celsius or 96.8 to 98.96 in
 * Fahrenheit, with unit 0 meaning Celsius. The same bounds give a numeric code, a status string
 * and a text colour.
 */
@file:JvmName("TemperatureExtensionsKt")

package com.solretro.moduledatacentersecondary.temperature

import android.content.Context
import androidx.core.content.ContextCompat
import com.solretro.moduledatacentersecondary.R

val valueTempC = arrayOf(36f, 37.2f)
val valueTempF = arrayOf(96.8f, 98.96f)
fun getTemperatureStatus(value: Double, unit: Int): Int {
    val tempMin = if (unit == 0) valueTempC[0] else valueTempF[0]
    val tempRang = if (unit == 0) valueTempC[0]..valueTempC[1] else valueTempF[0]..valueTempF[1]

    // A value below the lower bound gives 0, a value within the closed range gives 1, and a value
    // above it gives 2. In Celsius, 35.9 gives 0, 37.2 gives 1 and 37.3 gives 2.
    return if (value < tempMin) {
        0
    } else if (value in tempRang) {
        1
    } else {
        2
    }

}

fun Context.getTemperatureDataStatus(value: Double, unit: Int): String {

    return getString(
        if (value < if (unit == 0) valueTempC[0] else valueTempF[0]) {
            R.string.secondary_temperature_status_low
        } else if (value in if (unit == 0) valueTempC[0]..valueTempC[1] else valueTempF[0]..valueTempF[1]) {
            R.string.frame_normal
        } else
            R.string.frame_high)

}

fun Context.getTemperatureDataColor(value: Double, unit: Int): Int {
    return ContextCompat.getColor(
        this,
        if (value > if (unit == 0) valueTempC[1] else valueTempF[1]) {
            R.color.secondary_ff0000
        } else R.color.blackTextColor)
}

fun Int.getTemperatureUnit(): String {
    return if (this == 0) "℃" else "℉"
}
