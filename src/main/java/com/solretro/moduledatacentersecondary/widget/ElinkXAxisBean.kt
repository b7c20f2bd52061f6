/*
 * Links an x-axis index to its string value.
 */
package com.solretro.moduledatacentersecondary.widget

data class ElinkXAxisBean (
    val index: Int,
    val value: String
)
