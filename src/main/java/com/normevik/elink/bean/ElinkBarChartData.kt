/*
 * Holds the settings and data for one bar chart: bar color, width and count (4 and 16 by default),
 * baseline type, maximum value, no-data color and the bars, of which the last three can be
 * reassigned.
 */
package com.normevik.elink.bean

import com.solretro.viewlib.other.ElinkBarChartBaselineType
import com.solretro.viewlib.other.ElinkBarChartBean

data class ElinkBarChartData(
    /**
     * 条形颜色
     */
    val barColor: Int,
    /**
     * 条形宽度
     */
    val barWidth: Int = 4,
    /**
     * 条形个数
     */
    val barCount: Int = 16,
    /**
     * 设置底线类型
     */
    val baselineType: ElinkBarChartBaselineType,

    /**
     * 最大值
     */
    var maxValue: Int,
    /**
     * 无数据时颜色
     */
    var noDataColor: Int,

    var barChartBeanList:List<ElinkBarChartBean>
)
