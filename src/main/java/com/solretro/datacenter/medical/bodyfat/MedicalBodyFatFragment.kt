/*
 * Hosts the body-fat page: it supplies the activity-scoped MedicalBodyFatViewModel and
 * MedicalBodyFatDataFragment as content, turns off the reference section and routes the manual
 * entry, history and measuring actions.
 */
package com.solretro.datacenter.medical.bodyfat

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.solretro.datacenter.medical.base.MedicalBaseFragment
import com.solretro.datacenter.medical.bean.ReferenceBean
import com.solretro.datacenter.medical.bodyfat.input.InputBodyFatActivity

/**
 * 体脂肪绑定首页
 *
 */
class MedicalBodyFatFragment : MedicalBaseFragment<MedicalBodyFatViewModel>() {

    override val showReference: Boolean = false

    /**
     * Uses the activity as owner, so this fragment and the data fragment share one view model and
     * one dataBodyIndex.
     */
    override fun getViewModel(): MedicalBodyFatViewModel =
        ViewModelProvider(requireActivity())[MedicalBodyFatViewModel::class.java]

    override fun initDataFragment(): Fragment = MedicalBodyFatDataFragment()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
    }

    override fun initData() {
        super.initData()
    }

    override fun getReferenceValueList(): List<ReferenceBean> {
        val list = arrayListOf<ReferenceBean>()
        //TODO 等待写参考数据内容

        return list
    }

    override fun jumpManualEntry() {
        // Prefills the entry screen from the latest record; with no record it starts from weight
        // 50 in unit 0 and 22 percent body fat.
        val userBodyIndex = mViewModel.dataBodyIndex.value
        val weight: String
        val weightUnit: Int
        val bfr: Float
        if (userBodyIndex != null) {
            // A missing or non-positive bfr also falls back to 22, so a zero or negative value is
            // never passed on.
            bfr = if (userBodyIndex.bfr != null && userBodyIndex.bfr > 0) {
                userBodyIndex.bfr
            } else {
                22f
            }
            weight = userBodyIndex.weight
            weightUnit = userBodyIndex.weightUnit
        } else {
            bfr = 22f
            weight = "50"
            weightUnit = 0
        }
        // Nothing opens when no user is available.
        user?.let {
            InputBodyFatActivity.start(
                requireActivity(),
                it.appUserId,
                it.subUserId,
                weight,
                weightUnit,
                bfr
            )
        }

    }

    override fun jumpHistoryPath() = "/datacenter/DataCenterBodyFatActivity"

    override fun jumpMeasuring() {
        deviceViewModel.queryBindDevice(2, false)
    }
}
