/*
 * Month row data: a timestamp, its day cells, and the formatted title text.
 */
package com.solretro.viewlib.fragment.datepicker

data class ElinkDatePickerBean(
    val timestamp: Long,
    val items: List<ElinkDatePickerItemBean> = emptyList(),
) {
    val date: String
        get() = ElinkDatePickerUtils.formatDate(timestamp)
}
