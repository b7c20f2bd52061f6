/*
 * Chart helpers for microcirculation values, measured in percent: one rounds the axis bounds, the
 * others build five labels for the Y axis.
 */
package com.solretro.moduledatacentersecondary.microcirculation

import com.solretro.moduledatacentersecondary.widget.LineChartAndShadowView

const val MICRO_CIRCULATION_UNIT = "%"

fun fitMaxMin(max: Int, min: Int): Array<Int> {
    // For example, max 87 becomes 90 and max 90 becomes 100, capped at 200. Min 43 becomes 40, min
    // 40 becomes 30, and the result never drops below 0.
    val maxFit = (max / 10 + 1) * 10
    var minFit = min / 10 * 10
    if (min % 10 == 0) {
        minFit -= 10
    }
    if (minFit < 0) minFit = 0
    return arrayOf(if (maxFit > 200) 200 else maxFit, minFit)
}

fun getYCoordinates(max: Int, min: Int): Array<String> {
    val yCoordinates = ArrayList<String>()
    // Integer step: max 100, min 30 gives step 14, so the labels run 100, 86, 72, 58, 44.
    val step = (max - min) / 5
    for (i in 0..4) {
        yCoordinates.add(i, (max - step * i).toString())
    }
    return yCoordinates.toTypedArray()
}

fun getYCoordinatesToDay(max: Int, min: Int): Array<LineChartAndShadowView.LineTitleBean> {
    val yCoordinates = ArrayList<LineChartAndShadowView.LineTitleBean>()
    // Counts upward from min: min 30, max 100 gives 44, 58, 72, 86, 100.
    val step = (max - min) / 5
    for (i in 1..5) {
        val maxY = min + step * i
        yCoordinates.add(LineChartAndShadowView.LineTitleBean(maxY.toString(), maxY.toDouble()))
    }
    return yCoordinates.toTypedArray()
}
