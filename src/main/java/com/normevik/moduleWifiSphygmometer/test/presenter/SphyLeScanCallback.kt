/*
 * Handles scan results from the legacy BluetoothAdapter.LeScanCallback API for
 * SphyScanDevicePresenter, reading and writing the presenter's internal fields directly. Each
 * advertisement is parsed, and the first one listing the presenter's adUuid stops the scan. On the
 * main thread it then clears isScanning and reports the device address to the view.
 */
package com.normevik.moduleWifiSphygmometer.test.presenter

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.os.Handler
import android.os.Looper
import com.normevik.sphygmometer.ble.ParseAdData
import com.normevik.sphygmometer.log_i

class SphyLeScanCallback(private val presenter: SphyScanDevicePresenter) : BluetoothAdapter.LeScanCallback{
    override fun onLeScan(device: BluetoothDevice, rssi: Int, scanRecord: ByteArray) {
        log_i("TAG", "onScanResult Thread ${Thread.currentThread().name}")

         val adData = ParseAdData.parse(scanRecord);

        var uuids = adData.uuiDs

        log_i("TAG", "uuidS $uuids ")

        log_i("TAG", "manufacturerByte ${adData.manufacturerByte} ")

        // Advertisements that carry no service UUIDs are skipped.
        if ( uuids.isEmpty())return
        if (uuids.contains(presenter.adUuid.uuid)){

            presenter.bluetoothAdapter?.stopLeScan(this)

            // The handler is stored on the presenter so that detachView can remove a post still
            // waiting to run.
            presenter.uiHandler = Handler(Looper.getMainLooper())

            presenter.uiHandler?.apply {
                // onLeScan may run off the main thread, so the flag change and the view call are
                // posted to the main looper.
                post {
                    presenter.isScanning = false
                    presenter.view?.onScanResult(device.address)

                }
            }

        }
    }
}
