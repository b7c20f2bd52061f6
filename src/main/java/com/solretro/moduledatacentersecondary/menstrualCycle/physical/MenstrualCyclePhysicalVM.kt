package com.solretro.moduledatacentersecondary.menstrualCycle.physical

import com.normevik.greendaolib.bean.UserDataMenstrualCyclePhysical
import com.normevik.modulebase.utils.TimeUtils

/**
 * dataTime formatted by TimeUtils.getTimeDayAll with "/" as the separator.
 */
val UserDataMenstrualCyclePhysical.timeMMDD: String
    get() = TimeUtils.getTimeDayAll(dataTime.time, "/")
