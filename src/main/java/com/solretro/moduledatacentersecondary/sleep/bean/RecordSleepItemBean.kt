/*
 * A day row bean holding one day's sleep records under groupTag, always view type 1.
 */
package com.solretro.moduledatacentersecondary.sleep.bean

import com.solretro.moduledatacentersecondary.bean.RecordBean
import com.normevik.greendaolib.bean.SleepRecord

class RecordSleepItemBean(groupTag : String, val dayFormat: String, val dataList: ArrayList<SleepRecord>): RecordBean(1, groupTag)
