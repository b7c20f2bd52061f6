/*
 * Runs a device firmware-upgrade screen. It reads a JumpBean from the launching intent, has
 * OtaNetViewModel check for and download a newer version, then hands the downloaded file path to
 * OtaBleViewModel, which pushes the update and reports progress. Both view models post integer
 * status codes that end up in refreshUI, which sets the button, visibility, tips and dialogs for
 * each state. The update button reads only the net view model's current status to decide whether
 * to re-check or start the download. Leaving the screen is blocked while an upgrade appears to be
 * running.
 */
package com.solretro.ota.ui

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.bumptech.glide.Glide
import com.solretro.moduleota.R
import com.solretro.moduleota.databinding.ActivityOtaFirmwareUpgradeBinding
import com.solretro.ota.bean.JumpBean
import com.solretro.ota.ui.dialog.OtaFailDialogFragment
import com.solretro.ota.ui.dialog.OtaSuccessDialogFragment
import com.solretro.ota.ui.dialog.OtaTipsDialogFragment
import com.solretro.ota.ui.viewmodel.OtaBleViewModel
import com.solretro.ota.ui.viewmodel.OtaNetViewModel
import com.solretro.ota.util.OtaScreenUtil
import com.solretro.ota.util.STATUS_BATTERY_LOWER
import com.solretro.ota.util.STATUS_CHECKING_NEW_VERSION
import com.solretro.ota.util.STATUS_IS_LATEST_VERSION
import com.solretro.ota.util.STATUS_NET_ERROR
import com.solretro.ota.util.STATUS_PREPARE_UPGRADE
import com.solretro.ota.util.STATUS_UPGRADE_DOWN_FILE_FAIL
import com.solretro.ota.util.STATUS_UPGRADE_FAIL
import com.solretro.ota.util.STATUS_UPGRADE_SUCCESS
import com.solretro.ota.util.STATUS_UPGRADE_TIME_OUT
import com.solretro.ota.util.STATUS_UPGRADING
import com.solretro.ota.util.STATUS_UPGRADING_OTA_START
import com.solretro.ota.util.isNetWorkAvailable
import java.util.Locale

