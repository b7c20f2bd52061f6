/*
 * Row for one tag holding the lowest and highest stress records, shown as a range; for example,
 * stress 20 and 65 gives "20 - 65".
 */
package com.solretro.moduledatacentersecondary.stress

import com.solretro.moduledatacentersecondary.bean.RecordBean
import com.normevik.greendaolib.bean.UserDataStress

class StressRecordItemBean(
    var minData: UserDataStress,
    var maxData: UserDataStress,
    val tag: String
) : RecordBean(1, tag) {
    fun getShowValue(): String {
        return "${minData.stress} - ${maxData.stress}"
    }
}
