/*
 * Holds one day's lowest and highest heart-rate records under a month tag and shows them as "min -
 * max".
 */
package com.solretro.moduledatacentersecondary.heartRate

import com.solretro.moduledatacentersecondary.bean.RecordBean
import com.normevik.greendaolib.bean.UserDataHeartRate

data class RecordHeartItemBean(
    var minData: UserDataHeartRate,
    var maxData: UserDataHeartRate, val tag: String
) : RecordBean(1, tag) {

    fun getShowValue(): String {
        return "${minData.hrValue} - ${maxData.hrValue}"
    }

}
