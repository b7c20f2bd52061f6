/*
 * Runs a foreground Android service that keeps one smart ring connected over BLE and relays the
 * ring's traffic to a Flutter engine. The ring is chosen by the device id stored in SP. Scanning
 * and reconnection go through a main-thread Handler. doScan queues a reconnect message with a
 * growing delay, the handler starts a scan, onScanning connects to the stored ring, and
 * onServicesDiscovered attaches data listeners and starts a five-minute poll. Connection changes
 * are published through setBleConnectStatus, which notifies Flutter, broadcasts a ring status
 * locally and refreshes the foreground notification. Health history and battery reports become
 * alert dialogs or notifications, and local broadcasts switch the scan mode, log out or change the
 * language.
 */
package com.callatro.flutter.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.bluetooth.BluetoothGatt
import android.bluetooth.le.ScanSettings
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.callatro.flutter.BleApi
import com.callatro.flutter.ConfigApi
import com.callatro.flutter.ConnectStatus
import com.callatro.flutter.ElinkFlutterActivity
import com.callatro.flutter.ElinkFlutterEngineManager
import com.callatro.flutter.ElinkRingRemindInfo
import com.callatro.flutter.OTAApi
import com.callatro.flutter.R
import com.callatro.flutter.RingHistory
import com.callatro.flutter.impl.IBleSendCmd
import com.callatro.flutter.utils.FloatPermissionUtils
import com.callatro.flutter.utils.getTimeStr
import com.callatro.flutter.utils.isBloodOxygenError
import com.callatro.flutter.utils.isEmotionError
import com.callatro.flutter.utils.isHeartRateError
import com.callatro.flutter.utils.isInThirtyMinutes
import com.callatro.flutter.utils.isStressError
import com.callatro.flutter.utils.isTiredError
import com.callatro.flutter.utils.toHexString
import com.solretro.bleotalibrary.dialog.DialogOtaManager
import com.normevik.mbluetoothlib.ota.OnBleOTAListener
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils
import com.google.gson.Gson
import com.normevik.bluetoothlib.bean.BleValueBean
import com.normevik.bluetoothlib.config.BleConfig
import com.normevik.bluetoothlib.device.BleDevice
import com.normevik.bluetoothlib.device.SendBleBean
import com.normevik.bluetoothlib.device.SendMcuBean
import com.normevik.bluetoothlib.listener.OnBleDeviceDataListener
import com.normevik.bluetoothlib.listener.OnBleMtuListener
import com.normevik.bluetoothlib.listener.OnBleVersionListener
import com.normevik.bluetoothlib.listener.OnCallbackBle
import com.normevik.bluetoothlib.server.ELinkBleServer
import com.normevik.bluetoothlib.utils.BleLog
import com.normevik.greendaolib.bean.Device
import com.normevik.greendaolib.db.DBHelper
import com.normevik.modulebase.ElinkActivityManager
import com.normevik.modulebase.config.BroadcastConfig
import com.normevik.modulebase.config.DeviceConfig
import com.normevik.modulebase.dialog.HintDataDialog
import com.normevik.modulebase.utils.L
import com.normevik.modulebase.utils.LanguageUtils
import com.normevik.modulebase.utils.SP

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.Random

import kotlin.properties.Delegates

/**
 * Serves as the BLE callback target for the base server, as the data, version, MTU and OTA
 * listener, and as the IBleSendCmd implementation passed to
 * ElinkFlutterEngineManager.initBleSendCmdPlugin.
 */
