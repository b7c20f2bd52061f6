package zalvotia.net.modulebroadcastscale.Adapter.main

import cn.net.zalvotia.modulebodyfatscale.Bean.RangeIndicatorItemBean

/**
 * Item type is always NORMAL_ONE; the generated equals and hashCode compare only the constructor
 * fields, not ItemType.
 */
data class NormalItemBeanOne(
    val metricType: Int,  //指标类型
    val title: Int,  //标题
    val valueShow: String,  //真实数值+显示的单位
    val unit: String = "",  //单位
    val statusColor: Int,
    val value: Float = 0F,  //数值
    val statusShow: String,
    val scheduleDataList: List<RangeIndicatorItemBean> = emptyList(),  //范围指标条数据
    val tips: Int,  //文字提示
    val tipsStr: String = "", //文字提示
) : MainItemBean(MainItemType.NORMAL_ONE) {
    /**
     * The form the result list builds cards with (ExtensionsKt.kt): the same fields under the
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
