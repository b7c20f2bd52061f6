/*
 * Holds one day cell's timestamp, data flag and selection flag, and passes its date questions to
 * ElinkDatePickerUtils. A timestamp of -1 marks an invalid cell, which shows empty day text.
 */
package com.solretro.viewlib.fragment.datepicker

/**
 * 日期选择器数据
 */
data class ElinkDatePickerItemBean(
    val timestamp: Long, // 时间戳
    val hadData: Boolean = false, // 是否有数据
    var selected: Boolean = false  // 是否选择
) {
    fun isToday(): Boolean {
        return ElinkDatePickerUtils.isTimestampToday(timestamp)
    }

    fun getDayInMonth(): String {
        return if (isValid()) {
            ElinkDatePickerUtils.getDayInMonth(timestamp)
        } else {
            ""
        }
    }

    fun getDayIntWeek(): Int {
        return ElinkDatePickerUtils.getDayInWeek(timestamp)
    }

    fun isValid(): Boolean {
        return timestamp != -1L
    }
}
