/*
 * Runs a Bluetooth LE scan for a device advertising the adUuid service and reports the first found
 * device's address to the view. startScan builds a service-UUID filter and low-latency settings,
 * and its ScanCallback stops the scan on the first result. isScanning blocks a second start and
 * lets stopScan return early when idle. Several fields are internal so SphyLeScanCallback can stop
 * the adapter scan, post through uiHandler and reach the view.
 */
package com.normevik.sphygmometer.test.presenter

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.Handler
import android.os.ParcelUuid
import com.normevik.sphygmometer.log_i
import com.normevik.sphygmometer.test.contract.ScanDeviceContract

class SphyScanDevicePresenter(view: ScanDeviceContract.View?) : ScanDeviceContract.Presenter {

    private var leScanCallback: BluetoothAdapter.LeScanCallback? = null
    private var scanCallback: ScanCallback? = null

    /**
     * Only this class can replace the view; the constructor value is set in init and detachView
     * clears it.
     */
    internal var view: ScanDeviceContract.View? = null
        private set

    // 血压对应的BroadcastUUID
    internal val adUuid: ParcelUuid = ParcelUuid.fromString("6e40fff0-b5a3-f393-e0a9-e50e24dcca9e")

    /**
     * True from a successful start until a result, a scan failure, stopScan or detachView.
     */
    internal var isScanning = false

    internal var bluetoothAdapter: BluetoothAdapter? = null

    private var bluetoothLeScanner: BluetoothLeScanner? = null

    /**
     * Assigned by SphyLeScanCallback when it finds a match.
     */
    internal var uiHandler: Handler? = null

    init {
        this.view = view
    }

    override fun startScan() {
        // The adapter is fetched again on every start; a missing or disabled adapter returns
        // before isScanning is set.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter == null || !bluetoothAdapter!!.isEnabled) {
            return
        }
        if (isScanning) {
            return
        }
        isScanning = true
        log_i("TAG", "SphyScanDevicePresenter startScan ------------------- ")
        // advertisingUuid  公共广播UUID
        val scanFilter = ScanFilter.Builder()
            .setServiceUuid(adUuid)
            .build()

        // Low latency scans most often, which finds the device fastest at higher power use.
        val scanSettings = ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .build()
        bluetoothLeScanner = bluetoothAdapter?.bluetoothLeScanner

        scanCallback = object : ScanCallback() {

            override fun onScanFailed(errorCode: Int) {
                super.onScanFailed(errorCode)
                // Clearing the flag after a failure lets the next startScan try again.
                isScanning = false
                log_i("TAG", "errorCode : $errorCode")
            }

            override fun onScanResult(callbackType: Int, result: ScanResult?) {
                super.onScanResult(callbackType, result)
                log_i("TAG", "onScanResult Thread " + Thread.currentThread().name)
                log_i("TAG", "onScanResult : $result")
                val uuids: List<ParcelUuid>? = result?.scanRecord?.serviceUuids
                log_i("TAG", "uuids : $uuids")
                // Any non-null result counts as found, since the filter already limits results to
                // devices advertising adUuid.
                if (result != null) {
                    // 扫描到设备
                    isScanning = false
                    // The same callback instance must be passed to stop the scan it started.
                    bluetoothLeScanner?.stopScan(this)
                    view?.onScanResult(result.device.address)
                    log_i("TAG", "扫面到设备，停止扫面------------------------ ")
                }
            }

            // Batched results are only logged and never reported to the view.
            override fun onBatchScanResults(results: MutableList<ScanResult>?) {
                super.onBatchScanResults(results)
                log_i("TAG", "onBatchScanResults : $results")
            }
        }

        // 开始扫描
        bluetoothLeScanner?.startScan(listOf(scanFilter), scanSettings, scanCallback)
    }

    override fun stopScan() {
        log_i("TAG", "SphyScanDevicePresenter stop scan isScanning $isScanning ---------------- ")
        // Returns early when no scan is running, so a repeat call is harmless.
        if (!isScanning) {
            return
        }
        isScanning = false
        // With a disabled adapter only the flag is cleared and the scanner is not called.
        if (bluetoothAdapter != null && bluetoothAdapter!!.isEnabled) {
            bluetoothLeScanner?.stopScan(scanCallback)
        }
    }

    override fun detachView() {
        log_i("TAG", "SphyScanDevicePresenter detachView ---------------- ")
        // A running scan is stopped first, because a null bluetoothAdapter makes stopScan skip
        // the scanner.
        stopScan()
        bluetoothAdapter = null
        view = null
        // Removing all pending posts keeps a match queued by SphyLeScanCallback from running after
        // detach.
        uiHandler?.removeCallbacksAndMessages(null)
        uiHandler = null
    }
}
