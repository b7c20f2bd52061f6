package com.solretro.moduleview

/**
 * One dot's colours and flags; both colours must be given.
 */
data class ElinkDotLineBean(
    /** 时间戳 */
    val timestamp: Long = -1L,
    /** 颜色 */
    val color: Int,
    /** 高亮颜色 */
    val highLightColor: Int,
    /** 是否为描边状态 */
    val stroke: Boolean = false,
    /** 是否需要高亮 */
    val highLight: Boolean = false,
    /** 类型 */
    val type: Int = 0
)
