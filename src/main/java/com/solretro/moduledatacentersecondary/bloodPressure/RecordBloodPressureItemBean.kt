/*
 * A record-list row that wraps one UserDataBPM under its month tag as RecordBean type 1; showValue
 * is rebuilt on each read, e.g. "120/80".
 */
package com.solretro.moduledatacentersecondary.bloodPressure

import com.solretro.moduledatacentersecondary.bean.RecordBean
import com.normevik.greendaolib.bean.UserDataBPM

class RecordBloodPressureItemBean(
    var data: UserDataBPM,
    val tag: String
) : RecordBean(1, tag) {
   val showValue: String
      get(){
         val sbp = data.sbpStandard
         val dbp = data.dbpStandard
         return "$sbp/$dbp"
      }
}
