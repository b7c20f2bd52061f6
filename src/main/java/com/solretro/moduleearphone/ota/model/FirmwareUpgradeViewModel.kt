/*
 * Drives the earphone firmware update from the version check through to flashing, and reports each
 * stage through LiveData for a screen to observe. checkVersion reads the stored device version and
 * asks the server for packages; after a three-second delay it posts either the latest-version or
 * the ready-to-upgrade status. startDownOTAFile downloads the package, and otaUpdateZalvoTia hands
 * it to a ZalvotiaOtaFileManager and sends size and CRC32 commands, after which the earphone's
 * reply through onEarphoneUpdateStatus starts the flash. A main-thread handler settles outcomes:
 * timeouts, disconnects during OTA and Bluetooth shutdown all end in MSG_OTA_FAIL, which clears
 * otaStatus. init registers this object for the callbacks that drive these steps.
 */
package com.solretro.moduleearphone.ota.model

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils

import androidx.lifecycle.ViewModel

import com.solretro.moduleearphone.ble.EarphoneDevice
import com.solretro.moduleearphone.ble.EarphoneSendDataUtils
import com.solretro.moduleearphone.ble.OnEarphoneDataListener
import com.solretro.moduleearphone.ota.FirmwareUpgradeActivity.Companion.STATUS_CHECKING_NEW_VERSION
import com.solretro.moduleearphone.ota.FirmwareUpgradeActivity.Companion.STATUS_IS_LATEST_VERSION
import com.solretro.moduleearphone.ota.FirmwareUpgradeActivity.Companion.STATUS_PREPARE_UPGRADE
import com.solretro.moduleearphone.ota.FirmwareUpgradeActivity.Companion.STATUS_UPGRADE_FAIL
import com.solretro.moduleearphone.ota.FirmwareUpgradeActivity.Companion.STATUS_UPGRADE_SUCCESS
import com.solretro.moduleearphone.ota.FirmwareUpgradeActivity.Companion.STATUS_UPGRADING
import com.solretro.moduleearphone.ota.DeviceVersionInfoBean
import com.solretro.moduleearphone.ota.util.DownloadFirmwareUtils
import com.solretro.moduleearphone.utils.SPEarphone
import com.normevik.bluetoothlib.AILinkBleManager
import com.normevik.bluetoothlib.listener.OnCallbackBle
import com.normevik.greendaolib.bean.Device
import com.normevik.httplib.manage.UniversalOta.UniversalOtaUtils
import com.normevik.httplib.manage.UniversalOta.UpgradeNewData
import com.normevik.mbluetoothlib.zalvotia.TLVDataBean
import com.normevik.mbluetoothlib.ota.ZalvotiaOtaFileManager
import com.normevik.mbluetoothlib.ota.OnBleFlashListener
import com.normevik.mbluetoothlib.utils.BleVersionUtils
import com.normevik.modulebase.utils.L
import com.normevik.modulebase.utils.SingleLiveData

/**
 * Describe: 固件升级
 *
 */
class FirmwareUpgradeViewModel : ViewModel(), OnEarphoneDataListener, OnCallbackBle {
    /**
     * Created in checkVersion; startDownOTAFile, compareVersion and the device callbacks read it,
     * so checkVersion must run before them.
     */
    private lateinit var deviceVersionInfoBean: DeviceVersionInfoBean//设备版本信息
    private var universalOtaUtils: UniversalOtaUtils? = null
    private var mZalvotiaOtaFileManager: ZalvotiaOtaFileManager? = null
    private var downloadFirmwareUtils: DownloadFirmwareUtils? = null
    val oldVersionData: SingleLiveData<String> = SingleLiveData()
    val newVersionData: SingleLiveData<String> = SingleLiveData()
    var statusData: SingleLiveData<Int> = SingleLiveData()
    var progressData: SingleLiveData<Int> = SingleLiveData()
    /**
     * True from the moment the file is loaded for flashing until success or failure; device and
     * connection callbacks use it to tell OTA-time events from idle ones.
     */
    private var otaStatus = false
    private var sendDataUtils = EarphoneSendDataUtils()

    private lateinit var device: Device

    /**
     * Registers this object as the BLE callback and as an earphone data listener, which is how the
     * connection and update-status callbacks below reach it.
     */
    fun init() {
        AILinkBleManager.getInstance().setOnCallbackBle(this)
        EarphoneDevice.getInstance()?.addOnEarphoneDataListener(this)
    }

