/*
 * Runs the blood-pressure home screen. It scans for the one device whose MAC matches mDevice,
 * connects to it, configures it and shows its readings. Data arrives through BLE callbacks:
 * sphyDataNow for live pressure, sphyData for a finished reading and onOffLineData for stored
 * records. It leaves through the view bindings, the database presenters, Health Connect and the
 * report screen. mConnectStatus, mIsConnected and mMeasuring together decide what a tap does,
 * while a delayed handler message and the claim view model deal with offline records after each
 * connection.
 */
package com.normevik.sphygmometer.fragment.home

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.normevik.bluetoothlib.bean.BleValueBean
import com.normevik.bluetoothlib.bean.SupportUnitBean
import com.normevik.bluetoothlib.config.BleConfig
import com.normevik.bluetoothlib.listener.CallbackDisIm
import com.normevik.bluetoothlib.server.ELinkBleServer
import com.normevik.bluetoothlib.utils.BleDensityUtil
import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.greendaolib.db.DBHelper
import com.normevik.modulebase.config.DeviceConfig
import com.normevik.modulebase.dialog.MyToast
import com.normevik.modulebase.utils.AvatarUtils
import com.normevik.modulebase.utils.L
import com.normevik.modulebase.utils.SP
import com.normevik.modulebase.utils.TimeUtils
import com.normevik.modulethird.HealthConnectUtil
import com.normevik.modulethird.utils.SPThird
import com.normevik.sphygmometer.CalcSphy
import com.normevik.sphygmometer.R
import com.normevik.sphygmometer.SphygmoMainActivity
import com.normevik.sphygmometer.SphygmoReportActivity
import com.normevik.sphygmometer.ble.SphyDevice
import com.normevik.sphygmometer.ble.SphyUnitUtil
import com.normevik.sphygmometer.claim.ClaimThemeTwoActivity
import com.normevik.sphygmometer.claim.ClaimViewModel
import com.normevik.sphygmometer.databinding.AilinkSphygmoFragmentHomeBinding
import com.normevik.sphygmometer.db.SPSphy
import com.normevik.sphygmometer.device.SphyUsingHelpActivity
import com.normevik.sphygmometer.fragment.BaseSphygmoBleFragment
import com.normevik.sphygmometer.fragment.OnDeviceUnitChanged
import com.normevik.sphygmometer.fragment.OnRecordChangeListener
import com.normevik.sphygmometer.log_i
import com.normevik.sphygmometer.record.contract.SphyRecordContract
import com.normevik.sphygmometer.record.presenter.SphyRecordPresenter
import com.normevik.sphygmometer.test.contract.SphyAddDataContract
import com.normevik.sphygmometer.test.presenter.SphyAddDataPresenter
import com.normevik.sphygmometer.utils.SphygmoDataType
import com.normevik.sphygmometer.utils.setData
import com.normevik.sphygmometer.utils.showSphygmoStateSuggest
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.roundToInt

