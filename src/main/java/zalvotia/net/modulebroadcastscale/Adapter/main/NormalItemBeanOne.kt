package zalvotia.net.modulebroadcastscale.Adapter.main

import zalvotia.net.modulebroadcastscale.Bean.RangeIndicatorItemBean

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
) : MainItemBean(ItemType = MainItemType.NORMAL_ONE)
