/*
 * Holds one bar's value, the slot index it is drawn at, a time and an optional color.
 */
package com.solretro.viewlib.other

data class ElinkBarChartBean(
    val value: Float,
    val index: Int,
    val time: Long,
    val color: Int? = null
)
