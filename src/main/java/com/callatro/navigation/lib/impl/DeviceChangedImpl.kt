package com.callatro.navigation.lib.impl

/**
 * 设备状态接口
 */
interface DeviceChangedImpl {

    /**
     * 骑行里程（km）
     */
    fun setRideDistance(distance: Float)

    /**
     * 电量（%）
     */
    fun setBattery(battery: Int)
}
