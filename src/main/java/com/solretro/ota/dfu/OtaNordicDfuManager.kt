/*
 * Runs one Nordic DFU upgrade of a single device from a local zip file. Building an instance
 * registers the progress listener and, on Android 8.0+, creates the DFU notification channel.
 * startOta then configures a DfuServiceInitiator and starts DfuService. clear undoes the
 * registration made at construction, so it is needed once per instance.
 */
package com.solretro.ota.dfu

import android.content.Context
import android.os.Build
import com.solretro.ota.listener.OnOtaBleListener
import com.solretro.ota.manager.IOtaManager
import com.normevik.bluetoothlib.AILinkBleManager
import java.util.Locale
import no.nordicsemi.android.dfu.DfuServiceController
import no.nordicsemi.android.dfu.DfuServiceInitiator
import no.nordicsemi.android.dfu.DfuServiceListenerHelper

/**
 * Nordic芯片OTA升级类
 */
class OtaNordicDfuManager(val builder: Builder) : IOtaManager {
    val TAG = "OtaNordicDfuManager"
    /**
     * First use is the registration in init, so this object is created at construction and kept
     * for the instance's whole life.
     */
    private val dfuProgressListener: DfuProgressListenerImpl by lazy { DfuProgressListenerImpl(this) }

    private var controller: DfuServiceController? = null

    init {
        DfuServiceListenerHelper.registerProgressListener(builder.context, dfuProgressListener)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            DfuServiceInitiator.createDfuNotificationChannel(builder.context)
        }
    }

    override fun startOta() {
        //判断是否连接
        if (AILinkBleManager.getInstance().getBleDevice(builder.deviceMac) == null) {
            AILinkBleManager.getInstance().connectDevice(builder.deviceMac)
        }
        val starter: DfuServiceInitiator = DfuServiceInitiator(builder.deviceMac)
            .setDeviceName("")
            .setKeepBond(false)
            .setDisableNotification(true)
            .setForeground(false)
            .setPrepareDataObjectDelay(200)
            .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
        // Lowercasing with Locale.US makes the check case-insensitive, e.g. "FW.ZIP" becomes
        // "fw.zip" and passes. Any other ending returns without starting the service.
        if (builder.otaFilePath.lowercase(Locale.US).endsWith("zip")) {
            //如果是zip格式走app升级
            starter.setZip(
                null,
                builder.otaFilePath
            )
            controller = starter.start(builder.context, DfuService::class.java)
        }
    }

    override fun clear() {
        DfuServiceListenerHelper.unregisterProgressListener(
            builder.context,
            dfuProgressListener
        )
    }

    class Builder(val context: Context, val deviceMac: String, val otaFilePath: String, var onOtaBleListener: OnOtaBleListener?) {
        fun build(): OtaNordicDfuManager {
            return OtaNordicDfuManager(this)
        }
    }
}
