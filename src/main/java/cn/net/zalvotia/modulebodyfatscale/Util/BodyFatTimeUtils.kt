package cn.net.zalvotia.modulebodyfatscale.Util

/**
 * Seconds from the earlier time to the later one (both in ms).
 */
fun getDifferenceTimeToS(later: Long, earlier: Long): Long = (later - earlier) / 1000
