/*
 * Shows device information with a two-button unit toggle between mmHg and kPa, a voice switch and
 * links to help and device-settings screens. onCreate caches the colors and drawable, paints mmHg
 * as the selected button and sets mmHgChecked to match. onClick then restyles the pair only when
 * the tapped unit is not already selected. The unit choice is kept only in memory in mmHgChecked.
 * The device id this activity was started with is forwarded to SphyDeviceSetActivity.
 */
package com.normevik.sphygmometer.device

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import com.normevik.sphygmometer.R
import com.normevik.sphygmometer.SphyBaseActivity
import com.normevik.sphygmometer.databinding.ActivitySphyDeviceInfoBinding
import com.normevik.sphygmometer.log_i

class SphyDeviceInfoActivity : SphyBaseActivity(), View.OnClickListener {
    private var whiteColor = 0
    private var blackColor = 0
    private var greenColor = 0
    /**
     * One drawable instance, set in onCreate before any click can read it, is reused as the
     * background of whichever unit button is unselected.
     */
    private lateinit var rectangleBg: Drawable
    /**
     * True while mmHg is highlighted. onClick uses it to skip taps on the already selected unit.
     */
    private var mmHgChecked: Boolean = false

    lateinit var binding: ActivitySphyDeviceInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySphyDeviceInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.toolbarTitle.text = getString(R.string.inner_page_device_information)
        binding.toolbar.toolbar.setNavigationOnClickListener {
            finish()
        }
        // Resolved once here because both the initial styling and every onClick restyle reuse
        // these values.
        blackColor = resources.getColor(R.color.blackTextColor)
        greenColor = resources.getColor(R.color.colorPrimary)
        whiteColor = resources.getColor(android.R.color.white)
        rectangleBg = resources.getDrawable(R.drawable.rectangle)
        binding.toolbar.toolbar.setNavigationIcon(R.drawable.back);
        binding.mmHgTv.setOnClickListener(this)
        binding.kPaTv.setOnClickListener(this)
        binding.usingHelpTv.setOnClickListener(this)
        binding.deviceInfoTv.setOnClickListener(this)

        // The view toggles its own state; the activity keeps no copy of it.
        binding.voiceView.setOnClickListener {
            binding.voiceView.toggle()
        }

        // This starting style must agree with the mmHgChecked value set below, or the first tap
        // would be ignored or skipped wrongly.
        binding.mmHgTv.setTextColor(whiteColor)
        binding.mmHgTv.setBackgroundColor(greenColor)
        binding.kPaTv.setTextColor(blackColor)
        binding.kPaTv.background = rectangleBg

        mmHgChecked = true
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.mmHg_tv -> {
                // An early return makes repeated taps on mmHg do nothing.
                if (mmHgChecked) {
                    return
                }
                mmHgChecked = true
                binding.mmHgTv.setTextColor(whiteColor)
                binding.mmHgTv.setBackgroundColor(greenColor)
                binding.kPaTv.setTextColor(blackColor)
                binding.kPaTv.background = rectangleBg
            }
            R.id.kPa_tv -> {
                // The mirror case: kPa is already selected when mmHgChecked is false.
                if (!mmHgChecked) {
                    return
                }
                mmHgChecked = false
                binding.kPaTv.setTextColor(whiteColor)
                binding.kPaTv.setBackgroundColor(greenColor)
                binding.mmHgTv.setTextColor(blackColor)
                binding.mmHgTv.background = rectangleBg
            }
            R.id.usingHelp_tv -> startActivity(Intent(this,SphyUsingHelpActivity ::class.java))
            R.id.device_info_tv ->{
                val intent = Intent(this,SphyDeviceSetActivity ::class.java)
                // Passes -1 if this activity was started without a "device_id" extra.
                intent.putExtra("device_id", getIntent().getLongExtra("device_id",-1))
                startActivity(intent)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        log_i("TAG", "SphyDeviceInfoActivity onDestroy ")
    }
}