    /**
     * 通过设备版本号 获取服务器是否有新固件
     * 检查新版本
     */
    fun checkVersion(device: Device) {
        this.device = device
        val deviceVersion = SPEarphone.getInstance().deviceVersion
        deviceVersionInfoBean = DeviceVersionInfoBean(0, deviceVersion, OTA_TYPE_MCU1)
        oldVersionData.postValue(deviceVersion)
        statusData.postValue(STATUS_CHECKING_NEW_VERSION)
        // The delayed message settles the final status after 3000 ms; until it fires,
        // compareVersion only records a newer version and leaves the status to the handler.
        handler.sendEmptyMessageDelayed(MSG_CHECKED_NEW_VERSION, 3000)
        // With no stored version the server is not asked, and the outcome rests only on the
        // handler's check of newVersionData.
        if (!deviceVersion.isNullOrEmpty()) {
            getNewVersion(deviceVersion, device)
        }
    }


    fun isInOTA(): Boolean {
        return otaStatus
    }

    /**
     * 开始下载固件，完成后开始升级
     */
    fun startDownOTAFile() {
        // Progress is reset first so the screen does not show a previous run's value; download
        // progress itself is not forwarded.
        progressData.postValue(0)
        statusData.postValue(STATUS_UPGRADING)
        // Uses the URL stored by getNewVersion, so a successful version check must precede this
        // call.
        val newVersionUrl = deviceVersionInfoBean.getNewVersionUrl()
        downloadNewVersion(newVersionUrl)
    }

