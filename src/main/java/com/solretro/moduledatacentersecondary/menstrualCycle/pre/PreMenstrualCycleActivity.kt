/*
 * Hosts the menstrual-cycle preview screen in BaseFragActivity by returning its fragment, a string
 * flag and a title string resource from the three overrides.
 */
package com.solretro.moduledatacentersecondary.menstrualCycle.pre

import androidx.fragment.app.Fragment

import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseFragActivity

/**
 * 月经周期-预览页 Activity
 */
class PreMenstrualCycleActivity : BaseFragActivity() {
    /**
     * Created once when the activity is constructed, so every getFragment call returns this same
     * instance.
     */
    private val fragment: Fragment = PreMenstrualCycleFragment.newInstance()
    private val flag = "PreMenstrualCycleActivity"
    private val title: Int = R.string.data_menstrual_cycle_title

    override fun getFragment(): Fragment {
        return fragment
    }

    override fun getFlag(): String {
        return flag
    }

    override fun getTitle_2(): Int {
        return title
    }
}
