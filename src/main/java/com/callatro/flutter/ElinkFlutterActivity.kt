/*
 * Hosts a Flutter screen on a cached engine and answers the Bluetooth, device-settings, sharing
 * and keep-screen calls that the Flutter plugins make into native code. configureFlutterEngine
 * registers this activity with ElinkFlutterEngineManager's plugins, and onDestroy resets them.
 * Each launch or new intent is checked for a ring history in JSON form, which becomes a
 * red-highlighted warning dialog when Flutter's remind settings have their switch on. A
 * low-battery flag from the same intent decides whether onPermissionsOk asks the service for the
 * device state. Renaming, deleting and firmware-version changes update the local database,
 * broadcast REFRESH_DEVICE_DATA locally and notify Flutter.
 */
package com.callatro.flutter

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.alibaba.android.arouter.launcher.ARouter
import com.callatro.flutter.base.BaseFlutterBleActivity
import com.callatro.flutter.impl.IBleCaller
import com.callatro.flutter.impl.IKeepScreen
import com.callatro.flutter.impl.IShare
import com.callatro.flutter.impl.ISmartDevice
import com.callatro.flutter.service.ScanResult
import com.callatro.flutter.utils.getTimeStr
import com.callatro.flutter.utils.isBloodOxygenError
import com.callatro.flutter.utils.isEmotionError
import com.callatro.flutter.utils.isHeartRateError
import com.callatro.flutter.utils.isStressError
import com.callatro.flutter.utils.isTiredError
import com.callatro.flutter.utils.toDevice
import com.normevik.bluetoothlib.utils.BleLog
import com.normevik.greendaolib.db.DBHelper
import com.normevik.modulebase.config.BroadcastConfig
import com.normevik.modulebase.dialog.HintDataDialog
import com.normevik.modulebase.utils.SP

import io.flutter.embedding.engine.FlutterEngine

import java.io.File

import com.google.gson.Gson

