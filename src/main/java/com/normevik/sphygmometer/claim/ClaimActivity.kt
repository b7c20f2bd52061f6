/*
 * Provides the shared base screen for claiming blood pressure records to a family member, leaving
 * the layout, list loading, select-all, ignore and the claim request to subclasses. onCreate runs
 * a fixed sequence: the subclass builds its binding, the window is set up and locked to portrait,
 * the content view is set, handlers are attached to whichever back, select-all, claim and ignore
 * views exist, the stored device is looked up, and initData runs last. Pressing claim opens a
 * member picker. A chosen member goes straight to httpClaim, while the other path may open an
 * add-member screen whose returned id reaches httpClaim through onActivityResult.
 */
package com.normevik.sphygmometer.claim

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.normevik.greendaolib.bean.Device
import com.normevik.greendaolib.bean.User
import com.normevik.greendaolib.db.DBHelper
import com.normevik.modulebase.BaseLanguageActivity
import com.normevik.modulebase.config.DeviceConfig
import com.normevik.modulebase.utils.AppStart
import com.normevik.modulebase.utils.ScreenUtil
import com.normevik.modulethird.HealthConnectUtil
import com.normevik.modulethird.utils.SPThird
import com.normevik.sphygmometer.R
import com.normevik.sphygmometer.ble.SphyUnitUtil
import com.normevik.sphygmometer.db.SPSphy

/**
 * Description : 血压认领
 */
abstract class ClaimActivity<T : ViewBinding> : BaseLanguageActivity() {

    lateinit var binding: T
    /**
     * Request code for the add-member screen; onActivityResult only acts on results that carry
     * this code.
     */
    val REQUEST_ADD_USER: Int = 1001
    /**
     * Set by initDevice from the stored device id before initData runs, so subclasses can read it
     * there; it stays null when no matching device is found.
     */
    protected var device: Device? = null

    protected val viewModel: ClaimViewModel by lazy {
        ViewModelProvider(this)[ClaimViewModel::class.java]
    }

    protected abstract fun getLayoutView(): T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView, because its root becomes the content view.
        binding = getLayoutView()
        initWindow()
        setContentView(binding.root)
        initView()
        initDevice()
        initData()
    }

    fun initWindow() {
        ScreenUtil.hideStateBar(window)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        ScreenUtil.setBlackStateBar(window, true)
    }

    private fun initView() {

        // Views are looked up by id and may be absent from a subclass layout, so each handler is
        // attached only when its view exists.
        findViewById<ImageView?>(R.id.iv_back)?.let { view ->
            ScreenUtil.setViewTopMargin(view)
            view.setOnClickListener {
                finish()
            }
        }

        findViewById<ImageView?>(R.id.iv_all)?.let { view ->
            view.setOnClickListener {
                allSelect()
            }
        }

        findViewById<TextView?>(R.id.tv_claim)?.let { view ->
            view.setEnabled(false)
            view.setOnClickListener {
                showMemberDialog()
            }
        }

        findViewById<TextView?>(R.id.tv_ignore)?.let { view ->
            view.setOnClickListener {
                ignoreData()
            }
        }

    }

    private fun initDevice() {
        val sphyDeviceId = SPSphy.getInstance().sphyDeviceId
        device = DBHelper.getInstance().findDevice(sphyDeviceId)
        // With no matching device the screen is closed with finish().
        if (null == device) {
            finish()
            return
        }
    }

    abstract fun initData()

    abstract fun allSelect()

    abstract fun ignoreData()

    private fun showMemberDialog() {
        val dialog = SelectMemberDialog.newInstance(SPSphy.getInstance().sphyId)
        dialog.listener = object : SelectMemberDialog.OnBtnClickListener {
            override fun onConfirm(subUserId: Long) {
                // Non-negative ids are claimed immediately; any negative value takes the
                // add-member path instead.
                if (subUserId >= 0) {
                    httpClaim(subUserId)
                } else {
                    val list: MutableList<User>? = DBHelper.getInstance().findUser()
                    val num = list?.size ?: 0
                    // The add-member screen opens only while fewer than 8 users are stored. A null
                    // list counts as 0, and with 8 or more users the confirm does nothing.
                    if (num < 8) {
                        AppStart.addFamilyPeople(this@ClaimActivity, DeviceConfig.BLOOD_PRESSURE, REQUEST_ADD_USER)
                    }

                }
            }
        }
        dialog.show(supportFragmentManager)
    }


    //认领云功能
    abstract fun httpClaim(subUserId: Long)


    protected fun upload2GoogleFit(dia: Float, sys: Float, decimal: Int, pul: Int, unit: Int) {
        // Writes happen only when the health switch is on for this user and device and the system
        // is API 26 or newer.
        if (SPThird.getInstance().isOpenHealthkit(SPSphy.getInstance().sphyId, SPSphy.getInstance().sphyDeviceId) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Both readings are converted to mmHg from the given unit and decimal count, with
            // systolic passed before diastolic. Both entries use the current time, not the
            // measurement time.
            HealthConnectUtil.getInstance().addBloodPressure(this, SphyUnitUtil.getToMmhg(sys, decimal, unit), SphyUnitUtil.getToMmhg(dia, decimal, unit), System.currentTimeMillis())
            HealthConnectUtil.getInstance().addBpm(this, pul.toFloat(), System.currentTimeMillis())
        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (REQUEST_ADD_USER == requestCode && Activity.RESULT_OK == resultCode) {
            data?.let {
                // -1 marks a missing id, so a result without subUserId is ignored.
                val subUserId = it.getLongExtra("subUserId", -1)
                if (subUserId != -1L) {
                    //如果选择user则直接认领
                    httpClaim(subUserId)
                }
            }
        }
    }

}