    /**
     * 查找下载新版本的服务器地址
     */
    private fun getNewVersion(curVersion: String, device: Device) {
        if (universalOtaUtils == null) {
            universalOtaUtils = UniversalOtaUtils()
        }
        val type = device.type.toString()
        val vid = device.vid.toString()
        val pid = device.pid.toString()
        val mac = device.mac
        val versionHead = BleVersionUtils.getVersionHead(curVersion)
        val version = BleVersionUtils.getVersion(curVersion)
        universalOtaUtils?.newUpgradeMcuHttpNew(mac, versionHead, version, type, vid, pid, object : UniversalOtaUtils.OnUpGradeDataNewListener {
            override fun onSuccess(dataBean: UpgradeNewData.DataBean) {
                try {
                    var newVersion = curVersion
                    //查找最新的版本
                    val mcuPackages = dataBean.mcuPackages
                    if (!mcuPackages.isNullOrEmpty()) {
                        // The last package in the server list is taken as the newest; its full
                        // version string is head plus version.
                        val mcuPackagesBean = mcuPackages[mcuPackages.size - 1]
                        newVersion = mcuPackagesBean.versionHead + mcuPackagesBean.version
                        val downloadUrl = mcuPackagesBean.downloadUrl
                        //设置最新的版本的升级地址
                        deviceVersionInfoBean.setNewVersionUrl(downloadUrl)
                    }
                    // When the list is empty newVersion stays equal to curVersion, so
                    // compareVersion sees no higher code and no upgrade is offered.
                    deviceVersionInfoBean.setNewVersion(newVersion)
                    compareVersion(deviceVersionInfoBean)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Only logged; the pending MSG_CHECKED_NEW_VERSION still settles the status.
            override fun onFail(error: String) {
                L.e(TAG, error)
            }
        })
    }

    /**
     * 判断版本决定是否要升级
     */
    internal fun compareVersion(versionInfoBean: DeviceVersionInfoBean) {
        val curVersion = versionInfoBean.getCurVersion()
        val newVersion = versionInfoBean.getNewVersion()
        if (!TextUtils.isEmpty(newVersion)) {
            val curVersionCode = getVersionCode(BleVersionUtils.getVersion(curVersion))
            val newVersionCode = getVersionCode(BleVersionUtils.getVersion(newVersion))
            // Only a strictly higher code counts, so equal or older server versions post nothing.
            if (newVersionCode > curVersionCode) {
                newVersionData.postValue(newVersion)
                // If the three-second check is still pending the handler will decide; otherwise
                // this late reply posts the ready state itself.
                if (!handler.hasMessages(MSG_CHECKED_NEW_VERSION)) {
                    statusData.postValue(STATUS_PREPARE_UPGRADE)
                }
            }
        }
    }

    /**
     * Packs major, minor and patch into one comparable number, e.g. "1.2.3" gives 1*10000 + 2*100
     * + 3 = 10203; fewer than three parts give 0 and parts after the third are ignored.
     */
    private fun getVersionCode(version: String): Int {
        val split = version.split("\\.".toRegex()).toTypedArray()
        return if (split.size >= 3) {
            split[0].toInt() * 10000 + split[1].toInt() * 100 + split[2].toInt()
        } else 0
    }

    /**
     * 下载新版本
     */
    private fun downloadNewVersion(url: String) {
        if (downloadFirmwareUtils == null) {
            downloadFirmwareUtils = DownloadFirmwareUtils()
        }
        downloadFirmwareUtils?.getDownloadFile(url, "earphone_ota.bin", object : DownloadFirmwareUtils.OnDownloadFileListener {
            override fun onDownloadSuccess(path: String?) {
                super.onDownloadSuccess(path)
                L.i(TAG, "onDownloadSuccess path: $path")
                // The earphone instance is checked before flashing because otaUpdateZalvoTia
                // builds the file manager from it and reads its mtu.
                if (EarphoneDevice.getInstance() != null) {
                    path?.let { otaUpdateZalvoTia(it) }
                } else {
                    statusData.postValue(STATUS_UPGRADE_FAIL)
                }
            }

            override fun onDownloadFail() {
                statusData.postValue(STATUS_UPGRADE_FAIL)
            }

            override fun onSchedule(percentage: Float) {
                super.onSchedule(percentage)
            }
        })
    }

    /**
     * 升级艾凯尔设备
     */
    private fun otaUpdateZalvoTia(path: String) {
        otaStatus = true
        // The OTA type comes from deviceVersionInfoBean, which starts at OTA_TYPE_MCU1 and is
        // replaced whenever onEarphoneIcType reports one.
        mZalvotiaOtaFileManager = ZalvotiaOtaFileManager.newBuilder()
            .setFilePath(path)
            .setBleFlashListener(object : OnBleFlashListener {
                override fun onFlashSuccess() {
                    otaStatus = false
                    // Cancels any pending failure timeout so it cannot overwrite the success
                    // posted a second later.
                    handler.removeMessages(MSG_OTA_FAIL)
                    handler.sendEmptyMessageDelayed(MSG_OTA_SUCCESS, 1000)
                    mZalvotiaOtaFileManager = null
                    L.i("升级成功:$otaStatus")
                }

                override fun onFlashFailure(cmd: Int, err: String) {
                    // Failures are acted on only while otaStatus is set, so a report after
                    // success, timeout or disconnect does not post a second result.
                    if (otaStatus) {
                        L.e("升级失败:$cmd 信息:$err")
                        otaStatus = false
                        handler.sendEmptyMessageDelayed(MSG_OTA_FAIL, 1000)
                    } else {
                        L.i("不在OTA状态,不处理OTA失败的逻辑.")
                    }
                }

                override fun onFlashProgress(progress: Float, currentCount: Int, maxCount: Int) {
                    // Truncated to an integer before posting.
                    progressData.postValue(progress.toInt())
                }
            })
            .setOtaType(deviceVersionInfoBean.getType())
            .build(EarphoneDevice.getInstance(), EarphoneDevice.getInstance()!!.mtu)
        if (mZalvotiaOtaFileManager != null) {
            //获取文件大小
            val available = mZalvotiaOtaFileManager!!.available
            L.iw("文件大小:$available")
            // A size of zero or less ends the attempt at once with a failure status.
            if (available <= 0) {
                otaStatus = false
                statusData.postValue(STATUS_UPGRADE_FAIL)
                return
            }
            //发送获取OTA状态
            val bean = sendDataUtils.appGetUpdateStatus(deviceVersionInfoBean.getType(), available)
            sendTLVDataBean(bean)
            //发送校验码
            val crc32 = mZalvotiaOtaFileManager!!.crc32
            // A CRC32 of 0 is treated as unavailable and not sent.
            if (crc32 != 0L) {
                val crc32Bean = sendDataUtils.appSetCrc32(deviceVersionInfoBean.getType(), crc32)
                sendTLVDataBean(crc32Bean)
            }
            otaStatus = true

            handler.removeMessages(MSG_OTA_FAIL)
            // If the earphone does not answer within SEND_TIME_OUT (5000 ms) the attempt fails;
            // onEarphoneUpdateTime and onEarphoneUpdateStatus replace this timer.
            handler.sendEmptyMessageDelayed(MSG_OTA_FAIL, SEND_TIME_OUT)
        } else {
            otaStatus = false
        }
    }

    /**
     * 发送指令
     *
     * @param bean
     */
    private fun sendTLVDataBean(bean: TLVDataBean) {
        // Without an earphone instance the command is dropped with a log only; the failure timeout
        // armed afterwards then ends the attempt.
        val earphoneDevice = EarphoneDevice.getInstance()
        earphoneDevice?.sendTLVDataBean(bean)
            ?: run {
                L.e("连接断开")
            }
    }

    override fun onEarphoneUpdateStatus(type: Int, status: Int) {
        // Replies are ignored outside an OTA or when they carry a different OTA type from the one
        // being flashed.
        if (otaStatus) {
            if (type == deviceVersionInfoBean.getType()) {
                // Status 0 is the go-ahead: the timeout is cancelled and the file manager starts
                // the OTA. Any other status fails the attempt after 500 ms.
                if (status == 0 && mZalvotiaOtaFileManager != null) {
                    handler.removeMessages(MSG_OTA_FAIL)
                    mZalvotiaOtaFileManager?.startOta()
                } else {
                    handler.removeMessages(MSG_OTA_FAIL)
                    handler.sendEmptyMessageDelayed(MSG_OTA_FAIL, 500)
                }
            }
        }
    }

    override fun onEarphoneIcType(icType: Int, icCode: String, otaType: Int) {
        // Replaces the default OTA_TYPE_MCU1 type used by the next file manager build and by the
        // type check in onEarphoneUpdateStatus.
        deviceVersionInfoBean.setType(otaType)
    }

    /**
     * 设备返回的等待时长，超过该时长则判定升级失败
     */
    override fun onEarphoneUpdateTime(type: Int, time: Int) {
        L.i("更新等待时长:$time")
        handler.removeMessages(MSG_OTA_FAIL)
        // The wait is given in seconds; for example time 30 re-arms the failure timer for 30000
        // ms, replacing any earlier timeout.
        handler.sendEmptyMessageDelayed(MSG_OTA_FAIL, time * 1000L)
    }

    override fun onServicesDiscovered(mac: String) {
        super.onServicesDiscovered(mac)
    }

    override fun onDisConnected(mac: String, code: Int) {
        // Only disconnects of the device passed to checkVersion count; the MAC comparison ignores
        // case.
        if (device.mac.equals(mac, ignoreCase = true)) {
            if (otaStatus) {
                L.i("在OTA状态,连接超时/失败;")
                handler.removeMessages(MSG_OTA_FAIL)
                // During an OTA a lost link fails the update after one second; outside it only
                // MSG_DISCONNECT is queued.
                handler.sendEmptyMessageDelayed(MSG_OTA_FAIL, 1000)
            } else {
                L.i("非OTA状态,连接超时/失败;")
                handler.removeMessages(MSG_DISCONNECT)
                handler.sendEmptyMessageDelayed(MSG_DISCONNECT, 1000)
            }
        }
    }

    override fun bleClose() {
        L.i("蓝牙已关闭")
        if (otaStatus) {
            handler.removeMessages(MSG_OTA_FAIL)
            // Bluetooth shutdown during OTA fails the update immediately, unlike a disconnect,
            // which waits a second.
            handler.sendEmptyMessage(MSG_OTA_FAIL)
        } else {
            handler.removeMessages(MSG_DISCONNECT)
            handler.sendEmptyMessageDelayed(MSG_DISCONNECT, 1000)
        }
    }

    /**
     * Bound to the main looper, so handleMessage can set LiveData values directly instead of
     * posting them.
     */
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                //检查最新的版本
                MSG_CHECKED_NEW_VERSION -> {
                    // No newer version recorded, or one equal to the current version, means the
                    // device is reported as up to date.
                    if (newVersionData.value.isNullOrEmpty() || newVersionData.value == oldVersionData.value) {
                        //无法获取最新版本，则最新版本为已经是最新的版本
                        statusData.value = STATUS_IS_LATEST_VERSION
                    } else {
                        statusData.value = STATUS_PREPARE_UPGRADE
                    }
                }
                //升级成功
                MSG_OTA_SUCCESS -> {
                    progressData.value = 100
                    statusData.value = STATUS_UPGRADE_SUCCESS
                }
                //升级失败
                MSG_OTA_FAIL -> {
                    // Clearing otaStatus here makes later flash failures, update-status replies
                    // and disconnects take their non-OTA paths.
                    otaStatus = false
                    statusData.value = STATUS_UPGRADE_FAIL
                }
                else -> {}
            }
        }
    }

    companion object {
        const val TAG = "FirmwareUpgradeViewModel"
        const val MSG_CHECKED_NEW_VERSION = 1001//检查最新的版本
        const val MSG_OTA_SUCCESS = 1002//升级成功
        const val MSG_OTA_FAIL = 1003//升级失败或者连接超时
        const val MSG_DISCONNECT = 1004//断开连接
        /**
         * Default OTA type until onEarphoneIcType reports the earphone's own.
         */
        const val OTA_TYPE_MCU1 = 17
        /**
         * Milliseconds to wait for the earphone's first reply after the size and CRC commands.
         */
        const val SEND_TIME_OUT: Long = 5 * 1000
    }

}
