/*
 * ARouter provider contract for medical-device features: fetching an Int list per type and opening
 * device screens.
 */
package com.normevik.modulebase.listener

import com.alibaba.android.arouter.facade.template.IProvider
import com.normevik.greendaolib.bean.Device

interface IMedicalDeviceService : IProvider {
    fun getCIDListByType(type: Int): MutableList<Int>
    fun jumpAddDeviceActivity()
    fun startActivity(device : Device)
}