class ElinkFlutterActivity : BaseFlutterBleActivity<ElinkFlutterViewModel>(), IBleCaller, ISmartDevice,
    IShare, IKeepScreen {

    companion object {
        private const val TAG = "ElinkFlutterActivity"
    }

    /**
     * Created on the first warning and reused after that; later warnings refill its text through
     * initData instead of building a new dialog.
     */
    private var mHintDataDialog: HintDataDialog? = null
    /**
     * Reset from every incoming intent in checkHistory and read in onPermissionsOk.
     */
    private var lowBatterRemind = false

    /**
     * Looked up through the manager on every access, so it stays null until the manager holds an
     * API and follows any later reset there.
     */
    private val mConfigApi: ConfigApi?
        get() = ElinkFlutterEngineManager.configApi

    private val mDeviceApi: DeviceApi?
        get() = ElinkFlutterEngineManager.deviceApi

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BleLog.d("onCreate")
        // NotificationManager.cancelAll removes all notifications this app has shown, including
        // the one that may have opened this screen.
        cancelAllNotifications()
        checkHistory(intent)
    }

    private fun cancelAllNotifications() {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.cancelAll()
    }

    override fun init() {
        BleLog.d("init")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A new intent first sends Flutter back to its home route, then runs the same history
        // check as onCreate.
        mConfigApi?.backToHome {}
        checkHistory(intent)
    }

    override fun onPermissionsOk() {
        // startScan runs on every call, because && evaluates it first; the device state is
        // requested only when the scan reports CONNECTED and the low-battery flag is set.
        if (startScan() == ScanResult.CONNECTED && lowBatterRemind) {
            mBluetoothService?.getDeviceState()
        }
    }

    override fun getViewModel(): ElinkFlutterViewModel {
        return ViewModelProvider(this)[ElinkFlutterViewModel::class.java]
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        BleLog.d("configureFlutterEngine")
        ElinkFlutterEngineManager.initBleCallerPlugin(this)
        ElinkFlutterEngineManager.initModifyUserPlugin(this)
        ElinkFlutterEngineManager.initSettingOthersPlugin(this, this, this,this)
    }

    override fun getCachedEngineId(): String? {
        // A non-null id makes the base activity use the engine cached under this id rather than
        // creating a new one.
        return "ELINK_ENGINE_ID"
    }

    override fun toOpenBle() {
        showBleTipsDialog()
    }

    override fun modifyName(name: String, device: DeviceModel) {
        // The callbacks show loading, handle success and handle failure; both outcomes hide the
        // loading indicator.
        mViewModel.modifyName(name, device, {
            showLoading()
        }, {
            hideLoading()
            // The renamed record is saved before the broadcast, so receivers of
            // REFRESH_DEVICE_DATA read the new name; Flutter is told last.
            DBHelper.getInstance().updateDevice(device.toDevice(name = name))
            LocalBroadcastManager.getInstance(this@ElinkFlutterActivity)
                .sendBroadcast(Intent(BroadcastConfig.REFRESH_DEVICE_DATA))
            mDeviceApi?.onModifyDeviceName(name) {}
        }, {
            hideLoading()
        })
    }

    override fun deleteDevice(deviceId: Long) {
        mViewModel.deleteDevice(deviceId, {
            showLoading()
        }, {
            // Flutter hears the outcome first on both paths; on success the local record, the
            // bound ring id and the service are then torn down.
            mConfigApi?.onDeleteDevice(true) {}
            hideLoading()
            DBHelper.getInstance().deleteDevice(mDevice)
            SP.getInstance().deleteBindHealthRingId(deviceId)
            LocalBroadcastManager.getInstance(this)
                .sendBroadcast(Intent(BroadcastConfig.REFRESH_DEVICE_DATA))
            ARouter.getInstance().build("/app/MainActivity").navigation()
            // The status value -1 is broadcast before the service stops itself.
            mBluetoothService?.broadcastHealthRingStatus(-1)
            mBluetoothService?.stopSelf()
        }, {
            mConfigApi?.onDeleteDevice(false) {}
            hideLoading()
        })
    }

    override fun updateVersion(version: String, device: DeviceModel) {
        //升级后，需要更新数据库版本号
        DBHelper.getInstance().updateDevice(device.toDevice(version = version))
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(BroadcastConfig.REFRESH_DEVICE_DATA))
        // Flutter receives a copy carrying the new version; the device argument itself is left
        // unchanged.
        mDeviceApi?.onDeviceChanged(device.copy(version = version)) {}
    }

    override fun doShare(fileName: String) {
        val file = File(fileName)
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/jpeg"

        var uri: Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(applicationContext, "$packageName.fileProvider", file)
        } else {
            uri = Uri.fromFile(file)
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        startActivity(Intent.createChooser(intent, "ZalvoTia"))
    }

    override fun onServiceSuccess() {
        // Permissions are requested only after the Bluetooth service reports success, so
        // onPermissionsOk can use mBluetoothService.
        initPermissions()
    }

    override fun keepScreenOn(keep: Boolean) {
        keepScreenLongLight(keep)
    }

    override fun onPause() {
        super.onPause()
        ElinkFlutterEngineManager.setPreCloseTime()
    }

    override fun onDestroy() {
        super.onDestroy()
        ElinkFlutterEngineManager.resetPlugins()
    }

    private fun checkHistory(intent: Intent) {
        // A missing or empty extra skips the dialog; the JSON is parsed only when the remind info
        // arrives with its switch on.
        val history = intent.getStringExtra("extra_health_ring_history")
        if (!history.isNullOrEmpty()) {
            mConfigApi?.getRingRemindInfo { remindInfo ->
                if (remindInfo.switchState) {
                    showErrorDialog(Gson().fromJson(history, RingHistory::class.java), remindInfo)
                }
            }
        }
        // Always assigned with a default of false, so an intent without the extra clears a flag
        // left by an earlier one.
        lowBatterRemind = intent.getBooleanExtra("extra_health_ring_low_battery", false)
    }

    private fun buildErrorTips(ringHistory: RingHistory, remindInfo: ElinkRingRemindInfo): SpannableString {
        // Each of the five checks that reports an error adds its label and reading, for example
        // the heart-rate label followed by the value and "BPM".
        val errorTypes = mutableListOf<String>()
        if (ringHistory.isHeartRateError(remindInfo.heartRateRemindMin, remindInfo.heartRateRemindMax)) {
            errorTypes.add("${getString(R.string.heart_rate_result)}${ringHistory.heartRate}BPM")
        }
        if (ringHistory.isBloodOxygenError(remindInfo.bloodOxygenRemindValue)) {
            errorTypes.add("${getString(R.string.frame_data_center_oximeter_view_blood_oxygen)}${ringHistory.bloodOxygen}")
        }
        if (ringHistory.isStressError(remindInfo.pressureRemindValue)) {
            errorTypes.add("${getString(R.string.flutter_lib_stress)}${ringHistory.stress}")
        }
        if (ringHistory.isTiredError(remindInfo.tiredRemindValue)) {
            errorTypes.add("${getString(R.string.flutter_lib_tired)}${ringHistory.tired}")
        }
        if (ringHistory.isEmotionError(remindInfo.moodRemindValue)) {
            errorTypes.add("${getString(R.string.flutter_lib_emotion)}${ringHistory.emotion}")
        }
        // trimIndent strips the shared indentation, leaving two lines: the time string, then the
        // prefix with the comma-joined list in parentheses and a final period; with no errors the
        // parentheses are empty.
        val tips = """
                    ${ringHistory.getTimeStr()}
                    ${getString(R.string.flutter_lib_dialog_error_pre)}(${errorTypes.joinToString(", ")}).
                """.trimIndent()

        val spannableString = SpannableString(tips)
        // The span runs from the first "(" through the first ")"; adding 1 makes the exclusive end
        // include ")". For example, "(" at 20 and ")" at 35 give the span 20 to 36, so the period
        // stays uncolored.
        val startIndex = tips.indexOf("(")
        val endIndex = tips.indexOf(")") + 1
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(this, R.color.publicWarningRed)),
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    fun showErrorDialog(ringHistory: RingHistory, remindInfo: ElinkRingRemindInfo) {
        BleLog.d(TAG, "showErrorDialog: $ringHistory")
        val spannableString = buildErrorTips(ringHistory, remindInfo)
        // The first call builds the dialog with a confirm listener that only dismisses it, using
        // red and white for its colors.
        if (mHintDataDialog == null) {
            mHintDataDialog = HintDataDialog(
                this,
                getString(R.string.deactivate_tips_title),
                spannableString,
                false,
                null,
                "",
                object : HintDataDialog.DialogListener {
                    override fun tvSucceedListener(v: View) {
                        mHintDataDialog?.dismiss()
                    }
                },
                ContextCompat.getColor(this, R.color.publicWarningRed),
                ContextCompat.getColor(this, R.color.public_white)
            )
        } else {
            mHintDataDialog?.initData(getString(R.string.deactivate_tips_title), spannableString, false, null, "")
        }
        // 隐藏取消按钮
        mHintDataDialog?.setCancelVisible(android.view.View.GONE)
        // The dialog is shown whether it was just built or refilled.
        mHintDataDialog?.show()
    }

}
