/*
 * A record-list entry that wraps one stored UserDataMicrocirculation row and passes 1 and its
 * group tag up to RecordBean.
 */
package com.solretro.moduledatacentersecondary.microcirculation.bean

import com.solretro.moduledatacentersecondary.bean.RecordBean
import com.normevik.greendaolib.bean.UserDataMicrocirculation

class RecordMicrocirculationItemBean(groupTag: String,  val userData:UserDataMicrocirculation) : RecordBean(1,groupTag) {

}
