/*
 * Shows a navigation map view inside a fragment and connects it to the shared navigator. After the
 * base onViewCreated, the subclass supplies the AMapNaviView, which then gets onCreate with the
 * saved state. Next, initNav registers this fragment as the view listener and as the navigation
 * and parallel-road listener, and turns on the built-in voice. Resume, pause, save-state and
 * destroy calls are passed on to the view. onDestroyView removes the listeners, while onDestroy
 * stops navigation, speech and GPS. Most listener callbacks are empty or only log, so subclasses
 * override just the events they handle.
 */
package com.solretro.modulenavigation.base.fragment

import android.os.Bundle
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.amap.api.maps.AMap
import com.amap.api.navi.AMapNavi
import com.amap.api.navi.AMapNaviListener
import com.amap.api.navi.AMapNaviView
import com.amap.api.navi.AMapNaviViewListener
import com.amap.api.navi.ParallelRoadListener
import com.amap.api.navi.enums.AMapNaviParallelRoadStatus
import com.amap.api.navi.model.AMapCalcRouteResult
import com.amap.api.navi.model.AMapLaneInfo
import com.amap.api.navi.model.AMapModelCross
import com.amap.api.navi.model.AMapNaviCameraInfo
import com.amap.api.navi.model.AMapNaviCross
import com.amap.api.navi.model.AMapNaviLocation
import com.amap.api.navi.model.AMapNaviRouteNotifyData
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo
import com.amap.api.navi.model.AMapServiceAreaInfo
import com.amap.api.navi.model.AimLessModeCongestionInfo
import com.amap.api.navi.model.AimLessModeStat
import com.amap.api.navi.model.NaviInfo
import com.solretro.modulenavigation.base.BaseRouteFragment
import com.normevik.modulebase.utils.L

