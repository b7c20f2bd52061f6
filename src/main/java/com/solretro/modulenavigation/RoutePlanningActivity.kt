package com.solretro.modulenavigation

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.widget.Toast
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.amap.api.navi.model.NaviLatLng
import com.callatro.navigation.lib.impl.RoutePlanningImpl
import com.normevik.greendaolib.bean.NaviInfoData
import com.normevik.greendaolib.db.DBHelper
import com.normevik.modulebase.dialog.MyToast
import com.solretro.modulenavigation.base.BaseBindingActivity
import com.solretro.modulenavigation.base.EmptyViewModel
import com.solretro.modulenavigation.config.ROUTE_TYPE_DRIVE
import com.solretro.modulenavigation.config.ROUTE_TYPE_RIDE
import com.solretro.modulenavigation.databinding.ActivityRoutePlanningBinding
import com.solretro.modulenavigation.fragment.history.HistoryFragment
import com.solretro.modulenavigation.fragment.navi.NaviFragment
import com.solretro.modulenavigation.fragment.planning.RoutePlanningFragment
import com.solretro.modulenavigation.fragment.search.SearchFragment
import com.solretro.modulenavigation.utils.hideSoftInput
import com.solretro.modulewatch.ble.OnWatchDataCallback
import com.solretro.modulewatch.ble.ZalvoTiaWatchData

/**
 * Map navigation for a watch (route /navigation/RoutePlanningActivity, extras device_id,
 * deviceCid, deviceVid, devicePid, deviceMac). It hosts the module's fragments: history (no
 * destination typed), search (while typing), route planning (ride or drive) and turn-by-turn
 * navigation, whose turns, distances and speed go to the watch.
 */
class RoutePlanningActivity : BaseBindingActivity<ActivityRoutePlanningBinding, EmptyViewModel>(),
    RoutePlanningImpl {

    private val historyFragment by lazy { HistoryFragment.newInstance() }
    private val searchFragment by lazy { SearchFragment.newInstance() }
    private val planningFragment by lazy { RoutePlanningFragment.newInstance() }
    private val naviFragment by lazy { NaviFragment.newInstance() }
    private var current: Fragment? = null
    private var routeType = ROUTE_TYPE_RIDE
    private var deviceId = 0L
    private var deviceCid = 0
    private var from: DoubleArray? = null
    private var to: DoubleArray? = null

    /**
     * The watch's battery goes to the navigation screen.
     */
    private val watchCallback = object : OnWatchDataCallback {
        override fun onCallbackSystemBattery(value: Int) {
            naviFragment.setBattery(value)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_route_planning

    override fun getViewModel(): EmptyViewModel = ViewModelProvider(this)[EmptyViewModel::class.java]

    override fun initViews(savedInstanceState: Bundle?) {
        mBinding.ivBack.setOnClickListener { onBackPressed() }
        mBinding.tvRouteRide.setOnClickListener { selectRouteType(ROUTE_TYPE_RIDE) }
        mBinding.tvRouteDrive.setOnClickListener { selectRouteType(ROUTE_TYPE_DRIVE) }
        mBinding.etDestination.doAfterTextChanged { text ->
            if (text.isNullOrEmpty()) {
                show(historyFragment)
            } else if (current !== planningFragment && current !== naviFragment) {
                show(searchFragment)
                searchFragment.doSearch(text.toString())
            }
        }
        selectRouteType(ROUTE_TYPE_RIDE)
        show(historyFragment)
    }

    override fun initData() {
        deviceId = intent.getLongExtra("device_id", 0)
        deviceCid = intent.getIntExtra("deviceCid", 0)
        watch()?.addOnCallback(watchCallback)
    }

    /**
     * The connected watch session, when navigation runs for a watch.
     */
    private fun watch(): ZalvoTiaWatchData? = if (deviceCid == 0x3E) ZalvoTiaWatchData.getInstance() else null

    private fun selectRouteType(type: Int) {
        routeType = type
        mBinding.tvRouteRide.isSelected = type == ROUTE_TYPE_RIDE
        mBinding.tvRouteDrive.isSelected = type == ROUTE_TYPE_DRIVE
        val start = from
        val end = to
        if (current === planningFragment && start != null && end != null) {
            planningFragment.doRouteSearch(start[0], start[1], end[0], end[1], routeType)
        }
    }

    private fun show(fragment: Fragment) {
        if (current === fragment) return
        val transaction = supportFragmentManager.beginTransaction()
        current?.let { transaction.hide(it) }
        if (fragment.isAdded) transaction.show(fragment) else transaction.add(R.id.fl_container, fragment)
        transaction.commitNow()
        current = fragment
        mBinding.clRoutePlanningTop.visibility = if (fragment === naviFragment) android.view.View.GONE else android.view.View.VISIBLE
    }

    /**
     * Empties the destination box (the history's clear button).
     */
    fun setEditValue(value: String) {
        mBinding.etDestination.setText(value)
    }

    @SuppressLint("MissingPermission")
    private fun myLocation(): Location? {
        val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return try {
            manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                ?: manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
        } catch (e: SecurityException) {
            null
        }
    }

    override fun doRoutePlanning(name: String, toLatitude: Double, toLongitude: Double) {
        val location = myLocation()
        if (location == null) {
            MyToast.makeText(this, getString(R.string.watch_navigation_no_location), Toast.LENGTH_SHORT)
            return
        }
        doRoutePlanning(location.latitude, location.longitude, name, toLatitude, toLongitude)
    }

    override fun doRoutePlanning(
        startLatitude: Double, startLongitude: Double,
        name: String, endLatitude: Double, endLongitude: Double
    ) {
        hideSoftInput(mBinding.etDestination)
        DBHelper.getInstance().dbNaviInfoDataHelper.addData(NaviInfoData().apply {
            deviceId = this@RoutePlanningActivity.deviceId
            cid = deviceCid
            startLocation = getString(R.string.watch_navigation_my_position)
            this.startLatitude = startLatitude
            this.startLongitude = startLongitude
            endLocation = name
            this.endLatitude = endLatitude
            this.endLongitude = endLongitude
        })
        from = doubleArrayOf(startLatitude, startLongitude)
        to = doubleArrayOf(endLatitude, endLongitude)
        show(planningFragment)
        planningFragment.doRouteSearch(startLatitude, startLongitude, endLatitude, endLongitude, routeType)
    }

    override fun startNavi() {
        show(naviFragment)
        watch()?.appPushNavigationInfoStart()
        naviFragment.startNavi(routeType)
    }

    override fun finishNavi() {
        watch()?.appPushNavigationInfoStop()
        finish()
    }

    override fun setNaviType(
        type: Int, unit: Int, curStepRetainDistance: Int, pathRetainDistance: Int,
        allDistance: Int, speedKmH: Double, intersectionName: String
    ) {
        naviFragment.setRideDistance((allDistance - pathRetainDistance) / 1000f)
        watch()?.appPushNavigationInfo(
            2, type, unit, curStepRetainDistance, pathRetainDistance, allDistance, speedKmH, intersectionName
        )
    }

    override fun stopNavi(time: Int, distance: Int, latLngList: MutableList<out NaviLatLng>) {
        finishNavi()
    }

    override fun switchSearch() {
        show(searchFragment)
    }

    override fun onCalculateRouteFailure() {
        show(if (mBinding.etDestination.text.isNullOrEmpty()) historyFragment else searchFragment)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        when {
            current === naviFragment -> naviFragment.onNaviCancel()
            current === planningFragment -> onCalculateRouteFailure()
            else -> super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        watch()?.removeOnCallback(watchCallback)
    }
}
