/*
 * Finds, connects to and drives one Bluetooth blood-pressure monitor, chosen by a device record
 * id, and then passes measurements on to the parent container or saves them and opens a report.
 * onViewCreated loads the device and borrows the BLE service from the parent
 * TestContainerFragment. It registers itself for scan and connection callbacks and, if not
 * connected, checks permissions and starts a scan. A scan hit on the stored MAC leads to connect,
 * then onServicesDiscovered, then connectSuccess, which wraps the link in SphyDevice, queries
 * version, battery, unit and alarm, and schedules an offline-record read. Later device
 * notifications set startTest, and startTest() sends the address and sub-user to the parent
 * through onActivityResult. mConnectStatus and startTest are the shared flags that gate this flow,
 * and onDestroy detaches the callback and clears the pending handler messages.
 */
package com.normevik.sphygmometer.test.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils
import com.google.gson.Gson
import com.normevik.bluetoothlib.AILinkBleManager
import com.normevik.bluetoothlib.bean.BleValueBean
import com.normevik.bluetoothlib.bean.SupportUnitBean
import com.normevik.bluetoothlib.config.BleConfig
import com.normevik.bluetoothlib.device.BleDevice
import com.normevik.bluetoothlib.listener.OnBleVersionListener
import com.normevik.bluetoothlib.listener.OnCallbackBle
import com.normevik.bluetoothlib.listener.OnMcuParameterListener
import com.normevik.bluetoothlib.server.ELinkBleServer
import com.normevik.bluetoothlib.utils.BleDensityUtil
import com.normevik.greendaolib.bean.Device
import com.normevik.greendaolib.db.DBHelper
import com.normevik.modulebase.BaseApplication
import com.normevik.modulebase.config.DeviceConfig
import com.normevik.modulebase.dialog.HintDataDialogFragment
import com.normevik.modulebase.utils.L
import com.normevik.modulebase.utils.SP
import com.normevik.modulethird.HealthConnectUtil
import com.normevik.modulethird.utils.SPThird
import com.normevik.sphygmometer.R
import com.normevik.sphygmometer.SphyMainNewActivity
import com.normevik.sphygmometer.log_i
import com.normevik.sphygmometer.ble.SphyDevice
import com.normevik.sphygmometer.ble.SphyUnitUtil
import com.normevik.sphygmometer.claim.ClaimViewModel
import com.normevik.sphygmometer.databinding.FragmentSphyScanBinding
import com.normevik.sphygmometer.db.SPSphy
import com.normevik.sphygmometer.device.SphyUsingHelpActivity
import com.normevik.sphygmometer.record.view.SphyReportActivity
import com.normevik.sphygmometer.test.contract.SphyAddDataContract
import com.normevik.sphygmometer.test.presenter.SphyAddDataPresenter

import java.util.UUID

/**
 * Acts as the listener for scan and connection events from the service and for command,
 * measurement, battery, version and offline notifications from SphyDevice, all on this one
 * instance.
 */
class SphyScanFragment : Fragment() , SphyDevice.onNotifyData, OnMcuParameterListener, OnBleVersionListener, SphyAddDataContract.View, OnCallbackBle {

    /**
     * Borrowed from the parent fragment, not created here. initServer registers this fragment as
     * its callback, and onDestroy clears it.
     */
    private var mBluetoothService: ELinkBleServer? = null // 蓝牙服务类
    /**
     * Starts as the MAC from the database record and is replaced in connectSuccess by the
     * connected address. It is used to filter scan, connect and disconnect events for this device
     * only.
     */
    private var mAddress: String? = null // 蓝牙地址
    private var mContext: Context? = null // 上下文
    /**
     * Assigned only in connectSuccess when the service has a BleDevice for mAddress. Until then
     * every call through it is skipped by the safe calls.
     */
    private var mBleDevice : SphyDevice ?= null // 血压计蓝牙

    /**
     * Set true when services are discovered or when initServer finds the device already connected.
     * It is reset by onStartScan, onDisConnected and onScanTimeOut, and it decides whether a
     * circle click measures or rescans.
     */
    private var mConnectStatus = false  // 连接状态

    /**
     * Created on the first saveMeasureData call and reused after that.
     */
    private var sphyAddDataPresenter: SphyAddDataContract.Presenter? = null
    private var mDevice:Device? = null

    /**
     * Filled by a hard cast in onViewCreated, so a parent of any other type throws
     * ClassCastException.
     */
    private var mParentFragment: TestContainerFragment? = null  // 主碎片

    private var mHintDataDialogFragment: HintDataDialogFragment? = null

