/*
 * Drives the height entry screen. Five wheel pickers forward each selection to HeightInputVM,
 * which holds the height and unit state, and the confirm button asks the VM to save the reading
 * for the user ids. initData seeds that state from the host activity's intent extras before
 * applying the unit. A successful save closes the activity with RESULT_OK and refresh extras.
 */
package com.solretro.moduledatacentersecondary.height.input

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseInputFragment
import com.solretro.moduledatacentersecondary.databinding.SecondaryFragmentHeightInputBinding
import kotlin.math.roundToInt

class HeightInputFragment :
    BaseInputFragment<SecondaryFragmentHeightInputBinding, HeightInputVM>() {
    override fun getTAG(): String = "HeightInputFragment"
    override fun getLayoutId(): Int = R.layout.secondary_fragment_height_input

    /**
     * ViewModelProvider(this) scopes the VM to this fragment, so the same instance survives
     * configuration changes.
     */
    override fun getViewModel(): HeightInputVM =
        ViewModelProvider(this).get(HeightInputVM::class.java)

    override fun getPopThemeColor(): Int = R.color.secondary_theme_height

    override fun initViews(savedInstanceState: Bundle?) {
        mBinding.run {
            wpSecondaryHeightInputCmValue.setOnWheelChangeListener(object : ElinkWheelChangedListener {
                override fun onWheelSelected(position: Int) {
                    mViewModel.changeHeightCm(position)
                }
            })
            wpSecondaryHeightInputFtValue.setOnWheelChangeListener(object : ElinkWheelChangedListener {
                override fun onWheelSelected(position: Int) {
                    mViewModel.changeHeightFt(position)
                }
            })
            wpSecondaryHeightInputInchValue.setOnWheelChangeListener(object : ElinkWheelChangedListener {
                override fun onWheelSelected(position: Int) {
                    mViewModel.changeHeightInch(position)
                }
            })
            wpSecondaryHeightInputInchDecimalValue.setOnWheelChangeListener(object : ElinkWheelChangedListener {
                override fun onWheelSelected(position: Int) {
                    mViewModel.changeHeightInchDecimal(position)
                }
            })
            wpSecondaryHeightInputUnit.setOnWheelChangeListener(object : ElinkWheelChangedListener {
                override fun onWheelSelected(position: Int) {
                    mViewModel.changeUnit(position)
                }
            })
            tvSecondaryHeightAddDateValue.setOnClickListener {
                initSelectDate(wpSecondaryHeightInputCmValue)
            }
            tvSecondaryHeightAddTimeValue.setOnClickListener {
                initSelectTime(wpSecondaryHeightInputFtValue)
            }
            btnSecondaryHeightInputConfirm.setOnClickListener {
                // The loading view stays up until the VM invokes the callback, where it is hidden
                // before the activity finishes.
                showLoading()
                mViewModel.addHeightData(
                    appUserId,
                    subUserId
                ) {
                    hideLoading()
                    // If the fragment is no longer attached when the save returns, activity is
                    // null and no result is set.
                    activity?.run {
                        val intent = Intent()
                        intent.putExtra("REFRESH_UI", true)
                        // The value the VM hands to the callback is sent back as the refresh time.
                        intent.putExtra("REFRESH_UI_TIME", it)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    }
                }
            }
        }
    }

    override fun initData() {
        // The VM's own initData runs before any extras are applied to it.
        mViewModel.initData()
        activity?.run {
            intent?.run {
                // A missing height falls back to 165, while start defaults to 175; a missing unit
                // defaults to 0.
                val height =
                    getStringExtra(HeightInputActivity.EXTRA_USER_DATA_HEIGHT) ?: "165"
                var unit =
                    getIntExtra(HeightInputActivity.EXTRA_USER_DATA_UNIT, 0)
                if (unit == 2) {
                    // Unit 2 carries feet and inches; the picker shows it as unit 1
                    val triple = mViewModel.parseFeetAndInches(height)
                    mViewModel.changeHeightFt(
                        triple.first,
                        triple.second,
                        triple.third
                    )
                    unit = 1
                } else {
                    // Any other unit reads the height as a decimal rounded to a whole number, so
                    // "172.6" becomes 173 and is then mapped to a cm wheel index. A non-numeric
                    // string throws NumberFormatException here.
                    val cmDataIndex = mViewModel.getCmDataIndex(height.toDouble().roundToInt())
                    mViewModel.changeHeightCm(cmDataIndex)
                }
                // This initial call passes false, unlike the unit wheel callback, which uses the
                // one-argument form.
                mViewModel.changeUnit(unit, false)
            }
        }
    }

    companion object {
        fun newInstance() = HeightInputFragment()
    }
}
