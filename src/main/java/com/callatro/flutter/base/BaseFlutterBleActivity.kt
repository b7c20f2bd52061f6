/*
 * Base for Flutter activities that work with the ring Bluetooth service. onCreate binds
 * ElinkRingService, then loads the Device row whose id arrives in the "device_id" intent extra,
 * and finishes the activity if the extra or the row is missing; otherwise it calls the subclass
 * init(). The service connection stores the bound service and reports through onServiceSuccess or
 * onServiceErr. The scan, connect and disconnect helpers forward to that service and do nothing
 * while it is null. initPermissions runs the float-window check first and the Bluetooth permission
 * check second, ending in onPermissionsOk.
 */
package com.callatro.flutter.base

import android.bluetooth.BluetoothManager
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import com.callatro.flutter.R
import com.callatro.flutter.service.ElinkRingService
import com.callatro.flutter.service.ScanResult
import com.callatro.flutter.utils.FloatPermissionUtils
import com.solretro.modulepermission.openBle
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils
import com.normevik.bluetoothlib.bean.BleValueBean
import com.normevik.bluetoothlib.utils.BleLog
import com.normevik.greendaolib.bean.Device
import com.normevik.greendaolib.db.DBHelper
import com.normevik.modulebase.dialog.HintDataDialogFragment
import com.normevik.modulebase.dialog.MyToast
import com.normevik.modulebase.utils.L
import com.normevik.modulebase.utils.SP
import com.normevik.modulebase.utils.TimeUtils
import kotlin.properties.Delegates

abstract class BaseFlutterBleActivity<VM : ViewModel> : BaseFlutterVMActivity<VM>() {

