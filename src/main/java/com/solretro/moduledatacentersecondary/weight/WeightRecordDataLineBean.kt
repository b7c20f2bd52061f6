/*
 * Bundles the weight readings of one time span with the points for a scrolling chart line. The
 * readings default to null and the points default to an empty list.
 */
package com.solretro.moduledatacentersecondary.weight

import com.solretro.moduledatacentersecondary.widget.ElinkScrollDataBean
import com.normevik.greendaolib.bean.UserDataWeightWithBodyIndex

data class WeightRecordDataLineBean(
    val startTime: Long,
    val endTime: Long,
    val dataList: ArrayList<UserDataWeightWithBodyIndex>? = null,
    val lineDataList: List<ElinkScrollDataBean> = emptyList()
)
