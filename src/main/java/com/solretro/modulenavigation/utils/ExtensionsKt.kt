/*
 * Small Android helpers: dp-to-pixel conversion for fragments and contexts, hiding the soft
 * keyboard, and formatting AMap route length and time as display strings.
 */
@file:JvmName("ExtensionsKt")

package com.solretro.modulenavigation.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.amap.api.navi.model.AMapNaviPath

import java.util.Locale

fun Fragment.dp2px(dpValue: Float): Float {
    val scale = resources.displayMetrics.density
    // The +0.5f rounding bias stays in the Float result because nothing truncates it. At density
    // 2, 16dp gives 32.5.
    return dpValue * scale + 0.5f
}

fun Context.dp2px(dpValue: Float): Float {
    val scale = resources.displayMetrics.density
    return dpValue * scale + 0.5f
}

fun AppCompatActivity.hideSoftInput(view: View) {
    val systemService = getSystemService(Context.INPUT_METHOD_SERVICE)
    // The type check skips the call when the service is null or of another type.
    if (systemService is InputMethodManager) {
        systemService.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

fun Int.toDistance(isShowUnit: Boolean = true): String {
    val languageCode = Locale.getDefault().language
    var unit = ""
    // Any Chinese-language locale gets 公里, and every other locale gets Km.
    if (languageCode.startsWith(Locale.CHINESE.language)) {
        //中文
        unit = "公里"
    } else {
        //英文
        unit = "Km"
    }
    unit = if (isShowUnit) unit else ""
    // The value is divided by 1000 and rounded to one decimal, so 12345 gives "12.3". The
    // default-locale format may use a comma as the separator.
    val value = String.format("%.1f", this / 1000.00)
    return "${value}${unit}"
}

val AMapNaviPath.distanceStr: String
    get() = allLength.toDistance()

/**
 * allTime / 60 is integer division and truncates, so 179 gives "2".
 */
val AMapNaviPath.durationStr: String
    get() = (allTime / 60).toString()
