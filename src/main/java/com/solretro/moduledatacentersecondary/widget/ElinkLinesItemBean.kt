/*
 * Pairs an optional y value with the color it is drawn in.
 */
package com.solretro.moduledatacentersecondary.widget

data class ElinkLinesItemBean(
    val yAxis: Int?,
    val color: Int
)
