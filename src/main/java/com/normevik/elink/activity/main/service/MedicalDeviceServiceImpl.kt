/*
 * Implements IMedicalDeviceService by handing CID lookups to DeviceGroupUtils and navigation to
 * AppStart, with init left empty.
 */
package com.normevik.elink.activity.main.service

import android.content.Context

import com.normevik.elink.DeviceGroupUtils
import com.normevik.elink.utils.AppStart
import com.normevik.greendaolib.bean.Device
import com.normevik.modulebase.BaseApplication
import com.normevik.modulebase.listener.IMedicalDeviceService

class MedicalDeviceServiceImpl : IMedicalDeviceService {
    override fun init(context: Context) {

    }

    override fun getCIDListByType(type: Int): MutableList<Int> {
        return DeviceGroupUtils.getInstance().getCIDListByType(type)
    }

    override fun startActivity(device: Device) {
        // Both navigation calls use the application's current activity and silently do nothing
        // when it is null.
        BaseApplication.getInstance().curActivity?.let {
            AppStart.startModuleActivity(
                it,
                device, true
            )
        }
    }

    override fun jumpAddDeviceActivity() {
        BaseApplication.getInstance().curActivity?.let {
            AppStart.jumpAddDeviceActivity(it)
        }
    }

}
