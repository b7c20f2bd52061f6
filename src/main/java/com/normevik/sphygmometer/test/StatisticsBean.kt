/*
 * Immutable display entry pairing a value and unit with its valueKpa and unitKpa form.
 */
package com.normevik.sphygmometer.test

data class StatisticsBean(
    val titleId: Int,
    val value: String,
    val colorId: Int,
    val unit: String,
    val statusId: Int = 0,
    val showImg: Boolean = false,
    val valueKpa: String,
    val unitKpa: String
)
