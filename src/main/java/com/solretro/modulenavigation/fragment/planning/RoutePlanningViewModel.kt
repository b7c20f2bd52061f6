/*
 * Starts a route calculation on the AMapNavi instance between two coordinates. Nothing is returned
 * here; results arrive through the navigation callbacks, where the fragment fills routePaths,
 * timeUnit and position.
 */
package com.solretro.modulenavigation.fragment.planning

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.amap.api.maps.model.LatLng
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.enums.TravelStrategy
import com.amap.api.navi.model.AMapNaviPath
import com.amap.api.navi.model.NaviPoi
import com.solretro.modulenavigation.base.BaseViewModel
import com.solretro.modulenavigation.config.ROUTE_TYPE_DRIVE

class RoutePlanningViewModel : BaseViewModel() {
    /**
     * An empty list means a search is in progress.
     */
    val routePaths = MutableLiveData<List<AMapNaviPath>>()
    val timeUnit = MutableLiveData<String>()
    /**
     * Starts at 0, so the first route is the default selection.
     */
    val position = MutableLiveData<Int>().apply { value = 0 }

    fun routePlanning(context: Context, fromLatitude: Double, fromLongitude: Double, toLatitude: Double, toLongitude: Double, routeType: Int) {
        val startPoint = NaviPoi(null, LatLng(fromLatitude, fromLongitude), null) //起点
        val endPoint = NaviPoi(null, LatLng(toLatitude, toLongitude), null) //终点

        // Every routeType other than ROUTE_TYPE_DRIVE is calculated as a ride route with the
        // multiple-route strategy.
        if (routeType == ROUTE_TYPE_DRIVE) {
            //驾车, 10 为路径规划策略
            AMapNavi.getInstance(context).calculateDriveRoute(startPoint, endPoint, null, 10)
        } else {
            //骑行
            AMapNavi.getInstance(context).calculateRideRoute(startPoint, endPoint, TravelStrategy.MULTIPLE)
        }
    }

    override fun initData() {

    }
}
