/*
 * Supplies the body-temperature parts that MedicalBaseFragment asks for: its view model,
 * MedicalBodyTemperatureDataFragment as the data panel, the reference ranges, and the
 * manual-entry, history and measuring actions. initViews and initData only defer to the base
 * class.
 */
package com.solretro.datacenter.medical.temperature

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.solretro.datacenter.medical.base.MedicalBaseFragment
import com.solretro.datacenter.medical.bean.ReferenceBean
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.temperature.input.TemperatureInputActivity

/**
 * 体温
 */
class MedicalBodyTemperatureFragment : MedicalBaseFragment<MedicalBodyTemperatureViewModel>() {
    override fun getViewModel(): MedicalBodyTemperatureViewModel =
        ViewModelProvider(this).get(MedicalBodyTemperatureViewModel::class.java)

    override fun initDataFragment(): Fragment {
        return MedicalBodyTemperatureDataFragment()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
    }

    override fun initData() {
        super.initData()
    }

    /**
     * Builds three Celsius bands: below 36, 36 to 37.2, and above 37.2. An empty list is returned
     * when no context is attached.
     */
    override fun getReferenceValueList(): MutableList<ReferenceBean> {
        val list = mutableListOf<ReferenceBean>()
        val context = context ?: return list
        list.add(
            ReferenceBean(
                context.getString(R.string.frame_data_low_temperature), "<36℃"
            )
        )
        list.add(
            ReferenceBean(
                context.getString(R.string.frame_normal), "36-37.2℃"
            )
        )
        list.add(
            ReferenceBean(
                context.getString(R.string.frame_data_scale_judge_higher), ">37.2℃"
            )
        )
        return list
    }

    override fun jumpManualEntry() {
        // If no user is selected, no input screen opens.
        val user = user ?: return
        TemperatureInputActivity.start(requireActivity(), user.appUserId, user.subUserId)
    }

    /**
     * The history screen is given as a route path string, not a class.
     */
    override fun jumpHistoryPath(): String {
        return "/datacenter/DataCenterBodyTemperatureActivity"
    }

    /**
     * Measuring goes through the inherited deviceViewModel rather than this fragment's own view
     * model.
     */
    override fun jumpMeasuring() {
        deviceViewModel.queryBindDevice(6,false)
    }
}
