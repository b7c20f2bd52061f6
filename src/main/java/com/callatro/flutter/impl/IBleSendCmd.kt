/*
 * Declares the receiver that BleSendCmdPlugin relays each Flutter call to; sendMcuData takes an
 * Int cid, which the plugin narrows from Long.
 */
package com.callatro.flutter.impl

import com.callatro.flutter.RingHistory

interface IBleSendCmd {

    fun toStartScan(deviceId: Long)
    fun sendMcuData(cid: Int, payload: ByteArray)
    fun sendBleData(payload: ByteArray)
    fun startOTA585(filePath: String)

    fun onGetHistory(list: List<RingHistory>)

    fun onBatteryChanged(isCharging: Boolean, battery: Long, isResting: Boolean)

    fun onMainViewLifecycleChanged(resumed: Boolean)
}
