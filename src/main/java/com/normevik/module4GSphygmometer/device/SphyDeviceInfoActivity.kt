/*
 * Runs a device-information screen with a two-button mmHg/kPa unit selector, a voice switch, and
 * links to a help screen and a device-settings screen. onCreate caches the colours and the outline
 * drawable and paints mmHg as selected. onClick reuses those cached values to swap the highlight
 * between the two unit buttons. The mmHgChecked flag records which button is highlighted. The
 * selection exists only in that flag and is reset to mmHg each time onCreate runs.
 */
package com.normevik.module4GSphygmometer.device

import com.normevik.sphygmometer.device.SphyDeviceSetActivity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

import com.normevik.module4GSphygmometer.R
import com.normevik.sphygmometer.SphyBaseActivity
import com.normevik.module4GSphygmometer.databinding.Sphymometer4gActivitySphyDeviceInfoBinding
import com.normevik.sphygmometer.log_i

class SphyDeviceInfoActivity : SphyBaseActivity(), View.OnClickListener {

    lateinit var binding: Sphymometer4gActivitySphyDeviceInfoBinding
    /**
     * Colours are resolved once in onCreate and reused on every unit switch, so onClick must not
     * run before onCreate.
     */
    private var blackColor = 0
    private var greenColor = 0
    private var whiteColor = 0
    /**
     * True while the mmHg button is highlighted; onClick reads it to ignore a tap on the unit that
     * is already selected.
     */
    private var mmHgChecked = false
    /**
     * A single outline drawable is shared by both unit buttons. The selected button's background
     * is replaced by a solid colour before the drawable is moved to the other button, so only one
     * view holds it at a time.
     */
    private lateinit var rectangleBg: Drawable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = Sphymometer4gActivitySphyDeviceInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.toolbarTitle.text = getString(R.string.inner_page_device_information)
        binding.toolbar.toolbar.setNavigationOnClickListener { finish() }
        blackColor = resources.getColor(R.color.blackTextColor)
        greenColor = resources.getColor(R.color.colorPrimary)
        whiteColor = resources.getColor(android.R.color.white)
        rectangleBg = resources.getDrawable(R.drawable.rectangle)
        binding.toolbar.toolbar.setNavigationIcon(R.drawable.back)
        binding.mmHgTv.setOnClickListener(this)
        binding.kPaTv.setOnClickListener(this)
        binding.usingHelpTv.setOnClickListener(this)
        binding.deviceInfoTv.setOnClickListener(this)
        // The voice view flips its own state on each tap; nothing in this class reads that state.
        binding.voiceView.setOnClickListener {
            binding.voiceView.toggle()
        }

        // Paints the initial state with mmHg selected, which must agree with mmHgChecked being set
        // to true below.
        binding.mmHgTv.setTextColor(whiteColor)
        binding.mmHgTv.setBackgroundColor(greenColor)
        binding.kPaTv.setTextColor(blackColor)
        binding.kPaTv.background = rectangleBg
        mmHgChecked = true
    }


    override fun onClick(v: View) {
        if (v.id == R.id.mmHg_tv) {//单位mmHg
            // A second tap on the selected unit returns here, so nothing is repainted.
            if (mmHgChecked) return
            mmHgChecked = true
            binding.mmHgTv.setTextColor(whiteColor)
            binding.mmHgTv.setBackgroundColor(greenColor)
            binding.kPaTv.setTextColor(blackColor)
            binding.kPaTv.background = rectangleBg
        } else if (v.id == R.id.kPa_tv) {//单位kPa
            if (!mmHgChecked) return
            mmHgChecked = false
            binding.kPaTv.setTextColor(whiteColor)
            binding.kPaTv.setBackgroundColor(greenColor)
            binding.mmHgTv.setTextColor(blackColor)
            binding.mmHgTv.background = rectangleBg
        } else if (v.id == R.id.usingHelp_tv) {//使用帮助
            startActivity(Intent(this, SphyUsingHelpActivity::class.java))
        } else if (v.id == R.id.device_info_tv) {//设备信息
            val intent = Intent(this, SphyDeviceSetActivity::class.java)
            // Passes along the device_id this screen was launched with, or -1 when the launching
            // intent had none.
            intent.putExtra("device_id", this.intent.getLongExtra("device_id", -1L))
            startActivity(intent)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        log_i("TAG", "SphyDeviceInfoActivity onDestroy ")
    }
}
