/*
 * Holds one day's time range, optional square chart draw items, and per-stage sleep durations that
 * default to zero when not given.
 */
package com.solretro.moduledatacentersecondary.sleep.bean

import com.solretro.moduledatacentersecondary.widget.SquareChartView

data class SleepRecordDayBean(
    val startTime : Long,
    val endTime : Long,
    val dataList : ArrayList<SquareChartView.SquareDrawBean>? = null,
    val sleepLight : Long = 0L, val sleepHeavy : Long = 0L,
    val sleepUp : Long = 0L, val sleepREM : Long = 0L,
    val sleepOther : Long = 0L, val sleepIn : Long = 0L)
