package com.normevik.greendaolib.bean

import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * 四舍五入到指定小数位
 */
fun Float.roundTo(decimals: Int = 1): Float {
    // E.g. 2.36f with 1 decimal: 23.6 rounds to 24, giving 2.4; roundToInt clamps values beyond
    // Int range.
    val factor = 10.0.pow(decimals).toFloat()
    return (this * factor).roundToInt() / factor
}
