/*
 * Shows the newest blood-pressure reading inside the medical screen. getLastData only asks the
 * activity-scoped MedicalBloodPressureViewModel to load data. The result comes back through the
 * bmpData observer registered in initData, which switches between the no-data and data layouts and
 * calls refreshValue. refreshValue turns the systolic and diastolic values into a 1-based status.
 * That status picks one of six colours and six labels and is passed to viewSegments as a
 * zero-based index.
 */
package com.solretro.datacenter.medical.bloodpressure

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.solretro.datacenter.medical.base.MedicalDataBaseFragment
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.bloodPressure.BloodPressureDataUtils
import com.solretro.moduledatacentersecondary.databinding.MedicalFragmentDataBloodPressureBinding
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.normevik.greendaolib.bean.User
import com.normevik.greendaolib.bean.UserDataBPM

/**
 * 功能描述:血压数据
 */
class MedicalBloodPressureDataFragment :
    MedicalDataBaseFragment<MedicalFragmentDataBloodPressureBinding>() {

    /**
     * Scoped to the activity, so this fragment shares one instance and its bmpData with any other
     * fragment that requests this class from the same activity.
     */
    private val viewModel: MedicalBloodPressureViewModel by lazy {
        ViewModelProvider(requireActivity()).get(
            MedicalBloodPressureViewModel::class.java
        )
    }

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MedicalFragmentDataBloodPressureBinding {
        return MedicalFragmentDataBloodPressureBinding.inflate(inflater, container, false)
    }

    override fun initData() {
        super.initData()
        // Starts on the no-data layout until bmpData delivers a non-null record.
        showViewVisibility(binding.clData, binding.noData.root)
        // Tying the observer to viewLifecycleOwner stops updates once the fragment's view is
        // destroyed.
        viewModel.bmpData.observe(viewLifecycleOwner) {
            if (it != null) {
                showViewVisibility(binding.noData.root, binding.clData)
                refreshValue(it)
            } else {
                showViewVisibility(binding.clData, binding.noData.root)
            }
        }
    }

    override fun getLastData(user: User) {
        viewModel.getLastData(user.appUserId, user.subUserId)
    }

    /**
     * Built on first use with requireContext, so the first access must come while the fragment is
     * attached; the order matches statusStr entry for entry.
     */
    private val colors: IntArray by lazy {
        intArrayOf(
            ContextCompat.getColor(requireContext(), R.color.blood_block_view_colorB1),
            ContextCompat.getColor(requireContext(), R.color.blood_block_view_colorB2),
            ContextCompat.getColor(requireContext(), R.color.blood_block_view_colorB3),
            ContextCompat.getColor(requireContext(), R.color.blood_block_view_colorB4),
            ContextCompat.getColor(requireContext(), R.color.blood_block_view_colorB5),
            ContextCompat.getColor(requireContext(), R.color.blood_block_view_colorB6)
        )
    }

    private val statusStr: MutableList<String> by lazy {
        mutableListOf(
            getString(R.string.frame_data_ideal),
            getString(R.string.frame_normal),
            getString(R.string.frame_data_normal_to_high),
            getString(R.string.data_fatigue_mild_title),
            getString(R.string.frame_data_moderate),
            getString(R.string.frame_data_severe)
        )
    }

    private fun refreshValue(bean: UserDataBPM) {
        // Returns without changing anything when detached or when either standard pressure is
        // null, because the status needs both values.
        if (context != null && bean.sbpStandard != null && bean.dbpStandard != null) {
            val status = BloodPressureDataUtils.getBloodPressureStatus(bean.sbpStandard, bean.dbpStandard)
            //上传时间
            binding.tvTime.text = DataCenterTimeUtils.getTimeMinuteAll(bean.uploadTime, "/")
            //血压状态
            binding.tvValue.text = statusStr[status - 1]
            // Indexing with status - 1 assumes a status in 1..6: status 1 gives the ideal label
            // with colors[0], and status 6 gives the severe label with colors[5].
            binding.tvValue.setTextColor(colors[status - 1])

            //收缩压
            binding.tvSbpValue.text = "${bean.sbpStandard}"
            //舒张压
            binding.tvDbpValue.text = "${bean.dbpStandard}"
            //脉率
            binding.tvHeartRateValue.text =
                if (bean.hr == null || bean.hr == 0) "--" else "${bean.hr}"

            // The segment view gets the same colour array and the same zero-based index that were
            // used for the label.
            binding.viewSegments.initParams(colors, rawStrokeWidthDp, rawSpaceDp, status - 1)
        }
    }

    /**
     * Passed to viewSegments.initParams in dp; as properties they are set at construction, so
     * declaring them after refreshValue does not matter.
     */
    private val rawStrokeWidthDp = 10f
    private val rawSpaceDp = 5f

}
