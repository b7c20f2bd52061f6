/*
 * Screen that checks a stored earphone device for newer firmware and runs the update. onCreate
 * sets up the window and layout, wires the back arrow, then initData creates the view model,
 * observes its version, status and progress LiveData, loads the device by the "device_id" extra
 * and starts a version check. refreshUI maps each status code from the view model onto button
 * text, visibility and result dialogs, and the update button's action follows the current status.
 * Back navigation is refused with a toast while the view model reports an OTA in progress.
 */
package com.solretro.moduleearphone.ota

import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.KeyEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.solretro.moduleearphone.R
import com.solretro.moduleearphone.databinding.Ailink0057ActivityFirmwareUpgradeBinding
import com.solretro.moduleearphone.dialog.EarphoneOTAFailDialogFragment
import com.solretro.moduleearphone.dialog.EarphoneOTASuccessDialogFragment
import com.solretro.moduleearphone.ota.model.FirmwareUpgradeViewModel
import com.solretro.moduleearphone.ota.util.FileUtils
import com.normevik.greendaolib.bean.Device
import com.normevik.greendaolib.db.DBHelper
import com.normevik.modulebase.BaseLanguageActivity
import com.normevik.modulebase.dialog.MyToast
import com.normevik.modulebase.utils.ScreenUtil

class FirmwareUpgradeActivity : BaseLanguageActivity() {

    private lateinit var binding: Ailink0057ActivityFirmwareUpgradeBinding
    private var device: Device? = null

