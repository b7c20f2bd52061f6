/*
 * Holds a time window with its maximum, minimum and average values and the points drawn for it in
 * a line chart.
 */
package com.solretro.moduledatacentersecondary.temperature

import com.solretro.moduledatacentersecondary.widget.LineChartAndShadowView

data class TemperatureRecordDataLineBean(val startTime: Long, val endTime: Long) {
    var maxValue: Float = 0f
    var minValue: Float = 0f
    var avgValue: Float = 0f
    var dataList: ArrayList<LineChartAndShadowView.LineDrawBean>? = null
}