class SphygmoHomeFragment : BaseSphygmoBleFragment<AilinkSphygmoFragmentHomeBinding>(),
    SphyRecordContract.View, OnRecordChangeListener, OnDeviceUnitChanged {
    /**
     * Set to 0 whenever a scan starts, 1 when Bluetooth is switched off and 2 after a scan
     * timeout. The click handlers check 1 and 2 before they look at mIsConnected.
     */
    private var mConnectStatus = 0
    /**
     * True only after onConnected finds the device on the server, or after startScanOrConnected
     * sees an existing connection. It is cleared on scan start, scan timeout and disconnect.
     */
    private var mIsConnected = false

    /**
     * Written only inside setMeasureStatus, so the button, the animation and the user switcher
     * always follow it.
     */
    private var mMeasuring = false
    /**
     * Replaced on every connection and dropped on bleClose. Every device command uses a safe call,
     * so commands are skipped while it is null.
     */
    private var mSphyDevice: SphyDevice? = null
    /**
     * Its view is an empty anonymous object, so results of addSphyDataToDb are not reported back
     * to this fragment.
     */
    private val mSphyAddDataPresenter: SphyAddDataContract.Presenter by lazy {
        SphyAddDataPresenter(object : SphyAddDataContract.View {})
    }
    /**
     * This fragment is passed as the view, so list results come back in onGetSphyDataList.
     */
    private val mSphyDeviceDataPresenter: SphyRecordContract.Presenter by lazy {
        SphyRecordPresenter(this)
    }

    /**
     * Holds the record currently on the home card. stopAndResetData draws it again, so an
     * interrupted measurement falls back to this reading.
     */
    private var mSphyRecord: SphyRecord? = null

    /**
     * Registered in onCreate because result launchers must be registered before the fragment is
     * started.
     */
    private lateinit var claimLauncher: ActivityResultLauncher<Intent>

    private val claimViewModel: ClaimViewModel by lazy {
        ViewModelProvider(this)[ClaimViewModel::class.java]
    }

    companion object {
        /**
         * The ids go into the arguments bundle, so they survive when the system recreates the
         * fragment.
         */
        fun newInstance(deviceId: Long, userId: Long): SphygmoHomeFragment {
            val args = Bundle()
            args.putLong("deviceId", deviceId)
            args.putLong("userId", userId)
            val fragment = SphygmoHomeFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override val sphygmoTag: String
        get() = "SphygmoHomeFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only a RESULT_OK return reloads the newest record and the pending claim list. A
        // cancelled claim screen leaves both unchanged.
        claimLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (Activity.RESULT_OK == result.resultCode) {
                getRecord()
                claimViewModel.getClaimData(mDeviceId)
            }
        }
    }

    override fun initViewBinding(inflater: LayoutInflater): AilinkSphygmoFragmentHomeBinding {
        return AilinkSphygmoFragmentHomeBinding.inflate(inflater)
    }

    override fun initData() {}

    /**
     * The order matters. The idle button and empty values are drawn before the user is loaded and
     * the callback listener registered. startScanOrConnected then either reuses an existing link
     * or starts a 30 s scan. The claim observer is attached before getClaimData, so the first
     * result reaches checkShowClaimView.
     */
    override fun initViews() {
        setTitleRightIcon(R.drawable.ailink_cid_0x0001_connecting_ic)
        setMeasureStatus(false)
        setMeasureData()
        onUserChanged(mCurrentUserId)
        initListener()
        bindServerListener()
        startScanOrConnected()
        claimViewModel.claimListData.observe(this) { result ->
            checkShowClaimView(result.size)
        }
        claimViewModel.getClaimData(mDeviceId)
    }


    private fun getRecord() {
        // The reply arrives in onGetSphyDataList, which shows only the first element of the list.
        mSphyDeviceDataPresenter.getSphyDataList(mDeviceId, mCurrentUserId, 1)
    }

    /**
     * Reloads the record for the new user, then draws the avatar at size 35 with an age computed
     * from the birthday. When there is no current user, the previous avatar and name stay on
     * screen.
     */
    override fun onUserChanged(userId: Long) {
        super.onUserChanged(userId)
        getRecord()
        val binding = mBinding
        val user = currentUser
        user?.let {
            val context = requireContext()
            AvatarUtils.showAvatar(
                context, binding.ivSphygmoAvatar, 35, user.photo, user.sex,
                TimeUtils.getAge(user.birthday)
            )
            binding.tvSphygmoUsername.text = user.nickname
        }
    }

    private fun bindServerListener() {
        // Registers with the shared callback dispatcher so that the device data callbacks below
        // reach this fragment.
        CallbackDisIm.getInstance().addListListener(this)
    }


    /**
     * Starting a measurement cancels the pending 3001 message, so the offline-record request does
     * not fire mid-measurement. It also blanks the values, starts the pulse animation and dims the
     * user switcher to 0.5 alpha.
     */
    private fun setMeasureStatus(measuring: Boolean) {
        if (measuring) {
            handler.removeMessages(3001)
        }
        mMeasuring = measuring
        setUserChangeable(!measuring)
        val binding = mBinding
        if (measuring) {
            setMeasureData()
            startScaleAnim(binding.layoutSphygmoPulse.ivSphygmoMeasurePulse)
        } else {
            val pulse = binding.layoutSphygmoPulse.ivSphygmoMeasurePulse
            pulse.clearAnimation()
        }
        val icon: Int = if (measuring) {
            R.drawable.ailink_cid_0x0001_home_interrupts_ic
        } else {
            R.drawable.ailink_cid_0x0001_home_test_ic
        }
        val textId: Int = if (measuring) {
            R.string.stop_measurement_bt
        } else {
            R.string.click_to_measure_bt
        }
        val colorId: Int = if (measuring) {
            R.color.red0001
        } else {
            R.color.color_0f9fff
        }
        binding.ivSphygmoMeasure.setImageResource(icon)
        binding.tvSphygmoMeasure.text = getString(textId)
        binding.tvSphygmoMeasure.setTextColor(ContextCompat.getColor(requireContext(), colorId))
    }


    /**
     * The default is an empty record that carries only the device's unit, so the three value views
     * show blanks with the correct unit.
     */
    private fun setMeasureData(record: SphyRecord = SphyRecord().apply {
        unit = mDevice.unit1
    }) {
        val binding = mBinding
        binding.layoutSphygmoHigh.setData(SphygmoDataType.SYS, record)
        binding.layoutSphygmoLow.setData(SphygmoDataType.DIA, record)
        binding.layoutSphygmoPulse.setData(SphygmoDataType.PULSE, record)
    }

    private fun initListener() {
        val binding = mBinding
        val titleBinding = binding.layoutSphygmoTitle
        titleBinding.ivSphygmoLeft.setOnClickListener {
            // 关闭当前页面
            requireActivity().finish()
        }
        // While mConnectStatus is 0, a tap on the icon does nothing.
        titleBinding.ivSphygmoRight.setOnClickListener {
            if (mConnectStatus == 1) {
                showBleTipsDialog()
            } else if (mConnectStatus == 2) {
                startScan()
            }
        }
        // The Bluetooth-off and scan-timeout states are handled first. When connected, the command
        // is sent and the UI is flipped at once, without waiting for the device to confirm.
        binding.cardSphygmoMeasure.setOnClickListener {
            if (mConnectStatus == 1) {
                showBleTipsDialog()
                return@setOnClickListener
            }
            if (mConnectStatus == 2) {
                startScan()
                return@setOnClickListener
            }
            if (mIsConnected) {
                if (mMeasuring) {
                    mSphyDevice?.stopMeasuring()
                } else {
                    mSphyDevice?.startMeasuring()
                }
                setMeasureStatus(!mMeasuring)
            } else {
                MyToast.makeText(
                    requireContext(),
                    requireContext().getString(R.string.sphygmo_connect_first), Toast.LENGTH_SHORT
                )
            }
        }
        // Switching user is blocked during a measurement, which matches the dimmed switcher set by
        // setUserChangeable.
        binding.llSphygmoUser.setOnClickListener {
            if (mMeasuring) {
                return@setOnClickListener
            }
            (requireActivity() as? SphygmoMainActivity)?.showOrHideDrawer()
        }
        binding.ivSphygmoHomeTips.setOnClickListener {
            startActivity(
                Intent(
                    requireContext(),
                    SphyUsingHelpActivity::class.java
                )
            )
        }
        binding.tvClaim.setOnClickListener {
            claimLauncher.launch(Intent(requireContext(), ClaimThemeTwoActivity::class.java))
        }
    }

    private fun setUserChangeable(can: Boolean) {
        val binding = mBinding
        val alpha = if (can) 1F else 0.5F
        binding.ivSphygmoChangeUser.alpha = alpha
    }

    private fun setTitle(title: String? = null) {
        val titleBinding = mBinding.layoutSphygmoTitle
        titleBinding.tvSphygmoTitle.text = title
        titleBinding.tvSphygmoTitle.visibility =
            if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * A null value hides the icon. The progress bar is visible only together with the connecting
     * icon; the success icon, for example, hides it.
     */
    private fun setTitleRightIcon(@DrawableRes iconRes: Int?) {
        val titleBinding = mBinding.layoutSphygmoTitle
        titleBinding.ivSphygmoRight.visibility = if (iconRes == null) View.GONE else View.VISIBLE
        if (iconRes != null) {
            titleBinding.ivSphygmoRight.setImageResource(iconRes)
        }
        if (iconRes != null && iconRes == R.drawable.ailink_cid_0x0001_connecting_ic) {
            titleBinding.pbSphygmoRight.visibility = View.VISIBLE
        } else {
            titleBinding.pbSphygmoRight.visibility = View.GONE
        }
    }

    /**
     * Registers this fragment as the server callback. Without an initialised device there is no
     * MAC to look up, so connecting waits for a later call.
     */
    override fun bindServer(bleServer: ELinkBleServer) {
        super.bindServer(bleServer)
        bleServer.setOnCallback(this)
        if (!isDeviceInit()) {
            return
        }
        startScanOrConnected()
    }

    /**
     * The connection is handled only once services are discovered, not when the link is first
     * established.
     */
    override fun onServicesDiscovered(mac: String) {
        onConnected(mac)
    }

    /**
     * If the server already holds a successful connection for mDevice.mac, that connection is
     * reused, for example when the fragment is recreated while the link is still up. Otherwise a
     * new scan starts.
     */
    private fun startScanOrConnected() {
        val bleServer = mBleServer
        val bleDevice = bleServer?.getBleDevice(mDevice.mac)
        mIsConnected = bleDevice != null && bleDevice.isConnectSuccess
        if (mIsConnected) {
            onConnected(bleDevice!!.mac)
        } else {
            startScan()
        }
    }

    /**
     * Returns early if the server has no device for this address, which leaves the connecting icon
     * showing. After wiring the listeners it asks for version and battery. It then sends the
     * stored unit (0 when none is set) and the alarm setting, and schedules message 3001 for 3000
     * ms later to fetch unsynced offline records.
     */
    private fun onConnected(address: String?) {
        val bleDevice = mBleServer?.getBleDevice(address) ?: return
        setTitleRightIcon(R.drawable.ailink_cid_0x0001_success_ic)
        mIsConnected = true
        mSphyDevice = SphyDevice.getInstance(bleDevice)
        mSphyDevice?.let {
            it.setOnNotifyData(this)
            it.setOnMcuParameterListener(this)
            it.setOnBleVersionListener(this)
            it.getDeviceVersion()
            it.getDeviceBatteryStatus()
            val unit = mDevice.unit1 ?: 0
            it.setUnit(unit.toByte().toInt())
            val isAlarm = SPSphy.getInstance().getAlarm(mDevice.mac)
            it.setAlarm(isAlarm)

            handler.sendEmptyMessageDelayed(3001, 3000)
        }
    }

    /**
     * Scans for 30 000 ms, filtered by the service UUID. Results arrive in onScanning and the
     * timeout in onScanTimeOut.
     */
    private fun startScan() {
        mConnectStatus = 0 // 重置连接状态
        mBleServer?.scanLeDevice(
            30 * 1000L, *arrayOf(
                BleConfig.UUID_SERVER_AILINK
            )
        )
    }

    override fun bleOpen() {
        startScan()
    }

    /**
     * Drops the device handle so no command goes to a closed adapter. The dialog appears only
     * while the fragment is visible, and the UI resets only once its views are loaded.
     */
    override fun bleClose() {
        mSphyDevice = null
        mConnectStatus = 1
        setTitleRightIcon(R.drawable.ailink_cid_0x0001_ble_off_ic)
        if (isFragmentVisible) {
            showBleTipsDialog()
        }
        if (fragmentLoaded()) {
            stopAndResetData()
        }
    }

    override fun onStartScan() {
        L.i(sphygmoTag, "开始扫描")
        mIsConnected = false
        setTitleRightIcon(R.drawable.ailink_cid_0x0001_connecting_ic)
    }

    /**
     * Status 2 makes the next tap on the icon or the measure card restart the scan.
     */
    override fun onScanTimeOut() {
        L.i(sphygmoTag, "扫描超时")
        mConnectStatus = 2
        mIsConnected = false
        setTitleRightIcon(R.drawable.ailink_cid_0x0001_connect_failed_ic)
    }

    /**
     * Rescans at once to reconnect. If a measurement was running, an error dialog with code 84
     * appears before the card returns to the last record.
     */
    override fun onDisConnected(mac: String?, disconnectStatus: Int) {
        L.i(sphygmoTag, "断开连接")
        mIsConnected = false
        disconnectAndReset()
        startScan()
        if (!fragmentLoaded()) {
            return
        }
        if (mMeasuring) {
            showErrorDialog(84.toByte())
        }
        stopAndResetData()
    }

    /**
     * Only a result with the stored MAC and the blood-pressure cid starts a connection; every
     * other device is ignored.
     */
    override fun onScanning(result: BleValueBean?) {
        if (!isDeviceInit() || result == null) {
            return
        }
        val mac = result.mac
        val cid = result.cid
        if (mDevice.mac == mac && cid == DeviceConfig.BLOOD_PRESSURE) {
            connect(result)
        }
    }

    /**
     * The scan is stopped before connecting.
     */
    private fun connect(result: BleValueBean) {
        L.i(sphygmoTag, "开始连接")
        mBleServer?.stopScan()
        mBleServer?.connectDevice(result)
    }

    /**
     * A live reading switches to the measuring state even if the device started measuring on its
     * own. A unit that differs from the stored one, or arrives when none is stored, is saved to
     * the database and written into the two pressure value labels.
     */
    override fun sphyDataNow(dia: Int, sys: Int, point: Int, pulse: Int, unit: Int) {
        if (!mMeasuring) {
            setMeasureStatus(true)
        }
        L.i(
            sphygmoTag, "测量中: dia = " + dia + ", sys = " + sys
                    + ", decimal: " + point + ", pul: " + pulse + ", unit: " + unit
        )
        val recordUnit = mDevice.unit1
        if (recordUnit == null || recordUnit != unit) {
            mDevice.unit1 = unit
            mBinding.layoutSphygmoHigh.tvSphygmoMeasureValue
                .text = SphyUnitUtil.getBloodPressureUnitStr(unit)
            mBinding.layoutSphygmoLow.tvSphygmoMeasureValue
                .text = SphyUnitUtil.getBloodPressureUnitStr(unit)
            DBHelper.getInstance().updateDevice(mDevice)
        }
        val realSys = BleDensityUtil.getInstance().holdDecimals(dia, point)
        // The interim record carries only sys and unit, so only the systolic view changes while
        // measuring.
        val mMeasureRecord = SphyRecord()
        mMeasureRecord.sys = realSys
        mMeasureRecord.unit = unit
        setMeasureData(mMeasureRecord)
    }

    /**
     * A final reading is scaled with point through holdDecimals, stamped with the current time and
     * shown on screen. If there is no token, the method returns after the screen update and skips
     * storage, the listener, the health upload, the report and the offline request.
     */
    override fun sphyData(dia: Int, sys: Int, point: Int, pulse: Int, unit: Int) {
        val realDia = BleDensityUtil.getInstance().holdDecimals(dia, point)
        val realSys = BleDensityUtil.getInstance().holdDecimals(sys, point)
        val createTime = System.currentTimeMillis()
        val mSphyRecord = SphyRecord()
        mSphyRecord.dia = realDia
        mSphyRecord.sys = realSys
        mSphyRecord.pul = pulse
        mSphyRecord.point = point
        mSphyRecord.createTime = createTime
        mSphyRecord.unit = unit

        setMeasureStatus(false)
        setMeasureData(mSphyRecord)
        val msg = "测量成功上传数据 subUserId $mCurrentUserId"
        log_i(sphygmoTag, msg)
        val token = SP.getInstance().token ?: return
        val userId = SP.getInstance().appUserId
        val deviceId = mDeviceId
        val subUserId = mCurrentUserId
        mSphyAddDataPresenter.addSphyDataToDb(
            userId, token, deviceId, subUserId,
            realDia, realSys, pulse, unit, point, createTime
        )
        // showData stores this record in the field, so a later stopAndResetData draws this reading
        // again.
        showData(mSphyRecord)
        val activity = requireActivity()
        if (activity is OnRecordChangeListener) {
            (activity as OnRecordChangeListener).onRecordChanged()
        }
        // Receives the raw integers together with point and unit; the conversion to mmHg happens
        // inside.
        upload2GoogleFit(dia, sys, point, pulse, unit)
        // Opens the report for this reading, then asks the device for offline records that are not
        // yet synced.
        SphygmoReportActivity.start(requireContext(), mCurrentUserId, createTime, true)
        mSphyDevice?.getOffLineRecordNotSync()
    }

    /**
     * Writes only when isOpenHealthkit is true for the stored ids. Systolic and diastolic are
     * converted to mmHg from the raw value, point and unit. Pulse is written separately. Both
     * writes use the current time, not the measurement time.
     */
    private fun upload2GoogleFit(dia: Int, sys: Int, point: Int, pulse: Int, unit: Int) {
        if (SPThird.getInstance().isOpenHealthkit(SPSphy.getInstance().sphyId, SPSphy.getInstance().sphyDeviceId)) {
            HealthConnectUtil.getInstance().addBloodPressure(
                activity, SphyUnitUtil.getToMmhg(
                    sys.toFloat(),
                    point, unit
                ), SphyUnitUtil.getToMmhg(
                    dia.toFloat(), point, unit
                ), System.currentTimeMillis()
            )
            HealthConnectUtil.getInstance()
                .addBpm(activity, pulse.toFloat(), System.currentTimeMillis())
        }
    }

    override fun onDeviceDataChanged() {
    }

    /**
     * Command 0 enters the measuring state; 1, 2 and 3 reset the card to the last record. Any
     * other value is ignored.
     */
    override fun getSphyCmd(cmd: Byte) {
        if (cmd.toInt() == 0) {
            setMeasureStatus(true)
        } else if (cmd.toInt() == 1
            || cmd.toInt() == 2
            || cmd.toInt() == 3
        ) {
            stopAndResetData()
        }
    }

    /**
     * The battery text always updates, but the group is shown only for 1 to 100; a value of 0 or
     * 255, for example, hides it.
     */
    override fun onMcuBatteryStatus(status: Int, battery: Int) {
        val binding = mBinding
        binding.tvSphygmoBattery.text = "$battery%"
        if (1 <= battery && battery < 101) {
            binding.groupBattery.visibility = View.VISIBLE
        } else {
            binding.groupBattery.visibility = View.GONE
        }
    }

    /**
     * Only hides the battery group; the connection itself is handled by the server.
     */
    private fun disconnectAndReset() {
        mBinding.groupBattery.visibility = View.GONE
    }

    override fun onBmVersion(bmVersion: String) {
        mDevice.version = bmVersion
        DBHelper.getInstance().updateDevice(mDevice)
    }

    override fun onSupportUnit(units: MutableList<SupportUnitBean>) {
        // The supported units are stored on the device as a JSON string.
        mDevice.supportUnit = Gson().toJson(units)
        DBHelper.getInstance().updateDevice(mDevice)
    }

    /**
     * The UI is reset first, then the error dialog is shown.
     */
    override fun getErr(err: Byte) {
        stopAndResetData()
        showErrorDialog(err)
    }

    override fun onOffLineStatus(status: Int, total: Int) {
        // Status 2 reloads the claim list. The individual records arrive earlier through
        // onOffLineData.
        if (status == 2) {
            claimViewModel.getClaimData(mDeviceId)
        }
    }

    override fun onOffLineData(
        dia: Int,
        sys: Int,
        point: Int,
        pulse: Int,
        unit: Int,
        time: Long
    ) {
        // Each offline record goes to the claim view model with its own timestamp, not into the
        // current user's records.
        claimViewModel.addClaimData(mDeviceId, dia, sys, point, pulse, unit, time)
    }

    /**
     * A positive count is formatted into the banner text; zero hides the banner.
     */
    private fun checkShowClaimView(claimRecordSize: Int) {
        if (claimRecordSize > 0) {
            mBinding.tvClaim.text = getString(R.string.ailink_0001_data_waiting_claim, claimRecordSize)
            mBinding.tvClaim.visibility = View.VISIBLE
        } else {
            mBinding.tvClaim.visibility = View.GONE
        }
    }

    /**
     * Draws the last saved record before clearing the measuring state.
     */
    private fun stopAndResetData() {
        showData(mSphyRecord)
        setMeasureStatus(false)
    }

    override fun onGetSphyDataList(records: List<SphyRecord>) {
        // Only the first element is shown. An empty list shows the no-record layout.
        showData(if (records.isEmpty()) null else records[0])
    }

    /**
     * The field is assigned even when the record is null, so after an empty list stopAndResetData
     * shows the no-record layout again.
     */
    private fun showData(record: SphyRecord? = null) {
        mSphyRecord = record
        val binding = mBinding
        if (record == null) {
            binding.layoutSphygmoNoRecord.root.visibility = View.VISIBLE
            binding.layoutShpygmoHomeData.root.visibility = View.GONE
            setMeasureData()
        } else {
            binding.layoutSphygmoNoRecord.root.visibility = View.GONE
            binding.layoutShpygmoHomeData.root.visibility = View.VISIBLE
            setMeasureData(record)
            this.refreshData(record)
        }
    }

    /**
     * Created lazily, so the formatter uses the default locale at the time of the first render.
     */
    private val mDateFormat: SimpleDateFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    }

    /**
     * The status is classified in whole mmHg. For unit 0, values are rounded, so 119.6 becomes
     * 120.
     */
    private fun refreshData(record: SphyRecord) {
        val binding = mBinding.layoutShpygmoHomeData
        binding.tvSphygmoHomeDataDate.text = mDateFormat.format(record.createTime)
        var sysMmHg = 0
        var diaMmHg = 0
        when (record.unit) {
            // mmHg values only need rounding, other units are converted first
            0 -> {
                sysMmHg = record.getSys().toFloat().roundToInt()
                diaMmHg = record.getDia().toFloat().roundToInt()
            }

            else -> {
                // toInt truncates, so a converted 119.9 becomes 119. This differs from the
                // rounding used for unit 0.
                sysMmHg = SphyUnitUtil.getToMmhg(
                    record.getSys().toFloat(),
                    record.getPoint(),
                    record.unit
                ).toInt()
                diaMmHg = SphyUnitUtil.getToMmhg(
                    record.getDia().toFloat(),
                    record.getPoint(),
                    record.unit
                ).toInt()
            }
        }
        // The status from CalcSphy drives both the indicator view and the suggestion text.
        val status = CalcSphy.status(sysMmHg, diaMmHg)
        binding.ssvSphygmoHomeDataStatus.setStatus(status)
        val statusText = binding.tvSphygmoHomeDataSuggest
        statusText.showSphygmoStateSuggest(status)

        binding.layoutSphygmoDataHigh.setData(SphygmoDataType.SYS, record)
        binding.layoutSphygmoDataLow.setData(SphygmoDataType.DIA, record)
        binding.layoutSphygmoDataPulse.setData(SphygmoDataType.PULSE, record)
    }

    /**
     * Reloads only when the deleted record was the latest one.
     */
    override fun onRecordDeleted(lastRecordDeleted: Boolean) {
        if (lastRecordDeleted) {
            getRecord()
        }
    }

    /**
     * Clears the server callback and all handler messages, so no callback or delayed 3001 reaches
     * the destroyed fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        mBleServer?.setOnCallback(null)
        mBleServer = null
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Persists the unit; the default record in setMeasureData then picks it up.
     */
    override fun onUnitChanged(unit: Int) {
        mDevice.unit1 = unit
        DBHelper.getInstance().updateDevice(mDevice)
    }

    /**
     * Runs on the main looper and handles only message 3001. Other messages are ignored.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (3001 == msg.what) {
                mSphyDevice?.getOffLineRecordNotSync()
            }
        }
    }
}