    /**
     * Lazy, so the ViewModel is only obtained when the first offline record arrives. It is scoped
     * to this fragment.
     */
    private val claimViewModel : ClaimViewModel by lazy {
        ViewModelProvider(this)[ClaimViewModel::class.java]
    }
    // 是否点击测试
    private var startTest = false

    private val TAG = "SphyScanFragment"
    private val timeOut = 30000

    lateinit var binding: FragmentSphyScanBinding

    override fun onAddDataFailure() {
        super.onAddDataFailure()
    }

    override fun onAddDataSuccess() {
        super.onAddDataSuccess()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit, so any binding access before this point throws.
        binding = FragmentSphyScanBinding.inflate(layoutInflater)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mContext = view.context
        val args = arguments
        if (args != null) {
            // getLong returns 0 when the key is missing. If findDevice then returns null, the
            // early return leaves no click listeners, no service and no callback registered.
            val deviceId = args.getLong("device_id")
            val device = DBHelper.getInstance().findDevice(deviceId) ?: return
            mDevice = device
            mAddress = device.mac
            mParentFragment = parentFragment as TestContainerFragment //主碎片
            binding.tvShpyHelp.setOnClickListener {
                startActivity(Intent(mContext,SphyUsingHelpActivity::class.java))
            }
            binding.sphyConnCircle.setOnClickListener {
                if (!mConnectStatus) {
                    initPermissions()
                } else {
                    // 已连接时开始测量
                    mBleDevice?.startMeasuring()
                }
            }
            binding.testBtn.setOnClickListener {
                initPermissions()
            }
            binding.tvTopTips.setOnClickListener {
                initPermissions()
            }

            mBluetoothService = mParentFragment?.mBluetoothService
            if (mBluetoothService == null) {
                // 服务尚未就绪，稍后再从主碎片获取
                binding.sphyConnCircle.postDelayed({
                    mBluetoothService = mParentFragment?.mBluetoothService
                    if (mBluetoothService != null) {
                        onServiceSuccess(mBluetoothService!!)
                    }
                }, 500)
            } else {
                onServiceSuccess(mBluetoothService!!)
            }

            binding.tvConnectStatus.textSize = 16f

            // With Bluetooth off, this shows the off state and the dialog at once, even if
            // onServiceSuccess has already called initPermissions.
            if (!CheckBluetoothPermissionUtils.hasBluetooth()) {
                bleClose()
            }
        }
    }

