/*
 * Configures the shared medical-data screen for height. It supplies the activity-scoped view
 * model, MedicalHeightDataFragment for the value card, the bottom tip texts and the history route.
 * It also turns showReference off and returns an empty reference list. Manual entry opens
 * HeightInputActivity prefilled from the latest record, and measuring asks deviceViewModel for
 * bound devices.
 */
package com.solretro.datacenter.medical.height

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.solretro.datacenter.medical.base.MedicalBaseFragment
import com.solretro.datacenter.medical.bean.ReferenceBean
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.height.input.HeightInputActivity

class MedicalHeightFragment : MedicalBaseFragment<MedicalHeightViewModel>() {

    override val showReference = false

    /**
     * Scoped to the activity, so it is the same instance the data fragment observes.
     */
    override fun getViewModel(): MedicalHeightViewModel =
        ViewModelProvider(requireActivity())[MedicalHeightViewModel::class.java]

    override fun initDataFragment() = MedicalHeightDataFragment()

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        binding.bottomTips.tvTitleType.text = getString(
            R.string.frame_data_brackets,
            getString(R.string.frame_type),
            getString(R.string.frame_data_percentile)
        )
        binding.bottomTips.tvBottomNote.text =
            context?.getString(R.string.frame_data_height_bottom_tips)
    }

    override fun getReferenceValueList(): MutableList<ReferenceBean> {
        return mutableListOf<ReferenceBean>()
    }

    override fun jumpManualEntry() {
        // Prefills from the latest loaded record; without one it falls back to "175" with unit 0
        // (cm).
        val data = mViewModel.heightData.value
        var height = "175"
        var unit = 0
        if (data != null) {
            height = data.height
            unit = data.heightUnit
        }
        // Nothing opens when no user is set.
        user?.let { user ->
            HeightInputActivity.start(
                requireActivity(),
                user.appUserId,
                user.subUserId,
                height,
                unit
            )
        }
    }

    override fun jumpHistoryPath() = "/datacenter/DataCenterHeightActivity"

    override fun jumpMeasuring() {
        deviceViewModel.queryBindDevice(7, false)
    }

}
