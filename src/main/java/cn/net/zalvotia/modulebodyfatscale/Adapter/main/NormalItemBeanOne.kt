package cn.net.zalvotia.modulebodyfatscale.Adapter.main

import cn.net.zalvotia.modulebodyfatscale.Bean.RangeIndicatorItemBean

/**
 * Tag is fixed to NORMAL_ONE. If omitted, unit and tipsStr default to empty strings, value to 0f
 * and scheduleDataList to an empty list; null means the metric has no ranges.
 */
data class NormalItemBeanOne(
        public val metricType: Int,
        public val title: Int,
        public val valueShow: String,
        public val unit: String = "",
        public val statusColor: Int,
        public val value: Float = 0f,
        public val statusShow: String,
        public val scheduleDataList: List<RangeIndicatorItemBean>? = emptyList(),
        public val tips: Int,
        public val tipsStr: String = ""
) : MainItemBean(MainItemType.NORMAL_ONE)
