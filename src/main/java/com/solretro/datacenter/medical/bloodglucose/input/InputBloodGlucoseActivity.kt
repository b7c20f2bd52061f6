/*
 * Lets the user enter a blood glucose reading by hand. start packs the user ids and a starting
 * value into the Intent. initData reads that value, sets the ruler to it, and wires up a date-time
 * picker, a meal-period dialog and a confirm button. The ruler and the dialog keep glucoseValue
 * and periodType current, and confirm passes both, with the picked time, to
 * MedicalBloodGlucoseViewModel.uploadInputValue. When the ViewModel posts the save result, the
 * screen closes.
 */
package com.solretro.datacenter.medical.bloodglucose.input

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.solretro.datacenter.medical.bloodglucose.MedicalBloodGlucoseViewModel
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseTitleActivity
import com.solretro.moduledatacentersecondary.bloodglucose.getTimeType
import com.solretro.moduledatacentersecondary.databinding.MedicalInputBloodGlucoseBinding
import com.solretro.moduledatacentersecondary.widget.InputDateTimeView
import com.solretro.moduleview.dialog.SwipeSelectBottomAlignmentDialog
import com.solretro.moduleview.dialog.SwipeSelectDialog
import com.normevik.modulebase.utils.DisplayUtils
import kotlin.math.roundToInt

class InputBloodGlucoseActivity : BaseTitleActivity() {

    companion object {

        const val DEFAULT_VALUE = "DEFAULT_VALUE"

        /**
         * The ids go into extras keyed "appUserId" and "subUserId", and the starting value goes
         * under DEFAULT_VALUE. putExtras merges the bundle with the extra already set.
         */
        fun start(context: FragmentActivity, appUserId: Long, subUserId: Long, inputValue: Float) {
            val intent = Intent(context, InputBloodGlucoseActivity::class.java)
            val bundle = Bundle()
            bundle.putLong("appUserId", appUserId)
            bundle.putLong("subUserId", subUserId)
            intent.putExtra(DEFAULT_VALUE, inputValue)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    private val periodArrayStr by lazy {
        resources.getStringArray(R.array.eat_time)
    }
    private var typeDialog: SwipeSelectDialog? = null

    private val popThemeColor = R.color.secondary_theme_blood_glucose

    lateinit var binding: MedicalInputBloodGlucoseBinding

    /**
     * The current reading. It starts at 5.5, the same fallback used when the Intent has no
     * DEFAULT_VALUE, and each ruler change overwrites it.
     */
    private var glucoseValue = 5.5F
    /**
     * An index into periodArrayStr, used both to look up the label and as the period passed to
     * uploadInputValue.
     */
    var periodType = 0

    private val viewModel: MedicalBloodGlucoseViewModel by lazy {
        // Scoped to this activity rather than shared with the screen that started it.
        ViewModelProvider(this).get(MedicalBloodGlucoseViewModel::class.java)
    }

    override fun getFlag(): String {
        return "InputBloodGlucoseActivity"
    }

    override fun getTitle_2(): Int {
        return R.string.frame_data_manual_entry
    }

    override fun initContentView() {
        binding = MedicalInputBloodGlucoseBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun initView() {

    }

    override fun initData() {
        val scaleWidth = DisplayUtils.dpToPixel(30F).toInt()
        val bigScaleWidth = DisplayUtils.dpToPixel(30F).toInt()
        val bigScaleTicketWidth = DisplayUtils.dpToPixel(20F).toInt()
        val theme_color = ContextCompat.getColor(this, popThemeColor)


        glucoseValue = intent.getFloatExtra(DEFAULT_VALUE, 5.5F)
        // The ruler starts at 1.0 with 10 ticks per unit, so position = (value - 1.0) * 10,
        // rounded to the nearest tick: 5.5 gives 45.
        val selectPosition =
            ((glucoseValue - 1.0F) * 10).roundToInt()
        binding.rsvGlucose.run {
            setSelectedLineOverBottom(true)
            setScaleLineHeight(scaleWidth, bigScaleWidth, bigScaleTicketWidth)
            setSelectedColor(theme_color)
            // The 1.0 start and the 10 ticks per unit here must stay in step with the position
            // formula above, or the ruler opens on the wrong value.
            setRulerRange(
                1.0F,
                33.0F,
                10,
                5
            )
            setSelectedPosition(selectPosition)
            // Each ruler change updates both glucoseValue, which confirm uploads, and the number
            // on screen.
            setRulerSelectChangeListener { _, _, value ->
                this@InputBloodGlucoseActivity.glucoseValue = value
                binding.tvAddGlucoseValue.text = this@InputBloodGlucoseActivity.glucoseValue.toString()
            }
        }

        binding.layoutTime.run {
            this.popThemeColor = this@InputBloodGlucoseActivity.popThemeColor
            listener = (object : InputDateTimeView.OnClickListener {
                override fun onDateClick() {
                    binding.layoutTime.initSelectDate(binding.rsvGlucose)
                }

                override fun onTimeClick() {
                    binding.layoutTime.initSelectTime(binding.rsvGlucose)
                }
            })
        }


        // getTimeType's result indexes periodArrayStr directly, so it must fall within the
        // eat_time array or the label lookup throws.
        periodType = getTimeType(System.currentTimeMillis())
        val typeList = arrayListOf<Pair<Int, String>>()
        // Each pair carries its array index, so the position the dialog returns can be used as
        // periodType.
        for (i in periodArrayStr.indices) {
            typeList.add(Pair(i, periodArrayStr[i]))
        }
        binding.tvTypeValue.text = periodArrayStr[periodType]


        binding.tvTypeTitle.setOnClickListener {
            // The dialog is built once and then reused. Calling setCurrentSelect before each show
            // makes it open on the latest periodType.
            if (typeDialog == null) {
                typeDialog = SwipeSelectBottomAlignmentDialog()
                    .setTitle(getString(R.string.frame_type))
                    .setCancel(getString(R.string.cancel_bt), theme_color)
                    .setOkBtn(getString(R.string.ok_bt), theme_color)
                    .setCenterColorFont(theme_color)
                    .setContent(typeList)
                    .setOnDialogListener(object : SwipeSelectDialog.OnDialogListener {
                        override fun onOkClick(position: Int) {
                            periodType = position
                            binding.tvTypeValue.text = periodArrayStr[periodType]
                        }

                        override fun onCancelClick() {
                        }
                    })
            }
            typeDialog?.apply {
                setCurrentSelect(periodType)
                show(supportFragmentManager)
            }
        }


        binding.btnInputConfirm.setOnClickListener {
            showLoading()
            // The time is read from the date-time view when confirm is pressed, not when the
            // screen opened.
            val selectTime = binding.layoutTime.getSelectTime()
            viewModel.uploadInputValue(
                appUserId,
                subUserId,
                selectTime,
                glucoseValue,
                periodType
            )
        }

        viewModel.uploadResultData.run {
            // Any posted result, true or false, hides the loader and closes the screen.
            observe(this@InputBloodGlucoseActivity) {
                hideLoading()
                finish()
            }
        }

    }

}
