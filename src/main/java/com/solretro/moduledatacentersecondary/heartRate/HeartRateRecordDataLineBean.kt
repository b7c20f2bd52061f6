/*
 * Holds one line chart span from startTime to endTime, with its max, min and average values and
 * the points to draw. The values default to 0 and the points to null.
 */
package com.solretro.moduledatacentersecondary.heartRate

import com.solretro.moduledatacentersecondary.widget.LineChartAndShadowView

/**
 *
 * 心率折线图bean
 */
data class HeartRateRecordDataLineBean(
        val startTime: Long,
        val endTime: Long
) {
    var maxValue = 0F
    var minValue = 0F
    var avgValue = 0F
    var dataList: ArrayList<LineChartAndShadowView.LineDrawBean>? = null
}
