/*
 * Holds a record's lowest and highest temperature readings with a display unit, and shows them as
 * one "min - max" string.
 */
package com.solretro.moduledatacentersecondary.temperature

import com.solretro.moduledatacentersecondary.bean.RecordBean
import com.normevik.greendaolib.bean.UserDataTemp

data class RecordTemperatureItemBean(
    var minData: UserDataTemp,
    var maxData: UserDataTemp,
    val tag: String,
    val unit:Int

) : RecordBean(1, tag) {
    fun getShowValue(): String {
        return "${minData.tempValue(unit)} - ${maxData.tempValue(unit)}"
    }
}
