/*
 * Carries a TIPS row: an Int tip with its string form, a Float value defaulting to zero, and range
 * bar data.
 */
package zalvotia.net.modulebroadcastscale.Adapter.main

import com.normevik.modulebase.bodyfatView.ScheduleViewBean

data class TipsItemBean(
    val tips: Int,
    val tipsStr: String,
    val value: Float = 0F,
    val scheduleDataList: List<ScheduleViewBean> = emptyList(),  //范围指标条数据
) : MainItemBean(MainItemType.TIPS)
