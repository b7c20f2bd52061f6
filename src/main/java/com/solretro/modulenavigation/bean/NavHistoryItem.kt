package com.solretro.modulenavigation.bean

/**
 * One row of the navigation history list: a destination searched before.
 */
data class NavHistoryItem(val name: String)
