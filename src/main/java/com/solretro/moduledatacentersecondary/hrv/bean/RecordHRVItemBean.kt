/*
 * Record-list row wrapping one microcirculation user-data entry under a group tag, passing 1 and
 * that tag to RecordBean.
 */
package com.solretro.moduledatacentersecondary.hrv.bean

import com.solretro.moduledatacentersecondary.bean.RecordBean
import com.normevik.greendaolib.bean.UserDataMicrocirculation

class RecordHRVItemBean(
    groupTag: String,
    val userData: UserDataMicrocirculation
) : RecordBean(
    1,
    groupTag
)
