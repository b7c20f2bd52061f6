/*
 * Shows the newest height record for the selected user. The activity-scoped MedicalHeightViewModel
 * is shared with MedicalHeightFragment, and getLastData asks it to load. The heightData observer
 * switches between the data layout and the empty placeholder, and fills in the time, unit and
 * value.
 */
package com.solretro.datacenter.medical.height

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.solretro.datacenter.medical.base.MedicalDataBaseFragment
import com.solretro.moduledatacentersecondary.databinding.MedicalFragmentDataHeightBinding
import com.solretro.moduledatacentersecondary.height.formatHeightFtStr
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.normevik.greendaolib.bean.User
import com.normevik.greendaolib.bean.UserDataHeight

class MedicalHeightDataFragment : MedicalDataBaseFragment<MedicalFragmentDataHeightBinding>() {
    private val viewModel: MedicalHeightViewModel by lazy {
        ViewModelProvider(requireActivity())[MedicalHeightViewModel::class.java]
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MedicalFragmentDataHeightBinding {
        return MedicalFragmentDataHeightBinding.inflate(inflater, container, false)
    }

    override fun initData() {
        super.initData()
        // Start in the same layout as the null branch below until the first record arrives.
        showViewVisibility(binding.clData,binding.noData.root)
        binding.tvValue.typeface = typeFaceBoldNum
        viewModel.heightData.observe(viewLifecycleOwner) { bean ->
            if (bean != null) {
                showViewVisibility(binding.noData.root,binding.clData)
                refreshValue(bean)
            } else {
                showViewVisibility(binding.clData,binding.noData.root)
            }
        }
    }

    override fun getLastData(user: User) {
        viewModel.getLastData(user.appUserId, user.subUserId)
    }


    private fun refreshValue(bean: UserDataHeight) {
        // Skips the update when the fragment has no context, such as when it is detached.
        context?.let { _ ->
            val heightUnit = bean.heightUnit ?: 0
            val unitStr = getHeightUnitStr(heightUnit)
            binding.tvTime.text = DataCenterTimeUtils.getTimeMinuteAll(bean.uploadTime,"/")
            // The unit label is wrapped in parentheses, so code 1 gives "(inch)".
            binding.tvUnit.text = "("+unitStr+")"
            binding.tvValue.text = formatHeightFtStr(bean.height)
        }

    }
}
