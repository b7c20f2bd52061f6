/*
 * Holds one timestamped x position with a list of colored y values.
 */
package com.solretro.moduledatacentersecondary.widget

data class ElinkLinesBean(
    val timestamp: Long,
    val xAxis: Int,
    val yAxisItemList: List<ElinkLinesItemBean>
)
