/*
 * Picks a concrete OTA implementation from the Builder's otaType and forwards startOta and clear
 * to it. Builder values are copied into that implementation at construction, so setters called
 * after build have no effect on it.
 */
package com.solretro.ota.manager

import android.content.Context
import com.solretro.ota.dfu.OtaNordicDfuManager
import com.solretro.ota.listener.OnOtaBleListener
import com.normevik.bluetoothlib.utils.BleLog

/**
 * OTA升级蓝牙通讯类
 */
class OtaBleManager(builder: Builder) : IOtaManager {
    /**
     * Stays null for any otaType other than 1, which makes startOta and clear do nothing.
     */
    private var otaManager: IOtaManager? = null

    /**
     *
     * @param otaType 1-NORDIC芯片OTA
     */
    class Builder(val context: Context, val otaType: Int) {
        var cid = 0
        var vid = 0
        var pid = 0
        var macAddress = ""
        var otaFilePath = ""//本地存储地址
        var onOtaBleListener: OnOtaBleListener? = null

        fun setDeviceInfo(cid: Int, vid: Int, pid: Int, macAddress: String): Builder {
            this.cid = cid
            this.vid = vid
            this.pid = pid
            this.macAddress = macAddress
            return this
        }


        fun setOtaFilePath(otaFilePath: String): Builder {
            this.otaFilePath = otaFilePath
            return this
        }

        /**
         * Unlike the other setters this returns Unit, so it cannot be chained.
         */
        fun setOtaListener(onOtaBleListener: OnOtaBleListener?) {
            this.onOtaBleListener = onOtaBleListener
        }

        fun build(): OtaBleManager {
            return OtaBleManager(this)
        }
    }

    init {
        when (builder.otaType) {
            1 -> {
                otaManager = OtaNordicDfuManager.Builder(
                    builder.context,
                    builder.macAddress,
                    builder.otaFilePath,
                    builder.onOtaBleListener
                ).build()
            }
        }
    }

    //获取真正使用的交互类
    fun getRealManager(): IOtaManager? {
        // Lets callers reach the chosen implementation directly, e.g. the Nordic manager for type
        // 1.
        return otaManager
    }

    override fun startOta() {
        BleLog.i("开始OTA")
        otaManager?.startOta()

    }

    override fun clear() {
        BleLog.i("开始OTA")
        otaManager?.clear()
    }
}
