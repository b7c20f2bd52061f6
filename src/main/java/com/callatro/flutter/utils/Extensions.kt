/*
 * Conversions and threshold checks over ring data and settings. Each reading check treats a null
 * or empty reading as normal and parses non-empty text with toInt before comparing.
 */
package com.callatro.flutter.utils

import com.callatro.flutter.ConnectStatus
import com.callatro.flutter.RingHistory

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Matching ignores case: "cm" or "0" gives 0, "inch" or "1" gives 1, and "ft_in", "feet" or "2"
 * gives 2. Null or any other text falls back to 0.
 */
fun String?.heightUnit2Int(): Int {
    return if (this?.uppercase(Locale.getDefault()) == "0"
        || this?.uppercase(Locale.getDefault()) == "CM"
    ) {
        0
    } else if (this?.uppercase(Locale.getDefault()) == "1"
        || this?.uppercase(Locale.ROOT) == "INCH"
    ) {
        1
    } else if (this?.uppercase(Locale.getDefault()) == "2"
        || this?.uppercase(Locale.ROOT) == "FT_IN"
        || this?.uppercase(Locale.getDefault()) == "FEET"
    ) {
        2
    } else {
        0
    }
}

/**
 * With the defaults, "55" and "101" are errors, while "60" and "100" are not.
 */
fun RingHistory.isHeartRateError(min: Long = 60, max: Long = 100): Boolean {
    return heartRate?.run { isNotEmpty() && (toInt() > max || toInt() < min) } == true
}

/**
 * With a value of 95, "90" is an error, while "0" and "95" are not, because the range is 1 up to
 * value-1.
 */
fun RingHistory.isBloodOxygenError(value: Long): Boolean {
    return bloodOxygen?.run { isNotEmpty() && (toInt().toLong() in 1 until value) } == true
}

fun RingHistory.isStressError(value: Long): Boolean {
    return stress?.run { isNotEmpty() && (toInt() > value) } == true
}

fun RingHistory.isTiredError(value: Long): Boolean {
    return tired?.run { isNotEmpty() && (toInt() > value) } == true
}

fun RingHistory.isEmotionError(value: Long): Boolean {
    return emotion?.run { isNotEmpty() && (toInt() < value) } == true
}

/**
 * The window is 1,800,000 ms. A null uploadTime gives false, and a future timestamp gives a
 * negative difference, so it counts as within the window.
 */
fun RingHistory.isInThirtyMinutes(): Boolean {
    return (uploadTime?.run {
        System.currentTimeMillis() - toLong() <= 30 * 60 * 1000
    } == true)
}

/**
 * Formats uploadTime as epoch milliseconds in the default locale, for example "2020/01/02 08:05";
 * a null uploadTime gives "".
 */
fun RingHistory.getTimeStr(): String =
    uploadTime?.run {
        val date = Date(toLong())
        val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
        sdf.format(date)
    } ?: ""

/**
 * SERVICESDISCOVERED is also treated as connected.
 */
fun ConnectStatus.isConnected(): Boolean {
    return this == ConnectStatus.CONNECTED || this == ConnectStatus.SERVICESDISCOVERED
}

/** Bytes as upper-case hex pairs separated by spaces, e.g. "A7 00 2E". */
fun ByteArray.toHexString(): String = joinToString(" ") { String.format("%02X", it) }
