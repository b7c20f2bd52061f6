/*
 * Relays every BleSendCmdApi call from Flutter to one IBleSendCmd delegate unchanged, except that
 * sendMcuData narrows cid from Long to Int. The plugin registers itself on the engine messenger
 * when attached and unregisters when detached. Calls that arrive before setIBleSendCmd are
 * silently dropped.
 */
package com.callatro.flutter.plugin

import com.callatro.flutter.BleSendCmdApi
import com.callatro.flutter.RingHistory
import com.callatro.flutter.impl.IBleSendCmd

import io.flutter.embedding.engine.plugins.FlutterPlugin

class BleSendCmdPlugin : FlutterPlugin, BleSendCmdApi {
    private var iBleSendCmd: IBleSendCmd? = null

    /**
     * This takes a non-null delegate, so once one is set it cannot be cleared through this method.
     */
    fun setIBleSendCmd(iBleSendCmd: IBleSendCmd) {
        this.iBleSendCmd = iBleSendCmd
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        BleSendCmdApi.setUp(binding.binaryMessenger, this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        BleSendCmdApi.setUp(binding.binaryMessenger, null)
    }

    override fun toStartScan(deviceId: Long) {
        iBleSendCmd?.toStartScan(deviceId)
    }

    override fun sendMcuData(cid: Long, payload: ByteArray) {

        // toInt keeps only the low 32 bits, so a cid above Int.MAX_VALUE arrives changed; for
        // example, 4294967297 becomes 1.
        iBleSendCmd?.sendMcuData(cid.toInt(), payload)

    }

    override fun sendBleData(payload: ByteArray) {
        iBleSendCmd?.sendBleData(payload)
    }

    override fun startOTA585(filePath: String) {
        iBleSendCmd?.startOTA585(filePath)
    }

    override fun onGetHistory(list: List<RingHistory>) {
        iBleSendCmd?.onGetHistory(list)
    }

    override fun onBatteryChanged(isCharging: Boolean, battery: Long, isResting: Boolean) {
        iBleSendCmd?.onBatteryChanged(isCharging, battery, isResting)
    }

    override fun onMainViewLifecycleChanged(resumed: Boolean) {
        iBleSendCmd?.onMainViewLifecycleChanged(resumed)
    }
}
