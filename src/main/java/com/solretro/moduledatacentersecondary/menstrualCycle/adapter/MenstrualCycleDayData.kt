/*
 * Day model for the cycle calendar: adds three range flags, all false by default, to the base
 * timestamp, label and selection state.
 */
package com.solretro.moduledatacentersecondary.menstrualCycle.adapter

import com.solretro.moduleview.calendar.ElinkCalendarDay

data class MenstrualCycleDayData(
    override var timestamp: Long = -1,
    override var showValue: String = "",
    override var selected: Boolean = false,
    //是否在例假期范围内
    val inPeriod: Boolean = false,
    //是否在预设的例假期范围内
    val inPredictPeriod: Boolean = false,
    //是否在孕育期范围内
    val inPregnantPeriod: Boolean = false,
) : ElinkCalendarDay(timestamp, showValue, selected) {

}
