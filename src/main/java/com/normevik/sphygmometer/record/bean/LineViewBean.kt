package com.normevik.sphygmometer.record.bean

import com.normevik.sphygmometer.widget.SphyLineChartScrollView

/**
 * 折线图的数据：各点（mmHg）与收缩压、舒张压的平均值
 */
class LineViewBean(
    val dataList: List<SphyLineChartScrollView.DataBean>,
    val avgSys: Float,
    val avgDia: Float
)
