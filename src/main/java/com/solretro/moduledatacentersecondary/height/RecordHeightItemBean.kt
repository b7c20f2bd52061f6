/*
 * Wraps one stored height record with its time, tag and unit for a record list; the unit label and
 * display text come from the record's own heightUnit and height fields, not from the unit
 * property.
 */
package com.solretro.moduledatacentersecondary.height

import com.solretro.moduledatacentersecondary.bean.RecordBean
import com.normevik.greendaolib.bean.UserDataHeight

data class RecordHeightItemBean(
    val time: Long,
    var data: UserDataHeight,
    val tag: String,
    val unit: Int
) : RecordBean(1, tag) {
    val unitValue: String
        get() = data.heightUnit.toInt().getHeightUnit()

    val showValue: String
        get() = formatHeightFtStr(data.height)

    var appUserId =0L
    var subUserId =0L
}
