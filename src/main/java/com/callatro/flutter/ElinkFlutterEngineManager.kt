/*
 * Creates one Flutter engine, caches it under a fixed id, connects native plugins and Dart-facing
 * API objects to its messenger, and feeds config, user and device data to Dart. On the first call
 * it starts the Dart entrypoint and registers an "initParamChannel" handler that answers
 * "getParam" with a route string holding JSON. It then adds seven plugins, builds the API objects,
 * caches the engine and calls onReady. Later calls reuse the cached engine and send fresh data
 * through the API objects instead. The initXxxPlugin methods give host objects to plugins on the
 * cached engine and do nothing until that engine exists.
 */
package com.callatro.flutter

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.callatro.flutter.impl.IBleCaller
import com.callatro.flutter.impl.IBleSendCmd
import com.callatro.flutter.impl.IFlutterEngineInit
import com.callatro.flutter.impl.IKeepScreen
import com.callatro.flutter.impl.IShare
import com.callatro.flutter.impl.ISmartDevice
import com.callatro.flutter.plugin.BleCallerPlugin
import com.callatro.flutter.plugin.BleSendCmdPlugin
import com.callatro.flutter.plugin.DataApiPlugin
import com.callatro.flutter.plugin.HttpRequestPlugin
import com.callatro.flutter.plugin.MeasureDataPlugin
import com.callatro.flutter.plugin.ModifyUserPlugin
import com.callatro.flutter.plugin.SettingOthersPlugin
import com.callatro.flutter.utils.toDeviceModel
import com.callatro.flutter.utils.toUserModel
import com.google.gson.Gson
import com.normevik.greendaolib.bean.User
import com.normevik.greendaolib.db.DBHelper
import com.normevik.httplib.HttpConfig
import com.normevik.modulebase.utils.LanguageUtils
import com.normevik.modulebase.utils.SP
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.FlutterEngineCache
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodChannel

/**
 * Singleton, so the API fields and preCloseTime below are shared process-wide state.
 */
object ElinkFlutterEngineManager {
    const val ELINK_ENGINE_ID = "ELINK_ENGINE_ID"

    /**
     * The API fields are assigned only in the first-init branch, so they stay null until
     * initFlutterEngine has built an engine.
     */
    var bleApi: BleApi? = null
        private set
    var configApi: ConfigApi? = null
        private set
    var userApi: UserApi? = null
        private set
    var deviceApi: DeviceApi? = null
        private set
    /**
     * The explicit JVM name makes Java callers see getOTAApi instead of the default getOtaApi.
     */
    @get:JvmName("getOTAApi")
    var otaApi: OTAApi? = null
        private set

