/*
 * List item for a tired value range, passed to RecordBean with 1 and its tag. getShowValue formats
 * the range, e.g. "3 - 7".
 */
package com.solretro.moduledatacentersecondary.tired

import com.solretro.moduledatacentersecondary.bean.RecordBean

class TiredRecordItemBean(
    val time: Long,
    var minData: String,
    var maxData: String,
    val tag: String,
) : RecordBean(1, tag) {

    var appUserId: Long = 0L
    var subUserId: Long = 0L

    fun getShowValue(): String {
        return "$minData - $maxData"
    }

}