    companion object {
        /**
         * Puts the record id under "device_id", the key that onViewCreated and saveMeasureData
         * read back.
         */
        fun newInstance(deviceId: Long): SphyScanFragment {
            val fragment = SphyScanFragment()
            val args = Bundle()
            args.putLong("device_id", deviceId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }


    private fun startTest() {
        // Cancels the offline-record read that connectSuccess scheduled. It does this before
        // checking the flags, so the read is dropped even when no hand-over follows.
        handler.removeMessages(3001)
        if (mConnectStatus && startTest) {
            // -1 means no sub-user is selected. The code then falls back to the main user, and if
            // there is none, -1 is sent as is.
            var subUserId = SPSphy.getInstance().sphyId
            if (subUserId == -1L) {
                val user = DBHelper.getInstance().findUserMain()
                if (user != null) {
                    subUserId = user.subUserId
                }
            }
            // A missing parent returns here before startTest is cleared, so the flag stays true
            // for the next call.
            val parentFragment = parentFragment ?: return
            val intent = Intent()
            intent.putExtra("address", mAddress)            //蓝牙地址
            intent.putExtra("subUserID", subUserId) //子用户Id
            // Calls the parent's onActivityResult directly with request code 11 and RESULT_OK.
            // This is how the measurement hand-over reaches TestContainerFragment.
            parentFragment.onActivityResult(11, Activity.RESULT_OK, intent)
            startTest = false
        }
    }

    private fun onServiceSuccess(bluetoothService: ELinkBleServer) {
        // Across this class, circle status 0 is used while searching, 1 once connected and 2 when
        // Bluetooth is off.
        binding.sphyConnCircle?.changeStatus(0)
        if (!mConnectStatus) {
            // 未连接时初始化服务
            initServer(bluetoothService)
        }
    }

    private fun initServer(bluetoothService: ELinkBleServer?) {
        mBluetoothService = bluetoothService
        if (mBluetoothService != null) {//用来设置蓝牙页面的返回
            mBluetoothService!!.setOnCallback(this)
        }
        /**
         * ble设备
         */
        var bleDevice: BleDevice? = null
        if (mBluetoothService != null) {
            bleDevice = mBluetoothService!!.getBleDevice(mAddress)
        }
        // Counts as connected only when the service already holds a BleDevice for mAddress that
        // reports isConnectSuccess.
        mConnectStatus = bleDevice != null && bleDevice.isConnectSuccess
        if (!mConnectStatus) {
            initPermissions()
        } else {
            // Passes false so that adopting an already-connected device does not schedule the
            // offline-record read.
            connectSuccess(bleDevice!!.mac, false)
        }
    }

    /**
     * 蓝牙打开
     */
    override fun bleOpen() {
        binding.testBtn.visibility = View.GONE
        binding.tvTopTips.visibility = View.GONE
        binding.sphyConnCircle?.changeStatus(0)
            // Restarts the permission check and scan as soon as the adapter turns back on.
            initPermissions()
    }

    override fun bleClose() {
        binding.testBtn.visibility = View.VISIBLE
        binding.tvConnectStatus.visibility = View.GONE// 蓝牙状态
        binding.tvConnectStatus.stopAnim()

        binding.tvTopTips.visibility = View.VISIBLE
        binding.battery.visibility = View.INVISIBLE
        binding.sphyConnCircle?.changeStatus(2)

        // The dialog is built once and reused on later calls. If the context is gone while
        // building, the ?: return exits bleClose before show, leaving the field null so the next
        // call builds it again.
        if (mHintDataDialogFragment == null) {
            mHintDataDialogFragment = HintDataDialogFragment.newInstance()
                .setTitle(null)
                .setContent(
                    context?.getString(R.string.bluetooth_off_tips_txt),
                    true
                )
                .setCancel(
                    context?.getString(R.string.cancel_bt),
                    context?.resources?.getColor(R.color.lightGrayTextColor) ?: return
                )
                .setOk(
                    context?.getString(R.string.turn_on_bt_txt),
                    context?.resources?.getColor(R.color.public_white) ?: return
                )
                .setOnDialogListener(object : HintDataDialogFragment.OnDialogListener {
                    override fun onSucceedListener(v: View) {
                        // The confirm button asks the system to enable Bluetooth. The result comes
                        // back as a bleOpen callback.
                        CheckBluetoothPermissionUtils.requestBluetooth(activity as AppCompatActivity)
                    }
                })
        }
        mHintDataDialogFragment?.show(childFragmentManager)
    }

    override fun onStartScan() {
        // A new scan means any earlier link is treated as lost.
        mConnectStatus = false
        L.i(TAG, "开始搜索")
        binding.sphyConnCircle.changeStatus(0)
        binding.tvConnectStatus.visibility = View.VISIBLE
        binding.tvConnectStatus.text = getString(R.string.connecting_device)
        binding.tvConnectStatus.startAnim()

    }

    override fun onDisConnected(address: String, status: Int) {
        L.i(TAG, "连接断开")
        // The address check is case-sensitive, so events for other devices on the shared service
        // are ignored.
        if (address == mAddress) {
            mConnectStatus = false
            // scanBle only resets the circle and hides the battery. The actual rescan comes from
            // initPermissions.
            scanBle()
            // 再次重搜索
            initPermissions()
        }
    }

    override fun onServicesDiscovered(address: String) {
        // Unlike the other address checks, this one ignores case.
        if (!address.equals(mAddress, ignoreCase = true)) {
            return
        }
        mConnectStatus = true
        connectSuccess(address)
        binding.tvConnectStatus.text = getString(R.string.ailink_0001_connect_success)
        binding.tvConnectStatus.stopAnim()

    }

    override fun onScanning(data: BleValueBean) {
        // Connects only when the advertised MAC matches exactly and the advertised cid is the
        // blood-pressure type.
        if (mAddress == data.mac && data.cid.toInt() == DeviceConfig.BLOOD_PRESSURE) {
            connectBle(data)
        }
    }

    override fun onScanTimeOut() {
        // Checks AILinkBleManager instead of the service. If no device is held, it only resets the
        // UI, and no new scan is started here.
        if (AILinkBleManager.getInstance().getBleDevice(mAddress) == null) {
            mConnectStatus = false
            scanBle()
        }
    }

    /**
     * 连接
     *
     * @param bleValueBean
     */
    private fun connectBle(bleValueBean: BleValueBean) {
        // Stops scanning before connecting, so further onScanning hits do not trigger repeated
        // connectDevice calls.
        mBluetoothService?.stopScan()
        mBluetoothService?.connectDevice(bleValueBean)
    }

    /**
     * 重新搜索
     */
    private fun scanBle() {
        binding.sphyConnCircle.changeStatus(0)
        binding.battery.visibility = View.INVISIBLE
    }

    /**
     * 蓝牙连接成功
     *
     * @param address mac地址
     */
    private fun connectSuccess(address: String, getOfflineData: Boolean = true) {
        // Replaces the database MAC with the address the stack reports, and later lookups use this
        // one.
        mAddress = address
        binding.sphyConnCircle?.changeStatus(1)
        //连接成功，则隐藏蓝牙开启提示
        binding.testBtn.visibility = View.GONE
        val bleDevice =
            if (mBluetoothService != null) mBluetoothService!!.getBleDevice(mAddress) else null
        if (bleDevice != null) {
            //初始化ble设备
            mBleDevice = SphyDevice.getInstance(bleDevice)
            mBleDevice?.setOnNotifyData(this)
            mBleDevice?.setOnMcuParameterListener(this)
            mBleDevice?.setOnBleVersionListener(this) //版本
            mBleDevice?.getDeviceVersion()
            mBleDevice?.getDeviceBatteryStatus()
            // A null unit1 becomes 0. toByte keeps only the low 8 bits, so for example 300 becomes
            // 44 before it is widened back to Int.
            val unit = (mDevice?.unit1 ?: 0).toByte()
            mBleDevice?.setUnit(unit.toInt())

            // The alarm setting is stored per device MAC and pushed to the monitor on every
            // connect.
            var isAVoice = SPSphy.getInstance().getAlarm(mDevice?.mac)
            mBleDevice?.setAlarm(isAVoice)
            if (getOfflineData) {
                // 延时读取未同步的离线记录
                handler.sendEmptyMessageDelayed(3001, 3000)
            }
        }
        (activity as? SphyMainNewActivity)?.goToTest()
    }

    /**
     * Bound to the main looper so the offline read runs on the UI thread. Only message 3001 is
     * acted on.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (3001 == msg.what) {
                mBleDevice?.getOffLineRecordNotSync()
            }
        }
    }

    /**
     * 测量状态
     *
     * @param status
     */
    override fun getSphyCmd(status: Byte) {
        // The logs name status 0 to 3 as start, stop, MCU power-on and power-off. Only status 0
        // hands the measurement over.
        if (status.toInt() == 0) {
            //开始测量
            L.i(TAG, "开始测量")
            startTest = true
            startTest()
        } else if (status.toInt() == 1) {
            L.i(TAG, "停止测试")
        } else if (status.toInt() == 2) {
            L.i(TAG, "mcu 开机")
        } else if (status.toInt() == 3) {
            L.i(TAG, "mcu 关机")
        }
    }

    override fun getErr(err: Byte) {}

    override fun onData(hex: ByteArray?) {}

    /**
     * 测量的数据（测试中）
     *
     * @param diastolic
     * @param systolic
     * @param systolicDecimal
     * @param pulseRate
     * @param unit
     */
    override fun sphyDataNow(diastolic: Int, systolic: Int, systolicDecimal: Int, pulseRate: Int, unit: Int) {
        // Any live reading also triggers the hand-over, even if no status 0 command was received.
        startTest = true
        startTest()
    }

    /**
     * 测量的数据（结果）
     *
     * @param diastolic
     * @param systolic
     * @param systolicDecimal
     * @param pulseRate
     * @param unit
     */
    override fun sphyData(diastolic: Int, systolic: Int, systolicDecimal: Int, pulseRate: Int, unit: Int) {
        // When the child manager's state is already saved, the result is stored and the report
        // opened here. Otherwise only the hand-over runs, and these values are not saved by this
        // fragment.
        if (childFragmentManager.isStateSaved) {
            // Arguments follow saveMeasureData's order, which puts systolicDecimal before
            // systolic.
            saveMeasureData( diastolic,  systolicDecimal,  systolic,  pulseRate,  unit)
        }else{
            startTest = true
            startTest()
        }
    }

    /**
     * 保存测量数据并且打开报告页面（接管测量的 TestContainerFragment 也由此保存）
     */
    internal fun saveMeasureData(
        diastolic: Int,
        systolicDecimal: Int,
        systolic: Int,
        pulseRate: Int,
        unit: Int
    ) {
        val createTime = System.currentTimeMillis()
        // The same systolicDecimal sets the decimal places for both diastolic and systolic.
        val dia = BleDensityUtil.getInstance().holdDecimals(diastolic, systolicDecimal)
        val sys = BleDensityUtil.getInstance().holdDecimals(systolic, systolicDecimal)
        val bundle = arguments
        if (bundle == null) {
            return
        }
        var subUserId = SPSphy.getInstance().sphyId
        if (subUserId == -1L) {
            val user = DBHelper.getInstance().findUserMain()
            if (user != null) {
                subUserId = user.subUserId
            }
        }
        //获取登录token
        val token = SP.getInstance().token ?: return
        val userId = SP.getInstance().appUserId
        val deviceId = bundle.getLong("device_id")
        if (sphyAddDataPresenter == null) {
            sphyAddDataPresenter = SphyAddDataPresenter(this)
        }
        sphyAddDataPresenter?.addSphyDataToDb(
            userId,
            token,
            deviceId,
            subUserId,
            dia,
            sys,
            pulseRate,
            unit,
            systolicDecimal,
            createTime
        )
        SphyMainNewActivity.sphyDataIsChanged = true
        // Health Connect export is keyed by the stored sphy ids, not by the local subUserId
        // fallback.
        if (SPThird.getInstance()
                .isOpenHealthkit(SPSphy.getInstance().sphyId, SPSphy.getInstance().sphyDeviceId)
        ) {
            // Both pressures are converted to mmHg from the device unit. The timestamp here is a
            // fresh currentTimeMillis, not createTime.
            HealthConnectUtil.getInstance()
                .addBloodPressure(activity, SphyUnitUtil.getToMmhg(systolic.toFloat(),systolicDecimal,unit), SphyUnitUtil.getToMmhg(diastolic.toFloat(),systolicDecimal,unit), System.currentTimeMillis())
            HealthConnectUtil.getInstance().addBpm(activity, pulseRate.toFloat(), System.currentTimeMillis())
        }
        // Launches from the application's current activity. The report is located by createTime
        // and subUserID.
        val intent = Intent(BaseApplication.getInstance().curActivity, SphyReportActivity::class.java)
        intent.putExtra("create_time", createTime)
        intent.putExtra("subUserID", subUserId)
        BaseApplication.getInstance().curActivity.startActivity(intent)
    }

    /**
     * 电量
     *
     * @param status  充电状态
     * @param battery 电池电量 1-100
     */
    override fun onMcuBatteryStatus(status: Int, battery: Int) {
        // Only values 1 to 100 are shown. 0 or anything outside that range hides the label.
        if (battery in 1..100) {
            binding.battery.visibility = View.VISIBLE
            binding.battery.text = "$battery%"
        } else {
            binding.battery.visibility = View.INVISIBLE
        }
    }

    /**
     * The firmware version reported by the monitor is written back to the device record.
     */
    override fun onBmVersion(version: String) {
        if (mDevice != null) {
            mDevice?.version = version
            DBHelper.getInstance().updateDevice(mDevice)
        }
    }

    override fun onSysTime(status: Int, times: IntArray?) {}
    override fun onSupportUnit(units: List<SupportUnitBean>?) {
        if (mDevice != null) {
            // Gson writes a null list as "null", so that string is stored in that case.
            mDevice?.supportUnit = Gson().toJson(units)
            DBHelper.getInstance().updateDevice(mDevice)
        }
    }

    override fun onOffLineStatus(status: Int, count: Int) {
        // Status 2 makes the activity check the collected claim data.
        if (status == 2) {
            (activity as? SphyMainNewActivity)?.checkClaimData()
        }
    }

    override fun onOffLineData(diastolic: Int, systolic: Int, systolicDecimal: Int, pulseRate: Int, unit: Int, createTime: Long) {
        // Offline records go to the claim ViewModel under this device's id, and they are dropped
        // while mDevice is null.
        mDevice?.let {
            claimViewModel.addClaimData(it.deviceId,diastolic, systolic, systolicDecimal, pulseRate, unit, createTime)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        log_i("TAG","SphyScanFragment onDestroy ")
        // Detaches from the shared service so its callbacks no longer reach this destroyed
        // fragment.
        mBluetoothService?.setOnCallback(null)
        mBluetoothService = null
        // Drops any pending 3001 offline read.
        handler?.removeCallbacksAndMessages(null)
    }


    /**
     * 主动查询当前是否有开启蓝牙权限，以及位置权限
     */
    protected fun initPermissions() {
        // Both the permission helper and the scan need an attached fragment, so calls made after
        // detach are ignored.
        if (!isAdded) {
            // 解决Fragment not attached to Activity
            return
        }
        CheckBluetoothPermissionUtils(this).checkPermissions {
            onPermissionsOk()
        }
    }

    /**
     * 蓝牙权限已经开了
     */
    protected fun onPermissionsOk() {
        // Scans for devices advertising the AILink service UUID. Hits arrive in onScanning.
        mBluetoothService?.scanLeDevice(0, *arrayOf(BleConfig.UUID_SERVER_AILINK))
    }





}
