/*
 * A record-list row for one day's values. It passes 1 and its group tag up to RecordBean.
 */
package com.solretro.moduledatacentersecondary.microcirculation.bean

import com.solretro.moduledatacentersecondary.bean.RecordBean

class RecordMicrocirculationDayItemBean( groupTag:String,  val showValue:String, val dayFormat:String,val  time:Long) : RecordBean(1,groupTag) {

}
