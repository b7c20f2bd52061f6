package com.callatro.navigation.lib.impl

import com.amap.api.navi.model.NaviLatLng

/**
 * 导航状态
 */
interface RoutePlanningImpl {
    /**
     * 根据当前定位经纬度进行搜索
     * */
    fun doRoutePlanning(name: String, toLatitude: Double, toLongitude: Double)

    /**
     * 根据起点的经纬度和终点的名称进行搜索
     * */
    fun doRoutePlanning(
        startLatitude: Double, startLongitude: Double,
        name: String, endLatitude: Double, endLongitude: Double
    )

    /**
     * 开始导航
     * */
    fun startNavi()

    /**
     * 暂停导航
     * */
    fun finishNavi()

    /**
     * 设置导航信息
     * */
    fun setNaviType(
        type: Int,
        unit: Int,
        curStepRetainDistance: Int,
        pathRetainDistance: Int,
        allDistance: Int,
        speedKmH: Double,
        intersectionName: String,
    )

    /**
     * 停止导航
     * */
    fun stopNavi(time: Int, distance: Int, latLngList: MutableList<out NaviLatLng>)

    /**
     * 切换到查询界面
     * */
    fun switchSearch() {}

    /**
     * 算路失败回调
     * */
    fun onCalculateRouteFailure()
}
