/*
 * Runs the Wi-Fi blood pressure screen for one device record named in the intent. On start it
 * saves that id, starts a server sync and places a SphyRecordFragment, which then receives the
 * Bluetooth service, status codes and reload requests. Once the base class reports the service
 * ready, a scan starts if Bluetooth is usable. The first scan result stops the scan and starts a
 * measurement. A successful reading is stored for the main user and opens the report.
 */
package com.normevik.moduleWifiSphygmometer

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Message
import android.view.View
import android.widget.TextView
import com.normevik.greendaolib.db.DBHelper
import com.normevik.modulebase.dialog.MyToast
import com.normevik.modulebase.utils.SP
import com.normevik.moduleWifiSphygmometer.db.SPSphy
import com.normevik.moduleWifiSphygmometer.device.SphyDeviceInfoActivity
import com.normevik.moduleWifiSphygmometer.record.presenter.SphyDataSyncPresenter
import com.normevik.moduleWifiSphygmometer.record.view.SphyRecordFragment
import com.normevik.moduleWifiSphygmometer.record.view.SphyReportActivity
import com.normevik.moduleWifiSphygmometer.test.contract.SphyTestContract
import com.normevik.moduleWifiSphygmometer.test.presenter.SphyAddDataPresenter
import com.normevik.moduleWifiSphygmometer.test.presenter.SphyScanDevicePresenter
import com.normevik.moduleWifiSphygmometer.test.presenter.SphyTestPresenter
import com.normevik.sphygmometer.SphyBleAppBaseActivity
import com.normevik.sphygmometer.record.contract.SphyDataSyncContract
import com.normevik.sphygmometer.test.contract.ScanDeviceContract
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils

/**
 * Wi-Fi 血压计的主页面：各成员的记录卡片（SphyRecordFragment，带待认领和蓝牙/网络状态提示），
 * 顶部有设备信息入口。蓝牙打开且有权限时按广播服务搜索血压计，直连后测量，结果记给主用户并打开报告。
 */
class SphyMainNewActivity : SphyBleAppBaseActivity(), SphyDataSyncContract.View,
    ScanDeviceContract.View, SphyTestContract.View {

    companion object {
        /** 记录有变化，记录页回到前台时重新读取 */
        var sphyDataIsChanged = false

        /** 单位有变化，记录页回到前台时换单位显示 */
        var sphyUnitIsChanged = false
    }

    private var mDeviceId = -1L
    private var mRecordFragment: SphyRecordFragment? = null
    private lateinit var mStatusView: TextView
    private val mScanPresenter by lazy { SphyScanDevicePresenter(this) }
    private val mTestPresenter by lazy { SphyTestPresenter(this, this) }
    private val mAddDataPresenter by lazy { SphyAddDataPresenter(null) }

    override fun getLayoutId(): Int = R.layout.sphymometer_wifi_activity_main

    override fun initView() {
        mStatusView = findViewById(R.id.tv_sphy_wifi_status)
    }

    override fun initData() {
        // -1 is the default when the extra is absent; if findDevice finds no record, the screen
        // closes before anything is saved or synced.
        mDeviceId = intent.getLongExtra("device_id", -1L)
        val device = DBHelper.getInstance().findDevice(mDeviceId)
        if (device == null) {
            finish()
            return
        }
        findViewById<TextView>(R.id.tv_title).text = device.deviceName
        SPSphy.getInstance().putSphyDeviceId(mDeviceId)
        SphyDataSyncPresenter(this).syncData()
        // After recreation the fragment manager already holds the fragment, so it is reused
        // instead of a second one being added; commitNow attaches a new one before initData
        // returns.
        mRecordFragment = supportFragmentManager.findFragmentById(R.id.fl_sphy_wifi_content) as? SphyRecordFragment
            ?: SphyRecordFragment.newInstance(mDeviceId).also {
                supportFragmentManager.beginTransaction().add(R.id.fl_sphy_wifi_content, it).commitNow()
            }
    }

    override fun initListener() {
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<View>(R.id.iv_device_info).setOnClickListener {
            startActivity(Intent(this, SphyDeviceInfoActivity::class.java).putExtra("device_id", mDeviceId))
        }
    }

    override fun onServiceSuccess() {
        // The fragment is bound before the permission check, so it has the service even when
        // scanning does not start.
        mBluetoothService?.let { mRecordFragment?.bindServer(it) }
        checkPermission()
    }

    /**
     * 蓝牙和权限正常时开始搜索血压计，否则在记录页显示原因
     */
    fun checkPermission() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        when {
            // Codes sent to the fragment here and below: 0 when there is no adapter or it is off,
            // 1 when the permission check fails, 3 when scanning starts, 4 while measuring and 5
            // after a disconnect.
            adapter == null || !adapter.isEnabled -> mRecordFragment?.refreshBleStatus(0)
            !CheckBluetoothPermissionUtils.checkPermissionIsOk(this) -> mRecordFragment?.refreshBleStatus(1)
            else -> {
                mRecordFragment?.refreshBleStatus(3)
                mScanPresenter.startScan()
            }
        }
    }

    override fun onScanResult(address: String) {
        // The scan stops before connecting, so only the first reported address is used.
        mScanPresenter.stopScan()
        mTestPresenter.startTest(address)
    }

    override fun onTesting(pressure: Int, unit: Int) {
        mRecordFragment?.refreshBleStatus(4)
        mStatusView.visibility = View.VISIBLE
        mStatusView.text = getString(R.string.sphy_wifi_measuring, pressure)
    }

    override fun onTestSuccess(systolic: Int, diastolic: Int, pulse: Int) {
        mStatusView.visibility = View.GONE
        // Without a main user the reading is neither saved nor reported.
        val subUserId = DBHelper.getInstance().findUserMain()?.subUserId ?: return
        // One timestamp serves both as the record's creation time and as the report's create_time
        // extra.
        val createTime = System.currentTimeMillis()
        mAddDataPresenter.addSphyDataToDb(
            SP.getInstance().appUserId, SP.getInstance().token, mDeviceId, subUserId,
            diastolic.toString(), systolic.toString(), pulse, 0, 0, createTime
        )
        sphyDataIsChanged = true
        startActivity(
            Intent(this, SphyReportActivity::class.java)
                .putExtra("create_time", createTime)
                .putExtra("subUserID", subUserId)
                .putExtra("is_new_test", true)
        )
    }

    override fun onError(errTipId: Int) {
        mStatusView.visibility = View.GONE
        MyToast.makeText(this, errTipId)
    }

    override fun onBattery(battery: Int) {
    }

    override fun onDisconnect() {
        mStatusView.visibility = View.GONE
        mRecordFragment?.refreshBleStatus(5)
    }

    override fun onSyncDataComplete(isChanged: Boolean) {
        // the server's readings are in the database now
        mRecordFragment?.reloadData(SP.getInstance().appUserId)
    }

    override fun onServiceErr() {
    }

    override fun unbindServices() {
        // Reading the lazy presenters here creates them if no scan or test ever ran, so detachView
        // may be called on fresh instances.
        mScanPresenter.detachView()
        mTestPresenter.detachView()
    }

    override fun uiHandlerMessage(msg: Message) {
    }
}
