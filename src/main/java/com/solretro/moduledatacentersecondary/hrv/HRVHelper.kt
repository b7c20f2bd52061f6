/*
 * HRV chart axis helpers. DATA_UNIT is the unit "ms". fitMaxMin rounds a value range out to tens
 * and clamps it to 0..200. Two generators then split a range into five integer-step labels.
 */
package com.solretro.moduledatacentersecondary.hrv

import android.content.Context
import com.solretro.moduledatacentersecondary.widget.LineChartAndShadowView

const val DATA_UNIT = "ms"
fun getHistoryRecordUnit(context: Context): String {
    return DATA_UNIT
}

fun fitMaxMin(max: Int, min: Int): Array<Int> {
    // The result is always above max: 87 gives 90, and 90 gives 100.
    val maxYValue = (max / 10 + 1) * 10
    // A min already on a ten drops one step: 40 gives 30, 43 gives 40.
    val minYValue = if (min % 10 == 0) {
        min / 10 * 10 - 10
    } else {
        min / 10 * 10
    }
    return arrayOf(if (maxYValue > 200) 200 else maxYValue, if (minYValue < 0) 0 else minYValue)
}

fun getYCoordinates(max: Int, min: Int): Array<String> {
    val list: ArrayList<String> = arrayListOf()
    // Integer step: max 100 and min 30 give 14, so the labels are 100, 86, 72, 58, 44.
    val jg = (max - min) / 5

    for (i in 0..<5) {
        list.add(i, (max - jg * i).toString())
    }

    return list.toTypedArray()
}


/**
 * 根据最大最小值，求y坐标
 */
fun getYCoordinatesToDay(max: Int, min: Int): Array<LineChartAndShadowView.LineTitleBean> {
    val list = arrayListOf<LineChartAndShadowView.LineTitleBean>()
    val jg = (max - min) / 5
    // Labels rise from min+step; min itself is not included. For example, 30 to 80 gives 40, 50,
    // 60, 70, 80.
    for (i in 1..5) {
        val v = jg * i + min
        list.add(LineChartAndShadowView.LineTitleBean(v.toString(), v.toDouble()))
    }

    return list.toTypedArray()
}
