/*
 * Extensions that merge a menstrual-cycle record, apply the Oswald font to a TextView, and measure
 * or tidy the decimal precision of numbers.
 */
package com.solretro.moduledatacentersecondary.util

import android.graphics.Typeface
import android.widget.TextView
import com.normevik.greendaolib.bean.UserDataMenstrualCycle
import java.math.RoundingMode

// id相同时返回以update数据构建的新对象，否则返回自身
fun UserDataMenstrualCycle.copy(update: UserDataMenstrualCycle): UserDataMenstrualCycle {
    if (id == update.id) {
        return UserDataMenstrualCycle().apply {
            id = update.id
            appUserId = update.appUserId
            subUserId = update.subUserId
            startTime = update.startTime
            endTime = update.endTime
            days = update.days
            period = update.period
        }
    }
    return this
}

/**
 * Each call loads the font file from assets again.
 */
fun TextView.setOswaldTypeface() {
    this.typeface = Typeface.createFromAsset(this.context.assets, "Oswald-Regular.ttf")
}

/**
 * 获取小数位数
 */
val String.countDecimalPlaces: Int
    get() {
        // 使用正则表达式匹配小数部分
        val regex = "\\.\\d+".toRegex()
        val matchResult = regex.find(this)
        // Counts digits after the first dot, trailing zeros included: "3.140" gives 3, while "12"
        // and "1." give 0.
        return matchResult?.value?.length?.minus(1) ?: 0
    }

val Float.toDoubleWithPrecision: Double
    get() {
        // Going through Float.toString keeps the short decimal form, so 0.1f yields 0.1 instead of
        // 0.10000000149011612; NaN or infinity can't be parsed into a BigDecimal and throws.
        val bigDecimal = this.toString().toBigDecimal()
        val decimalPlaces = bigDecimal.stripTrailingZeros().scale()
        val roundedValue = bigDecimal.setScale(decimalPlaces, RoundingMode.HALF_UP)
        return roundedValue.toDouble()
    }
