/*
 * One point with integer x, float y and optional time and display strings.
 */
package com.solretro.moduledatacentersecondary.widget

data class ElinkScrollDataBean (
    val x:Int,
    val y: Float,
    val yShowValue: String? = null,
    val xTime: Long? = null,
    val xShowValue: String? = null
)
