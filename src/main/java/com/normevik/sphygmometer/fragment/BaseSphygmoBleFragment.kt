/*
 * Adds Bluetooth plumbing to the sphygmometer fragment base: it declares the BLE callback
 * interfaces for subclasses to implement, keeps the ELinkBleServer handed in through bindServer,
 * and offers shared UI for Bluetooth-off prompts, measurement errors and a scale animation. Both
 * dialogs are created on first use and kept in fields, so repeated calls reuse the same instance
 * rather than building new ones. mBleServer stays null until bindServer runs, so subclasses must
 * guard their use of it.
 */
package com.normevik.sphygmometer.fragment

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.ScaleAnimation
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils
import com.normevik.bluetoothlib.listener.OnBleVersionListener
import com.normevik.bluetoothlib.listener.OnCallback
import com.normevik.bluetoothlib.listener.OnCallbackBle
import com.normevik.bluetoothlib.listener.OnMcuParameterListener
import com.normevik.bluetoothlib.server.ELinkBleServer
import com.normevik.modulebase.dialog.HintDataDialog
import com.normevik.modulebase.dialog.HintDataDialogFragment
import com.normevik.sphygmometer.R
import com.normevik.sphygmometer.ble.SphyDevice

abstract class BaseSphygmoBleFragment<T : ViewBinding> : BaseSphygmoFragment<T>(), OnCallback,
    OnCallbackBle, SphyDevice.onNotifyData, OnMcuParameterListener, OnBleVersionListener {

    protected var mBleServer: ELinkBleServer? = null
    private var bleTipsDialog: HintDataDialogFragment? = null
    private var measureErrorDialog: HintDataDialog? = null

    /**
     * Loaded lazily because requireContext only works once the fragment is attached; the one
     * ScaleAnimation instance is shared by every startScaleAnim call.
     */
    private val mScaleAnimation by lazy {
        AnimationUtils.loadAnimation(requireContext(), R.anim.ailink_sphygmo_scale) as ScaleAnimation
    }

    open fun bindServer(bleServer: ELinkBleServer) {
        mBleServer = bleServer
    }

    /**
     * 显示蓝牙未打开的提示对话框
     */
    protected fun showBleTipsDialog() {
        if (bleTipsDialog == null) {
            bleTipsDialog =
                HintDataDialogFragment.newInstance()
                    .setTitle(null)
                    .setContent(getString(R.string.bluetooth_off_tips_txt), true)
                    .setCancel(
                        getString(R.string.cancel_bt),
                        ContextCompat.getColor(requireContext(), R.color.lightGrayTextColor)
                    )
                    .setOk(
                        getString(R.string.turn_on_bt_txt),
                        ContextCompat.getColor(requireContext(), R.color.public_white)
                    )
                    .setOnDialogListener(object :
                        HintDataDialogFragment.OnDialogListener {
                        override fun onSucceedListener(v: View) {
                            // Tapping the confirm button hands the request to turn Bluetooth on to
                            // the permission utility, using the hosting activity.
                            CheckBluetoothPermissionUtils.requestBluetooth(requireActivity())
                        }
                    })
        }
        // Shown through childFragmentManager with a fixed tag, on the same instance each time.
        bleTipsDialog?.show(childFragmentManager, "BleTipsDialog")
    }

    protected fun showErrorDialog(
        status: Byte,
        dialogListener: HintDataDialog.DialogListener? = null
    ) {
        // Status 0x54 and the values 0 through 8 each pick a message; any other byte leaves the
        // content empty while the title still shows.
        val errorStr = when (status) {
            0x54.toByte() -> getString(R.string.sphygmo_measuring_disconnected)
            0.toByte() -> getString(R.string.erro_tips_systolic_blood_pressure_not_found)
            1.toByte() -> getString(R.string.error_tips_device_malfunction)
            2.toByte() -> getString(R.string.error_tips_low_battery)
            3.toByte() -> getString(R.string.spy_abnormal_sensor_signal)
            4.toByte() -> getString(R.string.test_blood_pressure_abnormal_tips)
            5.toByte() -> getString(R.string.spy_airway_blocked)
            6.toByte() -> getString(R.string.spy_pressure_interference)
            7.toByte() -> getString(R.string.spy_pressure_over_290)
            8.toByte() -> getString(R.string.spy_calibration_data_is_abnormal)
            else -> ""
        }
        val errorTxt = getString(R.string.error_tips)
        val spannable = SpannableStringBuilder(errorTxt)
        // The red colour span covers the whole title, from index 0 to its length; the exclusive
        // flags keep it from spreading to text inserted at either end.
        spannable.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.publicWarningRed
                )
            ),
            0,
            errorTxt.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        if (measureErrorDialog == null) {
            measureErrorDialog = HintDataDialog(
                requireContext(),
                spannable,
                errorStr,
                true,
                null,
                "",
                dialogListener
            )
        } else {
            // On reuse, only the title and content are refreshed through initData.
            measureErrorDialog?.initData(spannable, errorStr, true, null, "")
        }
        // These settings run on every call, whether the dialog was just built or reused: no cancel
        // button, a normal-weight title and a fixed content colour.
        measureErrorDialog?.apply {
            setCancelVisible(View.GONE)
            setTitleBold(false)
            setContentColor(R.color.color_3c3c3c)
            show()
        }
    }

    protected fun startScaleAnim(view: View) {
        view.startAnimation(mScaleAnimation)
    }


}