    /**
     * Created on the first entry into the checking state and reused after that, so a later check
     * restarts the same 0 to 100 sweep over 3000 ms.
     */
    private var progressAnimator: ObjectAnimator? = null

    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {

        }
    }

    private lateinit var firmwareUpgradeViewModel: FirmwareUpgradeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // The status bar is changed before super.onCreate and before the layout is inflated and
        // set.
        initWindow()
        super.onCreate(savedInstanceState)
        binding = Ailink0057ActivityFirmwareUpgradeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        initData()
    }

    private fun initWindow() {
        //隐藏状态栏
        ScreenUtil.hideStateBar(window)
        //黑色字体
        ScreenUtil.setBlackStateBar(window, true)
    }

    private fun initView() {
        ScreenUtil.setViewTopMargin(binding.layoutTitle.imgBack)
        binding.layoutTitle.imgBack.setColorFilter(ContextCompat.getColor(this, R.color.blackTextColor))
        binding.layoutTitle.imgBack.setOnClickListener {
            // checkIsInOTA shows a toast and returns true during an OTA, so the arrow does nothing
            // until the update ends.
            if (!checkIsInOTA()) {
                finish()
            }
        }
        binding.layoutTitle.tvTitle.setText(getString(R.string.ailink_0057_firmware_upgrade))
        binding.layoutTitle.tvTitle.setTextColor(ContextCompat.getColor(this, R.color.blackTextColor))
    }

    private fun initData() {
        // The lambda reads the view model only when tapped, and the view model is assigned a few
        // lines below, before any tap can happen. Status 3 (latest) runs the check again, status 1
        // (prepare) starts the file download, and any other status or a null value does nothing.
        binding.btnUpdate.setOnClickListener {
            firmwareUpgradeViewModel.statusData.value?.let {
                if (it == STATUS_IS_LATEST_VERSION) {
                    device?.let { firmwareUpgradeViewModel.checkVersion(it) }
                } else if (it == STATUS_PREPARE_UPGRADE) {
                    firmwareUpgradeViewModel.startDownOTAFile()
                }
            }
        }
        firmwareUpgradeViewModel = ViewModelProvider(this)[FirmwareUpgradeViewModel::class.java]
        firmwareUpgradeViewModel.oldVersionData.observe(this) {
            binding.tvCurrentVersionCode.text = it
        }
        firmwareUpgradeViewModel.newVersionData.observe(this) {
            binding.tvNewVersionCode.text = it
        }
        firmwareUpgradeViewModel.statusData.observe(this) { refreshUI(it) }
        // Every progress update also hides the logo, so while the upgrade runs the progress view
        // is shown on its own.
        firmwareUpgradeViewModel.progressData.observe(this) {
            binding.viewProgress.progress = it
            binding.imgOtaLogo.visibility = View.GONE
        }
        // If the extra is missing, id 0 is looked up. When no device is found the activity
        // finishes and returns early, so neither the file helper nor the view model is
        // initialised.
        device = DBHelper.getInstance()
            .findDevice(intent.getLongExtra("device_id", 0))

        device?.let {

        } ?: kotlin.run {
            finish()
            return
        }
        // These calls run only after a device was found, in this order: file helper, view model
        // init, then the first version check.
        FileUtils.getInstance().init(this)
        firmwareUpgradeViewModel.init()
        // The !! cannot throw here because the null case already returned above.
        firmwareUpgradeViewModel.checkVersion(device!!)
    }

    /**
     * Status codes other than the six constants leave the screen unchanged. Success and fail only
     * open a dialog, so the views keep whatever the previous status set.
     */
    private fun refreshUI(status: Int) {
        when (status) {
            STATUS_CHECKING_NEW_VERSION -> {
                binding.btnUpdate.isEnabled = false
                binding.btnUpdate.text = getString(R.string.ailink_0057_checking_upgrade)
                binding.layoutNewVersion.visibility = View.GONE
                binding.viewBottom.visibility = View.GONE
                binding.imgOtaLogo.visibility = View.VISIBLE
                binding.viewProgress.isShowText = false
                binding.tvUpgradeTips.text = ""
                // For example, a second check after status 3 reuses this animator, and start()
                // sweeps the bar from 0 to 100 again.
                if (progressAnimator == null) {
                    progressAnimator = ObjectAnimator.ofInt(binding.viewProgress, "progress", 0, 100).apply {
                        duration = 3000
                    }
                }
                progressAnimator?.start()
            }

            STATUS_PREPARE_UPGRADE -> {
                binding.btnUpdate.isEnabled = true
                binding.btnUpdate.text = getString(R.string.ailink_0057_prepare_upgrade)
                binding.layoutNewVersion.visibility = View.VISIBLE
                binding.tvUpgradeTips.text = getString(R.string.ailink_0057_finded_new_version)
                binding.tvUpgradeTips.setTextColor(ContextCompat.getColor(this, R.color.ailink_0057_eq_text_red))
                binding.viewBottom.visibility = View.GONE
                binding.imgOtaLogo.visibility = View.VISIBLE
                binding.viewProgress.isShowText = false
            }

            STATUS_UPGRADING -> {
                binding.btnUpdate.isEnabled = false
                binding.btnUpdate.text = getString(R.string.ailink_0057_upgrading)
                binding.layoutNewVersion.visibility = View.GONE
                binding.tvUpgradeTips.text = getString(R.string.ailink_0057_upgrading_tips)
                binding.tvUpgradeTips.setTextColor(ContextCompat.getColor(this, R.color.ailink_0057_eq_text_red))
                binding.viewBottom.visibility = View.VISIBLE
                binding.imgOtaLogo.visibility = View.GONE
                // Percentage text is shown only in the upgrading state; every other state that
                // styles the bar turns it off.
                binding.viewProgress.isShowText = true
            }

            STATUS_IS_LATEST_VERSION -> {
                binding.btnUpdate.isEnabled = true
                binding.btnUpdate.text = getString(R.string.ailink_0057_check_update)
                binding.layoutNewVersion.visibility = View.GONE
                binding.tvUpgradeTips.text = getString(R.string.ailink_0057_is_latest_version)
                binding.tvUpgradeTips.setTextColor(ContextCompat.getColor(this, R.color.grayTextColor))
                binding.viewBottom.visibility = View.GONE
                binding.imgOtaLogo.visibility = View.VISIBLE
                binding.viewProgress.isShowText = false
            }

            STATUS_UPGRADE_SUCCESS -> {
                showUpgradeSuccessDialog()
            }

            STATUS_UPGRADE_FAIL -> {
                showUpgradeFailDialog()
            }
        }
    }

    private fun showUpgradeSuccessDialog() {
        EarphoneOTASuccessDialogFragment.newInstance()
            .setCancelBlank(true)
            .show(supportFragmentManager)
    }

    private fun showUpgradeFailDialog() {
        // Confirming the failure dialog closes the whole screen instead of returning to the check
        // state.
        EarphoneOTAFailDialogFragment.newInstance().setOnDialogListener(object :
            EarphoneOTAFailDialogFragment.OnDialogListener {
            override fun onConfirmClick() {
                finish()
            }
        }).show(supportFragmentManager)
    }

    /**
     * Only delegates. During an OTA, onKeyDown consumes the back key first, so this is not reached
     * then.
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (checkIsInOTA()) {
                // Returning true consumes the back key, so the default handling that would close
                // the screen is skipped.
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Returns true and shows the upgrading tip when the view model reports an OTA in progress.
     * Callers treat true as a reason to block leaving.
     */
    private fun checkIsInOTA(): Boolean {
        if (firmwareUpgradeViewModel.isInOTA()) {
            MyToast.makeText(this, getString(R.string.ailink_0057_upgrading_tips))
            return true
        }
        return false
    }

    /**
     * Status values pushed through statusData and matched in refreshUI and in the update button
     * handler.
     */
    companion object {
        const val STATUS_CHECKING_NEW_VERSION = 0
        const val STATUS_PREPARE_UPGRADE = 1
        const val STATUS_UPGRADING = 2
        const val STATUS_IS_LATEST_VERSION = 3
        const val STATUS_UPGRADE_SUCCESS = 4
        const val STATUS_UPGRADE_FAIL = 5
    }

}
