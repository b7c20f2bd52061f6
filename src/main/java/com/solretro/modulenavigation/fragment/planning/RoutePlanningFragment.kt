/*
 * Draws the routes found by a route calculation on the navigation map and lets the user pick one
 * before starting navigation. doRouteSearch clears routePaths and asks the view model to
 * calculate. On success, onCalculateRouteSuccess rebuilds one RouteOverLay per route, resets
 * position to 0 and publishes the paths, and the observer in initData then highlights the selected
 * route. A click on a list item stores its position and highlights that route directly. A list
 * position is turned into a route id through the key order of the overlay map.
 */
package com.solretro.modulenavigation.fragment.planning

import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AMapNaviView
import com.amap.api.navi.AMapNaviViewOptions
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.navi.view.RouteOverLay
import com.solretro.modulenavigation.R
import com.solretro.modulenavigation.base.OnItemClick
import com.solretro.modulenavigation.base.fragment.BaseNavFragment
import com.solretro.modulenavigation.databinding.FragmentRoutePlanningBinding
import com.normevik.modulebase.dialog.MyToast
import android.os.Bundle

class RoutePlanningFragment : BaseNavFragment<FragmentRoutePlanningBinding, RoutePlanningViewModel>() {
    companion object {
        fun newInstance() = RoutePlanningFragment()
    }

    override fun getTAG(): String {
        return "RoutePlanningFragment"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_route_planning
    }

    override fun getViewModel(): RoutePlanningViewModel {
        return ViewModelProvider(this)[RoutePlanningViewModel::class.java]
    }

    /**
     * Keyed by route id; emptied and refilled on every successful calculation.
     */
    private val mRouteOverlayList = hashMapOf<Int, RouteOverLay>()  // 保存全部路线信息

    override fun initViews(savedInstanceState: Bundle?) {
        mBinding.amapNaviView.apply {
            // 隐藏信号灯
            setTrafficLightsVisible(false)
            viewOptions = AMapNaviViewOptions().apply {
                // 底部导航Bar(全览、转向结果、设置)是否隐藏，默认为可见状态(true)
                isLayoutVisible = false
                // 进入导航视图界面时是否自动改变地图缩放级别，默认true。
                isAutoChangeZoom = false
                // 进入导航视图界面时是否自动全览以车位为中心的全览模式，默认true。
                isAutoDisplayOverview = true
            }
        }
        // Stores the clicked position first, so that a later routePaths update highlights the same
        // route.
        mBinding.setItemClick(object : OnItemClick {
            override fun onItemClick(view: View, item: Any, position: Int) {
                mViewModel.position.value = position
                doRoutePlanning(position)
            }
        })
        mBinding.btnStartNavi.setOnClickListener {
            // Navigation cannot start while no route is published, which includes the time during
            // a new search, because doRouteSearch clears the list.
            if (mViewModel.routePaths.value.isNullOrEmpty()) {
                return@setOnClickListener
            }
            routePlanningImpl?.startNavi()
        }
    }

    /**
     * Dims every overlay to 0.2, then makes the chosen one fully opaque and selects its id in the
     * navigator. The position must be between 0 and size-1; with three overlays, position 3
     * throws.
     */
    private fun doRoutePlanning(position: Int) {
        for (value in mRouteOverlayList.values) {
            value.setTransparency(0.2F)
        }

        // Example: with keys [12, 13, 14], position 1 gives routeId 13.
        val routeId = mRouteOverlayList.keys.toList()[position]
        val routeOverlay = mRouteOverlayList[routeId]

        routeOverlay?.setTransparency(1F)
        // 设置地图上的路线按照选中的路线进行显示
        mAMapNavi?.selectRouteId(routeId)
    }

    override fun initData() {
        // Empty lists, as set by doRouteSearch, are skipped, so no highlight is tried before
        // overlays exist.
        mViewModel.routePaths.observe(this) { paths ->
            if (!paths.isNullOrEmpty()) {
                // 规划成功,选中当前位置对应的路线
                val position = mViewModel.position.value ?: 0
                doRoutePlanning(position)
            }
        }
    }

    override fun initAMapNaviView(): AMapNaviView {
        return mBinding.amapNaviView
    }

    override fun onCalculateRouteSuccess(aMapCalcRouteResult: AMapCalcRouteResult?) {
        super.onCalculateRouteSuccess(aMapCalcRouteResult)

        val naviPaths = AMapNavi.getInstance(requireContext()).naviPaths
        // Old overlays are removed before new ones are drawn, so repeated searches do not stack
        // routes on the map.
        for (value in mRouteOverlayList.values) {
            value.removeFromMap()
        }
        mRouteOverlayList.clear()

        for ((routeId, path) in naviPaths) {
            // Clears the path's traffic light list before the overlay is built from that path.
            path.lightList.clear()
            val routeOverlay = RouteOverLay(mAMap, path, requireContext())
            routeOverlay.addToMap()
            mRouteOverlayList[routeId] = routeOverlay
        }

        mViewModel.timeUnit.value = getString(R.string.watch_minute)
        // Set before routePaths, so the observer fired by the next line reads position 0 and
        // highlights the first route.
        mViewModel.position.value = 0
        mViewModel.routePaths.value = naviPaths.values.toList()

    }

    override fun onCalculateRouteFailure(aMapCalcRouteResult: AMapCalcRouteResult?) {
        super.onCalculateRouteFailure(aMapCalcRouteResult)
        // Uses the error code when there is no description.
        MyToast.makeText(requireContext(), aMapCalcRouteResult?.errorDescription ?: "ERR:${aMapCalcRouteResult?.errorCode}", 0)
        routePlanningImpl?.onCalculateRouteFailure()
    }

    fun doRouteSearch(fromLatitude: Double, fromLongitude: Double, toLatitude: Double, toLongitude: Double, routeType: Int) {
        mViewModel.routePaths.value = emptyList()
        mViewModel.routePlanning(requireContext(), fromLatitude, fromLongitude, toLatitude, toLongitude, routeType)
    }
}
