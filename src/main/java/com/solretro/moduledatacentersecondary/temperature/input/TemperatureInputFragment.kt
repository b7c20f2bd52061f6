/*
 * Builds the temperature entry form on top of BaseInputFragment. A ruler view pushes each selected
 * value into the view model's temperature LiveData, and the date and time fields open pickers from
 * the base class. initData fills the default date and time through the view model. On confirm, the
 * fragment shows a loading state and asks the view model to save. When the callback arrives, it
 * hides loading, returns RESULT_OK with the record's time to the launching activity and finishes.
 */
package com.solretro.moduledatacentersecondary.temperature.input

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseInputFragment
import com.solretro.moduledatacentersecondary.databinding.SecondaryFragmentTemperatureInputBinding
import com.normevik.modulebase.utils.DisplayUtils

class TemperatureInputFragment :
    BaseInputFragment<SecondaryFragmentTemperatureInputBinding, TemperatureInputVM>() {
    companion object {
        fun newInstance(): TemperatureInputFragment {
            return TemperatureInputFragment()
        }
    }

    override fun getTAG(): String {
        return "TemperatureInputFragment"
    }

    override fun getLayoutId(): Int {
        return R.layout.secondary_fragment_temperature_input
    }

    override fun getViewModel(): TemperatureInputVM {
        return ViewModelProvider(this).get(TemperatureInputVM::class.java)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        val mBinding = mBinding
        // Scale line heights are converted from dp to pixels: 30dp for the first two and 20dp for
        // the third.
        val scaleLineMax = DisplayUtils.dpToPixel(30f).toInt()
        val scaleLineLow = DisplayUtils.dpToPixel(30f).toInt()
        val scaleLineLeadingFemale = DisplayUtils.dpToPixel(20f).toInt()
        mBinding.rsvSecondaryTemperature.apply {
            setSelectedLineOverBottom(true)
            // The ruler spans 32 to 42.2.
            setRulerRange(32f, 42.2f, 10, 5)
            setSelectedPosition(45)
            setScaleLineHeight(scaleLineMax, scaleLineLow, scaleLineLeadingFemale)
            setSelectedColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.secondary_25d082
                )
            )
            // Every selection overwrites the view model's temperature, so addTempData saves the
            // latest ruler value. Until this listener fires, the view model's default of 36.5 is
            // what gets saved.
            setRulerSelectChangeListener { _, _, value ->
                mViewModel.temperature.value = value
            }
        }

        // The date and time pickers come from the base class and receive the ruler view.
        mBinding.tvSecondaryTemperatureAddDateValue.setOnClickListener {
            initSelectDate(mBinding.rsvSecondaryTemperature)
        }

        mBinding.tvSecondaryTemperatureAddTimeValue.setOnClickListener {
            initSelectTime(mBinding.rsvSecondaryTemperature)
        }

        mBinding.btnSecondaryTemperatureInputConfirm.setOnClickListener {
            showLoading()
            // The view model calls this callback after both a successful and a failed upload,
            // always passing the record's upload time.
            mViewModel.addTempData(appUserId, subUserId) { timeMs ->
                hideLoading()
                // If the fragment is no longer attached, getActivity() is null, so no result is
                // set and nothing finishes.
                getActivity()?.apply {
                    val intent = Intent().apply {
                        // REFRESH_UI and REFRESH_UI_TIME tell the caller to refresh and which time
                        // to show.
                        putExtra("REFRESH_UI", true)
                        putExtra("REFRESH_UI_TIME", timeMs)
                    }
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    /**
     * Pickers use the same green as the ruler's selection.
     */
    override fun getPopThemeColor(): Int {
        return R.color.secondary_25d082
    }

    /**
     * Sets the date and time defaults to now; this must happen before confirm so addTempData has
     * values to parse.
     */
    override fun initData() {
        mViewModel.initData()
    }

}
