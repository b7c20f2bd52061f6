package com.solretro.viewlib.other

/**
 * Where a value's marker is drawn in ElinkRangeIndicatorView (view pixels).
 */
data class ElinkRangeIndicatorPoint(val x: Float, val y: Float)
