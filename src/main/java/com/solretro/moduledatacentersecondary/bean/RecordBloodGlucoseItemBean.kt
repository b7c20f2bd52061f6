package com.solretro.moduledatacentersecondary.bean

import com.normevik.greendaolib.bean.UserDataGlu

/**
 * A list row of type 1 for one glucose reading; groupTag is the day key of its group.
 */
class RecordBloodGlucoseItemBean(groupTag: String, val userDataGlu: UserDataGlu) :
    RecordBean(1, groupTag)
