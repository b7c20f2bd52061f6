/*
 * Shows one blood pressure reading on a BloodBlockView. initView finds the view and sets its
 * titles, and setData then refreshes it with systolic and diastolic values.
 */
package com.solretro.moduledatacentersecondary.bloodPressure

import android.view.View

import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseFragment
import com.solretro.moduledatacentersecondary.widget.BloodBlockView

class BloodPressureBottomDescFragment : BaseFragment() {
    private var bbv: BloodBlockView? = null
    override fun getLayoutId(): Int {
        return R.layout.secondary_blood_pressure_fragment_desc
    }

    override fun initView(view: View) {
        // Stays null until initView runs, so calls to setData before then do nothing.
        bbv = view.findViewById(R.id.bbv_secondary_blood_pressure)
        bbv?.run {
            setXYTtitle(getString(R.string.frame_data_blood_pressure_diastolic), getString(R.string.frame_data_blood_pressure_systolic))
            setShowUnit(false)
        }
    }

    override fun initData() {

    }

    override fun initListener() {

    }

    fun setData(sbp: Int?, dbp: Int?) {
        bbv?.run {
            // Systolic is passed first and diastolic second, a null value becomes -1, and the
            // third argument is always 0.
            refresh(sbp ?: -1, dbp ?: -1, 0)
        }
    }

    override fun isLightTheme(): Boolean {
        return true
    }

}
