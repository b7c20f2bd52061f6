/*
 * Shows and edits the settings of one blood pressure monitor: its image, name, MAC, version, voice
 * switch, pressure unit, Google Fit entry, rename and delete. When the BLE server is bound or
 * services are discovered for this device's MAC, initSphyDevice creates mSphyDevice and registers
 * the fragment for unit results. Disconnect or close clears it again, so voice and unit changes
 * then only take effect locally and show a hint to sync on the next connection. A connected unit
 * change is held in pendingUnit until getUnit either commits it to mDevice.unit1 or restores the
 * selector. Rename and delete go to the server first; only a code 200 reply updates the local
 * database and broadcasts REFRESH_DEVICE_DATA.
 */
package com.normevik.sphygmometer.fragment.settings

import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cn.net.zalvotia.modulecustomize.CustomizeLayoutUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils
import com.normevik.bluetoothlib.listener.CallbackDisIm
import com.normevik.bluetoothlib.listener.OnSettingUnit
import com.normevik.bluetoothlib.server.ELinkBleServer
import com.normevik.bluetoothlib.utils.BleUnitUtils
import com.normevik.greendaolib.db.DBHelper
import com.normevik.httplib.device.DeviceHttpUtils
import com.normevik.httplib.device.bean.DeleteDeviceBean
import com.normevik.httplib.device.bean.UpdateDeviceBean
import com.normevik.modulebase.config.BroadcastConfig
import com.normevik.modulebase.dialog.HintDataDialog
import com.normevik.modulebase.dialog.MoveDataDialog
import com.normevik.modulebase.dialog.MyToast
import com.normevik.modulebase.listener.HttpCodeIm
import com.normevik.modulebase.utils.DeviceTypeUtils
import com.normevik.modulebase.utils.GlideShowImgUtil
import com.normevik.modulebase.utils.L
import com.normevik.modulebase.utils.SP
import com.normevik.modulethird.HealthConnectUtil
import com.normevik.modulethird.activity.HealthKitActivity
import com.normevik.modulethird.utils.SPThird
import com.normevik.sphygmometer.R
import com.normevik.sphygmometer.ble.SphyDevice
import com.normevik.sphygmometer.ble.SphyUnitUtil
import com.normevik.sphygmometer.databinding.AilinkSphygmoFragmentSettingsBinding
import com.normevik.sphygmometer.db.SPSphy
import com.normevik.sphygmometer.fragment.BaseSphygmoBleFragment
import com.normevik.sphygmometer.fragment.OnDeviceUnitChanged
import kotlin.collections.arrayListOf
import kotlin.text.equals

/**
 * 设置页 Fragment
 * 展示设备信息（图片、名称、MAC）、血压单位、语音、版本信息
 */
