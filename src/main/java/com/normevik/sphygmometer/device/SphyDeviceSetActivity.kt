/*
 * Settings screen whose layout is a FrameLayout built in code, so getLayoutId returns 0 and
 * getLayoutView supplies the container. initData reads device_id from the intent and finishes when
 * that device is not in the database. Otherwise it reuses or adds SphygmoSettingsFragment for the
 * device and the stored user. onServiceSuccess passes the Bluetooth service to the fragment held
 * in mFragment, so it has effect only once initData has set it.
 */
package com.normevik.sphygmometer.device

import android.os.Message
import android.widget.FrameLayout
import android.view.View
import com.normevik.greendaolib.db.DBHelper
import com.normevik.sphygmometer.R
import com.normevik.sphygmometer.SphyBleAppBaseActivity
import com.normevik.sphygmometer.SphyMainNewActivity
import com.normevik.sphygmometer.db.SPSphy
import com.normevik.sphygmometer.fragment.OnDeviceUnitChanged
import com.normevik.sphygmometer.fragment.settings.SphygmoSettingsFragment

/**
 * 设备设置（默认主题）：放设置页 SphygmoSettingsFragment，并把蓝牙服务交给它。
 */
class SphyDeviceSetActivity : SphyBleAppBaseActivity(), OnDeviceUnitChanged {
    /**
     * Set in initData and read when the service connects.
     */
    private var mFragment: SphygmoSettingsFragment? = null

    override fun getLayoutId(): Int = 0

    /**
     * The container id lets the fragment manager find the fragment, and put it back after
     * recreation, by that id.
     */
    override fun getLayoutView(): View = FrameLayout(this).apply { id = R.id.fl_sphy_device_set }

    override fun initView() {
    }

    override fun initData() {
        // A missing extra gives -1; whenever findDevice returns null, the screen closes without
        // adding the fragment.
        val deviceId = intent.getLongExtra("device_id", -1L)
        val device = DBHelper.getInstance().findDevice(deviceId)
        if (device == null) {
            finish()
            return
        }
        // After recreation, the restored fragment already sits in the container, so it is reused
        // instead of adding a second one.
        val fragment = supportFragmentManager.findFragmentById(R.id.fl_sphy_device_set) as? SphygmoSettingsFragment
            ?: SphygmoSettingsFragment.newInstance(deviceId, SPSphy.getInstance().sphyId).also {
                // commitNow attaches the fragment synchronously, before mFragment is assigned and
                // initData returns.
                supportFragmentManager.beginTransaction().add(R.id.fl_sphy_device_set, it).commitNow()
            }
        mFragment = fragment
    }

    override fun initListener() {
    }

    override fun onServiceSuccess() {
        // Does nothing while either the service or the fragment is still null.
        mBluetoothService?.let { mFragment?.bindServer(it) }
    }

    override fun onServiceErr() {
    }

    override fun unbindServices() {
    }

    override fun uiHandlerMessage(msg: Message) {
    }

    override fun onUnitChanged(unit: Int) {
        // Only raises the shared flag; the unit value is not used here.
        SphyMainNewActivity.sphyUnitIsChanged = true
    }
}
