/*
 * Each callback reads the listener from the manager's builder when the event arrives, so a
 * listener changed later is used, and events are dropped while none is set.
 */
package com.solretro.ota.dfu

import no.nordicsemi.android.dfu.DfuProgressListenerAdapter

/**
 * Hands the Nordic DFU service's progress, success and errors to the upgrade's listener.
 */
internal class DfuProgressListenerImpl(private val manager: OtaNordicDfuManager) : DfuProgressListenerAdapter() {

    override fun onProgressChanged(
        deviceAddress: String, percent: Int, speed: Float, avgSpeed: Float, currentPart: Int, partsTotal: Int
    ) {
        manager.builder.onOtaBleListener?.onOtaProgress(percent.toFloat(), currentPart, partsTotal)
    }

    override fun onDfuCompleted(deviceAddress: String) {
        manager.builder.onOtaBleListener?.onOtaSuccess()
    }

    override fun onDfuAborted(deviceAddress: String) {
        // An abort reaches the listener as a failure with code -1 and the text "aborted", the same
        // path an error takes.
        manager.builder.onOtaBleListener?.onOtaFailure(-1, "aborted")
    }

    override fun onError(deviceAddress: String, error: Int, errorType: Int, message: String?) {
        manager.builder.onOtaBleListener?.onOtaFailure(error, message)
    }
}
