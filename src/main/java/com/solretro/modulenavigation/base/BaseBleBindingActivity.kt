/*
 * Base for Bluetooth screens on AppCompatActivity, with the same binding setup order as the plain
 * binding activity. It adds a permission check whose success flows into onPermissionsOk, a
 * reusable dialog asking the user to turn Bluetooth on, and a check of whether the default adapter
 * is enabled. Nothing in onCreate calls initPermissions or requestOpenBle, so a subclass decides
 * when they run.
 */
package com.solretro.modulenavigation.base

import android.bluetooth.BluetoothAdapter
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.solretro.modulenavigation.BR
import com.solretro.modulenavigation.R
import com.solretro.modulepermission.openBle
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils
import com.normevik.greendaolib.bean.Device
import com.normevik.modulebase.dialog.HintDataDialog
import com.normevik.modulebase.utils.L

abstract class BaseBleBindingActivity<D : ViewDataBinding, VM : ViewModel> :
    AppCompatActivity(), Container<VM> {
    protected lateinit var mBinding: D
    protected val mViewModel: VM by lazy { getViewModel() }
    /**
     * Stays null until a subclass assigns it, and isExistDevice reports only whether it is set.
     */
    protected var mDevice: Device? = null
    private var bleOpenDialog: HintDataDialog? = null

    private val mTimeOut: Long = 30 * 1000

    protected var mMac: String = "00:00:00:00:00:00"

    protected fun isExistDevice(): Boolean {
        return mDevice != null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, getLayoutId())
        mBinding.lifecycleOwner = this
        mBinding.setVariable(BR.viewModel, mViewModel)
        mBinding.executePendingBindings()
        initViews(savedInstanceState)
        initData()
    }

    override fun onDestroy() {
        // A dialog still showing at destruction is dismissed first, then the field is cleared so a
        // later request would build a new one.
        if (bleOpenDialog?.isShowing == true) {
            bleOpenDialog?.dismiss()
        }
        bleOpenDialog = null
        super.onDestroy()
    }

    open override fun initData() {

    }

    /**
     * 权限部分
     */
    protected open fun initPermissions() {
        // The lambda runs only once the checker reports the permissions are granted, and it
        // forwards to onPermissionsOk, an open hook that by default only logs.
        CheckBluetoothPermissionUtils(this).checkPermissions {
            onPermissionsOk()
        }
    }

    /**
     * 权限可用后回调
     */
    protected open fun onPermissionsOk() {
        L.i("权限正常,开始连接设备")
    }

    /**
     * 蓝牙部分
     */

    protected fun requestOpenBle() {
        // The dialog is built once and reused, and later calls show it only when hidden, so
        // repeated requests never stack dialogs.
        if (bleOpenDialog == null) {
            bleOpenDialog = HintDataDialog(
                this,
                null,
                getString(R.string.bluetooth_off_tips_txt),
                true,
                getString(R.string.cancel_bt), getString(R.string.turn_on_bt_txt),
                object : HintDataDialog.DialogListener {
                    override fun tvSucceedListener(v: View) {
                        // Confirm calls openBle from the permission module, and the cancel handler
                        // is empty.
                        openBle()
                    }

                    override fun tvCancelListener(v: View) {
                    }
                },
                ContextCompat.getColor(this , R.color.lightGrayTextColor),
                ContextCompat.getColor(this, R.color.public_white)
            )
            bleOpenDialog?.setBottom(true)
        }
        if (bleOpenDialog != null && !bleOpenDialog!!.isShowing) {
            bleOpenDialog?.show()
        }
    }

    protected val bleIsOpen: Boolean
        /**
         * 判断蓝牙是否开启
         *
         * @return true 表示开启
         */
        get() = BluetoothAdapter.getDefaultAdapter().isEnabled
}
