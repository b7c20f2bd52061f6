/*
 * Runs a low-latency BLE scan filtered on one service UUID and reports the first matching device's
 * address to the view. startScan fetches the default adapter and does nothing if it is missing or
 * off, or if a scan is already running. It then starts the scanner with a callback that stops the
 * scan at its first result. isScanning guards against double starts and lets stopScan skip work
 * when nothing is running. detachView stops the scan, drops the adapter and the view, and clears
 * the handler used by SphyLeScanCallback.
 */
package com.normevik.moduleWifiSphygmometer.test.presenter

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

class SphyScanDevicePresenter(var view: ScanDeviceContract.View?) : ScanDeviceContract.Presenter {

    /**
     * The same UUID serves as the scan filter and, being internal, as the value SphyLeScanCallback
     * compares advertisements against.
     */
    internal val adUuid = ParcelUuid.fromString("6e40fff0-b5a3-f393-e0a9-e50e24dcca9e")

    internal var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Shared with SphyLeScanCallback, which clears it on the main thread when it finds a match.
     */
    internal var isScanning = false
    internal var uiHandler: Handler? = null

    private var bluetoothLeScanner: BluetoothLeScanner? = null


    /**
     * 扫描回调
     */
    private var scanCallback: ScanCallback? = null

    /**
     * 4.3 蓝牙搜索结果回调
     */
    private var leScanCallback: BluetoothAdapter.LeScanCallback? = null

    /**
     * 开启扫描
     */
    override fun startScan() {
        // The adapter is fetched on every start, and it is null on devices without Bluetooth, in
        // which case the method does nothing.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter != null && bluetoothAdapter!!.isEnabled) {
            // A second start while scanning is ignored; the flag clears on the first result, a
            // failed scan or stopScan.
            if (isScanning) {
                return
            }
            isScanning = true
            log_i("TAG", "SphyScanDevicePresenter startScan ------------------- ")
            var scanFilters: List<ScanFilter> = listOf(
                ScanFilter.Builder()
                    .setServiceUuid(adUuid)
                    .build()
            )
            var settings = ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build()
            bluetoothLeScanner =
                if (bluetoothAdapter != null) bluetoothAdapter!!.bluetoothLeScanner else null
            // A new callback is created for each start and kept in scanCallback, because stopScan
            // must pass the same object the scan was started with.
            scanCallback = object : ScanCallback() {
                override fun onScanFailed(errorCode: Int) {
                    super.onScanFailed(errorCode)
                    isScanning = false
                    log_i("TAG", "errorCode : ${errorCode}")
                }

                override fun onScanResult(callbackType: Int, result: ScanResult?) {
                    super.onScanResult(callbackType, result)
                    log_i("TAG", "onScanResult Thread ${Thread.currentThread().name}")
                    log_i("TAG", "onScanResult : ${result?.toString()}")

                    var uuids = result?.scanRecord?.serviceUuids
                    log_i("TAG", "uuids : ${uuids}")
                    // Any non-null result is taken as the device, since the filter already limits
                    // results to adUuid, and the UUIDs above are only logged.
                    if (result != null) {
                        isScanning=false

                        // Stopping here ends the scan at the first match.
                        bluetoothLeScanner?.stopScan(this)

                        view?.onScanResult(result.device.address)
                        log_i("TAG", "扫面到设备，停止扫面------------------------ ")

                    }
                }

                // Batch results are only logged and are never reported to the view.
                override fun onBatchScanResults(results: MutableList<ScanResult>?) {
                    super.onBatchScanResults(results)
                    log_i("TAG", "onBatchScanResults : ${results?.toString()}")
                }
            }
            bluetoothLeScanner?.startScan(scanFilters ,settings, scanCallback)};


    }
    /**
     * 停止扫描
     */
    override fun stopScan() {
        log_i("TAG", "SphyScanDevicePresenter stop scan isScanning $isScanning ---------------- ")
        // Returns early when no scan is running, so repeated calls, including the one from
        // detachView, are no-ops.
        if (!isScanning) return
        isScanning = false

        // The scanner is only told to stop while the adapter is still on, and otherwise only the
        // flag is reset.
        if (bluetoothAdapter != null && bluetoothAdapter!!.isEnabled) {

                bluetoothLeScanner?.stopScan(scanCallback)

        }
    }



    /**
     * detach view
     */
    override fun detachView() {
        log_i("TAG", "SphyScanDevicePresenter detachView ---------------- ")

        // This must run first, because stopScan reads bluetoothAdapter, which is set to null on
        // the next line.
        stopScan()
        bluetoothAdapter = null
        view = null

        // Drops any result still queued by SphyLeScanCallback.
        uiHandler?.removeCallbacksAndMessages(null)
        uiHandler = null
    }

}
