/*
 * Runs a device information screen with an mmHg/kPa unit toggle, a voice switch, and links to the
 * help screen and the device settings screen. onCreate inflates the view binding, caches colours
 * and the rectangle drawable, then marks mmHg as selected. onClick reads that cached styling and
 * the mmHgChecked flag to swap the highlighted unit, or starts the next activity. The chosen unit
 * is kept only in this activity's field and is not passed to the screens it opens.
 */
package com.normevik.moduleWifiSphygmometer.device

import com.normevik.sphygmometer.device.SphyDeviceSetActivity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

import com.normevik.moduleWifiSphygmometer.R
import com.normevik.sphygmometer.SphyBaseActivity
import com.normevik.moduleWifiSphygmometer.databinding.SphymometerWifiActivitySphyDeviceInfoBinding
import com.normevik.sphygmometer.log_i

class SphyDeviceInfoActivity : SphyBaseActivity(), View.OnClickListener {

    lateinit var binding: SphymometerWifiActivitySphyDeviceInfoBinding

    /**
     * True while mmHg is the highlighted unit; onClick checks it so that tapping the unit that is
     * already selected does nothing.
     */
    private var mmHgChecked = false

    /**
     * These fields start at 0 and are filled from resources in onCreate. onClick reads them, so
     * they must be set before any listener can fire.
     */
    private var blackColor = 0
    private var greenColor = 0
    private var whiteColor = 0
    /**
     * The same drawable instance becomes the background of whichever unit is not selected.
     */
    private lateinit var rectangleBg : Drawable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SphymometerWifiActivitySphyDeviceInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.toolbarTitle.text = getString(R.string.inner_page_device_information)
        binding.toolbar.toolbar.setNavigationOnClickListener {
            finish()
        }

        blackColor = resources.getColor(R.color.blackTextColor)
        greenColor = resources.getColor(R.color.colorPrimary)
        whiteColor = resources.getColor(android.R.color.white)
        rectangleBg = resources.getDrawable(R.drawable.rectangle)

        binding.toolbar.toolbar.setNavigationIcon(R.drawable.back)
        // All four text views go to onClick, which branches on the view id. The voice view has its
        // own listener that toggles it instead.
        binding.mmHgTv.setOnClickListener(this)
        binding.kPaTv.setOnClickListener(this)
        binding.usingHelpTv.setOnClickListener(this)
        binding.deviceInfoTv.setOnClickListener(this)
        binding.voiceView.setOnClickListener {
            binding.voiceView.toggle()
        }

        // Starting state: mmHg is white on green and kPa is black on the rectangle background.
        // This matches mmHgChecked = true below.
        binding.mmHgTv.setTextColor(whiteColor)
        binding.mmHgTv.setBackgroundColor(greenColor)
        binding.kPaTv.setTextColor(blackColor)
        binding.kPaTv.background = rectangleBg
        mmHgChecked = true
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.mmHg_tv -> {
                // Styling is applied only when the selection actually changes. For example, a tap
                // on kPa while mmHg is selected clears the flag and swaps the colours of both
                // views.
                if (mmHgChecked) return
                mmHgChecked = true
                binding.mmHgTv.setTextColor(whiteColor)
                binding.mmHgTv.setBackgroundColor(greenColor)
                binding.kPaTv.setTextColor(blackColor)
                binding.kPaTv.background = rectangleBg
            }
            R.id.kPa_tv -> {
                if (!mmHgChecked) return
                mmHgChecked = false
                binding.kPaTv.setTextColor(whiteColor)
                binding.kPaTv.setBackgroundColor(greenColor)
                binding.mmHgTv.setTextColor(blackColor)
                binding.mmHgTv.background = rectangleBg
            }
            R.id.usingHelp_tv -> {
                startActivity(Intent(this, SphyUsingHelpActivity::class.java))
            }
            R.id.device_info_tv -> {
                val intent = Intent(this, SphyDeviceSetActivity::class.java)
                // Forwards the device_id extra this activity was started with. If that extra is
                // absent, the settings screen receives -1.
                intent.putExtra("device_id", this.intent.getLongExtra("device_id", -1))
                startActivity(intent)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        log_i("TAG","SphyDeviceInfoActivity onDestroy ")
    }
}
