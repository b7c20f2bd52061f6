/*
 * Opens for the device whose id arrives in "device_id" and picks the saved sub-user, or else the
 * main user. It stores both in SPBleBloodOxygen, adds the settings fragment and shows that user's
 * newest record. Once the Bluetooth service is bound, it takes the service's callbacks; if the
 * device is not connected, it goes through permissions and a 30-second scan that connects on a MAC
 * match. The alarm flag in SPBleBloodOxygen links checkAlarm, the threshold callbacks and
 * onDestroy, so the sound and dialog start once on entering an abnormal state and stop on leaving
 * it.
 */
package com.callatro.moduleblebloodoxygen.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.callatro.moduleblebloodoxygen.R
import com.callatro.moduleblebloodoxygen.fragment.BleBloodOxygenSettingFragment
import com.callatro.moduleblebloodoxygen.impl.OnAlertValueChanged
import com.callatro.moduleblebloodoxygen.util.BleBloodOxygenDialogUtil
import com.callatro.moduleblebloodoxygen.util.BleBloodOxygenVoice
import com.callatro.moduleblebloodoxygen.util.SPBleBloodOxygen
import com.normevik.bluetoothlib.bean.BleValueBean
import com.normevik.bluetoothlib.device.BleSendCmdUtil
import com.normevik.bluetoothlib.device.SendBleBean
import com.normevik.bluetoothlib.listener.OnBleVersionListener
import com.normevik.bluetoothlib.listener.OnCallbackBle
import com.normevik.greendaolib.bean.BleBloodOxygenRecord
import com.normevik.greendaolib.bean.Device
import com.normevik.greendaolib.db.DBHelper
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 血氧仪的主页面：当前用户最近一次的血氧、脉率、灌注指数、呼吸率，分享入口，下面是设置页。
 * 绑定蓝牙服务后搜索并连接本设备，设置页要版本号时向设备查询。
 * 最近一次记录超出报警阈值且报警打开时循环播放报警声并弹出提示。
 */
