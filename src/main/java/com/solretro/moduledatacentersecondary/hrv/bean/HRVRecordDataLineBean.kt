/*
 * Holds one day's HRV line-chart data: the queried time range, its average, maximum and minimum,
 * and the plotted points.
 */
package com.solretro.moduledatacentersecondary.hrv.bean

import com.solretro.moduledatacentersecondary.widget.LineChartAndShadowView

class HRVRecordDataLineBean(var startTime: Long, var endTime: Long) {
    
    var avgValue = 0f

    var maxValue = 0f

    var minValue = 0f

    var dataList: ArrayList<LineChartAndShadowView.LineDrawBean>? = null

}
