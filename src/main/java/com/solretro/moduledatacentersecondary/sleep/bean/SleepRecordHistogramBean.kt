/*
 * Holds a time range, optional overlay histogram draw items, and a maxSleepIn value that defaults
 * to zero.
 */
package com.solretro.moduledatacentersecondary.sleep.bean

import com.solretro.moduledatacentersecondary.widget.HistogramOverlayChartView

data class SleepRecordHistogramBean(
    val startTime : Long,
    val endTime : Long,
    val dataList : ArrayList<HistogramOverlayChartView.HistogramOverlayDrawBean>? = null,
    val maxSleepIn : Long = 0L
)
