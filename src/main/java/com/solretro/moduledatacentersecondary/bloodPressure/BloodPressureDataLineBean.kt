/*
 * Holds the blood pressure line chart data for one span from startTime to endTime: average
 * systolic and diastolic values, a systolic ceiling that starts at 200, and the points to plot.
 */
package com.solretro.moduledatacentersecondary.bloodPressure

import com.solretro.moduledatacentersecondary.widget.ElinkLinesBean

class BloodPressureDataLineBean(
    val startTime: Long,

    /**
     * 结束时间
     */
    val endTime: Long,
) {
    var maxSbp = 200

    var sbpAvg = 0
    var dbpAvg = 0

    /**
     * 记录
     */
    var dataList: List<ElinkLinesBean> = emptyList()
}
