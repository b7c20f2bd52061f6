/*
 * Base for sphygmometer fragments that are tied to one stored device and an optional current user.
 * onCreateView reads both ids from the arguments, loads the device from the database, inflates the
 * subclass's binding and registers a local broadcast receiver. onViewCreated then calls initViews,
 * so subclasses can rely on mDevice and mBinding there. When REFRESH_DEVICE_DATA arrives, the
 * device is reloaded and onDeviceDataChanged fires; the receiver is unregistered in onDestroyView.
 */
package com.normevik.sphygmometer.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewbinding.ViewBinding
import com.normevik.greendaolib.bean.Device
import com.normevik.greendaolib.bean.User
import com.normevik.greendaolib.db.DBHelper
import com.normevik.modulebase.config.BroadcastConfig
import com.normevik.modulebase.dialog.HintDataDialogFragment
import com.normevik.modulebase.dialog.LoadingIosDialogFragment
import com.normevik.sphygmometer.R
import kotlin.properties.Delegates

/**
 * 注意事项：
 * 公用的方法：onUserChanged、onDeviceDataChanged
 * 要被调用的方法：initViewBinding 该页面不能为空，所以要保证ViewBinding正常
 * initViews 在 onViewCreated 中调用，此时 mBinding 已初始化，使用其成员变量是安全的
 */
abstract class BaseSphygmoFragment<T : ViewBinding> : BaseLazyFragment() {

    companion object {
        const val EXTRA_DEVICE_ID = "deviceId"
        const val EXTRA_USER_ID = "userId"
    }

    protected lateinit var mDevice: Device
    protected var mDeviceId by Delegates.notNull<Long>()

    // 用户
    protected var mCurrentUserId by Delegates.notNull<Long>()
    /**
     * Null until onUserChanged runs; nothing in onCreateView loads it.
     */
    protected var currentUser: User? = null
    open val sphygmoTag = "BaseSphygmoFragment"

    /**
     * Reading an uninitialized lateinit throws, so callers that may run before onCreateView
     * finishes check these first.
     */
    protected fun isBindingInit() = ::mBinding.isInitialized

    protected fun isDeviceInit() = ::mDevice.isInitialized

    protected lateinit var mBinding: T
    private var mDialogFragment: LoadingIosDialogFragment? = null

    private val mDeviceNameChangedReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent == null) return
                if (intent.action == BroadcastConfig.REFRESH_DEVICE_DATA) {
                    // A lookup that returns null leaves mDevice unchanged and skips
                    // onDeviceDataChanged.
                    val device = DBHelper.getInstance().findDevice(mDeviceId)
                    device?.let {
                        mDevice = it
                        onDeviceDataChanged()
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // With no arguments bundle both ids become -1; if the bundle exists but lacks a key,
        // Bundle.getLong returns 0 instead.
        mDeviceId = arguments?.getLong(EXTRA_DEVICE_ID) ?: -1
        mCurrentUserId = arguments?.getLong(EXTRA_USER_ID) ?: -1
        val device = DBHelper.getInstance().findDevice(mDeviceId)
        // Without a matching device the host activity is finished and no view is returned, so
        // mBinding stays uninitialized and the receiver is not registered.
        device ?: run {
            requireActivity().finish()
            return null
        }
        mDevice = device
        mBinding = initViewBinding(inflater)
        // Registered here and unregistered in onDestroyView.
        registerReceiver()
        return mBinding.root
    }

    private fun registerReceiver() {
        val localReceiver = LocalBroadcastManager.getInstance(requireContext())
        val filter = IntentFilter(BroadcastConfig.REFRESH_DEVICE_DATA)
        localReceiver.registerReceiver(mDeviceNameChangedReceiver, filter)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    abstract fun initViewBinding(inflater: LayoutInflater): T

    abstract fun initViews()

    protected open fun onDeviceDataChanged() {

    }

    open fun onUserChanged(userId: Long) {
        mCurrentUserId = userId
        currentUser = DBHelper.getInstance().findUserId(mCurrentUserId)
    }

    protected fun showTips(){
        // A new tip dialog is built on each call, with no cancel button and only a confirm button.
        HintDataDialogFragment.newInstance()
            .setTitle(null)
            .setContent(getString(R.string.what_is_average_pulse_pressure_value_txt), false)
            .setCancel(null,0)
            .setOk(getString(R.string.got_bt),
                ContextCompat.getColor(requireContext(), R.color.public_white))
            .setCancelBlank(true)
            .setBackground(true)
            .show(childFragmentManager)
    }

    protected fun showLoading() {
        if (mDialogFragment == null) {
            mDialogFragment = LoadingIosDialogFragment()
        }
        // One loading dialog is reused and is shown on the parent fragment manager, unlike the tip
        // dialogs, which use childFragmentManager.
        mDialogFragment?.show(parentFragmentManager)
    }

    protected fun hideLoading() {
        // Does nothing if showLoading was never called.
        mDialogFragment?.dismiss()
    }

    private fun unregisterReceiver() {
        val localReceiver = LocalBroadcastManager.getInstance(requireContext())
        localReceiver.unregisterReceiver(mDeviceNameChangedReceiver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterReceiver()
    }
}
