/*
 * Holds a time, a min/max pair and a tag as a type-1 RecordBean with owning user ids, displayed as
 * "min - max".
 */
package com.solretro.moduledatacentersecondary.emotion

import com.solretro.moduledatacentersecondary.bean.RecordBean

data class RecordEmotionItemBean(
    val time: Long,
    var minData: String ,
    var maxData: String ,
    val tag: String,
) : RecordBean(type = 1, tag = tag) {

    var appUserId: Long = 0
    var subUserId: Long = 0

    fun getShowValue(): String {
        return "${minData} - ${maxData}"
    }

}
