/*
 * Record-list row for one day's HRV range, carrying its month group tag, display text, day label
 * and timestamp.
 */
package com.solretro.moduledatacentersecondary.hrv.bean

import com.solretro.moduledatacentersecondary.bean.RecordBean

class RecordHRVDayItemBean(
    groupTag: String,
    val showValue: String,
    val dayFormat: String,
    val time: Long
) : RecordBean(
    1,
    groupTag
)
