/*
 * Holds one stored weight reading with its time and tag and passes 1 and the tag to RecordBean;
 * the shown value is the reading's weight string.
 */
package com.solretro.moduledatacentersecondary.weight

import com.solretro.moduledatacentersecondary.bean.RecordBean
import com.normevik.greendaolib.bean.UserDataWeightWithBodyIndex

data class RecordWeightItemBean(
    val time: Long,
    var data: UserDataWeightWithBodyIndex,
    val tag: String
) : RecordBean(1, tag) {

    var appUserId: Long = 0
    var subUserId: Long = 0

    fun getShowValue(): String = data.weight

}
