/*
 * Sets up the blood-oxygen page on top of MedicalBaseFragment. It supplies a fragment-scoped view
 * model, MedicalBloodOxygenDataFragment as the embedded data view, reference ranges from
 * BloodOxygenStatusUtils and the history route. Opening history depends on whether the embedded
 * fragment is showing its no-data layout, and manual entry is turned off.
 */
package com.solretro.datacenter.medical.bloodoxygen

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.solretro.datacenter.medical.base.MedicalBaseFragment
import com.solretro.datacenter.medical.bean.ReferenceBean
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.bloodOxygen.BloodOxygenStatusUtils

/**
 * 功能描述:血氧诊疗页面
 */
class MedicalBloodOxygenFragment : MedicalBaseFragment<MedicalBloodOxygenViewModel>() {
    override fun getViewModel(): MedicalBloodOxygenViewModel {
        return ViewModelProvider(this).get(MedicalBloodOxygenViewModel::class.java)
    }

    override fun initDataFragment(): Fragment {
        return MedicalBloodOxygenDataFragment()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
    }

    override fun initData() {
        super.initData()
    }

    override fun getReferenceValueList(): List<ReferenceBean> {
        return BloodOxygenStatusUtils.getBloodOxygenReferenceValueList(context)
    }

    override fun jumpHistory() {
        //数据查看如果是空，则不跳转
        val constraintLayout = binding.viewFragment.findViewById<ConstraintLayout?>(R.id.no_data)
        if (constraintLayout != null && constraintLayout.visibility == View.VISIBLE) {
            return
        }
        super.jumpHistory()
    }

    override fun jumpHistoryPath(): String {
        // Route string handed to the base class when history is opened.
        return "/datacenter/DataCenterBloodOxygenActivity"
    }

    override fun jumpMeasuring() {
        // Measuring is started through deviceViewModel with fixed arguments instead of a route.
        deviceViewModel.queryBindDevice(3, false);
    }

    override fun jumpManualEntry() {

    }

    /**
     * Returning false keeps the manual-entry option from showing, which matches the empty
     * jumpManualEntry.
     */
    override val showManualEntry: Boolean
        get() = false
}