    fun initFlutterEngine(context: Context, baseUrl: String, deviceID: Long, flutterEngineInitImpl: IFlutterEngineInit? = null) {
        // Whether an engine exists is decided by the cache lookup, so after release() the next
        // call builds a new engine.
        if (getEngine() == null) {
            //初始化
            val flutterEngine = FlutterEngine(context)
            flutterEngine.dartExecutor.executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault())
            flutterEngine.navigationChannel.setInitialRoute("/")
            // Config and device are captured here once, while the user is re-read from the
            // database each time Dart sends "getParam".
            doInit(context, baseUrl, deviceID, flutterEngine.dartExecutor)
            //添加插件
            val plugins = flutterEngine.plugins
            plugins.add(BleCallerPlugin())
            plugins.add(BleSendCmdPlugin())
            plugins.add(DataApiPlugin())
            plugins.add(HttpRequestPlugin())
            plugins.add(MeasureDataPlugin())
            plugins.add(ModifyUserPlugin())
            plugins.add(SettingOthersPlugin())
            //配置API
            val binaryMessenger = flutterEngine.dartExecutor.binaryMessenger
            bleApi = BleApi(binaryMessenger)
            configApi = ConfigApi(binaryMessenger)
            userApi = UserApi(binaryMessenger)
            deviceApi = DeviceApi(binaryMessenger)
            otaApi = OTAApi(binaryMessenger)
            //引擎注册
            FlutterEngineCache.getInstance().put(ELINK_ENGINE_ID, flutterEngine)
            flutterEngineInitImpl?.onReady()
        } else {
            // Reply callbacks are empty, so results from Dart are ignored on this path.
            configApi?.onConfig(getConfigInfo(context, baseUrl, deviceID)) { }
            // User info is pushed only when the database has a main user and the conversion
            // returns a model; otherwise Dart keeps its previous user.
            getUserInfo()?.toUserModel()?.let {
                userApi?.onSetUserInfo(it) { }
            }
            getDevice(deviceID)?.let {
                deviceApi?.onDeviceChanged(it) { }
            }
            flutterEngineInitImpl?.onReady()
        }
    }

    fun initBleCallerPlugin(iBleCaller: IBleCaller?) {
        (getEngine()?.plugins?.get(BleCallerPlugin::class.java) as? BleCallerPlugin)?.setIBleCaller(iBleCaller)
    }

    fun initBleSendCmdPlugin(iBleSendCmd: IBleSendCmd) {
        (getEngine()?.plugins?.get(BleSendCmdPlugin::class.java) as? BleSendCmdPlugin)?.setIBleSendCmd(iBleSendCmd)
    }

    fun initModifyUserPlugin(activity: FragmentActivity?) {
        (getEngine()?.plugins?.get(ModifyUserPlugin::class.java) as? ModifyUserPlugin)?.setActivity(activity)
    }

    fun initSettingOthersPlugin(context: Context?, iSmartDevice: ISmartDevice?, iShare: IShare?, iKeepScreen: IKeepScreen?) {
        (getEngine()?.plugins?.get(SettingOthersPlugin::class.java) as? SettingOthersPlugin)?.apply {
            this.context = context
            this.iSmartDevice = iSmartDevice
            this.iShare = iShare
            this.iKeepScreen = iKeepScreen
        }
    }

    /**
     * BleSendCmdPlugin is not cleared here, since initBleSendCmdPlugin takes a non-null value.
     */
    fun resetPlugins() {
        initBleCallerPlugin(null)
        initModifyUserPlugin(null)
        initSettingOthersPlugin(null, null, null, null)
    }

    private fun getConfigInfo(context: Context, baseUrl: String, deviceID: Long): ConfigInfo {
        val bluetoothAdapter = getBluetoothAdapter(context)
        // A missing Bluetooth service or adapter counts as Bluetooth closed.
        val isBluetoothOpen = bluetoothAdapter?.isEnabled ?: false
        val connectStatus = if (isBluetoothOpen) ConnectStatus.BLEOPEN else ConnectStatus.BLECLOSE
        val locale = LanguageUtils.getLocale(context, SP.getInstance().languageId)
        val token = SP.getInstance().token
        val appUserId = SP.getInstance().appUserId
        val dataSubUserId = SP.getInstance().dataSubUserId
        return ConfigInfo(
            token = token,
            appUserId = appUserId,
            subUserId = dataSubUserId,
            baseUrl = baseUrl,
            deviceId = deviceID,
            language = locale.language,
            country = locale.country,
            script = locale.script,
            connectStatus = connectStatus.raw.toLong(),
            appKey = HttpConfig.APP_KEY,
            appSecret = HttpConfig.APP_SECRET
        )
    }

    private fun getUserInfo(): User? {
        return DBHelper.getInstance().findUserMain()
    }

    private fun getDevice(deviceID: Long): DeviceModel? {
        return DBHelper.getInstance().findDevice(deviceID)?.toDeviceModel()
    }

    private fun doInit(context: Context, baseUrl: String, deviceID: Long, dartExecutor: DartExecutor) {
        val configInfo = getConfigInfo(context, baseUrl, deviceID)
        val device = getDevice(deviceID)
        val methodChannel = MethodChannel(dartExecutor.binaryMessenger, "initParamChannel")
        methodChannel.setMethodCallHandler { methodCall, result ->
            if (methodCall.method == "getParam") {
                // Gson turns a null user or device into the text null, e.g.
                // "/param?config={...}&user=null&device=null" when neither is stored.
                val param = "/param?config=${Gson().toJson(configInfo)}&user=${Gson().toJson(getUserInfo())}&device=${Gson().toJson(device)}"
                result.success(param)
            } else {
                // Any method other than "getParam" is reported as not implemented on this channel.
                result.notImplemented()
            }
        }
    }

    private fun getBluetoothAdapter(context: Context): BluetoothAdapter? {
        // The nullable cast lets a device with no Bluetooth service yield a null adapter instead
        // of throwing.
        val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager?
        return bluetoothManager?.adapter
    }

    fun getEngine(): FlutterEngine? {
        return FlutterEngineCache.getInstance().get(ELINK_ENGINE_ID)
    }

    /**
     * The engine is destroyed before its cache entry is removed, so getEngine returns null
     * afterwards.
     */
    fun release() {
        getEngine()?.destroy()
        FlutterEngineCache.getInstance().remove(ELINK_ENGINE_ID)
    }

    /**
     * This holds epoch milliseconds from setPreCloseTime and is 0 until that is first called.
     */
    var preCloseTime: Long = 0L
        private set

    fun setPreCloseTime() {
        preCloseTime = System.currentTimeMillis()
    }
}
