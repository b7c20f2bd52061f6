/*
 * Hosts one page at a time under a destination field and moves between pages as the field changes
 * and as the pages call back through RoutePlanningImpl. Typing shows search tips and an emptied
 * field the history; doRoutePlanning stores the start and end, records the trip and plans routes;
 * startNavi runs navigation, and finishNavi or stopNavi return to the planned routes. The route
 * type and the last coordinates are kept here, so switching ride and drive re-plans the same trip.
 * Navigation events reach the watch only when the deviceCid extra marks a watch.
 */
package com.solretro.modulenavigation

import android.content.Context
import android.location.LocationManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.amap.api.navi.model.NaviLatLng
import com.callatro.navigation.lib.impl.RoutePlanningImpl
import com.normevik.greendaolib.bean.NaviInfoData
import com.normevik.greendaolib.db.DBHelper
import com.normevik.modulebase.utils.L
import com.solretro.modulenavigation.base.BaseBindingActivity
import com.solretro.modulenavigation.base.EmptyViewModel
import com.solretro.modulenavigation.config.ROUTE_TYPE_DRIVE
import com.solretro.modulenavigation.config.ROUTE_TYPE_RIDE
import com.solretro.modulenavigation.databinding.ActivityRoutePlanningBinding
import com.solretro.modulenavigation.fragment.history.HistoryFragment
import com.solretro.modulenavigation.fragment.navi.NaviFragment
import com.solretro.modulenavigation.fragment.planning.RoutePlanningFragment
import com.solretro.modulenavigation.fragment.search.SearchFragment
import com.solretro.modulewatch.ble.ZalvoTiaWatchData

/**
 * Map navigation (ARouter /navigation/RoutePlanningActivity; the watch and the sport ring open it
 * with device_id and deviceCid): a destination field over one page at a time: the history while the
 * field is empty, search tips while typing, the planned routes, then turn-by-turn navigation,
 * whose turns, distances and speed go to the watch (the ring has no navigation command).
 */
