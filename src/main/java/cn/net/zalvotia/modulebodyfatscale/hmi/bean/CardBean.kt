package cn.net.zalvotia.modulebodyfatscale.hmi.bean

/**
 * A card of the HMI scale's display: its icon, its name and the card number the scale uses.
 */
data class CardBean(val iconRes: Int, val nameRes: Int, val order: Int)
