package zalvotia.net.eightscale.Adapter.main

import zalvotia.net.eightscale.Bean.RangeIndicatorItemBean

/**
 * ============================================================
 *
 *
 * desc    :Bmi、bfr等
 * ============================================================
 */
data class NormalItemBeanOne(
    val metricType: Int,
    val title: Int,
    val valueShow: String,
    val unit: String="",
    val statusColor: Int,
    val value: Float=0f,
    val statusShow: String,
    val scheduleDataList: List<RangeIndicatorItemBean> = emptyList(),
    val tips: Int,
    val tipsStr: String=""
) : MainItemBean(MainItemType.NORMAL_ONE)
