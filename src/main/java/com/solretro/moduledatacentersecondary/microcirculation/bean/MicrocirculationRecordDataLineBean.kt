/*
 * Holds the data for one day's line chart: the queried time range, the average, minimum and
 * maximum for the range, and the points to draw.
 */
package com.solretro.moduledatacentersecondary.microcirculation.bean

import com.solretro.moduledatacentersecondary.widget.LineChartAndShadowView

class MicrocirculationRecordDataLineBean(var startTime: Long, var endTime: Long) {
    var avgValue = 0f
    var minValue = 0f
    var maxValue = 0f
    var dataList: ArrayList<LineChartAndShadowView.LineDrawBean>? = null
}
