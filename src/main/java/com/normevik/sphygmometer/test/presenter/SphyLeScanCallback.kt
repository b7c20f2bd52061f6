/*
 * Older LeScanCallback path that parses each advertisement with ParseAdData and, when its UUID
 * list contains the presenter's adUuid, stops the adapter scan and reports the device address to
 * the presenter's view. It shares state with SphyScanDevicePresenter by writing its uiHandler and
 * isScanning fields and calling its bluetoothAdapter.
 */
package com.normevik.sphygmometer.test.presenter

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.os.Handler
import android.os.Looper
import com.normevik.sphygmometer.ble.ParseAdData
import com.normevik.sphygmometer.log_i

class SphyLeScanCallback(private val presenter: SphyScanDevicePresenter) : BluetoothAdapter.LeScanCallback {

    override fun onLeScan(device: BluetoothDevice, rssi: Int, scanRecord: ByteArray) {
        log_i("TAG", "onScanResult Thread " + Thread.currentThread().name)
        val adData = ParseAdData.parse(scanRecord)
        val uuidS = adData.UUIDs
        log_i("TAG", "uuidS $uuidS ")
        log_i("TAG", "manufacturerByte ${adData.manufacturerByte} ")
        // Advertisements with no service UUIDs cannot match and are skipped.
        if (uuidS.isEmpty()) {
            return
        }
        if (uuidS.contains(presenter.adUuid.uuid)) {
            presenter.bluetoothAdapter?.stopLeScan(this)
            // A main-looper Handler is created on each match, so isScanning and the view callback
            // change on the main thread; detachView removes its pending posts.
            presenter.uiHandler = Handler(Looper.getMainLooper())
            presenter.uiHandler?.post {
                presenter.isScanning = false
                presenter.view?.onScanResult(device.address)
            }
        }
    }
}