class BleBloodOxygenMainActivity : BaseBleActivity(), OnAlertValueChanged, OnCallbackBle,
    OnBleVersionListener {
    private var mDevice: Device? = null
    private var mRecord: BleBloodOxygenRecord? = null
    private var mSettingFragment: BleBloodOxygenSettingFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ble_blood_oxygen_main)
        // A missing extra gives -1, which is expected to find no device, so the screen closes.
        val device = DBHelper.getInstance().findDevice(intent.getLongExtra("device_id", -1L))
        // 设置页读当前设备和用户，必须在它创建之前写好
        val user = device?.let {
            DBHelper.getInstance().findUserId(SPBleBloodOxygen.getSubUserId()) ?: DBHelper.getInstance().findUserMain()
        }
        // With no device or no user there is nothing to show, so the screen closes before any view
        // is wired.
        if (device == null || user == null) {
            finish()
            return
        }
        mDevice = device
        SPBleBloodOxygen.setDeviceId(device.deviceId)
        SPBleBloodOxygen.setSubUserId(user.subUserId)
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<View>(R.id.iv_share).setOnClickListener {
            // The share screen opens only when there is a record to share.
            if (mRecord != null) startActivity(Intent(this, BleBloodOxygenShareActivity::class.java))
        }
        // After a restore, the fragment manager has already re-added the fragment, so it is
        // reused. Otherwise a new one is added with commitNow, which attaches it before onCreate
        // returns.
        mSettingFragment = supportFragmentManager.findFragmentById(R.id.fl_blood_oxygen_setting) as? BleBloodOxygenSettingFragment
            ?: BleBloodOxygenSettingFragment().also {
                supportFragmentManager.beginTransaction().add(R.id.fl_blood_oxygen_setting, it).commitNow()
            }
        refreshRecord()
    }

    /**
     * 显示最近一次记录并按阈值判断报警
     */
    private fun refreshRecord() {
        // The first entry of the descending list is taken as the newest. An empty list gives null,
        // and every value then shows "--".
        mRecord = DBHelper.getInstance().bleBloodOxygenHelper.getListDesc(SPBleBloodOxygen.getSubUserId()).firstOrNull()
        val record = mRecord
        findViewById<TextView>(R.id.tv_spo2).text = record?.spo2?.toString() ?: "--"
        findViewById<TextView>(R.id.tv_pr).text = record?.pr?.toString() ?: "--"
        findViewById<TextView>(R.id.tv_pi).text = record?.pi?.toString() ?: "--"
        findViewById<TextView>(R.id.tv_rr).text = record?.rr?.toString() ?: "--"
        findViewById<TextView>(R.id.tv_time).text =
            record?.stamp?.let { SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US).format(it) } ?: ""
        checkAlarm()
    }

    /**
     * 血氧低于阈值或脉率超出范围时报警；恢复正常或报警关闭时停止
     */
    private fun checkAlarm() {
        val record = mRecord
        val range = SPBleBloodOxygen.getHeartRateValue()
        // A reading is abnormal only when there is a record and the alert switch is on; then SpO2
        // below its threshold or PR outside [min, max] trips the alarm. For example, with a
        // threshold of 90 and a range of [50, 120], SpO2 88 or PR 130 is abnormal, while SpO2 95
        // with PR 80 is not. A missing SpO2 counts as 100, and a missing PR takes each bound's own
        // value, so it never trips the range.
        val abnormal = record != null && SPBleBloodOxygen.getAlert() &&
            ((record.spo2 ?: 100) < SPBleBloodOxygen.getBloodOxygenValue() ||
                (record.pr ?: range[0]) < range[0] || (record.pr ?: range[1]) > range[1])
        // The stored alarm flag makes the sound and dialog start only on the change into an
        // abnormal state, not on every check.
        if (abnormal && !SPBleBloodOxygen.getAlarm()) {
            SPBleBloodOxygen.setAlarm(true)
            BleBloodOxygenVoice.startVoiceLoop(true, this)
            // abnormal can only be true when there is a record, so record is non-null here.
            BleBloodOxygenDialogUtil.showAlertDialog(
                this, getString(R.string.oximeter_alert_tips, record!!.spo2 ?: 0, record.pr ?: 0), null
            )
        } else if (!abnormal && SPBleBloodOxygen.getAlarm()) {
            // Returning to normal, or switching alerts off, stops the sound loop and closes the
            // dialogs.
            SPBleBloodOxygen.setAlarm(false)
            BleBloodOxygenVoice.startVoiceLoop(false, this)
            BleBloodOxygenDialogUtil.dismissAllDialog(this)
        }
    }

    /**
     * A changed threshold is checked against the current record straight away.
     */
    override fun onBloodOxygenValueChanged(value: Int) = checkAlarm()

    override fun onHeartRateValueChanged(min: Int, max: Int) = checkAlarm()

    override fun onServiceSuccess() {
        // Nothing happens until the service exists.
        val server = mBluetoothService ?: return
        server.setOnCallback(this)
        // A device that is already connected needs no scan; otherwise the permission check starts.
        if (server.getBleDevice(mDevice?.mac)?.isConnectSuccess != true) initPermissions()
    }

    override fun onPermissionsOk() {
        // The scan runs for 30 * 1000 = 30000 ms.
        startScanBle(30 * 1000L)
    }

    override fun onScanning(bleValueBean: BleValueBean) {
        // MAC addresses are compared ignoring case, and scanning stops before the connect request.
        if (bleValueBean.mac.equals(mDevice?.mac, true)) {
            stopScanBle()
            mBluetoothService?.connectDevice(bleValueBean)
        }
    }

    /**
     * 向设备查询版本号；未连接时显示已保存的版本
     */
    fun getBmVersion() {
        val bleDevice = mBluetoothService?.getBleDevice(mDevice?.mac)
        // When the device is not connected, the version saved on the device row is shown instead.
        if (bleDevice == null || !bleDevice.isConnectSuccess) {
            mSettingFragment?.setBmVersion(mDevice?.version)
            return
        }
        // The listener is set before the command goes out, so the reply reaches onBmVersion.
        bleDevice.setOnBleVersionListener(this)
        bleDevice.sendData(SendBleBean(BleSendCmdUtil.getInstance().bleVersion))
    }

    override fun onBmVersion(version: String) {
        mDevice?.let {
            // The reported version is saved on the device row, which is what getBmVersion shows
            // while the device is offline.
            it.version = version
            DBHelper.getInstance().updateDevice(it)
        }
        mSettingFragment?.setBmVersion(version)
    }

    override fun onServiceErr() {
    }

    override fun unbindServices() {
        // Clearing the callback stops the service from calling into this activity.
        mBluetoothService?.setOnCallback(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a running alarm and clears the flag, so the next screen does not find the alarm
        // marked as on.
        if (SPBleBloodOxygen.getAlarm()) {
            SPBleBloodOxygen.setAlarm(false)
            BleBloodOxygenVoice.startVoiceLoop(false, this)
        }
    }
}
