/*
 * Carries one metric row tagged NORMAL_TWO: a Float value that defaults to zero, a numeric status
 * with its shown text and colour, and tips.
 */
package zalvotia.net.modulebroadcastscale.Adapter.main

data class NormalItemBeanTwo(
    val metricType: Int,  //指标类型
    val title: Int,  //标题
    val statusColor: Int,
    val value: Float = 0F,  //数值
    val status: Int = 0,  //状态
    val statusShow: String,
    val tips: Int,  //文字提示
    val tipsStr: String = "", //文字提示
) : MainItemBean(MainItemType.NORMAL_TWO)
