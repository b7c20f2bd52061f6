/*
 * Shared string keys for the ring's low-battery and history extras.
 */
package com.callatro.flutter.utils

object ElinkRingConfig {

    const val EXTRA_HEALTH_RING_LOW_BATTERY = "extra_health_ring_low_battery"//低电量

    const val EXTRA_HEALTH_RING_HISTORY = "extra_health_ring_history"//历史数据
}
