package com.normevik.sphygmometer.test.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.normevik.bluetoothlib.server.ELinkBleServer
import com.normevik.sphygmometer.R

/**
 * 测量页的容器：放 SphyScanFragment，并把主页面绑定的蓝牙服务交给它。
 * SphyScanFragment 开始测量时以请求码 11 交回设备地址和测量的子用户。
 */
class TestContainerFragment : Fragment() {
    var mBluetoothService: ELinkBleServer? = null

    /** 正在测量的设备和子用户（请求码 11 交回） */
    var measuringAddress: String? = null
        private set
    var measuringSubUserId = -1L
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FrameLayout(inflater.context).apply { id = R.id.fl_sphy_test_container }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (childFragmentManager.findFragmentById(R.id.fl_sphy_test_container) == null) {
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
        }
    }

    companion object {
        fun newInstance(deviceId: Long): TestContainerFragment {
            return TestContainerFragment().apply {
                arguments = Bundle().apply { putLong("device_id", deviceId) }
            }
        }
    }
}
