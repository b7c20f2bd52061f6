package com.solretro.modulenavigation.bean

/**
 * One row of the navigation history list: the destination's name and address.
 */
data class NavHistoryItem(
    val name: String,
    val address: String
)
