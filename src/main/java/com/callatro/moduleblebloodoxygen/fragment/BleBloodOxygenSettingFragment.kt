/*
 * Shows and edits the settings of the saved blood-oxygen device: its name, MAC and version, alert
 * switches, alert thresholds, a Health Connect link, renaming and removal. On view creation it
 * loads the device and user from the database using ids kept in SPBleBloodOxygen, fills the views
 * and wires listeners. Slider and switch changes are written back to SPBleBloodOxygen, and
 * threshold changes are also passed to the host activity when it implements OnAlertValueChanged.
 * Renaming and removal go through one shared DeviceHttpUtils, and only a response code of 200
 * updates the local database and sends REFRESH_DEVICE_DATA.
 */
package com.callatro.moduleblebloodoxygen.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.SeekBar
import android.widget.Toast

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewbinding.ViewBinding

import cn.net.zalvotia.modulecustomize.CustomizeLayoutUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.callatro.moduleblebloodoxygen.R
import com.callatro.moduleblebloodoxygen.activity.BleBloodOxygenMainActivity
import com.callatro.moduleblebloodoxygen.databinding.FragmentBleBloodoxygenSettingBinding
import com.callatro.moduleblebloodoxygen.impl.OnAlertValueChanged
import com.callatro.moduleblebloodoxygen.util.BleBloodOxygenDialogUtil
import com.callatro.moduleblebloodoxygen.util.BleBloodOxygenVoice
import com.callatro.moduleblebloodoxygen.util.SPBleBloodOxygen
import com.callatro.moduleblebloodoxygen.util.ScreenUtil
import com.normevik.bluetoothlib.AILinkBleManager
import com.normevik.greendaolib.bean.Device
import com.normevik.greendaolib.bean.User
import com.normevik.greendaolib.db.DBHelper
import com.normevik.httplib.device.DeviceHttpUtils
import com.normevik.httplib.device.bean.DeleteDeviceBean
import com.normevik.httplib.device.bean.UpdateDeviceBean
import com.normevik.modulebase.config.BroadcastConfig
import com.normevik.modulebase.dialog.HintDataDialogFragment
import com.normevik.modulebase.listener.HttpCodeIm
import com.normevik.modulebase.utils.SP
import com.normevik.modulethird.HealthConnectUtil
import com.normevik.modulethird.activity.HealthKitActivity
import com.normevik.modulethird.utils.SPThird

class BleBloodOxygenSettingFragment : BaseFragment(), View.OnClickListener {
    /**
     * Loaded in onViewCreated from the stored device id; later code dereferences it with !!, so it
     * must exist before the user renames the device or taps the version row.
     */
    private var mDevice: Device? = null
    private lateinit var mUser: User
    /**
     * Counts taps on the version row; see the cons_version branch.
     */
    private var mVersionCount = 0

    lateinit var binding: FragmentBleBloodoxygenSettingBinding

    override fun getLayoutId(): ViewBinding {
        binding = FragmentBleBloodoxygenSettingBinding.inflate(layoutInflater)
        return binding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ScreenUtil.setViewTopMargin(binding.consTop, mContext)
        binding.ivBack.setOnClickListener(this)
        binding.consDevice.setOnClickListener(this)
        binding.consRemoveDevice.setOnClickListener(this)
        binding.swAlert.setOnClickListener(this)
        binding.swAutoShutdown.setOnClickListener(this)
        binding.consVersion.setOnClickListener(this)
        binding.consGoogleFit.setOnClickListener(this)
        val deviceId = SPBleBloodOxygen.getDeviceId()
        mDevice = DBHelper.getInstance().findDevice(deviceId)
        binding.tvName.text = mDevice?.deviceName
        binding.tvMac.text = "Mac: ${mDevice?.mac}"
        binding.tvVersion.text = mDevice?.version

        // Requires a stored user for the current sub-user id; the !! throws if the lookup returns
        // null.
        mUser = DBHelper.getInstance().findUserId(SPBleBloodOxygen.getSubUserId())!!
        val alert = SPBleBloodOxygen.getAlert()
        binding.swAlert.setChecked(alert)
        setSetAlertValueVisible(alert)
        binding.swAutoShutdown.setChecked(SPBleBloodOxygen.getAutoShutdown())

        // The alert switch is also registered with the click listener, but onClick has no branch
        // for it, so its state is handled here. Turning it off clears the alarm flag and calls the
        // voice loop with false before the switch state is saved.
        binding.swAlert.setOnCheckedChangeListener { compoundButton, b ->
            if (!binding.swAlert.isChecked) {
                SPBleBloodOxygen.setAlarm(false)
                BleBloodOxygenVoice.startVoiceLoop(false, mActivity)
            }
            setSetAlertValueVisible(binding.swAlert.isChecked)
            SPBleBloodOxygen.setAlert(binding.swAlert.isChecked)
        }

        // The device is dereferenced with !! here, so a missing device record throws at this
        // point.
        CustomizeLayoutUtils().init(
            view, binding.ivDevice,
            SP.getInstance().appUserId,
            SP.getInstance().token, mDevice!!.type, mDevice!!.vid, mDevice!!.pid
        )

        // The Google Fit row is shown only when the stored flag allows it and the Health Connect
        // SDK is usable; otherwise it is removed from the layout.
        if (SPThird.getInstance().isShowGoogleFit && HealthConnectUtil.canUseSDK()) {
            binding.consGoogleFit.visibility = View.VISIBLE
        } else {
            binding.consGoogleFit.visibility = View.GONE
        }

        initSeekBar()
    }