class RoutePlanningActivity : BaseBindingActivity<ActivityRoutePlanningBinding, EmptyViewModel>(),
    RoutePlanningImpl {
    private val historyFragment = HistoryFragment.newInstance()
    private val searchFragment = SearchFragment.newInstance()
    private val planningFragment = RoutePlanningFragment.newInstance()
    private val naviFragment = NaviFragment.newInstance()
    /**
     * The page on show; null only before initViews shows the history.
     */
    private var current: Fragment? = null
    private var routeType = ROUTE_TYPE_RIDE
    /**
     * The trip last passed to doRoutePlanning, 0.0 until then; setRouteType plans again from
     * these.
     */
    private var fromLatitude = 0.0
    private var fromLongitude = 0.0
    private var toLatitude = 0.0
    private var toLongitude = 0.0

    /** True while the field is filled by code, so that no search starts. */
    private var settingText = false

    override fun getLayoutId(): Int = R.layout.activity_route_planning

    override fun getViewModel(): EmptyViewModel = ViewModelProvider(this)[EmptyViewModel::class.java]

    override fun initViews(savedInstanceState: Bundle?) {
        mBinding.ivBack.setOnClickListener { finish() }
        mBinding.tvRouteRide.setOnClickListener { setRouteType(ROUTE_TYPE_RIDE) }
        mBinding.tvRouteDrive.setOnClickListener { setRouteType(ROUTE_TYPE_DRIVE) }
        mBinding.etDestination.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Code-set text ends here, so filling in a chosen place doesn't bring back the
                // search page.
                if (settingText) return
                val keywords = s.toString().trim()
                // Clearing the field, or leaving only spaces, returns to the history.
                if (keywords.isEmpty()) {
                    switchSearch()
                } else {
                    show(searchFragment)
                    searchFragment.doSearch(keywords)
                }
            }
        })
        show(historyFragment)
    }

    override fun initData() {
    }

    /** Fills the destination field without starting a search. */
    fun setEditValue(value: String) {
        // Without the flag, setText would fire afterTextChanged, switch to the search page and
        // start a search for the destination's name.
        settingText = true
        mBinding.etDestination.setText(value)
        settingText = false
    }

    private fun setRouteType(type: Int) {
        routeType = type
        mBinding.tvRouteRide.isSelected = type == ROUTE_TYPE_RIDE
        mBinding.tvRouteDrive.isSelected = type == ROUTE_TYPE_DRIVE
        // Only a showing planning page is re-planned; otherwise the new type is used by the next
        // planning or navigation.
        if (current == planningFragment) {
            planningFragment.doRouteSearch(fromLatitude, fromLongitude, toLatitude, toLongitude, routeType)
        }
    }

    private fun show(fragment: Fragment) {
        if (current == fragment) return
        val transaction = supportFragmentManager.beginTransaction()
        current?.let { transaction.hide(it) }
        // Pages are added once and afterwards hidden and shown, so each keeps its views and state
        // between visits.
        if (fragment.isAdded) transaction.show(fragment) else transaction.add(R.id.fl_container, fragment)
        // commitNow applies the change at once, so calls such as doSearch and doRouteSearch right
        // after reach a page that is already added.
        transaction.commitNow()
        current = fragment
    }

    override fun doRoutePlanning(name: String, toLatitude: Double, toLongitude: Double) {
        val manager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Takes the newest last known fix among enabled providers: a fix with time 1000 loses to
        // one with time 2000. Providers that throw SecurityException are skipped, and with no fix
        // at all nothing is planned.
        val location = manager.getProviders(true).mapNotNull {
            try {
                manager.getLastKnownLocation(it)
            } catch (e: SecurityException) {
                null
            }
        }.maxByOrNull { it.time } ?: return
        doRoutePlanning(location.latitude, location.longitude, name, toLatitude, toLongitude)
    }

    override fun doRoutePlanning(
        startLatitude: Double, startLongitude: Double,
        name: String, endLatitude: Double, endLongitude: Double
    ) {
        fromLatitude = startLatitude
        fromLongitude = startLongitude
        toLatitude = endLatitude
        toLongitude = endLongitude
        setEditValue(name)
        // Each planning adds a history record with the current time and the device_id and
        // deviceCid extras, which are 0 when missing.
        DBHelper.getInstance().dbNaviInfoDataHelper.addData(
            NaviInfoData(
                null, System.currentTimeMillis(), intent.getLongExtra("device_id", 0),
                intent.getIntExtra("deviceCid", 0), "", startLatitude, startLongitude,
                name, endLatitude, endLongitude
            )
        )
        show(planningFragment)
        planningFragment.doRouteSearch(startLatitude, startLongitude, endLatitude, endLongitude, routeType)
    }

    /** The connected watch's session when navigation runs for a watch (cid 62). */
    private fun watch(): ZalvoTiaWatchData? =
        if (intent.getIntExtra("deviceCid", 0) == 62) ZalvoTiaWatchData.getInstance() else null

    override fun startNavi() {
        show(naviFragment)
        watch()?.appPushNavigationInfoStart()
        naviFragment.startNavi(routeType)
    }

    override fun finishNavi() {
        watch()?.appPushNavigationInfoStop()
        show(planningFragment)
    }

    override fun setNaviType(
        type: Int, unit: Int, curStepRetainDistance: Int, pathRetainDistance: Int,
        allDistance: Int, speedKmH: Double, intersectionName: String
    ) {
        L.i("RoutePlanningActivity", "navi: $type $curStepRetainDistance/$pathRetainDistance/$allDistance m, $speedKmH km/h, $intersectionName")
        // Forwards each guidance update to the watch unchanged; for other devices it is only
        // logged.
        watch()?.appPushNavigationInfo(2, type, unit, curStepRetainDistance, pathRetainDistance, allDistance, speedKmH, intersectionName)
    }

    override fun stopNavi(time: Int, distance: Int, latLngList: MutableList<out NaviLatLng>) {
        // Ending navigation here or in finishNavi tells the watch to stop and shows the planned
        // routes again.
        watch()?.appPushNavigationInfoStop()
        show(planningFragment)
    }

    override fun switchSearch() {
        show(historyFragment)
    }

    override fun onCalculateRouteFailure() {
        // A failed route calculation leaves the planning page for the history.
        switchSearch()
    }
}