class FirmwareUpgradeActivity : AppCompatActivity() {
    private lateinit var binding: ActivityOtaFirmwareUpgradeBinding
    private lateinit var netViewModel: OtaNetViewModel
    private lateinit var otaBleViewModel: OtaBleViewModel
    /**
     * What code the handler matches in order to close the screen three seconds after a successful
     * upgrade.
     */
    private val MSG_FINISH = 1001
    private lateinit var progressAnimator: ObjectAnimator
    private var jumpBean: JumpBean? = null
    /**
     * The JumpBean's theme colour, kept so every dialog can use it. Zero means no custom colour,
     * and the default button and progress colours stay.
     */
    private var themeColor = 0
    /**
     * Counts taps on the logo. It returns to zero after the fifth tap, which opens the ID dialog.
     */
    private var clickVersionCount = 0

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Sets up the window's status bar before the base onCreate and before any content view is
        // attached.
        initWindow()
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        binding = ActivityOtaFirmwareUpgradeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
    }

    private fun initWindow() {
        OtaScreenUtil.hideStateBar(window)
        OtaScreenUtil.setBlackStateBar(window, true)
    }

    private fun initView() {
        OtaScreenUtil.setViewTopMargin(binding.imgBack)
        binding.imgBack.setColorFilter(ContextCompat.getColor(this, R.color.otaBlackTextColor))
        // Back is ignored while checkIsInOTA reports an upgrade in progress, the same rule that
        // onKeyDown applies to the hardware back key.
        binding.imgBack.setOnClickListener {
            if (!checkIsInOTA()) {
                finish()
            }
        }

        binding.tvTitle.text = getString(R.string.ota_firmware_upgrade)
        binding.tvTitle.setTextColor(ContextCompat.getColor(this, R.color.otaBlackTextColor))

        binding.imgOtaLogo.setOnClickListener { checkShowCid() }
    }

    private fun initData() {
        // This listener is registered before netViewModel is assigned further down. That works
        // because it only reads the view model when tapped, after initData has finished.
        binding.btnUpdate.setOnClickListener {
            val value = netViewModel.statusData.value
            when (value) {
                // In this state the button says check update. Tapping it runs the version check
                // again, for example after an offline attempt.
                STATUS_IS_LATEST_VERSION -> {
                    jumpBean?.let { checkVersion(it) }
                }

                STATUS_PREPARE_UPGRADE -> {
                    jumpBean?.let {
                        val batteryLimit: Int? = it.batteryLimit
                        val battery: Int? = it.battery
                        // The battery check applies only when both values are present. With a
                        // limit of 20 and a battery of 15, the low-battery dialog appears and no
                        // download starts. With either value null, the check is skipped.
                        if (batteryLimit != null && battery != null && battery < batteryLimit) {
                            refreshUI(STATUS_BATTERY_LOWER)
                        } else {
                            if (isNetWorkAvailable(this)) {
                                // Resets the progress value before the download starts. Its
                                // observer also hides the logo so the progress view shows.
                                otaBleViewModel.progressData.value = 0
                                netViewModel.startDownOTAFile(it)
                            } else {
                                refreshUI(STATUS_NET_ERROR)
                            }
                        }
                    }
                }

                else -> {}
            }
        }
        netViewModel = ViewModelProvider(this).get(OtaNetViewModel::class.java)
        netViewModel.oldVersionData.observe(this) {
            binding.tvCurrentVersionCode.text = it
        }
        netViewModel.newVersionData.observe(this) {
            binding.tvNewVersionCode.text = it
        }
        netViewModel.newVersionContent.observe(this) {
            binding.tvNewVersionContent.text = it
        }
        // Status codes from both view models feed the same refreshUI. Whichever posts last decides
        // the screen state.
        netViewModel.statusData.observe(this) {
            refreshUI(it)
        }

        otaBleViewModel = ViewModelProvider(this).get(OtaBleViewModel::class.java)
        otaBleViewModel.progressData.observe(this) {
            binding.viewProgress.setProgress(it)
            // Every progress value hides the logo, including the zero set just before the
            // download.
            binding.imgOtaLogo.visibility = View.GONE
        }
        otaBleViewModel.statusData.observe(this) {
            refreshUI(it)
        }
        // Android 13 and later use the typed getParcelableExtra. Older versions use the untyped
        // overload, and the type is inferred from jumpBean.
        jumpBean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                "JUMP_BEAN",
                JumpBean::class.java
            )
        } else {
            intent.getParcelableExtra("JUMP_BEAN")
        }
        // Without a JumpBean there is nothing to upgrade, so the run branch below closes the
        // activity at once.
        jumpBean?.let {
            binding.tvCurrentVersionCode.text = it.curVersion
            Glide.with(this).load(it.iconUrl).placeholder(it.iconResId).into(binding.imgOtaLogo)
            themeColor = it.themeColor
            if (it.themeColor != 0) {
                binding.viewProgress.setProgressEndColor(themeColor)
                // The first matching state wins. An enabled button gets the theme colour, and a
                // disabled one falls through to the unable colour.
                binding.btnUpdate.backgroundTintList = ColorStateList(
                    arrayOf(
                        intArrayOf(android.R.attr.state_enabled), intArrayOf(
                            -android.R.attr.state_enabled
                        )
                    ), intArrayOf(
                        themeColor, ContextCompat.getColor(
                            this,
                            R.color.otaUnableColor
                        )
                    )
                )
            }
            // The version check starts as soon as the screen opens. This is also the first place
            // statusData receives a value.
            checkVersion(it)
        } ?: run {
            finish()
        }
    }

    /**
     * With no network, the error dialog is shown first. Then statusData is set to
     * STATUS_IS_LATEST_VERSION, so its observer re-enables the button as check update, and a later
     * tap retries through this method.
     */
    private fun checkVersion(jumpBean: JumpBean) {
        val netWorkAvailable = isNetWorkAvailable(this)
        // 有网络
        if (netWorkAvailable) {
            netViewModel.checkVersion(jumpBean)
        } else {
            refreshUI(STATUS_NET_ERROR)
            netViewModel.statusData.value = STATUS_IS_LATEST_VERSION
        }
    }

    private fun refreshUI(status: Int) {
        // 0:检查升级中, 1:发现新版本, 2:OTA升级中, 3:开始OTA, 4:已经是最新版本, 5:升级成功,
        // 6:连接断开, 7:下载固件失败, 8:升级超时, 9:网络异常, 10:电量小于升级限制
        when (status) {
            STATUS_CHECKING_NEW_VERSION -> {
                binding.btnUpdate.isEnabled = false
                binding.btnUpdate.text = getString(R.string.ota_checking_upgrade)
                binding.layoutNewVersion.visibility = View.GONE
                binding.viewBottom.visibility = View.GONE
                binding.imgOtaLogo.visibility = View.VISIBLE
                binding.viewProgress.setShowText(false)
                binding.tvUpgradeTips.text = ""
                // The animator is built once, on the first check, and reused on later checks. It
                // runs progress from 0 to 100 over 3000 ms as a placeholder while the check is
                // pending.
                if (!::progressAnimator.isInitialized) {
                    progressAnimator =
                        ObjectAnimator.ofInt(binding.viewProgress, "progress", 0, 100)
                    progressAnimator.duration = 3000 // 设置动画时长为3秒
                }
                progressAnimator.start()
                // Clearing the listeners before adding one stops repeated checks from stacking
                // duplicate end handlers.
                progressAnimator.removeAllListeners()
                progressAnimator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(p0: Animator) {
                    }

                    override fun onAnimationEnd(p0: Animator) {
                        // Puts the bar back to empty after the 3-second sweep, so real download or
                        // OTA progress starts from 0.
                        binding.viewProgress.setProgress(0)
                    }

                    override fun onAnimationCancel(p0: Animator) {
                    }

                    override fun onAnimationRepeat(p0: Animator) {
                    }
                })
            }

            STATUS_PREPARE_UPGRADE -> {
                binding.btnUpdate.isEnabled = true
                binding.btnUpdate.text = getString(R.string.ota_prepare_upgrade)
                binding.layoutNewVersion.visibility = View.VISIBLE
                binding.tvUpgradeTips.text = getString(R.string.ota_found_new_version)
                binding.tvUpgradeTips.setTextColor(ContextCompat.getColor(this, R.color.otaRed))
                binding.viewBottom.visibility = View.GONE
                binding.imgOtaLogo.visibility = View.VISIBLE
                binding.viewProgress.setShowText(false)
                // Announces that a new version was found. The NEW_VERSION flag is attached only
                // when the status number equals 1; see sendBroadcast.
                sendBroadcast(status, true)
            }

            STATUS_UPGRADING -> {
                binding.btnUpdate.isEnabled = false
                binding.btnUpdate.text = getString(R.string.ota_upgrading)
                binding.layoutNewVersion.visibility = View.GONE
                binding.tvUpgradeTips.text = getString(R.string.ota_upgrading_tips)
                binding.tvUpgradeTips.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.otaRed
                    )
                )
                binding.viewBottom.visibility = View.VISIBLE
                binding.imgOtaLogo.visibility = View.GONE
                binding.viewProgress.setShowText(true)
            }

            STATUS_UPGRADING_OTA_START -> {
                // This is the handoff from download to Bluetooth transfer. The downloaded path is
                // written into jumpBean before startOta. If either the path or the bean is null,
                // nothing starts.
                netViewModel.otaFilePathData.value?.let {
                    jumpBean?.let { jumpBean ->
                        jumpBean.otaFilePath = it
                        otaBleViewModel.startOta(jumpBean)
                    }
                }
            }

            STATUS_IS_LATEST_VERSION -> {
                binding.btnUpdate.isEnabled = true
                binding.btnUpdate.text = getString(R.string.ota_check_update)
                binding.layoutNewVersion.visibility = View.GONE
                binding.tvUpgradeTips.text = getString(R.string.ota_is_latest_version)
                binding.tvUpgradeTips.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.otaGrayTextColor
                    )
                )
                binding.viewBottom.visibility = View.GONE
                binding.imgOtaLogo.visibility = View.VISIBLE
                binding.viewProgress.setShowText(false)
                sendBroadcast(status, false)
            }

            STATUS_UPGRADE_SUCCESS -> {
                showUpgradeSuccessDialog()
                // Shows the success dialog, then closes the screen after 3000 ms through the
                // main-thread handler.
                handler.sendEmptyMessageDelayed(MSG_FINISH, 3000)
                sendBroadcast(status, false)
            }

            STATUS_UPGRADE_FAIL -> {
                showUpgradeFailDialog(getString(R.string.ota_device_disconnect))
            }

            STATUS_UPGRADE_DOWN_FILE_FAIL -> {
                showUpgradeFailDialog(getString(R.string.ota_download_file_fail))
            }

            STATUS_UPGRADE_TIME_OUT -> {
                showUpgradeTimeOutDialog(getString(R.string.ota_time_out_tips))
            }

            STATUS_NET_ERROR -> {
                showOtherFailDialog(getString(R.string.ota_net_error_tips))
            }

            STATUS_BATTERY_LOWER -> {
                // Builds the low-battery message from the bean's limit, with 20 as the fallback.
                // For example, a limit of 30 gives "30%".
                showOtherFailDialog(
                    getString(
                        R.string.ota_low_batter_tips,
                        "${jumpBean?.batteryLimit ?: 20}%"
                    )
                )
            }
        }
    }

    private fun showUpgradeSuccessDialog() {
        OtaSuccessDialogFragment.newInstance()
            .setThemeColor(themeColor).show(supportFragmentManager)
    }

    /**
     * This dialog has no cancel button, so confirming is the only action, and it closes the
     * screen.
     */
    private fun showUpgradeFailDialog(errorMsg: String) {
        OtaFailDialogFragment.newInstance()
            .setThemeColor(themeColor)
            .setFailReason(errorMsg)
            .setCancelParams(isShow = false)
            .setDialogListener(object : OtaFailDialogFragment.OnDialogListener {
                override fun onConfirmClick() {
                    finish()
                }
            })
            .show(supportFragmentManager)
    }

    private fun showUpgradeTimeOutDialog(errorMsg: String) {
        OtaFailDialogFragment.newInstance()
            .setThemeColor(themeColor)
            .setFailReason(errorMsg)
            .setConfirmParams(getString(R.string.ota_retry), 0)
            .setCancelParams(isShow = true)
            .setDialogListener(object : OtaFailDialogFragment.OnDialogListener {
                // Retry runs the version check again, and with it the full check, download and OTA
                // cycle. Cancel closes the screen instead.
                override fun onConfirmClick() {
                    jumpBean?.let {
                        checkVersion(it)
                    }
                }

                override fun onCancelClick() {
                    finish()
                }
            })
            .show(supportFragmentManager)
    }

    private fun showOtherFailDialog(errorTips: String) {
        OtaTipsDialogFragment.newInstance()
            .setTitle(getString(R.string.ota_tips), 0)
            .setThemeColor(themeColor)
            .setContent(errorTips)
            .setDialogListener(object : OtaTipsDialogFragment.OnDialogListener {})
            .show(supportFragmentManager)
    }

    /**
     * A hidden diagnostic: the fifth tap on the logo shows the CID, VID and PID in hex and
     * decimal, plus the module version. Taps only count while the logo is visible.
     */
    private fun checkShowCid() {
        clickVersionCount++
        if (clickVersionCount == 5) {
            clickVersionCount = 0
            jumpBean?.apply {
                val cid = this.cid
                val vid = this.vid
                val pid = this.pid
                // Each ID appears as padded hex with the decimal value in brackets. For example, a
                // CID of 10 gives "0x0A(10)".
                val s = "CID：0x${getHexString(cid)}($cid)\nVID：0x${getHexString(vid)}($vid)\nPID：0x${getHexString(pid)}($pid)\nM：${this.moduleVersion}".trimIndent()
                OtaTipsDialogFragment.newInstance().setThemeColor(themeColor)
                    .setTitle(
                        null, ContextCompat.getColor(
                            this@FirmwareUpgradeActivity,
                            R.color.otaGrayTextColor
                        )
                    )
                    .setContent(s)
                    .show(supportFragmentManager)
            }
        }
    }

    private fun getHexString(num: Int): String {
        val s = Integer.toHexString(num).uppercase(Locale.getDefault())
        // Pads hex strings of odd length 1 or 3 to an even width. For example, 0xA becomes "0A"
        // and 0x1F4 becomes "01F4". Length 5 stays unpadded, and negative inputs give eight
        // characters.
        return if (s.length == 1 || s.length == 3) "0${s}" else s
    }

    /**
     * Consumes the back key while an upgrade is in progress. All other keys, and back at other
     * times, go to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (checkIsInOTA()) {
                true
            } else {
                super.onKeyDown(keyCode, event)
            }
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    private fun checkIsInOTA(): Boolean {
        // The button is disabled only while checking or upgrading. A disabled button counts as
        // in-OTA unless the net status is still CHECKING, so the user can leave during a version
        // check but not during a transfer.
        if (!binding.btnUpdate.isEnabled) {
            val value = netViewModel.statusData.value
            return value != STATUS_CHECKING_NEW_VERSION
        } else {
            return false
        }
    }

    /**
     * Runs on the main looper, so the delayed finish happens on the UI thread.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_FINISH -> {
                    finish()
                }

                else -> {}
            }
        }
    }

    private fun sendBroadcast(status: Int, b: Boolean) {
        val intent = Intent("com.solretro.android.ota")
        // Only a status of 1 carries the NEW_VERSION extra. Every other status sends the bare
        // action with no extras, and only within this app's process.
        if (1 == status) {
            intent.putExtra("NEW_VERSION", b)
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
    }

    override fun onDestroy() {
        // Clears the BLE view model's state before the activity is torn down.
        otaBleViewModel.clear()
        super.onDestroy()
    }

}
