/*
 * Pairs the lowest and highest blood-oxygen readings of one record row under a group tag, shown as
 * "min% - max%".
 */
package com.solretro.moduledatacentersecondary.bloodOxygen

import com.solretro.moduledatacentersecondary.bean.RecordBean
import com.normevik.greendaolib.bean.UserDataBloodOxygen

data class RecordBloodOxygenItemBean(
    var minData: UserDataBloodOxygen,
    var maxData: UserDataBloodOxygen,
    val tag: String
) :
    RecordBean(1, tag) {
    val showValue: String
        get() = "${minData.spo2}% - ${maxData.spo2}%"
}
