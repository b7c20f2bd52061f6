/*
 * Describes one ring segment: its color, its percent share and the alpha of its faded start.
 */
package com.solretro.viewlib.other

import androidx.core.graphics.ColorUtils

data class ElinkCircleRatioBean(
    val color: Int,
    var percent: Int,
    val colorAlpha: Int = 25
) {
    fun getEndColor() = ColorUtils.setAlphaComponent(color, colorAlpha)
}
