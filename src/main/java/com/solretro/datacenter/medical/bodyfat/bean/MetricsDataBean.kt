/*
 * Holds one metric for display: its title, shown value, unit, raw value and status.
 */
package com.solretro.datacenter.medical.bodyfat.bean

data class MetricsDataBean(
    val titleId: Int,
    val valueShow: String,
    val unit: String = "",
    val statusColor: Int,
    val value: Float = 0F,
    val statusShow: String
)