abstract class BaseNavFragment<D : ViewDataBinding, VM : ViewModel>
    : BaseRouteFragment<D, VM>(),
    AMapNaviListener,
    ParallelRoadListener,
    AMapNaviViewListener {

    /**
     * This is assigned in onViewCreated from initAMapNaviView. onResume, onPause,
     * onSaveInstanceState and onDestroy all read it, so they depend on that assignment having
     * happened.
     */
    private lateinit var mAMapNaviView: AMapNaviView
    /**
     * This is read from the navi view's map in initNav, so it is only usable after onViewCreated.
     */
    protected lateinit var mAMap: AMap
    /**
     * This stays null until initNav runs. Every use goes through ?., so an earlier call does
     * nothing.
     */
    protected var mAMapNavi: AMapNavi? = null

    override fun getTAG(): String = "BaseNavFragment"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs after super.onViewCreated, so whatever setup the base does in that call
        // happens before the navi view exists and before any listener is added.
        mAMapNaviView = initAMapNaviView()
        // The view receives its saved state before initNav reads its map.
        mAMapNaviView.onCreate(savedInstanceState)
        initNav()
    }

    /**
     * 初始化导航页面
     */
    abstract fun initAMapNaviView(): AMapNaviView

    private fun initNav() {
        // Button and mode callbacks from the view, such as settings, back and map mode, arrive at
        // this fragment.
        mAMapNaviView.setAMapNaviViewListener(this)
        mAMap = mAMapNaviView.map
        // getInstance returns the shared navigator. Listeners are added to it on every view
        // creation and removed in onDestroyView.
        mAMapNavi = AMapNavi.getInstance(requireContext()).apply {
            // 增加算路监听
            addAMapNaviListener(this@BaseNavFragment)
            addParallelRoadListener(this@BaseNavFragment)
            setUseInnerVoice(true, true)
        }
    }

    override fun onEndEmulatorNavi() {
        L.i(getTAG(), "模拟导航停止后回调函数")
    }

    override fun onArriveDestination() {
        L.i(getTAG(), "到达目的地后回调函数")
    }

    /**
     * Each field is read through ?., so a null result logs "null" three times instead of throwing.
     */
    override fun onCalculateRouteFailure(result: AMapCalcRouteResult?) {
        L.i(getTAG(), "onCalculateRouteFailure: ${result?.errorCode}, ${result?.errorDetail}, ${result?.errorDescription}")
    }

    override fun onResume() {
        super.onResume()
        mAMapNaviView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mAMapNaviView.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The shared navigator outlives this view; initNav adds the listeners again for a new one.
        mAMapNavi?.apply {
            removeAMapNaviListener(this@BaseNavFragment)
            removeParallelRoadListener(this@BaseNavFragment)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view is destroyed here rather than in onDestroyView, after onDestroyView has already
        // removed the navigator listeners.
        mAMapNaviView.onDestroy()
        // These calls act on the shared navigator, so navigation, speech and GPS stop for every
        // holder of that instance, not only for this fragment.
        mAMapNavi?.apply {
            stopNavi()
            stopSpeak()
            stopGPS()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This stores the view's state in the same bundle that onViewCreated later passes to the
        // view's onCreate.
        mAMapNaviView.onSaveInstanceState(outState)
    }

    override fun onReCalculateRouteForYaw() {
        L.i("偏航后准备重新规划路线前的通知回调")
    }

    override fun onNaviSetting() {
        L.i(getTAG(), "导航设置按钮的回调函数")
    }

    override fun onNaviCancel() {
        L.i(getTAG(), "退出导航")
    }

    /**
     * Back is routed through onNaviCancel, so a subclass that overrides onNaviCancel handles this
     * button too. The method always returns true.
     */
    override fun onNaviBackClick(): Boolean {
        L.i(getTAG(), "导航界面左下角返回点击回调函数")
        onNaviCancel()
        return true
    }

    /**
     * From here on the callbacks are empty. The navigator and view still call them, and a subclass
     * overrides only the events it needs.
     */
    override fun onInitNaviFailure() {

    }

    override fun onInitNaviSuccess() {

    }

    override fun onStartNavi(p0: Int) {

    }

    override fun onTrafficStatusUpdate() {

    }

    override fun onLocationChange(p0: AMapNaviLocation?) {

    }

    override fun onGetNavigationText(p0: Int, p1: String?) {

    }

    /**
     * The deprecated overloads are still declared by the listener interfaces, so they must be
     * implemented. They do nothing here.
     */
    @Deprecated("Deprecated in Java")
    override fun onGetNavigationText(p0: String?) {

    }

    override fun onGpsOpenStatus(p0: Boolean) {

    }

    override fun onNaviInfoUpdate(p0: NaviInfo?) {

    }

    override fun updateCameraInfo(p0: Array<out AMapNaviCameraInfo>?) {

    }

    override fun updateIntervalCameraInfo(p0: AMapNaviCameraInfo?, p1: AMapNaviCameraInfo?, p2: Int) {

    }

    override fun onServiceAreaUpdate(p0: Array<out AMapServiceAreaInfo>?) {

    }

    override fun showCross(p0: AMapNaviCross?) {

    }

    override fun hideCross() {

    }

    override fun showModeCross(p0: AMapModelCross?) {

    }

    override fun hideModeCross() {

    }

    override fun showLaneInfo(p0: Array<out AMapLaneInfo>?, p1: ByteArray?, p2: ByteArray?) {

    }

    override fun showLaneInfo(p0: AMapLaneInfo?) {

    }

    override fun hideLaneInfo() {

    }

    override fun onCalculateRouteSuccess(p0: AMapCalcRouteResult?) {

    }

    override fun notifyParallelRoad(p0: AMapNaviParallelRoadStatus?) {

    }

    @Deprecated("Deprecated in Java")
    override fun OnUpdateTrafficFacility(p0: AMapNaviTrafficFacilityInfo?) {

    }

    @Deprecated("Deprecated in Java")
    override fun OnUpdateTrafficFacility(p0: Array<out AMapNaviTrafficFacilityInfo>?) {

    }

    @Deprecated("Deprecated in Java")
    override fun updateAimlessModeStatistics(p0: AimLessModeStat?) {

    }

    @Deprecated("Deprecated in Java")
    override fun updateAimlessModeCongestionInfo(p0: AimLessModeCongestionInfo?) {

    }

    override fun onNaviRouteNotify(p0: AMapNaviRouteNotifyData?) {

    }

    /**
     * isLock is received but not used in this class.
     */
    override fun onNaviMapMode(isLock: Int) {

    }

    override fun onNaviViewShowMode(mNaviMode: Int) {

    }

    override fun onNaviViewLoaded() {

    }

    @Deprecated("Deprecated in Java")
    override fun onLockMap(p0: Boolean) {

    }

    @Deprecated("Deprecated in Java")
    override fun onNextRoadClick() {

    }

    override fun onScanViewButtonClick() {

    }

    @Deprecated("Deprecated in Java")
    override fun onNaviTurnClick() {

    }

    @Deprecated("Deprecated in Java")
    override fun notifyParallelRoad(p0: Int) {

    }

    @Deprecated("Deprecated in Java")
    override fun onCalculateRouteSuccess(p0: IntArray?) {

    }

    @Deprecated("Deprecated in Java")
    override fun onCalculateRouteFailure(p0: Int) {

    }

    /**
     * The Int and Boolean parameters of the remaining callbacks are ignored here. Any handling
     * belongs in a subclass override.
     */
    override fun onGpsSignalWeak(p0: Boolean) {

    }

    override fun onPlayRing(p0: Int) {

    }

    override fun onReCalculateRouteForTrafficJam() {

    }

    override fun onArrivedWayPoint(p0: Int) {

    }

    override fun onMapTypeChanged(p0: Int) {

    }

}