class ElinkRingService : ELinkBleServer(), OnCallbackBle, OnBleDeviceDataListener, OnBleVersionListener,
    OnBleMtuListener, OnBleOTAListener, IBleSendCmd {

    companion object {
        private const val TAG = "ElinkRingService"

        /**
         * Handler message codes. The handler and doScan remove pending copies of the
         * scheduled-task and reconnect messages before queuing new ones.
         */
        private const val MSG_SCHEDULED_TASK = 3
        private const val MSG_RECONNECT = 4
        private const val MSG_STOP = 5

        /**
         * The first channel carries the ongoing foreground notification. The second carries health
         * alerts and low-battery reminders, which are auto-cancelled.
         */
        private const val CHANNEL_ID = "ZalvoTiaRingServiceChannel"
        private const val ERROR_TIPS_CHANNEL_ID = "ZalvoTiaRingServiceWarningChannel"
        /**
         * startForeground and updateNotification share this id, so each status update replaces the
         * foreground notification instead of adding a new one.
         */
        private const val NOTIFICATION_ID = 93

        /**
         * A value of 10 000 ms, passed to scanLeDevice on every reconnect attempt.
         */
        private const val mScanOut = 10 * 1000L
    }

    /**
     * Counts reconnect attempts and sets the delay doScan uses for the next one. It is cleared on
     * a successful connection, when Bluetooth turns off and on a foreground/background switch.
     */
    private var mResetConnectNumber = 0

    /**
     * Delegates.notNull makes any read throw IllegalStateException until initData assigns a value.
     * startScan reassigns it when switching to another ring.
     */
    private var mDeviceId by Delegates.notNull<Long>()

    private var mDevice: Device? = null

    /**
     * Five minutes in milliseconds (300 000), the period of the MSG_SCHEDULED_TASK poll.
     */
    internal val scheduledTaskDuration = 5 * 60 * 1000L

    /**
     * Taken from the "url" start extra, or empty when the extra is absent. startScan creates the
     * Flutter engine only when this is non-empty, and it is forwarded to every
     * ElinkFlutterActivity this service launches.
     */
    private var baseUrl: String? = null

    private var mLocalBroadcastRefreshReceiver: LocalBroadcastRefreshReceiver? = null

    /**
     * Low latency while the app is in the foreground; an APP_FRONT_DESK broadcast reporting
     * background switches it to low power. Each MSG_RECONNECT scan reads it.
     */
    internal var mScanMode = ScanSettings.SCAN_MODE_LOW_LATENCY
    private var mAppFrontDeskStatus = true

    /**
     * The last status passed through setBleConnectStatus. isConnected and the notification text
     * are derived from it.
     */
    private var connectStatus = ConnectStatus.SCANNING

    /**
     * Set by onBatteryChanged. Either flag overrides the connection text in the foreground
     * notification, and both are cleared on disconnect and when Bluetooth turns off.
     */
    private var isCharging = false
    private var isResting = false

    /**
     * One-shot flags, so each low-battery reminder is shown once per discharge. All of them are
     * cleared when the ring reports charging.
     */
    private var isLowBattery20Remind = false
    private var isLowBattery10NotificationRemind = false
    private var isLowBattery10DialogRemind = false

    /**
     * Created on the first alert and then refilled through initData, so a single dialog instance
     * is reused.
     */
    private var mErrorDialog: HintDataDialog? = null

    /**
     * Set only by onMainViewLifecycleChanged. It gates the alert dialog, the dialog's button
     * layout and the low-battery reminders.
     */
    private var isFlutterMainViewResumed = false

    /**
     * Read from ElinkFlutterEngineManager on every access, so calls made through ?. are skipped
     * whenever no API is registered there.
     */
    private val bleApi: BleApi?
        get() = ElinkFlutterEngineManager.bleApi
    private val configApi: ConfigApi?
        get() = ElinkFlutterEngineManager.configApi
    private val otaApi: OTAApi?
        get() = ElinkFlutterEngineManager.otaApi

    /**
     * Once the logout broadcast sets this, setBleConnectStatus returns at once. No further status
     * then reaches Flutter, the broadcast or the notification.
     */
    private var isLogout = false

    /**
     * Assigned in onServicesDiscovered. sendMcuData, sendBleData and startOTA585 do nothing while
     * it is null.
     */
    private var mBleDevice: BleDevice? = null

    /**
     * Bound to the looper of the thread that creates the service, which for a Service is the main
     * thread. requireNonNull throws if that thread has no looper.
     */
    private val handler: Handler = object : Handler(Objects.requireNonNull<Looper>(Looper.myLooper())) {
        @Suppress("DEPRECATION")
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Periodic poll: asks Flutter for the device state, then requeues itself after
                // scheduledTaskDuration. It repeats every five minutes until onDisConnected,
                // onServicesDiscovered or onDestroy removes it.
                MSG_SCHEDULED_TASK -> {
                    removeMessages(MSG_SCHEDULED_TASK)
                    BleLog.d(TAG, "")
                    bleApi?.getDeviceState {
                    }
                    sendEmptyMessageDelayed(MSG_SCHEDULED_TASK, scheduledTaskDuration)
                }

                // A delayed scan queued by doScan or by the failed-discovery path. Exceptions from
                // scanLeDevice are logged and not rethrown.
                MSG_RECONNECT -> {
                    BleLog.d(TAG, "HandleMessage 重新连接, $mScanMode")
                    removeMessages(MSG_RECONNECT)
                    try {
                        scanLeDevice(mScanOut, mScanMode, BleConfig.UUID_BROADCAST_AILINK)
                    } catch (e: Exception) {
                        L.e("$e")
                        e.printStackTrace()
                    }
                }

                MSG_STOP -> {
                    BleLog.d(TAG, "")
                    this@ElinkRingService.stopSelf()
                }
            }
        }
    }

    /**
     * Android runs onCreate before the first onStartCommand. By the time the scan decision is
     * made, mDevice is therefore already loaded, or the service has asked to stop.
     */
    override fun onCreate() {
        super.onCreate()
        BleLog.d(TAG, "onCreate")
        initData()
    }

    /**
     * Returns a new binder on each bind; its getService hands in-process clients this same service
     * instance.
     */
    override fun onBind(intent: Intent?): IBinder {
        return RingServiceBinder()
    }

    /**
     * When SP is available, mContext is rewrapped in the saved language; otherwise the service
     * itself is used as the context. The service then goes to the foreground before any scan. A
     * scan starts only if initData found a device, and START_STICKY asks the system to recreate
     * the service after it is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        baseUrl = intent?.getStringExtra("url") ?: ""
        BleLog.d(TAG, "onStartCommand: $baseUrl")
        if (SP.getInstance() != null) {
            val languageId = SP.getInstance().languageId
            L.i("$languageId")
            val language = LanguageUtils.getLocale(mContext, languageId)
            mContext = LanguageUtils.newWrap(mContext, language)
            mContext = LanguageUtils.newWrap(mContext, language)
        } else {
            mContext = this
        }
        buildNotification()
        if (mDevice != null) startScan(2000)
        return START_STICKY
    }

    /**
     * Loads the bound ring from SP and the database, then registers this service as the BLE
     * callback and the broadcast receiver. It stops the service when the stored id is 0, the
     * device row is missing or no main user exists. In the first two cases it first broadcasts -1,
     * so listeners receive the value computed in broadcastHealthRingStatus.
     */
    private fun initData() {
        mDeviceId = SP.getInstance().ringDeviceId
        if (mDeviceId == 0L) {
            broadcastHealthRingStatus(-1)
            stopSelf()
            return
        }
        val device = DBHelper.getInstance().findDevice(mDeviceId)
        if (device == null) {
            broadcastHealthRingStatus(-1)
            stopSelf()
            return
        }
        if (DBHelper.getInstance().findUserMain() == null) {
            stopSelf()
            return
        }
        mDevice = device
        setOnCallback(this)
        registerReceiver()
    }

    /**
     * On Android O and later the channels must exist before the notification is built.
     * startForeground then keeps the service in the foreground with that notification.
     */
    private fun buildNotification() {
        createNotificationChannel()
        val notification = createNotification()
        startForeground(NOTIFICATION_ID, notification)
    }

    /**
     * A status of -1 is replaced by one derived from the database. For example, a user with one
     * SMART_RING device gets 2, and a user with none gets 0. Any other value is sent unchanged
     * under EXTRA_HEALTH_RING_DATA.
     */
    fun broadcastHealthRingStatus(status: Int) {
        var _status = status
        if (_status == -1) {
            val deviceList = DBHelper.getInstance().findUserDeviceListSQL(SP.getInstance().getAppUserId())
            val ringList = deviceList.filter {
                it.type != null && it.type == DeviceConfig.SMART_RING
            }
            // 0 (没有手环) 1 绑定并连接 2 绑定但未连接
            _status = if (ringList.isNullOrEmpty()) 0 else 2
        }
        val broadcastIntent = Intent(BroadcastConfig.REFRESH_HEALTH_RING_STATUS)
        broadcastIntent.putExtra(BroadcastConfig.EXTRA_HEALTH_RING_DATA, _status)
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent)
    }

    /**
     * Posted to the handler so the context rewrap and the notification rebuild run on the main
     * thread. The refreshed notification then shows its strings in the new language.
     */
    private fun updateLanguage() {
        handler.post {
            val languageId = SP.getInstance().languageId
            L.i("$languageId")
            val locale = LanguageUtils.getLocale(this@ElinkRingService.mContext, languageId)
            this@ElinkRingService.mContext = LanguageUtils.newWrap(this@ElinkRingService.mContext, locale)
            this@ElinkRingService.mContext = LanguageUtils.newWrap(this@ElinkRingService.mContext, locale)
            updateNotification()
        }
    }

    /**
     * Creates the receiver once and registers it on the local broadcast manager for the
     * foreground, logout, language and status-request actions. onDestroy unregisters it.
     */
    private fun registerReceiver() {
        if (mLocalBroadcastRefreshReceiver == null) {
            mLocalBroadcastRefreshReceiver = LocalBroadcastRefreshReceiver()
        }
        mLocalBroadcastRefreshReceiver?.let {
            val intentFilter = IntentFilter()
            intentFilter.addAction(BroadcastConfig.APP_FRONT_DESK)
            intentFilter.addAction(BroadcastConfig.APP_LOGIN_OUT)
            intentFilter.addAction(BroadcastConfig.APP_LANGUAGE_SWITCH)
            intentFilter.addAction(BroadcastConfig.REQUEST_REFRESH_HEALTH_RING_STATUS)
            LocalBroadcastManager.getInstance(this.mContext).registerReceiver(it, intentFilter)
        }
    }

    private fun unregisterReceiver() {
        mLocalBroadcastRefreshReceiver?.let {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(it)
        }
    }

    /**
     * Sends a one-way device-state request through the Flutter BLE API; its reply callback is
     * empty.
     */
    fun getDeviceState() {
        bleApi?.getDeviceState {
        }
    }

    /**
     * First makes sure the Flutter engine exists, then checks Bluetooth, then permission, then
     * connection. A different id while connected disconnects the current ring and loads the new
     * one. An unknown id stops the service. Otherwise any running scan is stopped, doScan queues
     * the reconnect, and the status becomes SCANNING.
     */
    fun startScan(delayMills: Long = 1000, deviceId: Long? = null): ScanResult {
        BleLog.d(TAG, "startScan: $mDeviceId, $deviceId, ${isConnected()}")
        // 条件:
        // 1. 蓝牙打开
        // 2. mDeviceId 不为空
        // 3. 未连接, 包含正在扫描和连接中的情况
        // 如果 id 不为空, 则切换到当前 id
        if (baseUrl != null && baseUrl!!.isNotEmpty() && ElinkFlutterEngineManager.getEngine() == null) {
            // The engine is started with the requested id if one is given, otherwise with the
            // current ring's id.
            ElinkFlutterEngineManager.initFlutterEngine(this, baseUrl!!, deviceId ?: mDeviceId)
        }
        if (!bluetoothAdapter.isEnabled) {
            // Here deviceId only affects the tap intent of the refreshed notification.
            setBleConnectStatus(ConnectStatus.BLECLOSE, deviceId)
            return ScanResult.BLE_CLOSED
        }
        if (!CheckBluetoothPermissionUtils.checkPermissionIsOk(mContext)) return ScanResult.NO_PERMISSION
        if (isConnected()) {
            if (deviceId == null || mDeviceId == deviceId) {
                return ScanResult.CONNECTED
            }
            // 切换戒指设备
            mDeviceId = deviceId
            disconnect(mDevice?.mac)
            val device = DBHelper.getInstance().findDevice(mDeviceId)
            if (device == null) {
                stopSelf()
                return ScanResult.NOT_FOUND_DEVICE
            }
            mDevice = device
        } else if (deviceId != null) {
            // Not connected, but an id was given: that ring is adopted before scanning.
            mDeviceId = deviceId
            val device = DBHelper.getInstance().findDevice(mDeviceId)
            if (device == null) {
                stopSelf()
                return ScanResult.NOT_FOUND_DEVICE
            }
            mDevice = device
        }
        BleLog.d(TAG, "${bluetoothAdapter.isEnabled}${  CheckBluetoothPermissionUtils.checkPermissionIsOk(mContext)}${isConnected()}, mac: ${mDevice?.mac}")
        // Cancels any running scan so the MSG_RECONNECT that doScan queues starts a fresh one.
        stopScan()
        doScan()
        setBleConnectStatus(ConnectStatus.SCANNING)
        return ScanResult.SCANNING
    }

    /**
     * The one place that publishes a connection status, and it does nothing at all after logout.
     * Otherwise it re-registers this service as the command plugin and pushes the status to
     * Flutter. It then stores the status and broadcasts 1 for CONNECTED or SERVICESDISCOVERED and
     * 2 for anything else. Last, it rebuilds the foreground notification.
     */
    private fun setBleConnectStatus(status: ConnectStatus, deviceId: Long? = null) {
        BleLog.d(TAG, "setBleConnectStatus: current: $connectStatus, changed: $status, isLogout: $isLogout")
        if (isLogout) return
        ElinkFlutterEngineManager.initBleSendCmdPlugin(this)
        bleApi?.onConnectStatusChanged(status) {
        }
        this.connectStatus = status

        broadcastHealthRingStatus(if (status == ConnectStatus.CONNECTED || status == ConnectStatus.SERVICESDISCOVERED) 1 else 2)

        updateNotification(deviceId)
    }

    override fun onStartScan() {
        BleLog.d(TAG, "onStartScan")
    }

    /**
     * Any scan result ends the scan and connects to the stored ring. The connection bean is built
     * from mDevice's mac, type, vid and pid, not from the scanned data.
     */
    override fun onScanning(data: BleValueBean?) {
        BleLog.d(TAG, "onScanning, targetMac: ${mDevice?.mac}, scanMac: ${data?.mac}")
        setBleConnectStatus(ConnectStatus.SCANNING)
        stopScan()
        mDevice?.let {
            connectDevice(BleValueBean(it.mac, it.type, it.vid, it.pid))
        }
    }

    /**
     * A scan that ends without a connection restarts the cycle through startScan, which checks
     * Bluetooth and permission again first.
     */
    override fun onScanTimeOut() {
        BleLog.d(TAG, "onScanTimeOut")
        startScan(2000)
    }

    override fun onScanErr(type: Int, time: Long) {
        BleLog.d(TAG, "onScanErr")
        setBleConnectStatus(ConnectStatus.SCANNING)
        startScan(5000)
    }

    override fun onConnecting(mac: String?) {
        BleLog.d(TAG, "onConnecting: $mac")
        setBleConnectStatus(ConnectStatus.CONNECTING)
    }

    /**
     * Bluetooth turned on: reports BLEOPEN, then startScan reports SCANNING if its checks pass.
     */
    override fun bleOpen() {
        BleLog.d(TAG, "")
        setBleConnectStatus(ConnectStatus.BLEOPEN)
        startScan()
    }

    /**
     * Bluetooth turned off: clears the charge and rest flags and the retry counter, drops all
     * connections and cancels any queued reconnect. Reconnection then waits for bleOpen or another
     * startScan call.
     */
    override fun bleClose() {
        BleLog.d(TAG, "")
        isCharging = false
        isResting = false
        mResetConnectNumber = 0
        disconnectAll()
        setBleConnectStatus(ConnectStatus.BLECLOSE)
        handler.removeMessages(MSG_RECONNECT)
    }

    /**
     * Cancels the poll and reports DISCONNECTED unless Bluetooth is off. Disconnects from any MAC
     * other than the stored ring's return before the retry logic.
     */
    override fun onDisConnected(mac: String?, code: Int) {
        handler.removeMessages(MSG_SCHEDULED_TASK)
        isCharging = false
        isResting = false
        BleLog.d(TAG, "onDisConnected: $mac, $code")
        if (connectStatus != ConnectStatus.BLECLOSE) {
            setBleConnectStatus(ConnectStatus.DISCONNECTED)
        }
        mDevice?.let {
            if (!it.mac.equals(mac, ignoreCase = true)) return
        }
        // For code 133 or GATT_FAILURE after 5 or more attempts, the counter restarts at 0. The
        // next doScan then waits 0 ms instead of 5 s or 12 minutes; all other disconnects continue
        // the back-off.
        if (code == 133 || BluetoothGatt.GATT_FAILURE == code) {
            if (mResetConnectNumber >= 5) {
                mResetConnectNumber = 0
            }
        }
        doScan()
    }

    /**
     * Queues a single MSG_RECONNECT whose delay depends on the attempt count, then increments the
     * count. Counts 0 to 5 wait 0 to 5 s (for example, count 3 waits 3000 ms), and count 6 and
     * above wait 720 000 ms.
     */
    private fun doScan() {
        BleLog.d("$mResetConnectNumber")
        handler.removeMessages(MSG_RECONNECT)
        //累计5次后,重连时间设置为12分钟
        val scanDelayed = if (mResetConnectNumber <= 5) {
            mResetConnectNumber * 1000L
        } else {
            12 * 60 * 1000L
        }
        BleLog.d("doScan 开始扫描: scanDelayed=$scanDelayed")
        handler.sendEmptyMessageDelayed(MSG_RECONNECT, scanDelayed)
        mResetConnectNumber++
    }

    override fun onConnectionSuccess(mac: String?) {
        BleLog.d(TAG, "onConnectionSuccess: $mac")
        // Resetting the counter here lets the next disconnect retry without delay.
        mResetConnectNumber = 0
        setBleConnectStatus(ConnectStatus.CONNECTED)
    }

    override fun onServicesDiscovered(mac: String?) {
        // Calls the OnCallbackBle implementation explicitly before handling discovery here.
        super<OnCallbackBle>.onServicesDiscovered(mac)
        BleLog.d(TAG, "onServicesDiscovered: $mac")

        val bleDevice = getBleDevice(mac)
        L.i("连接设备成功,获取服务成功:" + mac + " || bleDevice=" + bleDevice)
        // Without a GATT the link cannot carry data. The method therefore disconnects and queues a
        // reconnect scan in 2 s, leaving the attempt counter unchanged.
        if (bleDevice.bluetoothGatt == null) {
            L.iw("bluetoothGatt==null")
            disconnect(mac)
            handler.sendEmptyMessageDelayed(MSG_RECONNECT, 2000)
            return
        }

        setBleConnectStatus(ConnectStatus.SERVICESDISCOVERED)
        // Data and version listeners are attached only after discovery. The same device object
        // then becomes the target of every send and of OTA.
        mBleDevice = getBleDevice(mac)?.apply {
            setOnBleDeviceDataListener(this@ElinkRingService)
            setOnBleVersionListener(this@ElinkRingService)
        }
        // Restarts the five-minute poll from this moment.
        handler.removeMessages(MSG_SCHEDULED_TASK)
        handler.sendEmptyMessageDelayed(MSG_SCHEDULED_TASK, scheduledTaskDuration)
    }

    /**
     * Forwards the reported version to Flutter and saves it on mDevice's database row.
     */
    override fun onBmVersion(version: String) {
        bleApi?.onGetBmVersion(version) {
        }

        mDevice?.apply {
            this.version = version
            DBHelper.getInstance().updateDevice(this)
        }
    }

    override fun OnMtu(size: Int) {
        bleApi?.onGetMtu(size) {
        }
    }

    /**
     * Replies on the same type with a fixed two-byte payload through sendMcuData, then hands the
     * raw bytes to Flutter.
     */
    override fun onNotifyData(uuid: String?, hex: ByteArray, type: Int) {
        BleLog.d(TAG, "onNotifyData: $uuid, ${hex.toHexString()}, $type")
        sendMcuData(type, byteArrayOf(0x88.toByte(), 0x00.toByte()))
        bleApi?.onNotifyData(hex, type) {
        }
    }

    override fun onNotifyDataA6(uuid: String, hex: ByteArray) {
        BleLog.d(TAG, "onNotifyDataA6: $uuid, $hex")
        bleApi?.onNotifyDataA6(uuid, hex) {
        }
    }

    /**
     * Handles the four local broadcast actions registered in registerReceiver.
     */
    private inner class LocalBroadcastRefreshReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == BroadcastConfig.APP_FRONT_DESK) {
                mAppFrontDeskStatus = intent.getBooleanExtra(BroadcastConfig.APP_FRONT_DESK_DATA, true)
                // For example, an APP_FRONT_DESK_DATA value of false (background) selects
                // SCAN_MODE_LOW_POWER. A missing extra counts as foreground.
                mScanMode = if (!mAppFrontDeskStatus) ScanSettings.SCAN_MODE_LOW_POWER else ScanSettings.SCAN_MODE_LOW_LATENCY
                // Resetting the counter makes the rescan in the new mode start without back-off.
                mResetConnectNumber = 0
                L.i("前后台切换,触发刷新蓝牙策略")
                startScan()
            } else if (intent.action == BroadcastConfig.APP_LOGIN_OUT) {
                // 退出登录
                L.i("")
                // Set first, so any setBleConnectStatus call from here on is ignored while the
                // bound ids are cleared and the service stops.
                isLogout = true
                SP.getInstance().removeBindHealthRingId()
                SP.getInstance().removeRingDeviceId()
                stopSelf()
            } else if (intent.action == BroadcastConfig.APP_LANGUAGE_SWITCH) {
                updateLanguage()
            } else if (intent.action == BroadcastConfig.REQUEST_REFRESH_HEALTH_RING_STATUS) {
                // Republishes the current status, which also rebroadcasts it and refreshes the
                // notification.
                setBleConnectStatus(connectStatus)
            }
        }
    }

    /**
     * True when the current activity is the named MainActivity or the Flutter main view is
     * resumed. False when there is no current activity.
     */
    private fun isShowErrorDialog(): Boolean {
        val currentActivity = ElinkActivityManager.getInstance().currentActivity
        BleLog.d(TAG, "isShowErrorDialog, currentActivity: ${currentActivity?.localClassName}")
        if (currentActivity == null) return false
        if (currentActivity.localClassName == "com.normevik.elink.activity.main.MainActivity") {
            return true
        }
        if (isFlutterMainViewResumed) {
            return true
        }
        return false
    }

    /**
     * Releases the Flutter engine and removes the foreground notification. It then stops scanning,
     * drops connections and unregisters the receiver. Finally it clears every queued handler
     * message so no scan or poll fires after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        ElinkFlutterEngineManager.release()
        BleLog.d(TAG, "onDestroy")
        stopForeground(true)
        stopScan()
        disconnectAll()
        unregisterReceiver()
        handler.removeCallbacksAndMessages(null)
    }

    private fun createNotificationChannel() {
        // Channels exist only on Android O and later; on older versions NotificationCompat ignores
        // the channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val serviceChannel = NotificationChannel(
                CHANNEL_ID,
                "Ring Service Channel",
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                description = "Channel for ring service"
            }
            val warningChannel = NotificationChannel(
                ERROR_TIPS_CHANNEL_ID,
                "Ring Service Warning Channel",
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                description = "Channel for ring service warning"
            }
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannels(listOf(serviceChannel, warningChannel))
        }
    }

    /**
     * The text is chosen by priority: charging first, then resting, then the connection status.
     * For example, CONNECTED while resting shows the resting string. Tapping opens
     * ElinkFlutterActivity for deviceId, or for the current ring.
     */
    private fun createNotification(deviceId: Long? = null): Notification {
        val stringResId = when (connectStatus) {
            ConnectStatus.BLECLOSE -> R.string.flutter_lib_ble_closed
            ConnectStatus.CONNECTED, ConnectStatus.SERVICESDISCOVERED -> R.string.flutter_lib_coninuous_monitoring
            else -> R.string.flutter_lib_device_connecting
        }
        val _stringResId = if (isCharging) R.string.flutter_lib_charging else if (isResting) R.string.flutter_lib_resting else stringResId

        val builder = androidx.core.app.NotificationCompat.Builder(mContext, CHANNEL_ID)
            .setContentTitle(mContext.getString(R.string.app_name) + " " + mContext.getString(R.string.device_type_name_smart_ring))
            .setContentText(mContext.getString(_stringResId))
            .setSmallIcon(R.mipmap.ic_launcher)
            .setShowWhen(false)
            .setContentIntent(buildPendingIntent(deviceId))
        return builder.build()
    }

    private fun updateNotification(deviceId: Long? = null) {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(NOTIFICATION_ID, createNotification(deviceId))
    }

    /**
     * Each alert uses uploadTime truncated to Int as its notification id. Different records
     * therefore get separate notifications, and a null time falls back to id 0.
     */
    private fun showNotification(ringHistory: RingHistory, remindInfo: ElinkRingRemindInfo) {
        BleLog.d(TAG, "showNotification: $ringHistory)")
        val tips = buildNotificationErrorTips(ringHistory, remindInfo)
        val builder = androidx.core.app.NotificationCompat.Builder(mContext, ERROR_TIPS_CHANNEL_ID)
            .setContentTitle(mContext.getString(R.string.app_name))
            .setContentText(tips)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setAutoCancel(true)
            .setContentIntent(buildPendingIntent(null, ringHistory))
        val notification = builder.build()
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(ringHistory.uploadTime?.toInt() ?: 0, notification)
    }

    /**
     * Builds the tap intent for ElinkFlutterActivity. It carries the ring id, baseUrl, an optional
     * history record serialised by Gson, and the low-battery flag.
     */
    private fun buildPendingIntent(
        deviceId: Long? = null,
        ringHistory: RingHistory? = null,
        lowBatteryRemind: Boolean = false,
    ): PendingIntent {
        BleLog.d(TAG, "buildPendingIntent: $mDeviceId, ${mDevice?.mac}, $deviceId")
        val intent = Intent(this, ElinkFlutterActivity::class.java).apply {
            putExtra("device_id", deviceId ?: mDeviceId)
            putExtra("url", baseUrl)
            if (ringHistory != null) {
                putExtra("extra_health_ring_history", Gson().toJson(ringHistory))
            }
            putExtra("extra_health_ring_low_battery", lowBatteryRemind)
        }

        // The request code is uploadTime as an Int, or a random number otherwise. PendingIntent
        // matching ignores extras, so distinct codes keep intents with different extras from being
        // merged.
        val pendingIntent = PendingIntent.getActivity(
            this,
            ringHistory?.uploadTime?.toInt() ?: Random().nextInt(),
            intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_UPDATE_CURRENT
        )
        return pendingIntent
    }

    /**
     * Shows a red-accented alert for one record over other apps. showCancelButton is true only
     * when remindInfo.homeViewResumed and isFlutterMainViewResumed both hold. In that case the
     * negative text is null, the cancel button is hidden and the positive button reads ok.
     * Otherwise a cancel button and a check-details button are shown.
     */
    private fun showErrorDialog(ringHistory: RingHistory, remindInfo: ElinkRingRemindInfo) {
        BleLog.d(TAG, "showErrorDialog: $ringHistory")
        val errorTips = buildErrorTips(ringHistory, remindInfo)
        val showCancelButton = remindInfo.homeViewResumed && isFlutterMainViewResumed
        if (mErrorDialog == null) {
            mErrorDialog = HintDataDialog(
                mContext,
                mContext.getString(R.string.deactivate_tips_title),
                errorTips,
                false,
                if (!showCancelButton) mContext.getString(R.string.cancel_bt) else null,
                mContext.getString(if (showCancelButton) R.string.ok_bt else R.string.message_faq_check_detail),
                object : HintDataDialog.DialogListener {
                    override fun tvSucceedListener(view: View?) {
                        // 打开 App
                        val intent = Intent(this@ElinkRingService, ElinkFlutterActivity::class.java).apply {
                            putExtra("device_id", mDeviceId)
                            putExtra("url", baseUrl)
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        startActivity(intent)
                    }
                },
                ContextCompat.getColor(mContext, R.color.publicWarningRed),
                ContextCompat.getColor(mContext, R.color.public_white)
            )
        } else {
            mErrorDialog?.initData(
                mContext.getString(R.string.deactivate_tips_title),
                errorTips,
                false,
                if (!showCancelButton) mContext.getString(R.string.cancel_bt) else null,
                mContext.getString(if (showCancelButton) R.string.ok_bt else R.string.message_faq_check_detail)
            )
        }
        mErrorDialog?.apply {
            setCancelVisible(if (showCancelButton) View.GONE else View.VISIBLE)
            // 设置窗口类型
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // 8.0 以上
                if (window != null) {
                    window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
                }
            } else {
                if (window != null) { // 比 8.0 版本低的类型
                    window?.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)
                }
            }
            show()
        }
    }

    /**
     * Lists only the names of the failing metrics. For example, failing heart rate and stress give
     * "<heart rate>, <stress>" followed by the error suffix string.
     */
    private fun buildNotificationErrorTips(ringHistory: RingHistory, remindInfo: ElinkRingRemindInfo): String {
        val errorParts = mutableListOf<String>()

        if (ringHistory.isHeartRateError(remindInfo.heartRateRemindMin, remindInfo.heartRateRemindMax)) {
            errorParts.add(mContext.getString(R.string.heart_rate_result))
        }
        if (ringHistory.isBloodOxygenError(remindInfo.bloodOxygenRemindValue)) {
            errorParts.add(mContext.getString(R.string.frame_data_center_oximeter_view_blood_oxygen))
        }
        if (ringHistory.isStressError(remindInfo.pressureRemindValue)) {
            errorParts.add(mContext.getString(R.string.flutter_lib_stress))
        }
        if (ringHistory.isTiredError(remindInfo.tiredRemindValue)) {
            errorParts.add(mContext.getString(R.string.flutter_lib_tired))
        }
        if (ringHistory.isEmotionError(remindInfo.moodRemindValue)) {
            errorParts.add(mContext.getString(R.string.flutter_lib_emotion))
        }

        return "${errorParts.joinToString(", ")}${mContext.getString(R.string.flutter_lib_notification_error)}".trimIndent()
    }

    /**
     * The text is the record time, the prefix string, the failing metrics with their values in
     * parentheses, and the closing string. For example: "<time><pre>(<heart rate>120), <last>".
     * The span colours red everything from the first '(' through the first ')'.
     */
    private fun buildErrorTips(ringHistory: RingHistory, remindInfo: ElinkRingRemindInfo): SpannableString {
        val errorParts = mutableListOf<String>()
        if (ringHistory.isHeartRateError(remindInfo.heartRateRemindMin, remindInfo.heartRateRemindMax)) {
            errorParts.add("${mContext.getString(R.string.heart_rate_result)}${ringHistory.heartRate}")
        }
        if (ringHistory.isBloodOxygenError(remindInfo.bloodOxygenRemindValue)) {
            errorParts.add("${mContext.getString(R.string.frame_data_center_oximeter_view_blood_oxygen)}${ringHistory.bloodOxygen}")
        }
        if (ringHistory.isStressError(remindInfo.pressureRemindValue)) {
            errorParts.add("${mContext.getString(R.string.flutter_lib_stress)}${ringHistory.stress}")
        }
        if (ringHistory.isTiredError(remindInfo.tiredRemindValue)) {
            errorParts.add("${mContext.getString(R.string.flutter_lib_tired)}${ringHistory.tired}")
        }
        if (ringHistory.isEmotionError(remindInfo.moodRemindValue)) {
            errorParts.add("${mContext.getString(R.string.flutter_lib_emotion)}${ringHistory.emotion}")
        }
        val tips = ("${ringHistory.getTimeStr()}" +
                mContext.getString(R.string.flutter_lib_dialog_error_pre) +
                "(${errorParts.joinToString(", ")}), " +
                mContext.getString(R.string.flutter_lib_dialog_error_last)).trimIndent()
        val errorTips = SpannableString(tips)
        errorTips.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.publicWarningRed)),
            tips.indexOf("(", ignoreCase = false),
            tips.indexOf(")", ignoreCase = false) + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return errorTips
    }

    /**
     * Asks Flutter for the reminder settings and processes the history only when their switch is
     * on. Without a config API nothing happens.
     */
    override fun onGetHistory(list: List<RingHistory>) {
        configApi?.getRingRemindInfo {
            BleLog.d(TAG, "getRemindSwitchState: ${it.switchState}")

            if (it.switchState) {
                handleHistory(list, it)
            }
        }
    }

    /**
     * Keeps the records from the last thirty minutes that fail at least one threshold. In the
     * foreground with overlay permission, only the newest of them becomes a dialog (a null
     * uploadTime counts as 0). That dialog is posted to the main thread and shown only if
     * isShowErrorDialog agrees. Otherwise the three newest records become notifications; for
     * example, five matches give three notifications.
     */
    private fun handleHistory(historyList: List<RingHistory>, remindInfo: ElinkRingRemindInfo) {
        val remindHistory = mutableListOf<RingHistory>()
        for (item in historyList) {
            val isHeartRateError = item.isHeartRateError(remindInfo.heartRateRemindMin, remindInfo.heartRateRemindMax)
            BleLog.d(
                TAG,
                "getHeartRateRemindRange: ${remindInfo.heartRateRemindMin}-${remindInfo.heartRateRemindMax}, heartRate: ${item.heartRate}, isHeartRateError: ${isHeartRateError}"
            )
            val isBloodOxygenError = item.isBloodOxygenError(remindInfo.bloodOxygenRemindValue)
            BleLog.d(TAG, "getBloodOxygenRemindValue: ${remindInfo.bloodOxygenRemindValue}${item.bloodOxygen}${isBloodOxygenError}")
            val isStressError = item.isStressError(remindInfo.pressureRemindValue)
            BleLog.d(
                TAG,
                "getPressureRemindValue: ${remindInfo.pressureRemindValue}, stress: ${item.stress}, isStressError: ${isStressError}"
            )
            val isTiredError = item.isTiredError(remindInfo.tiredRemindValue)
            BleLog.d(TAG, "getTiredRemindValue: ${remindInfo.tiredRemindValue}, tired: ${item.tired}, isTiredError: ${isTiredError}")
            val isEmotionError = item.isEmotionError(remindInfo.moodRemindValue)
            BleLog.d(
                TAG,
                "getMoodRemindValue: ${remindInfo.moodRemindValue}, emotion: ${item.emotion}, isEmotionError: ${isEmotionError}"
            )
            if (item.isInThirtyMinutes()) {
                if (isHeartRateError || isBloodOxygenError || isStressError || isTiredError || isEmotionError) {
                    remindHistory.add(item)
                }
            }
        }
        if (remindHistory.isNotEmpty()) {
            if (mAppFrontDeskStatus && FloatPermissionUtils.checkFloatPermission(this)) {
                remindHistory.maxByOrNull { it.uploadTime ?: 0L }?.let { mostRecentError ->
                    BleLog.d(TAG, "handleHistory: $remindHistory")
                    handler.post {
                        if (isShowErrorDialog()) {
                            showErrorDialog(mostRecentError, remindInfo)
                        }
                    }
                }
            } else {
                val history = remindHistory.sortedByDescending { it.uploadTime ?: 0L }
                val finalHistory = if (history.size > 3) {
                    history.subList(0, 3)
                } else history
                finalHistory.forEach {
                    showNotification(it, remindInfo)
                }
            }
        }
    }

    private fun isConnected(): Boolean {
        // Both post-connect states count as connected.
        return connectStatus == ConnectStatus.CONNECTED || connectStatus == ConnectStatus.SERVICESDISCOVERED
    }

    /**
     * Each OTA callback is forwarded to Flutter's OTA API. Int values are widened to Long and
     * Float to Double, and a null message or MAC becomes an empty string.
     */
    override fun onOtaSuccess() {
        otaApi?.onOTASuccess {
        }
    }

    override fun onOtaFailure(cmd: Int, err: String?) {
        otaApi?.onOTAFailure(cmd.toLong(), err ?: "") {
        }
    }

    override fun onReconnect(mac: String?) {
        otaApi?.onReconnect(mac ?: "") {
        }
    }

    override fun onOtaStatus(status: Int) {
        otaApi?.onOTAStatus(status.toLong()) {
        }
    }

    override fun onOtaProgress(progress: Float, currentCount: Int, maxCount: Int) {
        otaApi?.onOTAProgress(progress.toDouble(), currentCount.toLong(), maxCount.toLong()) {
        }
    }

    /**
     * IBleSendCmd entry point: scans for, or switches to, the given ring through startScan.
     */
    override fun toStartScan(deviceId: Long) {
        startScan(deviceId = deviceId)
    }

    override fun sendMcuData(cid: Int, payload: ByteArray) {
        if (payload.contentEquals(byteArrayOf())) {
            handler.removeMessages(MSG_SCHEDULED_TASK)
        } else if (payload.contentEquals(byteArrayOf())) {
            handler.sendEmptyMessageDelayed(MSG_SCHEDULED_TASK, scheduledTaskDuration)
        }

        // Nothing is sent until onServicesDiscovered has set mBleDevice. cid and payload are
        // packed together into a SendMcuBean.
        mBleDevice?.apply {
            val sendBean = SendMcuBean()
            sendBean.setHex(cid, payload)
            sendData(sendBean)
        }
    }

    override fun sendBleData(payload: ByteArray) {
        // Sends the payload as a SendBleBean, which takes no command id.
        mBleDevice?.apply {
            val sendBean = SendBleBean()
            sendBean.setHex(payload)
            sendData(sendBean)
        }
    }

    override fun startOTA585(filePath: String) {
        // Inside apply, this refers to the BleDevice, so the OTA session is built for the
        // connected ring. Progress and results still arrive at this service's OTA callbacks.
        mBleDevice?.apply {
            val session = DialogOtaManager.newBuilder()
                .setOnBleOTAListener(this@ElinkRingService)
                .setFilePath(filePath)
                .setIcType(1)
                .build(this)
            session.startOta()
        }
    }

    /**
     * The notification is rebuilt only when the charging or resting flag changes, and charging
     * clears every reminder flag. Below 10 % the 20 % flag is set too, so a later reading of 10 to
     * 19 % stays silent. Example: 15 % gives one 20 % reminder, and a later 8 % gives one 10 %
     * notification, or a single Flutter dialog when the main view is resumed.
     */
    override fun onBatteryChanged(isCharging: Boolean, battery: Long, isResting: Boolean) {
        BleLog.d(TAG, "onBatteryChanged: $isCharging, $battery, $isResting")
        if (this.isCharging != isCharging || this.isResting != isResting) {
            this.isCharging = isCharging
            this.isResting = isResting
            updateNotification()
        }

        if (isCharging) {
            isLowBattery20Remind = false
            isLowBattery10NotificationRemind = false
            isLowBattery10DialogRemind = false
            return
        }

        if (battery < 10) {
            isLowBattery20Remind = true
            if (isShowLowBatteryNotification() && !isLowBattery10NotificationRemind) {
                isLowBattery10NotificationRemind = true
                showLowBatteryNotification(battery.toInt())
            } else if (!isLowBattery10DialogRemind && isFlutterMainViewResumed) {
                // Marks the notification flag as well, so no 10 % notification follows the dialog.
                isLowBattery10NotificationRemind = true
                isLowBattery10DialogRemind = true
                bleApi?.showLowBatteryDialog {

                }
            }
        } else if (battery < 20 && !isLowBattery20Remind) {
            isLowBattery20Remind = true
            if (isShowLowBatteryNotification()) {
                showLowBatteryNotification(battery.toInt())
            } else {
                bleApi?.showLowBatteryDialog {

                }
            }
        }
    }

    override fun onMainViewLifecycleChanged(resumed: Boolean) {
        BleLog.d(TAG, "onMainViewLifeCycleChanged: $resumed")
        // The only place this flag is set; it receives the Flutter main view's resumed state.
        isFlutterMainViewResumed = resumed
    }

    /**
     * The text is the current time as yyyy/MM/dd HH:mm plus the low-battery string, with '@'
     * replaced by the threshold rather than the reading. For example, battery 15 gives "20%" and
     * battery 7 gives "10%". The notification id is the current time truncated to Int, so
     * successive reminders don't replace one another.
     */
    private fun showLowBatteryNotification(battery: Int) {
        val currentSystemTime = System.currentTimeMillis()
        BleLog.d(TAG, "showLowBatteryNotification: $battery)")
        val lowBatteryLastTime = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(Date(System.currentTimeMillis()))
        val tips = "${lowBatteryLastTime}${getString(R.string.flutter_lib_low_battery).replace("@", "${if (battery < 10) 10 else 20}%")}".trimIndent()
        val builder = androidx.core.app.NotificationCompat.Builder(mContext, ERROR_TIPS_CHANNEL_ID)
            .setContentTitle(mContext.getString(R.string.app_name))
            .setContentText(tips)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setAutoCancel(true)
            .setContentIntent(buildPendingIntent(null, null, battery < 10))
        val notification = builder.build()
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(currentSystemTime.toInt(), notification)
    }

    /**
     * Returns false only when ElinkFlutterActivity is the current activity and the Flutter main
     * view is resumed. In every other case, including no current activity, a notification is
     * chosen.
     */
    private fun isShowLowBatteryNotification(): Boolean {
        val currentActivity = ElinkActivityManager.getInstance().currentActivity
        BleLog.d(TAG, "isShowLowBatteryNotification, currentActivity: ${currentActivity?.localClassName}, isFlutterMainViewResumed: $isFlutterMainViewResumed")
        if (currentActivity?.localClassName != "com.callatro.flutter.ElinkFlutterActivity" || !isFlutterMainViewResumed) {
            return true
        }
        return false
    }

    inner class RingServiceBinder : Binder() {
        fun getService(): ElinkRingService = this@ElinkRingService
    }
}
