/*
 * Runs a BLE OTA upgrade through OtaBleManager and turns its callbacks into observable values.
 * startOta builds and starts a manager with this view model as its listener. The manager's
 * callbacks then post success or failure codes to statusData and whole-number progress to
 * progressData.
 */
package com.solretro.ota.ui.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel

import com.solretro.ota.bean.JumpBean
import com.solretro.ota.listener.OnOtaBleListener
import com.solretro.ota.manager.OtaBleManager
import com.solretro.ota.util.OtaSingleLiveData
import com.solretro.ota.util.STATUS_UPGRADE_FAIL
import com.solretro.ota.util.STATUS_UPGRADE_SUCCESS

internal class OtaBleViewModel(application: Application) : AndroidViewModel(application), OnOtaBleListener {
    var statusData: OtaSingleLiveData<Int> = OtaSingleLiveData()
    var progressData: OtaSingleLiveData<Int> = OtaSingleLiveData()


    /**
     * Builds a new manager from the bean's OTA type, MAC address and file path, and replaces any
     * previous one before starting it.
     */
    fun startOta(bean: JumpBean) {
        val builder = OtaBleManager.Builder(getApplication<Application>().applicationContext, bean.otaType).apply {
            macAddress = bean.macAddress
            otaFilePath = bean.otaFilePath
            onOtaBleListener = this@OtaBleViewModel
        }
        manager = builder.build()
        manager?.startOta()

    }

    /**
     * Forwards to the current manager, and does nothing if startOta has not run yet.
     */
    fun clear() {
        manager?.clear()
    }


    override fun onOtaSuccess() {
        statusData.postValue(STATUS_UPGRADE_SUCCESS)
    }

    override fun onOtaFailure(cmd: Int, err: String?) {
        statusData.postValue(STATUS_UPGRADE_FAIL)
    }

    override fun onOtaProgress(progress: Float, currentCount: Int, maxCount: Int) {
        // The float is truncated toward zero, so 42.9 is posted as 42.
        progressData.postValue(progress.toInt())

    }

    private var manager: OtaBleManager? = null

}