    companion object {
        private const val TAG = "BaseFlutterBleActivity"
    }

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; it is null until the bind
     * completes, which is why every helper uses safe calls.
     */
    protected var mBluetoothService: ElinkRingService? = null
    /**
     * Assigned in initData only after the database lookup succeeds; reading it after an early
     * finish throws.
     */
    protected lateinit var mDevice: Device
    /**
     * The notNull delegate throws if this is read before initData assigns it; it holds -1 when the
     * extra is absent, and in that case the activity finishes.
     */
    private var mDeviceId: Long by Delegates.notNull()
    // 初始化蓝牙服务
    private val mFhrSCon = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            BleLog.d(TAG, "onServiceConnected: $componentName")
            try {
                // The cast throws if the binder is not a RingServiceBinder; the catch sends that
                // case to onServiceErr and skips onServiceSuccess.
                mBluetoothService = (iBinder as ElinkRingService.RingServiceBinder).getService()
            } catch (e: Exception) {
                e.printStackTrace()
                onServiceErr()
                return
            }
            onServiceSuccess()
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            // Clearing the reference turns later scan, connect and disconnect calls into no-ops
            // until a new connection arrives.
            mBluetoothService = null
            onServiceErr()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
    }

    /**
     * 判断蓝牙是否打开
     * @return Boolean
     */
    protected fun bleEnabled(): Boolean {
        // Both branches reach the same BluetoothManager; the class-based getSystemService lookup
        // needs API 23.
        val adapter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val bluetoothManager = getSystemService(BluetoothManager::class.java)
            bluetoothManager.adapter
        } else {
            val bluetoothManager = getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
            bluetoothManager.adapter
        }
        return adapter.isEnabled
    }

    abstract fun init()

    /**
     * 初始化数据
     */
    private fun initData() {
        // Binding happens before the id checks, so even an activity that finishes right away holds
        // a binding, which onDestroy releases.
        bindService()
        mDeviceId = intent.getLongExtra("device_id", -1)
        if (mDeviceId == -1L) {
            finish()
            return
        }
        val device = DBHelper.getInstance().findDevice(mDeviceId)
        if (device == null) {
            finish()
            return
        }
        mDevice = device

        // The bind callback is delivered later on the main thread, so mBluetoothService is still
        // null here; service work belongs in onServiceSuccess.
        init()
    }

    private fun bindService() {
        val intent = Intent(this, ElinkRingService::class.java)
        bindService(intent, mFhrSCon, BIND_AUTO_CREATE)
    }

    private fun unbindService() {
        unbindService(mFhrSCon)
    }

    override fun onDestroy() {
        super.onDestroy()
        unbindService()
    }

    /**
     * 服务绑定成功后回调
     */
    abstract fun onServiceSuccess()

    fun onServiceErr() {

    }

    /**
     * 权限初始化成功
     */
    abstract fun onPermissionsOk()
    /**
     * The OK button's listener calls openBle; the cancel button has no listener attached.
     */
    protected fun showBleTipsDialog() {
        HintDataDialogFragment.newInstance()
            .setTitle(null)
            .setContent(getString(R.string.bluetooth_off_tips_txt), true)
            .setCancel(getString(R.string.cancel_bt), ContextCompat.getColor(this, R.color.lightGrayTextColor))
            .setOk(
                getString(R.string.turn_on_bt_txt),
                ContextCompat.getColor(this, R.color.public_white),
                ContextCompat.getDrawable(this, R.drawable.bg_btn_0x005d)
            ).setBottom(true).setOnDialogListener(object :
                HintDataDialogFragment.OnDialogListener {
                override fun onSucceedListener(v: View) {
                    this@BaseFlutterBleActivity.openBle()
                }
            })?.show(supportFragmentManager, "BleTipsDialog")
    }

    protected open fun initPermissions() {
        // If float permission is already granted, the flow goes straight to the Bluetooth check;
        // otherwise it goes through the once-per-day dialog logic first.
        if (FloatPermissionUtils.checkFloatPermission(this)) {
            checkBlePermission()
        } else {
            checkFloatPermission(this)
        }
    }

    /**
     * 检查蓝牙权限
     */
    private fun checkBlePermission() {
        // onPermissionsOk runs only when CheckBluetoothPermissionUtils invokes this callback.
        CheckBluetoothPermissionUtils(this).checkPermissions {
            onPermissionsOk()
        }
    }

    /**
     * 扫描蓝牙
     */
    protected fun startScan(): ScanResult? {
        // Returns null while the service is unbound; otherwise it passes 500 and the current
        // device id through to the service.
        return mBluetoothService?.startScan(500, mDeviceId)
    }

    private fun stopScan() {
        mBluetoothService?.stopScan()
    }

    /**
     * 连接蓝牙
     * @param bleBean BleValueBean
     */
    protected open fun connect(bleBean: BleValueBean) {
        // Scanning is stopped before the connect request is sent.
        stopScan()
        mBluetoothService?.connectDevice(bleBean)
    }

    /**
     * 断开蓝牙
     * @param mac String
     */
    protected open fun disconnect(mac: String) {
        mBluetoothService?.disconnect(mac)
    }

    //==========检测悬浮窗权限==========
    private var isCheckedFloatPermission = false // 是否检测了悬浮窗权限
    open fun checkFloatPermission(activity: FragmentActivity) {
        // After the first call in this activity, later calls skip the dialog and go straight to
        // the Bluetooth check.
        if (isCheckedFloatPermission) {// 检测过了
            checkBlePermission()
        } else {
            isCheckedFloatPermission = true
            // 没检测，检测悬浮窗权限
            //  但是，今天内是否提示过，不要重复提示
            val floatPermissionHint = SP.getInstance().floatPermissionHint
            val timeDayAll = TimeUtils.getTimeDayAll(System.currentTimeMillis())
            // Compares the stored day key with today's key, ignoring case; for example, if both
            // are the same day string, the dialog is skipped.
            if (timeDayAll.equals(floatPermissionHint, ignoreCase = true)) {
                L.i("今天已经显示过悬浮窗权限了")
                checkBlePermission()
            } else {
                // Today's key is saved before the dialog appears, so a dismissed dialog still
                // counts for the day.
                SP.getInstance().floatPermissionHint = timeDayAll// 保存今天的时间
                // The second callback continues to the Bluetooth check, and the first does
                // nothing.
                FloatPermissionUtils.showNoFloatPermissionDialog(activity, {
                }) {
                    checkBlePermission()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FloatPermissionUtils.CODE_REQUEST_DIALOG_PERMISSION) {
            val checkFloatPermission = FloatPermissionUtils.checkFloatPermission(this)
            // On return from the float-permission request, the Bluetooth check runs whether or not
            // permission was granted; only a denial adds the toast.
            checkBlePermission()
            if (!checkFloatPermission) {
                MyToast.makeText(this, getString(R.string.no_float_permission_tips), Toast.LENGTH_SHORT)
            }
        }
    }
}
