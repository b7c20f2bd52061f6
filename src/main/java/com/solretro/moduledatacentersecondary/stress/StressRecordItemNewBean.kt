/*
 * Range row whose min and max arrive as ready strings, together with a time; user ids default to 0
 * until set.
 */
package com.solretro.moduledatacentersecondary.stress

import com.solretro.moduledatacentersecondary.bean.RecordBean

class StressRecordItemNewBean(
    val time:Long,
    var minData: String,
    var maxData: String,
    val tag: String
) : RecordBean(1, tag) {
    var appUserId: Long = 0
    var subUserId: Long = 0

    fun getShowValue(): String {
        return "$minData - $maxData"
    }
}
