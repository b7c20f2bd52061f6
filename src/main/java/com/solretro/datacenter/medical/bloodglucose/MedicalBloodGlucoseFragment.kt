/*
 * Shows blood glucose in the medical section by filling in MedicalBaseFragment's hooks: the
 * ViewModel, the data fragment, the reference values and the targets for manual entry, history and
 * measuring. Manual entry reads the latest record from the shared ViewModel to set the input
 * screen's starting value.
 */
package com.solretro.datacenter.medical.bloodglucose

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.solretro.datacenter.medical.base.MedicalBaseFragment
import com.solretro.datacenter.medical.bean.ReferenceBean
import com.solretro.datacenter.medical.bloodglucose.input.InputBloodGlucoseActivity
import com.solretro.moduledatacentersecondary.bloodglucose.getBloodGlucoseReferenceValueList
import com.solretro.moduledatacentersecondary.bloodglucose.getShowValue

class MedicalBloodGlucoseFragment : MedicalBaseFragment<MedicalBloodGlucoseViewModel>() {

    override fun getViewModel(): MedicalBloodGlucoseViewModel {
        // Scoped to the host activity, so any fragment there that asks for this class gets the
        // same instance and the same userDataGluData.
        return ViewModelProvider(requireActivity()).get(MedicalBloodGlucoseViewModel::class.java)
    }

    override fun initDataFragment(): Fragment {
        return MedicalBloodGlucoseDataFragment()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
    }

    override fun initData() {
        super.initData()
    }

    override fun getReferenceValueList(): List<ReferenceBean> {
        return getBloodGlucoseReferenceValueList(context)
    }

    override fun jumpManualEntry() {
        var glucoseValue = 5.5F
        // With no latest record, the input ruler opens at 5.5. Otherwise the stored value and its
        // unit go through getShowValue. If no user is set, nothing is started.
        mViewModel.userDataGluData.value?.let {
            glucoseValue = getShowValue(it.bsValue, it.bsUnit, 1)
        }
        val user = user
        user?.let {
            InputBloodGlucoseActivity.start(requireActivity(), it.appUserId, it.subUserId, glucoseValue)
        }
    }

    override fun jumpHistoryPath(): String {
        return "/datacenter/DataCenterBloodGlucoseActivity"
    }

    override fun jumpMeasuring() {
        deviceViewModel.queryBindDevice(5, false)
    }
}
