/*
 * Holds the figures behind one histogram: the max, min and average values with the bars to draw,
 * or else just a start and end time. Whichever constructor runs sets only its own group, and the
 * other fields keep their zero or null defaults.
 */
package com.solretro.moduledatacentersecondary.bean

import com.solretro.moduledatacentersecondary.widget.HistogramChartView

class RecordDataHistogramBean {

    var percentageList: List<Int> = listOf()

    internal var maxValue = 0f
    internal var minValue = 0f
    internal var avgValue = 0f

    internal var dataList: ArrayList<HistogramChartView.HistogramDrawBean>? = null

    internal var startTime: Long = 0
    internal var endTime: Long = 0

    internal var selfInfo: Any? = null


    constructor(
        maxValue: Float,
        minValue: Float,
        avgValue: Float,
        dataList: ArrayList<HistogramChartView.HistogramDrawBean>?
    ) {
        this.maxValue = maxValue
        this.minValue = minValue
        this.avgValue = avgValue
        this.dataList = dataList
    }

    constructor(startTime: Long, endTime: Long) {
        this.startTime = startTime
        this.endTime = endTime
    }

}
