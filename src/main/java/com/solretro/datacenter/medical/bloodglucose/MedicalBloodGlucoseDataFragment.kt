/*
 * Shows the latest blood glucose reading for the user held in the shared medical view model. The
 * base class calls getLastData with that user, which passes its ids to
 * MedicalBloodGlucoseViewModel. initData observes userDataGluData and switches between the no-data
 * and data panels. refreshValue fills value, meal period, unit and upload time, and maps the
 * fasting result code to a label, colour and circle image.
 */
package com.solretro.datacenter.medical.bloodglucose

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.ViewModelProvider
import com.solretro.datacenter.medical.base.MedicalDataBaseFragment
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.bloodglucose.getStatusStr
import com.solretro.moduledatacentersecondary.bloodglucose.UNIT_MMOL_L_TYPE
import com.solretro.moduledatacentersecondary.bloodglucose.getUnitStr
import com.solretro.moduledatacentersecondary.databinding.MedicalFragmentDataBloodGlucoseBinding
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.solretro.moduleview.utils.setDrawableTint
import com.normevik.greendaolib.bean.User
import com.normevik.greendaolib.bean.UserDataGlu

class MedicalBloodGlucoseDataFragment :
    MedicalDataBaseFragment<MedicalFragmentDataBloodGlucoseBinding>() {

    private val periodArrayStr: Array<String> by lazy {
        resources.getStringArray(R.array.eat_time)
    }

    private val viewModel: MedicalBloodGlucoseViewModel by lazy {
        ViewModelProvider(requireActivity())[MedicalBloodGlucoseViewModel::class.java]
    }

    override fun getViewBinding(
        inflater: LayoutInflater, container: ViewGroup?
    ): MedicalFragmentDataBloodGlucoseBinding {
        return MedicalFragmentDataBloodGlucoseBinding.inflate(inflater, container, false)
    }

    override fun initData() {
        super.initData()
        // Starts on the no-data panel until the first reading arrives.
        showViewVisibility(binding.clData, binding.noData.root)
        binding.tvValue.typeface = typeFaceBoldNum
        viewModel.userDataGluData.observe(viewLifecycleOwner) {
            // A null reading switches back to the no-data panel, so earlier values are hidden.
            if (it != null) {
                showViewVisibility(binding.noData.root, binding.clData)
                refreshValue(it)
            } else {
                showViewVisibility(binding.clData, binding.noData.root)
            }
        }
    }

    override fun getLastData(user: User) {
        viewModel.getLastData(user.appUserId,user.subUserId)
    }

    private fun refreshValue(bean: UserDataGlu) {
        // Skipped when the fragment has no context.
        context?.let {c->
            val statusResult =bean.gluFastingResult ?: 0

            binding.tvValue.text = bean.bsValue.toString()
            // timeType is used directly as an index into the eat_time string array.
            binding.tvTimePeriod.text = periodArrayStr[bean.timeType] ?: ""
            // The unit defaults to UNIT_MMOL_L_TYPE when the reading has none.
            binding.tvUnit.text = getUnitStr(bean.bsUnit ?: UNIT_MMOL_L_TYPE)
            binding.tvTime.text = DataCenterTimeUtils.getTimeMinuteAll(bean.uploadTime,"/")

            val tvStatus = binding.tvStatus
            tvStatus.text = getStatusStr(c,statusResult)
            val color = ContextCompat.getColor(c, getStatusColor(statusResult))
            tvStatus.setTextColor(color)
            // An alpha of 26 out of 255 (about 10% opacity) gives a faint background tint in the
            // status colour.
            val alphaColor = ColorUtils.setAlphaComponent(color, 26)
            tvStatus.setDrawableTint(alphaColor)
            binding.imgStatus.setImageResource(getCircleBg(statusResult))
        }
    }

    /**
     * Status codes 1 and 2 each get their own circle, and any other code uses the default image.
     */
    private fun getCircleBg(status: Int): Int {
        return when (status) {
            1 -> R.drawable.medical_home_bloodsugar3
            2 -> R.drawable.medical_home_bloodsugar2
            else -> R.drawable.medical_home_bloodsugar
        }
    }

    @ColorRes
    private fun getStatusColor(status: Int): Int {
        return when (status) {
            1 -> R.color.medical_color_standard
            2 -> R.color.medical_color_high
            else -> R.color.medical_color_normal
        }
    }
}
