package com.solretro.moduledatacentersecondary.bean

import com.solretro.moduledatacentersecondary.widget.LineChartView

/**
 * Line chart data of one range (startTime to endTime): summary values and the points to draw. The
 * values stay 0 and dataList null when the range has no records.
 */
class RecordDataLineBean(var startTime: Long, var endTime: Long) {
    var avgValue = 0f
    var maxValue = 0f
    var minValue = 0f
    var dataList: ArrayList<LineChartView.LineDrawBean>? = null
}
