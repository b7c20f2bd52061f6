/*
 * Shows the menstrual-cycle preview layout with a single button that leads to the settings screen.
 * Tapping it opens MenstrualCycleSettingsActivity for the current user with the first-time flag
 * set to true, then finishes the hosting activity so Back does not return to this preview.
 */
package com.solretro.moduledatacentersecondary.menstrualCycle.pre

import android.view.View
import android.widget.Button

import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseFragment
import com.solretro.moduledatacentersecondary.menstrualCycle.setting.MenstrualCycleSettingsActivity

/**
 * 月经周期-预览页 Fragment
 */
class PreMenstrualCycleFragment : BaseFragment() {

    companion object {
        fun newInstance(): PreMenstrualCycleFragment {
            return PreMenstrualCycleFragment()
        }
    }

    override fun getLayoutId() = R.layout.secondary_fragment_pre_menstrual_cycle

    override fun initView(view: View) {
        // appUserId and subUserId come from BaseFragment. start runs before finish, so the
        // settings screen is launched before the host closes; activity is null-checked because the
        // fragment may be detached.
        view.findViewById<Button>(R.id.btn_pre_menstrual_cycle_to_setting).setOnClickListener {
            MenstrualCycleSettingsActivity.start(requireContext(), appUserId, subUserId, true)
            activity?.finish()
        }
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun isLightTheme(): Boolean {
        return true
    }
}
