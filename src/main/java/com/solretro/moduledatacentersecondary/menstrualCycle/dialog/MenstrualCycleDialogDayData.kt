/*
 * Picker-dialog day model; hadData is true when the database holds a record on that day.
 */
package com.solretro.moduledatacentersecondary.menstrualCycle.dialog

import com.solretro.moduleview.calendar.ElinkCalendarDay

data class MenstrualCycleDialogDayData(
    override var timestamp: Long = -1,
    override var showValue: String = "",
    override var selected: Boolean = false,
    var hadData: Boolean = false,
) : ElinkCalendarDay(timestamp, showValue, selected) {

}
