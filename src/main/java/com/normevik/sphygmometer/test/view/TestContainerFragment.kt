/*
 * Hosts SphyScanFragment in a child container under a hidden reading line, and takes over one
 * device's notifications while it measures. When a request-code-11 result arrives, it stores the
 * address and sub-user, looks the device up in mBluetoothService and registers itself as the
 * SphyDevice listener. Live readings and the final result then show in the reading line; a result
 * or an error points the listener back at the scan fragment, which receives the result.
 * mBluetoothService must be set before that result arrives, or the takeover is skipped.
 */
package com.normevik.sphygmometer.test.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.normevik.bluetoothlib.server.ELinkBleServer
import com.normevik.bluetoothlib.utils.BleDensityUtil
import com.normevik.sphygmometer.R
import com.normevik.sphygmometer.ble.SphyDevice
import com.normevik.sphygmometer.ble.SphyUnitUtil

/**
 * 测量页的容器：放 SphyScanFragment，并把主页面绑定的蓝牙服务交给它。
 * SphyScanFragment 开始测量时以请求码 11 交回设备地址和测量的子用户，本页随即接管测量：
 * 显示测量中的读数；得到结果后交还扫描页，由它保存、上传并打开报告。
 */
class TestContainerFragment : Fragment(), SphyDevice.onNotifyData {
    /**
     * Set by the host and read only in onActivityResult to find the measuring device.
     */
    var mBluetoothService: ELinkBleServer? = null

    /** 正在测量的设备和子用户（请求码 11 交回） */
    var measuringAddress: String? = null
        private set
    var measuringSubUserId = -1L
        private set

    /** 测量中的读数 */
    private var mReadingView: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        mReadingView = TextView(context).apply {
            gravity = Gravity.CENTER
            textSize = 28f
            visibility = View.GONE
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(mReadingView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // Height 0 with weight 1 lets the scan container fill whatever height the reading line
            // leaves.
            addView(FrameLayout(context).apply { id = R.id.fl_sphy_test_container }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child fragment manager restores the scan fragment after recreation, so one is added
        // only when the container is empty.
        if (childFragmentManager.findFragmentById(R.id.fl_sphy_test_container) == null) {
            // Without arguments the id is -1; a Bundle that lacks the key gives 0.
            val deviceId = arguments?.getLong("device_id") ?: -1L
            childFragmentManager.beginTransaction()
                .add(R.id.fl_sphy_test_container, SphyScanFragment.newInstance(deviceId))
                .commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 11 && resultCode == Activity.RESULT_OK && data != null) {
            measuringAddress = data.getStringExtra("address")
            measuringSubUserId = data.getLongExtra("subUserID", -1L)
            // 接管测量：之后的读数和结果交给本页
            val bleDevice = mBluetoothService?.getBleDevice(measuringAddress) ?: return
            SphyDevice.getInstance(bleDevice).setOnNotifyData(this)
        }
    }

    /** 测量中的读数：袖带压力 */
    override fun sphyDataNow(diastolic: Int, systolic: Int, bloodDecimals: Int, pulse: Int, dw: Int) {
        // Only the diastolic field, with its decimals applied, is shown while the cuff is working.
        showReading(BleDensityUtil.getInstance().holdDecimals(diastolic, bloodDecimals), dw)
    }

    override fun sphyData(diastolic: Int, systolic: Int, bloodDecimals: Int, pulse: Int, dw: Int) {
        val density = BleDensityUtil.getInstance()
        showReading(density.holdDecimals(systolic, bloodDecimals) + "/" + density.holdDecimals(diastolic, bloodDecimals), dw)
        // handBack runs first so the scan fragment is listening again before it gets the result;
        // with no scan fragment nothing is saved.
        handBack()?.saveMeasureData(diastolic, bloodDecimals, systolic, pulse, dw)
    }

    /** 测量出错，交还扫描页 */
    override fun getErr(err: Byte) {
        handBack()
    }

    /**
     * 测量结束：设备的通知交还扫描页（下次测量时它再交回本页），返回扫描页
     */
    private fun handBack(): SphyScanFragment? {
        // Null when the container holds no SphyScanFragment, and then the device is given null as
        // its listener.
        val scan = childFragmentManager.findFragmentById(R.id.fl_sphy_test_container) as? SphyScanFragment
        SphyDevice.getInstance()?.setOnNotifyData(scan)
        return scan
    }

    private fun showReading(value: String, unit: Int) {
        mReadingView?.visibility = View.VISIBLE
        // Appends the unit text for dw after a space; the first reading also makes the line
        // visible.
        mReadingView?.text = value + " " + SphyUnitUtil.getBloodPressureUnitStr(unit)
    }

    companion object {
        fun newInstance(deviceId: Long): TestContainerFragment {
            return TestContainerFragment().apply {
                arguments = Bundle().apply { putLong("device_id", deviceId) }
            }
        }
    }
}
