/*
 * Plugs blood-pressure behaviour into the shared medical screen base. It supplies an
 * activity-scoped view model, the data sub-fragment and reference ranges, plus the actions behind
 * the manual-entry, history and measuring entry points. Manual entry reads the latest record
 * cached in the view model's bmpData and passes its standard values to the input screen as ruler
 * starting points.
 */
package com.solretro.datacenter.medical.bloodpressure

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.solretro.datacenter.medical.base.MedicalBaseFragment
import com.solretro.datacenter.medical.bean.ReferenceBean
import com.solretro.datacenter.medical.bloodpressure.input.InputBloodPressureActivity
import com.solretro.moduledatacentersecondary.bloodPressure.BloodPressureDataUtils

class MedicalBloodPressureFragment : MedicalBaseFragment<MedicalBloodPressureViewModel>() {

    override fun getViewModel(): MedicalBloodPressureViewModel {
        // Scoped to the host activity, so other fragments of that activity asking for this class
        // share the same instance and its bmpData.
        return ViewModelProvider(requireActivity())[MedicalBloodPressureViewModel::class.java]
    }

    override fun initDataFragment(): Fragment {
        return MedicalBloodPressureDataFragment()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
    }

    override fun initData() {
        super.initData()
    }

    override fun getReferenceValueList(): MutableList<ReferenceBean> {
        return BloodPressureDataUtils.getBloodPressureReferenceValueList(context)
    }

    override fun jumpManualEntry() {
        val data = mViewModel.bmpData.value
        // Fall back to default ruler values when there is no previous record
        val sbp: Int
        val dbp: Int
        if (data != null) {
            sbp = data.sbpStandard
            dbp = data.dbpStandard
        } else {
            // With no cached record the rulers start at 90 over 60, the same defaults the input
            // screen falls back to.
            sbp = 90
            dbp = 60
        }
        // Nothing is launched when no user is set.
        user?.let { user ->
            InputBloodPressureActivity.start(
                requireActivity(),
                user.appUserId,
                user.subUserId,
                sbp,
                dbp
            )
        }
    }

    override fun jumpHistoryPath(): String {
        return "/datacenter/DataCenterBloodPressureActivity"
    }

    override fun jumpMeasuring() {
        deviceViewModel.queryBindDevice(4,false)
    }

}
