package zalvotia.net.eightscale.Adapter.main

import com.normevik.modulebase.bodyfatView.ScheduleViewBean

/**
 * Tag is fixed to TIPS. If omitted, value defaults to 0f and scheduleDataList to empty.
 */
data class TipsItemBean(
        public val tips: Int,
        public val tipsStr: String,
        public val value: Float = 0f,
        public val scheduleDataList: List<ScheduleViewBean> = emptyList()
) : MainItemBean(MainItemType.TIPS)
