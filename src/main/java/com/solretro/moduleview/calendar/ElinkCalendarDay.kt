/*
 * Holds one calendar cell: a day backed by a timestamp, or a text-only cell such as a weekday
 * label or blank padding, with selection and highlight flags.
 */
package com.solretro.moduleview.calendar

import com.solretro.viewlib.fragment.datepicker.ElinkDatePickerUtils

open class ElinkCalendarDay(
    open val timestamp: Long = -1,
    open val showValue: String = "",
    open var selected: Boolean = false,
    val highLight: Boolean = true
) {

    fun isValid(): Boolean {
        return timestamp != -1L || showValue.isNotEmpty()
    }

    fun getDayInWeek() = ElinkDatePickerUtils.getDayInWeek(timestamp)

    fun isToday() = ElinkDatePickerUtils.isTimestampToday(timestamp)

    fun isFuture() = timestamp > System.currentTimeMillis()

    /**
     * Text, when set, replaces the day number, so weekday labels show their name.
     */
    fun getDayInMonth() = if (showValue.isEmpty()) {
        ElinkDatePickerUtils.getDayInMonth(timestamp)
    } else {
        showValue
    }

}
