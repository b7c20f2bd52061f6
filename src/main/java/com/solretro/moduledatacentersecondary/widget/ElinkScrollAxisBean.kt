/*
 * Generic axis entry linking a value of any type to its label and index.
 */
package com.solretro.moduledatacentersecondary.widget

data class ElinkScrollAxisBean<T>(
    val value: T,
    val label: String,
    val index: Int
)