class SphygmoSettingsFragment : BaseSphygmoBleFragment<AilinkSphygmoFragmentSettingsBinding>(),
    OnSettingUnit, SphyDevice.OnAlarmListener {

    companion object {
        /**
         * Packs both ids as Long arguments under the keys "deviceId" and "userId", so they survive
         * the fragment being recreated by the system.
         */
        fun newInstance(deviceId: Long, userId: Long): SphygmoSettingsFragment =
            SphygmoSettingsFragment().apply {
                arguments = Bundle().apply {
                    putLong("deviceId", deviceId)
                    putLong("userId", userId)
                }
            }
    }

    /** 血压设备操作类 */
    private var mSphyDevice: SphyDevice? = null

    /** 待确认的单位值：发送指令时记录，getUnit 回调 0（成功）时写入设备 */
    private var pendingUnit: Int = 0

    /**
     * Lazy values are read once on first use, so a user id or token changed later in SP is not
     * seen by this fragment instance.
     */
    private val mDeviceHttpUtils by lazy { DeviceHttpUtils() }
    private val mAppUserId by lazy { SP.getInstance().appUserId }
    private val mToken by lazy { SP.getInstance().token }

    override val sphygmoTag = "SphygmoSettingsFragment"

    override fun initViewBinding(inflater: LayoutInflater): AilinkSphygmoFragmentSettingsBinding {
        return AilinkSphygmoFragmentSettingsBinding.inflate(inflater)
    }

    override fun onResume() {
        // Re-reads the Health Connect switch state on every resume, so a change made in
        // HealthKitActivity shows once the user returns here.
        super.onResume()
        // 刷新第三方授权状态
        refreshThird()
    }

    override fun initViews() {
        val binding = mBinding

        // 1. 加载设备图片
        GlideShowImgUtil.showDefaultImgDevice(
            requireContext(),
            DeviceTypeUtils.getDeviceBindImage(mDevice.type),
            mDevice.bindUrl,
            binding.ivSphygmoSettingsDevice
        )

        // 2. 设置设备名称与 MAC
        setDeviceName(mDevice.deviceName, mDevice.mac)

        // 3. 设备版本
        binding.mthiSphygmoSettings.setTextHint(mDevice.version ?: "")

        // 4. 是否有声音
        binding.scSphygmoSettingsVoice.setChecked(SPSphy.getInstance().getAlarm(mDevice.mac))


        // 5. 初始化血压单位 unit1
        initUnitView()
        // 6. 初始化google Fit
        binding.clSphygmoSettingsGoogleFit.visibility = if (SPThird.getInstance()
                .isShowGoogleFit
            && HealthConnectUtil.canUseSDK()
        ) View.VISIBLE else View.GONE
        // 7. 客户定制化信息
        CustomizeLayoutUtils().init(
            binding.layoutSphygmoSettingsCustomizeInfo,
            binding.ivSphygmoSettingsDevice,
            SP.getInstance().appUserId,
            SP.getInstance().token,
            mDevice.type,
            mDevice.vid,
            mDevice.pid
        );
        // 8. 绑定服务与事件
        bindServerListener()
        // Listeners are attached after the switch and unit selector get their initial values, so
        // that setup does not trigger setAlarm or setUnit.
        initListener()
    }

    /**
     * 绑定服务与事件
     */
    private fun bindServerListener() {
        CallbackDisIm.getInstance().addListListener(this)

    }


    /**
     * 初始化单位显示，默认选中上一次保存的 unit1
     */
    private fun initUnitView() {
        // When getUnits returns null, the selector falls back to the two values 0 and 1.
        val units = BleUnitUtils.getUnits("4", mDevice.supportUnit)
            ?: arrayListOf(0, 1)


        // Each unit value is paired with its display label, e.g. value 1 becomes Pair(1,
        // SphyUnitUtil.getBloodPressureUnitStr(1)), and the value is what setOnSwitchListener
        // later hands to setUnit.
        val unitPairs = ArrayList<Pair<Int, String>>()
        for (unit in units) {
            unitPairs.add(Pair(unit, SphyUnitUtil.getBloodPressureUnitStr(unit)))
        }

        mBinding.usvSphygmoSettingsUnit.apply {
            this.setUnits(unitPairs)
            this.setColorTextSelect(ContextCompat.getColor(requireContext(), R.color.public_white))
            this.setColorTextUnSelect(ContextCompat.getColor(requireContext(), R.color.blackTextColor))
            // 默认/兜底：上一次保存的值，无则用 0
            this.setSelectValue(
                mDevice.unit1 ?: 0
            )
        }
    }

    private fun setDeviceName(name: String?, mac: String?) {
        // A null name falls back to the generic monitor name; a null MAC still shows the "MAC: "
        // prefix with nothing after it.
        mBinding.tvSphygmoSettingsName.text = name ?: getString(R.string.device_name_blood_pressure_monitor)
        mBinding.tvSphygmoSettingsMac.text = "MAC: ${mac ?: ""}"
    }

    /** 版本信息点击计数，累计 5 次后再点击弹出版本信息 */
    private var versionShow = 0

    private fun initListener() {
        val binding = mBinding
        // 点击设备名称，弹出输入框
        binding.llSphygmoSettingsDevice.setOnClickListener {
            // The dialog is prefilled with the current name, or an empty string when none is set.
            modifyName(mDevice.deviceName ?: "")
        }
        // 连续点击版本信息显示版本详情
        binding.mthiSphygmoSettings.setOnClickListener {
            // Trace from 0: taps one to five raise the counter to 5 without showing anything; the
            // sixth tap shows the version dialog and resets to 0, so each later dialog needs six
            // more taps.
            if (versionShow >= 5) {
                showVersion()
                versionShow = 0
            } else {
                versionShow++
            }
        }
        // 语音开关
        binding.scSphygmoSettingsVoice.setOnCheckedChangeListener { _, isChecked ->
            setAlarm(isChecked)
        }
        //单位切换
        binding.usvSphygmoSettingsUnit.setOnSwitchListener { _, value ->
            setUnit(value)
        }
        //打开google fit或 其他第三方
        binding.clSphygmoSettingsGoogleFit.setOnClickListener {
            openGoogleFit()
        }
        // 删除设备
        binding.tvSphygmoSettingsDelete.setOnClickListener {
            deleteDevice()
        }
    }


    /**
     * 检查蓝牙权限和连接状态
     */
    private fun isDeviceConnected(): Boolean {
        // Bluetooth permission is checked before the connection, so a missing permission shows the
        // BLE tips dialog instead of the not-connected toast.
        if (!CheckBluetoothPermissionUtils.hasBluetooth()) {
            showBleTipsDialog()
            return false
        }
        if (mSphyDevice == null) {
            MyToast.makeText(context, getString(R.string.device_not_connected))
            return false
        }
        return true
    }

    /**
     * 显示提示对话框
     */
    private fun showDialog(content: String) {
        val hintDialog = HintDataDialog(
            requireContext(), null, content,
            true, null, "", null
        )
        // Hiding the cancel button leaves a single-button notice dialog.
        hintDialog.setCancelVisible(View.GONE)
        hintDialog.setContentColor(R.color.color_3c3c3c)
        hintDialog.show()
    }

    /**
     * 显示同步下次连接提示
     */
    private fun showSyncNextDialog() {
        showDialog("\n\n${getString(R.string.sphygmo_sync_next_connect)}\n")
    }

    /**
     * 显示 cid + vid + pid + M 版本信息
     */
    private fun showVersion() {
        // cid, vid and pid are shown both as hex and decimal, e.g. a type of 26 prints as "cid:
        // 0x1A(26)".
        val cid = mDevice.type
        val cidStr = int2Hex(cid)
        val vid = mDevice.vid
        val vidStr = int2Hex(vid)
        val pid = mDevice.pid
        val pidStr = int2Hex(pid)
        val m = "1.2"
        showDialog("cid: $cidStr($cid)\nvid: $vidStr($vid)\npid: $pidStr($pid)\nM: $m")
    }

    /**
     * int 转 Hex 字符串
     */
    private fun int2Hex(num: Int): String = "0x${String.format("%02X", num)}"

    // ==================== 蓝牙连接生命周期 ====================

    override fun bindServer(bleServer: ELinkBleServer) {
        super.bindServer(bleServer)
        // Device setup is skipped while isDeviceInit() reports false; initSphyDevice reads
        // mDevice.mac.
        if (!isDeviceInit()) {
            return
        }
        initSphyDevice(mDevice.mac)
    }

    override fun onServicesDiscovered(mac: String) {
        // Fires for any device; initSphyDevice ignores a MAC that is not this fragment's device.
        initSphyDevice(mac)
    }

    override fun bleClose() {
        // Clearing the reference routes later voice and unit changes to the offline path with the
        // sync-next-connect hint.
        mSphyDevice = null
    }

    override fun onDisConnected(mac: String, connectStatus: Int) {
        mSphyDevice = null
    }

    // ==================== 设备控制 ====================

    /** 设置是否有声音 */
    private fun setAlarm(switch: Boolean) {
        // 未连接时也保存值，下次连接后生效
        SPSphy.getInstance().setAlarm(mDevice.mac, switch)
        // The preference is saved before this check, so the hint only tells the user the device
        // itself gets the value later; when connected, the command is also sent and onAlarm
        // reports the result.
        if (mSphyDevice == null) {
            showSyncNextDialog()
        }
        mSphyDevice?.setAlarm(switch)
    }

    /**
     * 设置血压单位
     * 已连接：发送指令，由 getUnit 回调处理：
     * 0 成功 → 将缓存值写入 mDevice.unit1；
     * 1 失败/其他 不支持 → 恢复显示 unit1。
     * 未连接：直接保存并提示下次连接同步。
     */
    private fun setUnit(value: Int) {
        // 发送指令
        mSphyDevice?.setUnit(value)
        // Offline path: the value goes straight into mDevice.unit1 and the activity is told at
        // once, since no device reply will follow.
        if (mSphyDevice == null) {
            // 设备未连接：立即持久化
            showSyncNextDialog()
            mDevice.unit1 = value
            // Without this, the hosting activity would keep the previous unit until the device is
            // connected and confirms it.
            unitChanged(value)

        }
        // 已连接：结果由 getUnit 回调处理

        pendingUnit = value
    }

    private fun unitChanged(unit: Int) {
        // The activity is notified only if it implements OnDeviceUnitChanged; any other host is
        // left alone.
        if (requireActivity() is OnDeviceUnitChanged) {
            (requireActivity() as OnDeviceUnitChanged).onUnitChanged(unit)
        }
    }

    // ==================== 初始化血压设备 ====================

    private fun initSphyDevice(mac: String) {
        // The MAC comparison ignores case, so the same address in upper or lower case is treated
        // as one device.
        if (!mac.equals(mDevice.mac, true)) {
            return
        }
        // If the server is not bound or has no BLE device for this MAC, mSphyDevice keeps its
        // previous value and the unit listener is not registered.
        val bleDevice = mBleServer?.getBleDevice(mDevice.mac) ?: return
        mSphyDevice = SphyDevice.getInstance(bleDevice)
        mSphyDevice?.setOnSettingUnit(this)
    }

    // ==================== 删除与重命名 ====================

    private fun deleteDevice() {
        // The delete request runs from the dialog's tvCancelListener callback; tvSucceedListener
        // does nothing.
        HintDataDialog(
            requireContext(),
            " ",
            getString(R.string.delete_device_tips_title),
            true,
            resources.getString(R.string.ok_bt),
            resources.getString(R.string.cancel_bt),
            object : HintDataDialog.DialogListener {
                override fun tvCancelListener(tv: View?) {
                    doDeleteDevice()
                }

                override fun tvSucceedListener(tv: View?) {}
            }
        ).show()
    }

    private fun doDeleteDevice() {
        // With no user id, an empty token or no device id, the method returns silently without
        // showing loading or a message.
        if (mAppUserId == -1L || mToken.isNullOrEmpty() || mDeviceId == -1L) {
            return
        }
        showLoading()
        mDeviceHttpUtils.postDeleteDevice(mAppUserId, mToken, mDeviceId, object : DeviceHttpUtils.OnDeleteDeviceListener {
            override fun onSuccess(deleteDeviceBean: DeleteDeviceBean) {
                hideLoading()
                // Only code 200 removes the device from the local database, broadcasts a refresh
                // and routes to "/app/MainActivity"; any other code is handed to HttpCodeIm.
                if (deleteDeviceBean.code == 200) {
                    DBHelper.getInstance().deleteDevice(mDevice)
                    LocalBroadcastManager.getInstance(requireContext())
                        .sendBroadcast(Intent(BroadcastConfig.REFRESH_DEVICE_DATA))
                    ARouter.getInstance().build("/app/MainActivity").navigation()
                } else {
                    httpDataProcess(deleteDeviceBean.code)
                }
            }

            override fun onFailed(deleteDeviceBean: DeleteDeviceBean) {
                L.e(sphygmoTag, "网络异常")
                hideLoading()
                // A network failure reports the default code 400 through httpDataProcess.
                httpDataProcess()
            }
        })
    }

    /**
     * 修改设备名称对话框
     */
    private fun modifyName(name: String) {
        // 监听器需要引用对话框本身，先声明后赋值
        lateinit var modifyDialog: MoveDataDialog
        // The lambda reads modifyDialog only when onConfirm runs, by which time it has been
        // assigned; calling it earlier would throw UninitializedPropertyAccessException.
        modifyDialog = MoveDataDialog(
            requireContext(),
            ModifyNameListener(this) { modifyDialog },
            getString(R.string.rename_input),
            name
        )
        modifyDialog.show()
    }

    internal fun moveDeviceName(name: String, modifyDialog: MoveDataDialog?) {
        if (mAppUserId == -1L || mToken.isNullOrEmpty() || mDeviceId == -1L) {
            return
        }
        showLoading()
        val device = mDevice
        mDeviceHttpUtils.postUpdateDevice(
            mAppUserId, mToken, mDeviceId,
            device.roomId, name, device.mac, device.type, device.vid, device.pid,
            object : DeviceHttpUtils.OnUpdateDeviceListener {
                override fun onSuccess(updateDeviceBean: UpdateDeviceBean?) {
                    hideLoading()
                    // The dialog stays open on any code other than 200, so the user can retry; a
                    // null reply passes null on to HttpCodeIm.
                    if (updateDeviceBean != null && updateDeviceBean.code == 200) {
                        modifyDialog?.dismiss()
                        // The name is updated in memory and on screen before the broadcast and
                        // database write, so the same device object is written to the database.
                        device.deviceName = name
                        setDeviceName(name, device.mac)
                        LocalBroadcastManager.getInstance(requireContext())
                            .sendBroadcast(Intent(BroadcastConfig.REFRESH_DEVICE_DATA))
                        DBHelper.getInstance().updateDevice(device)
                    } else {
                        httpDataProcess(updateDeviceBean?.code)
                    }
                }

                override fun onFailed(updateDeviceBean: UpdateDeviceBean?) {
                    hideLoading()
                    httpDataProcess()
                }
            }
        )
    }

    /**
     * 重命名对话框监听器
     */
    private class ModifyNameListener(
        private val fragment: SphygmoSettingsFragment,
        private val getDialog: () -> MoveDataDialog
    ) : MoveDataDialog.DialogListener {

        override fun onConfirm(deviceName: String) {
            // Only an empty string is rejected with a toast; a name of spaces passes through to
            // the server.
            if (deviceName.isNotEmpty()) {
                fragment.moveDeviceName(deviceName, getDialog())
            } else {
                MyToast.makeText(fragment.requireContext(), fragment.getString(R.string.name_cannot_empty))
            }
        }
    }

    // ==================== 设备回调 ====================

    override fun initData() {}

    override fun getUnit(key: Byte) {
        // Trace: unit1 is 0 and the user selects 1, so pendingUnit becomes 1; key 0 sets unit1 to
        // 1 and notifies the activity, while key 1 or any other key moves the selector back to 0.
        when (key.toInt()) {
            0 -> {
                // 设置成功：使用缓存的 pendingUnit 写入设备并通知 Activity
                L.i(sphygmoTag, "设置单位成功")
                mDevice.unit1 = pendingUnit
                unitChanged(pendingUnit)
            }

            1 -> {
                // 设置失败：恢复为设备上一次保存的值
                L.iw(sphygmoTag, "设置单位失败")
                // No activity notification here, since unit1 is unchanged.
                mBinding.usvSphygmoSettingsUnit.setSelectValue(mDevice.unit1)
            }

            else -> {
                // 不支持：恢复为设备上一次保存的值
                L.iw(sphygmoTag, "设置单位不支持")
                mBinding.usvSphygmoSettingsUnit.setSelectValue(mDevice.unit1)
            }
        }
    }

    override fun onAlarm(switchStatus: Boolean, key: Int) {
        // Results are only logged: 0 success, 1 failure, 2 unsupported, and other keys are
        // ignored. The preference saved in setAlarm is not rolled back on failure.
        when (key) {
            0 -> L.i(sphygmoTag, "设置语音成功:$switchStatus")
            1 -> L.iw(sphygmoTag, "设置语音失败:$switchStatus")
            2 -> L.iw(sphygmoTag, "设置语音不支持:$switchStatus")
        }
    }

    /**
     * 网络数据响应处理
     */
    private fun httpDataProcess(code: Int? = 400) {
        // Calls with no argument report 400; an explicit null is passed through as null.
        HttpCodeIm.getInstance().onCode(code)
    }

    private fun refreshThird() {
        // The stored state is looked up per SPSphy sphyId and sphyDeviceId, the same pair
        // openGoogleFit passes to HealthKitActivity.
        val isOpen = SPThird.getInstance().isOpenHealthkit(
            SPSphy.getInstance().sphyId,
            SPSphy.getInstance().sphyDeviceId
        )
        mBinding.scSphygmoSettingsGoogleFit.setChecked(isOpen)
    }

    private fun openGoogleFit() {
        val intent = Intent(requireContext(), HealthKitActivity::class.java)
        // The activity gets the current on or off state, error and description texts, both ids,
        // and the Health Connect permission names for writing blood pressure and heart rate.
        intent.putExtra(
            "openhe_googlefit",
            SPThird.getInstance().isOpenHealthkit(
                SPSphy.getInstance().sphyId,
                SPSphy.getInstance().sphyDeviceId
            )
        )
        intent.putExtra("error_tip", getString(R.string.share_google_fit_err))
        intent.putExtra("describe", getString(R.string.share_google_fit_describe))
        intent.putExtra("deviceid", SPSphy.getInstance().sphyDeviceId)
        intent.putExtra("subiD", SPSphy.getInstance().sphyId)
        intent.putExtra(
            "permission", arrayOf(
                "android.permission.health.WRITE_BLOOD_PRESSURE",
                "android.permission.health.WRITE_HEART_RATE",
            )
        )
        startActivity(intent)
    }
}
