/*
 * Drives a ride navigation screen. It sets up the navigation map view, starts navigation and a
 * once-per-second handler tick that updates the ride time, and turns each navigation info update
 * into a device maneuver code and distances for routePlanningImpl. Location callbacks put the
 * speed and the latest coordinate into NaviViewModel; in emulator mode a coordinate is also
 * sampled about every 1000 m of progress. Hiding the fragment stops GPS, navigation and speech and
 * zeroes all ride state. Arrival, the end of emulated navigation and a confirmed exit all stop
 * navigation through onNaviStop.
 */
package com.solretro.modulenavigation.fragment.navi

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.amap.api.navi.AMapNaviView
import com.amap.api.navi.AMapNaviViewOptions
import com.amap.api.navi.model.AMapNaviLocation
import com.amap.api.navi.model.NaviInfo
import com.amap.api.navi.model.NaviLatLng
import com.callatro.navigation.lib.impl.DeviceChangedImpl
import com.solretro.modulenavigation.R
import com.solretro.modulenavigation.base.fragment.BaseNavFragment
import com.solretro.modulenavigation.databinding.FragmentNaviBinding
import com.solretro.modulenavigation.utils.BatteryUtils
import com.normevik.modulebase.dialog.HintDataDialogFragment
import com.normevik.modulebase.utils.L
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class NaviFragment : BaseNavFragment<FragmentNaviBinding, NaviViewModel>(), DeviceChangedImpl {

    /**
     * Wall-clock milliseconds of the first timer tick; 0 means no tick has happened since start or
     * since the last reset.
     */
    private var lastTime: Long = 0

    /**
     * 当前行驶时长
     */
    private var timeConsuming: Long = 0
    /**
     * Set when navigation stops, and from then on it freezes the displayed ride time.
     */
    private var arrivedDestination = false

    /**
     * The remaining path distance from the first info update, kept as the route length; 0 means it
     * has not been captured yet.
     */
    private var totalDistance = 0

    /**
     * Most recent coordinate from onLocationChange, appended as the final ride point when
     * navigation stops.
     */
    private var endLatLonPoint: NaviLatLng? = null

    /**
     * 骑行的总距离
     */
    private var rideDistance = 0

    /**
     * Coordinates sampled during emulator navigation, plus the end point added in onNaviStop; only
     * reset() clears it.
     */
    private val rideLatLonPoints: ArrayList<NaviLatLng> = arrayListOf()

    override fun getTAG(): String {
        return "NaviFragment"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_navi
    }

    override fun getViewModel(): NaviViewModel {
        return ViewModelProvider(this)[NaviViewModel::class.java]
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // The handler must exist before startNavi posts the first UPDATE_TIME tick.
        myHandler = MyHandler(this)
        mBinding.amapNaviView.apply {
            // 1 隐藏红绿灯
            setTrafficLightsVisible(false)
            // 2 设置显示模式
            setShowMode(1)
            // 3.设置viewOptions
            viewOptions = AMapNaviViewOptions().apply {
                setAutoLockCar(true)
                setAfterRouteAutoGray(true)
                isCompassEnabled = false
                isSettingMenuEnabled = false
                isRouteListButtonShow = false
                setAutoChangeZoom(true)
            }
        }
    }

    private fun noDistanceTip() {
        HintDataDialogFragment.newInstance()
            .setTitle("")
            .setContent(
                getString(R.string.watch_navigation_confirm_to_exit_navigation) + "\n",
                true,
                0
            )
            .setOk(resources.getString(R.string.btn_exit), 0)
            .setCancel(
                resources.getString(R.string.cancel_bt),
                resources.getColor(R.color.publicWarningRed)
            )
            .setOnDialogListener(object : HintDataDialogFragment.OnDialogListener {
                override fun onSucceedListener(view: View) {
                    finishNavi()
                }

                override fun onCancelListener(view: View) {
                    // Cancelling the exit dialog resumes navigation through the route planner.
                    routePlanningImpl?.startNavi()
                }
            })
            .show(requireActivity().supportFragmentManager)
    }

    override fun initAMapNaviView(): AMapNaviView {
        return mBinding.amapNaviView
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) {
            mAMapNavi?.apply {
                stopGPS()
                stopNavi()
                stopSpeak()
            }
            // Clears time and distances after stopping, so the next showing starts from zero.
            reset()
        } else {
            mAMapNavi?.apply {
                startSpeak()
                startGPS()
            }
        }
    }

    private fun reset() {
        // The timer loop is stopped first so that no pending tick writes a time after the values
        // are zeroed.
        myHandler?.removeMessages(UPDATE_TIME)
        lastTime = 0
        timeConsuming = 0
        mViewModel.times.value = "00:00:00"
        arrivedDestination = false
        totalDistance = 0
        rideDistance = 0
        recordDistance = 0
        endLatLonPoint = null
        rideLatLonPoints.clear()
    }

    override fun initData() {

    }

    fun startNavi(routeType: Int) {
        mAMapNavi?.startNavi(1)
        // The first tick only stores lastTime, so the displayed time starts counting from the tick
        // one second later.
        myHandler?.sendEmptyMessage(UPDATE_TIME)
    }

    override fun onDestroy() {
        // Drops pending ticks; without this the handler would keep posting to itself after
        // destruction.
        myHandler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    private fun isEmulatorMode(): Boolean {
        // This code treats naviType 2 as emulator mode.
        return mAMapNavi?.naviType == 2
    }

    override fun onLocationChange(location: AMapNaviLocation?) {
        if (isHidden) return
        location?.let {
            mViewModel.speed.value = it.speed.toString()
            endLatLonPoint = it.coord
            if (isEmulatorMode()) recordNaviPoint(it)
        }
    }

    fun refreshTime(time: Long) {
        // Example: the first call with time 10_000 stores lastTime. A later call with 3_671_000
        // gives 3_661_000 ms, which is shown as "01:01:01".
        if (lastTime != 0L) {
            if (arrivedDestination.not()) {
                timeConsuming = time - lastTime
                mViewModel.times.value = formatDuration(timeConsuming)
            }
        } else {
            lastTime = time
        }
    }

    override fun onNaviInfoUpdate(naviInfo: NaviInfo?) {
        naviInfo?.let {
            // Example: the first update has 5200 m remaining, so totalDistance becomes 5200. Later
            // in emulator mode, 2900 m remaining gives rideDistance 2300. With 2 points already
            // recorded, recordDistance is 2300 - 2000 = 300, so no new point is sampled until
            // progress reaches 3000 m.
            if (totalDistance == 0) {
                totalDistance = it.pathRetainDistance
            } else {
                if (isEmulatorMode()) {
                    rideDistance = (totalDistance - it.pathRetainDistance)
                    recordDistance = (totalDistance - it.pathRetainDistance) - rideLatLonPoints.size * 1000
                    L.i(getTAG(), "onNaviInfoUpdate: recordDistance = ${recordDistance}")
                }
            }
            val naviType = getNaviType(it.iconType)
            routePlanningImpl?.setNaviType(
                naviType,
                0,
                it.curStepRetainDistance,
                it.pathRetainDistance,
                totalDistance,
                it.currentSpeed.toDouble(),
                it.currentRoadName
            )
            L.i(
                getTAG(),
                "onNaviInfoUpdate: type = ${it.iconType}, 当前路段剩余距离: ${it.curStepRetainDistance}, 当前路线剩余距离: ${it.pathRetainDistance}, " +
                        "   当前路线总距离: ${totalDistance}, 当前速度: ${it.currentSpeed}, 当前道路名称: ${it.currentRoadName}"
            )
        }
    }

    // 将高德导航图标类型转换为设备的导航类型
    private fun getNaviType(iconType: Int): Int {
        // Each pair of icon types collapses to a device code from 1 to 4; any other icon type
        // gives 0.
        return when (iconType) {
            2, 4 -> 1
            6, 8 -> 3
            3, 5 -> 2
            19, 7 -> 4
            else -> 0
        }
    }

    /**
     * Progress in metres beyond 1000 m for each recorded point; recordNaviPoint samples a
     * coordinate once this reaches 1000.
     */
    private var recordDistance = 0

    private var myHandler: MyHandler? = null

    /**
     * Runs on the main looper and holds the fragment only weakly. Each UPDATE_TIME tick refreshes
     * the time and posts itself again one second later, so the loop runs until reset() or
     * onDestroy removes the messages.
     */
    inner class MyHandler(fragment: NaviFragment) : Handler(Looper.getMainLooper()) {
        private val mWeakReference: WeakReference<NaviFragment>?
        override fun handleMessage(msg: Message) {
            val fragment = mWeakReference?.get()
            if (fragment == null) {
                return
            }

            when (msg.what) {
                UPDATE_TIME -> {
                    fragment.refreshTime(System.currentTimeMillis())
                    // Removing before posting again keeps a single tick chain, even if startNavi
                    // sent an extra tick.
                    removeMessages(UPDATE_TIME)
                    sendEmptyMessageDelayed(UPDATE_TIME, 1000L)
                }
            }
        }

        init {
            mWeakReference = WeakReference(fragment)
        }
    }

    private fun recordNaviPoint(location: AMapNaviLocation) {
        // The next onNaviInfoUpdate recomputes recordDistance from the point count, so zeroing it
        // here lasts only until that update.
        if (recordDistance >= 1000) {
            recordDistance = 0
            rideLatLonPoints.add(location.coord)
        }
    }

    override fun onEndEmulatorNavi() {
        onNaviStop()
    }

    override fun onArriveDestination() {
        onNaviStop()
    }

    override fun onNaviCancel() {
        // The user is asked to confirm: OK ends navigation, and Cancel resumes it.
        noDistanceTip()
    }

    private fun onNaviStop() {
        // The last known coordinate is added as the end point each time navigation stops.
        endLatLonPoint?.let { rideLatLonPoints.add(it) }
        L.i(getTAG(), "onNaviStop: $rideLatLonPoints")
        arrivedDestination = true
        mAMapNavi?.let {
            it.stopGPS()
            it.stopNavi()
        }
    }

    private fun finishNavi() {
        // Navigation is stopped here first, then the route planner is told to finish.
        onNaviStop()
        routePlanningImpl?.finishNavi()
    }

    companion object {
        const val UPDATE_TIME = 101

        fun newInstance(): NaviFragment {
            return NaviFragment()
        }

        /**
         * Hours do not wrap at 24; for example, 90_061_000 ms gives "25:01:01".
         */
        private fun formatDuration(milliseconds: Long): String {
            val totalSeconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds)
            val hours = TimeUnit.SECONDS.toHours(totalSeconds)
            val minutes = TimeUnit.SECONDS.toMinutes(totalSeconds) % 60
            val seconds = totalSeconds % 60
            return String.format("%02d:%02d:%02d", hours, minutes, seconds)
        }
    }

    override fun setRideDistance(distance: Float) {
        // The distance is shown as the raw Float text and is also kept as a number.
        mViewModel.distance.value = distance.toString()
        mViewModel.currentDistance.value = distance
    }

    override fun setBattery(battery: Int) {
        mViewModel.battery.value = battery
        // BatteryUtils picks the icon that matches the battery level.
        mViewModel.batteryIcon.value = BatteryUtils.getBatteryIcon(battery)
    }


}
