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
) : MainItemBean(MainItemType.NORMAL_ONE) {
    /**
     * The form the result list builds cards with (Extensions.kt): the same fields under the
     * names of the card's parts; tips is an extra note (blood pressure), whichDescription the
     * explanation.
     */
    constructor(
        type: Int,
        bodytype: Int,
        value: String?,
        unit: String?,
        valueColor: Int,
        progress: Float? = 0f,
        status: String?,
        sections: List<RangeIndicatorItemBean?>? = emptyList(),
        whichDescription: Int,
        tips: String? = ""
    ) : this(type, bodytype, value ?: "", unit ?: "", valueColor, progress ?: 0f, status ?: "",
        sections?.filterNotNull() ?: emptyList(), whichDescription, tips ?: "")
}