    private fun initSeekBar() {
        // Shared by the listener's callbacks. It holds the latest dragged value so that
        // onStopTrackingTouch can save it once.
        var cacheProgress: Int
        // 血氧
        val sbBloodOxygenAlert = binding.sbBloodOxygenAlert
        sbBloodOxygenAlert.progress = SPBleBloodOxygen.getBloodOxygenValue()
        binding.tvBloodOxygenAlertValue.text = "${sbBloodOxygenAlert.progress}%"
        // Seeds the cache with the stored value, so releasing the slider without moving it saves
        // the same value again.
        cacheProgress = sbBloodOxygenAlert.progress
        sbBloodOxygenAlert.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, p1: Int, p2: Boolean) {
                // Only the label follows each step. Dragging from 90 to 94 shows 91% through 94%,
                // and only 94 is saved, on release.
                binding.tvBloodOxygenAlertValue.text = "${p1}%"
                cacheProgress = p1
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
            }

            // Saving and notifying wait until the drag ends, so storage and the host activity
            // receive one value per gesture rather than one per step.
            override fun onStopTrackingTouch(p0: SeekBar?) {
                SPBleBloodOxygen.setBloodOxygenValue(cacheProgress)
                if (requireActivity() is OnAlertValueChanged) {
                    (requireActivity() as OnAlertValueChanged).onBloodOxygenValueChanged(cacheProgress)
                }
            }
        })
        // 心率
        val sbHeartRateAlert = binding.sbHeartRateAlert
        // The stored range is read as an array with the minimum at index 0 and the maximum at
        // index 1, for example 50 and 120, which shows as 50~120bpm.
        val range = SPBleBloodOxygen.getHeartRateValue()
        sbHeartRateAlert.setMinValue(range[0])
        sbHeartRateAlert.setMaxValue(range[1])
        binding.tvHeartRateAlertValue.text = "${range[0]}~${range[1]}bpm"
        sbHeartRateAlert.setOnSeekBarChangedListener { minValue, maxValue, isSeeking ->
            binding.tvHeartRateAlertValue.text = "${minValue}~${maxValue}bpm"
            // The label updates on every callback, but values are saved and sent to the host only
            // when isSeeking is true, which keeps updates not flagged as seeking from being
            // written back.
            if (isSeeking) {
                SPBleBloodOxygen.setHeartRateValue(minValue, maxValue)
                if (requireActivity() is OnAlertValueChanged) {
                    (requireActivity() as OnAlertValueChanged).onHeartRateValueChanged(minValue, maxValue)
                }
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> mActivity.finish()
            R.id.cons_device -> rename()
            R.id.cons_remove_device -> delDevice()
            R.id.sw_auto_shutdown -> SPBleBloodOxygen.setAutoShutdown(binding.swAutoShutdown.isChecked)
            // The first five taps only raise the counter from 0 to 5. The sixth tap finds 5,
            // resets it to 0, shows CID, VID and PID, and asks the host activity for the firmware
            // version when it is BleBloodOxygenMainActivity.
            R.id.cons_version -> {
                if (mVersionCount < 5) {
                    mVersionCount++
                } else {
                    mVersionCount = 0
                    Toast.makeText(
                        mContext,
                        "CID：${mDevice!!.type}\nVID：${mDevice!!.vid}\nPID：${mDevice!!.pid}",
                        Toast.LENGTH_LONG
                    ).show()
                    if (mActivity is BleBloodOxygenMainActivity) {
                        (mActivity as BleBloodOxygenMainActivity).getBmVersion()
                    }
                }
            }

            R.id.cons_google_fit -> {
                // The health screen receives whether syncing is on for this user and device, the
                // texts to display, the device and sub-user ids, and the one permission it should
                // request for writing oxygen saturation.
                val intent = Intent(context, HealthKitActivity::class.java)
                intent.putExtra(
                    "openhe_googlefit", SPThird.getInstance()
                        .isOpenHealthkit(mUser.subUserId, SPBleBloodOxygen.getDeviceId())
                )
                intent.putExtra(
                    "error_tip",
                    getString(R.string.oximeter_google_fit_fail)
                )
                intent.putExtra(
                    "describe",
                    getString(R.string.share_google_fit_describe)
                )
                intent.putExtra("deviceid", SPBleBloodOxygen.getDeviceId())
                intent.putExtra("subiD", mUser.subUserId)
                intent.putExtra("permission", arrayOf("android.permission.health.WRITE_OXYGEN_SATURATION"))
                startActivity(intent)
            }
        }
    }

    private fun setSetAlertValueVisible(b: Boolean) {
        binding.clSetAlertValue.visibility = if (b) View.VISIBLE else View.GONE
    }

    //修改设备名称
    private fun rename() {
        // Empty input is ignored after every dialog is dismissed, so a blank name never reaches
        // the server.
        BleBloodOxygenDialogUtil.showRenameDialog(mActivity, mDevice!!.deviceName,
            object : BleBloodOxygenDialogUtil.DialogListener {
                override fun onString(str: String) {
                    BleBloodOxygenDialogUtil.dismissAllDialog(mActivity)
                    if (!TextUtils.isEmpty(str)) {
                        httpRename(str)
                    }
                }
            })
    }

    /**
     * Created on first use and then shared by rename and delete requests.
     */
    var deviceHttpUtils: DeviceHttpUtils? = null
    fun httpRename(deviceName: String) {
        if (deviceHttpUtils == null) {
            deviceHttpUtils = DeviceHttpUtils()
        }
        deviceHttpUtils?.let {
            it.postUpdateDevice(
                SP.getInstance().appUserId, SP.getInstance().token,
                mDevice?.deviceId, mDevice?.roomId,
                deviceName, mDevice?.mac, mDevice?.type,
                mDevice?.vid, mDevice?.pid, object : DeviceHttpUtils.OnUpdateDeviceListener {
                    override fun onSuccess(data: UpdateDeviceBean?) {
                        // Label, in-memory device, database and the broadcast change only for a
                        // non-null response with code 200. Any other code, including a missing
                        // one, goes to HttpCodeIm.
                        if (null != data && 200 == data.code) {
                            binding.tvName.text = deviceName
                            mDevice?.deviceName = deviceName
                            DBHelper.getInstance().updateDevice(mDevice)
                            LocalBroadcastManager.getInstance(mContext)
                                .sendBroadcast(Intent(BroadcastConfig.REFRESH_DEVICE_DATA))
                        } else {
                            HttpCodeIm.getInstance().onCode(data?.code)
                        }
                    }

                    override fun onFailed(data: UpdateDeviceBean?) {
                        // A transport failure is reported as code 400 whatever the response holds.
                        HttpCodeIm.getInstance().onCode(400)
                    }
                }
            )
        }

    }

    private fun delDevice() {
        // Without a fragment manager the confirmation is not shown and nothing is deleted.
        val fragmentManager = fragmentManager ?: return
        // The button set through setOk uses the cancel label in white, and the one set through
        // setCancel uses the ok label in warning red. The delete request is therefore sent from
        // onCancelListener, while onSucceedListener only runs the default behavior.
        HintDataDialogFragment.newInstance()
            .setContent(resources.getString(R.string.delete_device_tips_title), true, 0)
            .setOk(
                resources.getString(R.string.cancel_bt),
                resources.getColor(R.color.public_white)
            )
            .setCancel(
                resources.getString(R.string.ok_bt),
                resources.getColor(R.color.publicWarningRed)
            )
            .setOnDialogListener(object : HintDataDialogFragment.OnDialogListener {
                override fun onCancelListener(v: View?) {
                    super.onCancelListener(v)
                    httpDelDevice()
                }

                override fun onSucceedListener(v: View?) {
                    super.onSucceedListener(v)
                }
            }).show(fragmentManager)
    }

    fun httpDelDevice() {
        if (deviceHttpUtils == null) {
            deviceHttpUtils = DeviceHttpUtils()
        }
        deviceHttpUtils?.let {
            it.postDeleteDevice(
                SP.getInstance().appUserId,
                SP.getInstance().token, mDevice?.deviceId,
                object : DeviceHttpUtils.OnDeleteDeviceListener {
                    override fun onSuccess(data: DeleteDeviceBean?) {
                        val code = data?.code
                        // A null code and any code other than 200 both go to HttpCodeIm, and the
                        // device is kept.
                        if (code == null || code != 200) {
                            HttpCodeIm.getInstance().onCode(code)
                        } else {
                            // The database row is removed even when the fragment is detached. The
                            // broadcast, the Bluetooth disconnect by MAC and the navigation to the
                            // main screen route need a context, so they run only while it is still
                            // attached.
                            DBHelper.getInstance().deleteDevice(mDevice)
                            if (context != null) {
                                LocalBroadcastManager.getInstance(context!!)
                                    .sendBroadcast(Intent(BroadcastConfig.REFRESH_DEVICE_DATA))
                                AILinkBleManager.getInstance().disconnect(mDevice?.mac)
                                ARouter.getInstance().build("/app/MainActivity").navigation()
                            }

                        }
                    }

                    override fun onFailed(data: DeleteDeviceBean?) {
                        // Like rename, a failed call is reported as code 400.
                        HttpCodeIm.getInstance().onCode(400)
                    }
                }
            )
        }
    }

    /**
     * A null version is ignored, so the label keeps the value it was given from the database.
     */
    fun setBmVersion(bmVersion: String?) {
        bmVersion?.let {
            binding.tvVersion?.text = bmVersion
        }
    }
}
