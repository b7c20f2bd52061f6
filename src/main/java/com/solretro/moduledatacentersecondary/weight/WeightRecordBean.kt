package com.solretro.moduledatacentersecondary.weight

import androidx.annotation.ColorRes

/**
 * Describes one row for WeightRecordAdapter. title is a string resource id, statusColor is a color
 * resource id, and selected changes when the row is tapped.
 */
data class WeightRecordBean(
    val title: Int,
    val value: String,
    val unit: String? = null,
    val status: String,
    @ColorRes val statusColor: Int,
    var selected: Boolean = false,
    val type: WeightDataType = WeightDataType.WEIGHT
)
