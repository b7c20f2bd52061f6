/*
 * Lets the user pick systolic and diastolic values on two rulers, plus a date and time, then saves
 * them as a new reading. start packs the user ids and the starting values into the intent.
 * initView reads the values back and positions the rulers, and initData wires the date and time
 * pickers, the confirm check and the save result. The activity gets its own view model instance,
 * separate from the one shared by the medical fragments, and closes once any save result arrives.
 */
package com.solretro.datacenter.medical.bloodpressure.input

import android.content.Intent
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.solretro.datacenter.medical.bloodpressure.MedicalBloodPressureViewModel
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseTitleActivity
import com.solretro.moduledatacentersecondary.databinding.MedicalInputBloodPressureBinding
import com.solretro.moduledatacentersecondary.widget.InputDateTimeView
import com.normevik.modulebase.dialog.MyToast
import com.normevik.modulebase.utils.DisplayUtils

class InputBloodPressureActivity : BaseTitleActivity() {

    private lateinit var binding: MedicalInputBloodPressureBinding

    private val viewModel: MedicalBloodPressureViewModel by lazy {
        ViewModelProvider(this)[MedicalBloodPressureViewModel::class.java]
    }

    /**
     * Current ruler selections, updated by the ruler listeners and read on confirm. 90 and 60 are
     * used when the intent carries no values.
     */
    private var sbpValue = 90
    private var dbpValue = 60

    private val popThemeColor = R.color.secondary_theme_blood_pressure

    companion object {
        const val SBP_DEFAULT = "SBP_DEFAULT"
        const val DBP_DEFAULT = "DBP_DEFAULT"
        fun start(context: FragmentActivity, appUserId: Long, subUserId: Long, sbpValue: Int, dbpValue: Int) {
            val intent = Intent(context, InputBloodPressureActivity::class.java)
            val bundle = Bundle()
            // The ids go in a bundle that is merged into the extras under the keys appUserId and
            // subUserId, beside the two ruler values.
            bundle.putLong("appUserId", appUserId)
            bundle.putLong("subUserId", subUserId)
            intent.putExtra(SBP_DEFAULT, sbpValue)
            intent.putExtra(DBP_DEFAULT, dbpValue)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun getFlag(): String {
        return "InputBloodPressureActivity"
    }

    override fun getTitle_2(): Int {
        return R.string.frame_data_manual_entry
    }

    override fun initContentView() {
        binding = MedicalInputBloodPressureBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {
        val half = DisplayUtils.dpToPixel(30f).toInt()
        val one = DisplayUtils.dpToPixel(20f).toInt()
        val themeColor = ContextCompat.getColor(this, popThemeColor)

        intent?.let {
            sbpValue = it.getIntExtra(SBP_DEFAULT, 90)
            dbpValue = it.getIntExtra(DBP_DEFAULT, 60)
        }
        // Ruler positions are offsets from each ruler's lower bound given to setRulerRangeCustom,
        // so 90 systolic gives 50 and 60 diastolic gives 30.
        val rsvSbpPosition = sbpValue - 40
        val rsvDbpPosition = dbpValue - 30

        binding.rsvSbp.apply {
            setSelectedLineOverBottom(true)
            setScaleLineHeight(half, half, one)
            setSelectedColor(themeColor)
            setRulerRangeCustom(
                40f, 300f, 10, 5, 1f
            )
            setSelectedPosition(rsvSbpPosition)
            setRulerSelectChangeListener { _, _, value ->
                sbpValue = value.toInt()
                binding.tvAddSbpValue.text = "${sbpValue}"
            }
        }

        binding.rsvDbp.apply {
            setSelectedLineOverBottom(true)
            setScaleLineHeight(half, half, one)
            setSelectedColor(themeColor)
            setRulerRangeCustom(
                30f, 200f, 10, 5, 1f
            )
            setSelectedPosition(rsvDbpPosition)
            setRulerSelectChangeListener { _, _, value ->
                dbpValue = value.toInt()
                binding.tvAddDbpValue.text = "${dbpValue}"
            }
        }
    }

    override fun initData() {
        binding.layoutTime.popThemeColor = (popThemeColor)
        binding.layoutTime.listener = (object : InputDateTimeView.OnClickListener {
            override fun onDateClick() {
                binding.layoutTime.initSelectDate(binding.rsvSbp)
            }

            override fun onTimeClick() {
                binding.layoutTime.initSelectTime(binding.rsvSbp)
            }

        })
        binding.btnInputConfirm.setOnClickListener {
            // Diastolic above systolic is rejected with a tip and nothing is saved. Equal values
            // pass, so 80 over 80 is saved.
            if (dbpValue > sbpValue) {
                MyToast.makeText(
                    this,
                    getString(R.string.frame_data_blood_pressure_manual_entry_tips)
                )
                return@setOnClickListener
            }
            showLoading()
            // The saved timestamp is whatever the date-time view holds at the moment of
            // confirming.
            val uploadTime = binding.layoutTime.getSelectTime()
            viewModel.uploadInputValue(appUserId, subUserId, uploadTime, dbpValue, sbpValue)
        }
        // The value is ignored: success and failure alike hide the loading state and finish the
        // activity.
        viewModel.uploadResultData.observe(this) {
            hideLoading()
            finish()
        }
    }
}
