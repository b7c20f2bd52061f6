/*
 * Presenter starts and stops scanning; the View receives onScanResult with a found device address.
 */
package com.normevik.sphygmometer.test.contract

/**
 * 按服务 UUID 搜索设备
 */
class ScanDeviceContract {
    interface Presenter {
        fun startScan()

        fun stopScan()

        fun detachView()
    }

    interface View {
        fun onScanResult(address: String)
    }
}
