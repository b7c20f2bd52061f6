/*
 * Edits one day's menstrual physical record. On start, initData loads the day named in the
 * launching intent through the view model. The date label opens a calendar dialog, and picking
 * another day there reloads the record. The flow and dysmenorrhea checkboxes push their states
 * into the view model's LiveData, and at most one box in each group of three stays checked. The
 * done button asks the view model to save, shows a toast for the result code and closes the
 * activity on success.
 */
package com.solretro.moduledatacentersecondary.menstrualCycle.physical

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseBindingFragment
import com.solretro.moduledatacentersecondary.databinding.SecondaryFragmentMenstrualCyclePhysicalBinding
import com.solretro.moduledatacentersecondary.menstrualCycle.dialog.MenstrualCycleCalendarDialog
import com.solretro.viewlib.fragment.datepicker.ElinkDatePickerUtils
import com.normevik.modulebase.dialog.MyToast

class MenstrualCyclePhysicalFragment : BaseBindingFragment<SecondaryFragmentMenstrualCyclePhysicalBinding, MenstrualCyclePhysicalVM>() {

    /**
     * Day being edited, in milliseconds. It is set from the intent in initData and from the
     * calendar dialog, and it is passed to the calendar dialog.
     */
    var currentTimestamp: Long =System.currentTimeMillis()
    override fun getLayoutId(): Int = R.layout.secondary_fragment_menstrual_cycle_physical

    override fun getViewModel(): MenstrualCyclePhysicalVM = ViewModelProvider(this).get(MenstrualCyclePhysicalVM::class.java)
    override fun getTAG(): String = "MenstrualCyclePhysicalFragment"

    override fun initViews(savedInstanceState: Bundle?) {
        with(mBinding) {
            tvMenstrualCyclePhysicalDate.setOnClickListener {
                MenstrualCycleCalendarDialog.newInstance(appUserId,subUserId,currentTimestamp).apply {
                    setOnItemClickListener {
                        // Picking any time on the same day does nothing. Only a different day
                        // replaces currentTimestamp and reloads the record, which overwrites every
                        // LiveData value and drops unsaved edits.
                        if(!ElinkDatePickerUtils.isSameDay(currentTimestamp,it.timestamp)){
                            currentTimestamp =it.timestamp
                            etMenstrualCyclePhysical.clearFocus()
                            mViewModel.getData(appUserId, subUserId, it.timestamp)
                        }
                    }
                }.show(childFragmentManager, "MenstrualCycleCalendarDialog")
            }

            // Checking a box unchecks whichever sibling was checked, so that sibling's listener
            // pushes false before this box pushes true. For example, with Normal checked, tapping
            // Less sends flowNormalLD false and then flowLessLD true. Unchecking a box leaves the
            // group empty.
            cbMenstrualCyclePhysicalFlowLess.setOnCheckedChangeListener { compoundButton, b ->
                if (b) {
                    cbMenstrualCyclePhysicalFlowNormal.isChecked = false
                    cbMenstrualCyclePhysicalFlowMore.isChecked = false
                }
                mViewModel.flowLessLD.value = b
            }
            cbMenstrualCyclePhysicalFlowNormal.setOnCheckedChangeListener { compoundButton, b ->
                if (b) {
                    cbMenstrualCyclePhysicalFlowLess.isChecked = false
                    cbMenstrualCyclePhysicalFlowMore.isChecked = false
                }
                mViewModel.flowNormalLD.value = b
            }
            cbMenstrualCyclePhysicalFlowMore.setOnCheckedChangeListener { compoundButton, b ->
                if (b) {
                    cbMenstrualCyclePhysicalFlowLess.isChecked = false
                    cbMenstrualCyclePhysicalFlowNormal.isChecked = false
                }
                mViewModel.flowMoreLD.value = b
            }
            // Same one-of-three rule as the flow boxes, applied to mild, moderate and severe
            // dysmenorrhea.
            cbMenstrualCyclePhysicalDysmenorrheaMild.setOnCheckedChangeListener { compoundButton, b ->
                if (b) {
                    cbMenstrualCyclePhysicalDysmenorrheaModerate.isChecked = false
                    cbMenstrualCyclePhysicalDysmenorrheaSevere.isChecked = false
                }
                mViewModel.dysmenorrheaMildLD.value = b
            }
            cbMenstrualCyclePhysicalDysmenorrheaModerate.setOnCheckedChangeListener { compoundButton, b ->
                if (b) {
                    cbMenstrualCyclePhysicalDysmenorrheaMild.isChecked = false
                    cbMenstrualCyclePhysicalDysmenorrheaSevere.isChecked = false
                }
                mViewModel.dysmenorrheaModerateLD.value = b
            }
            cbMenstrualCyclePhysicalDysmenorrheaSevere.setOnCheckedChangeListener { compoundButton, b ->
                if (b) {
                    cbMenstrualCyclePhysicalDysmenorrheaMild.isChecked = false
                    cbMenstrualCyclePhysicalDysmenorrheaModerate.isChecked = false
                }
                mViewModel.dysmenorrheaSevereLD.value = b
            }

            btnMenstrualCyclePhysicalDone.setOnClickListener {
                when (mViewModel.saveData()) {
                    1 -> MyToast.makeText(requireContext(), getString(R.string.data_menstrual_cycle_physical_null))
                    // The limit shown comes from OTHER_MAX_LENGTH, while the view model checks its
                    // own limit of 50. The two values must stay equal for this message to match
                    // the rule.
                    2 -> MyToast.makeText(requireContext(), getString(R.string.ed_input_out, getString(R.string.data_menstrual_cycle_physical_other), OTHER_MAX_LENGTH.toString()))
                    // Returned when no record has been loaded yet.
                    3 -> MyToast.makeText(requireContext(), getString(R.string.save_failer))
                    else -> {
                        // Result 0 lands here, after the record has been handed to the database
                        // helper.
                        MyToast.makeText(requireContext(), getString(R.string.save_success))
                        activity?.finish()
                    }
                }
            }
        }
    }

    override fun initData() {
        // Registers the view model's LiveData sources before the first load. MediatorLiveData
        // throws if the same source is added again with a different observer, so a second call on
        // the same view model fails.
        mViewModel.initData()
        val now = System.currentTimeMillis()
        // Falls back to the current time when the activity or its intent is missing or the extra
        // was never set.
        val selectedTipTimestamp =activity?.intent?.getLongExtra("selected_timestamp", now)?:now
        currentTimestamp =selectedTipTimestamp
        mViewModel.getData(appUserId, subUserId, currentTimestamp)
    }

    companion object {
        fun newInstance(): MenstrualCyclePhysicalFragment {
            return MenstrualCyclePhysicalFragment()
        }
        private const val OTHER_MAX_LENGTH =50
    }
}
