package com.solretro.moduleview.dialog.wheel

/**
 * One row of a wheel: the text shown and the number it stands for. A blank bean (empty value)
 * pads the wheel so that its first and last rows can reach the middle.
 */
data class ElinkWheelItemBean(
    val value: String = "",
    val data: Int = 0,
)

/**
 * The list with [offset] copies of [blank] before and after it.
 */
fun <T> List<T>.addOffsetItems(offset: Int, blank: T): List<T> {
    return List(offset) { blank } + this + List(offset) { blank }
}
