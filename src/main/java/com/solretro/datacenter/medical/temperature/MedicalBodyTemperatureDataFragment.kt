/*
 * Shows a user's latest body temperature record: value, unit, upload time, and a status label,
 * tint and circle image. getLastData fetches records through UserDataHelper and either switches to
 * the no-data layout or passes the first record to refreshValue. getTemperatureStatus turns the
 * value and unit into one status code. The three private when-mappers translate that same code
 * into a string, a colour and a drawable, so the label, tint and image match.
 */
package com.solretro.datacenter.medical.temperature

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.solretro.datacenter.medical.base.MedicalDataBaseFragment
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.databinding.MedicalFragmentDataBodyTemperatureBinding
import com.solretro.moduledatacentersecondary.temperature.getTemperatureStatus
import com.solretro.moduledatacentersecondary.temperature.getTemperatureUnit
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.solretro.moduleview.utils.setDrawableTint
import com.normevik.greendaolib.bean.User
import com.normevik.greendaolib.bean.UserDataTemp
import com.normevik.modulebase.userdata.UserDataHelper

/**
 * 体温的数据展示
 */
class MedicalBodyTemperatureDataFragment : MedicalDataBaseFragment<MedicalFragmentDataBodyTemperatureBinding>() {

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MedicalFragmentDataBodyTemperatureBinding =
        MedicalFragmentDataBodyTemperatureBinding.inflate(inflater, container, false)

    override fun initData() {
        super.initData()
        // Starts in the same view state as the empty branch of getLastData, which holds until a
        // record is loaded.
        showViewVisibility(binding.clData, binding.noData.root)
        binding.tvValue.typeface = typeFaceBoldNum
    }

    override fun getLastData(user: User) {
        val lastTemp = UserDataHelper.getInstance().getUserTemp(user.appUserId, user.subUserId, 1)
        // Handles both an empty result and a null first element the same way.
        if (lastTemp.isEmpty() || lastTemp[0] == null) {
            showViewVisibility(binding.clData, binding.noData.root)
            return
        }
        showViewVisibility(binding.noData.root, binding.clData)
        refreshValue(lastTemp[0])
    }

    private fun refreshValue(bean: UserDataTemp) {
        // Returns early when the fragment is detached, which leaves the previous values on screen.
        val context = context ?: return

        // A null value becomes 0.0 and a null unit becomes 0 for the status calculation only;
        // tvValue below still shows the raw string.
        val temp = bean.temperatureValue?.toDouble() ?: 0.0
        val tempUnit = bean.temperatureUnit ?: 0

        val status = getTemperatureStatus(temp, tempUnit)

        binding.tvValue.text = bean.temperatureValue
        binding.tvUnit.text = getUnitString(tempUnit)
        binding.tvTime.text = DataCenterTimeUtils.getTimeMinuteAll(bean.uploadTime,"/")

        val tvStatus = binding.tvStatus
        tvStatus.text = context.getString(getStatusText(status))
        val color = ContextCompat.getColor(context, getStatusColor(status))
        tvStatus.setTextColor(color)

        // An alpha of 26 out of 255 is about 10% opacity, which gives a pale badge background in
        // the status colour.
        val bgColor = ColorUtils.setAlphaComponent(color, 26)
        tvStatus.setDrawableTint(bgColor)

        binding.imgStatus.setImageResource(getCircleBg(status))

    }

    private fun getUnitString(unit: Int): String {
        return unit.getTemperatureUnit()
    }

    // status: 1 = normal, 2 = high, anything else = low
    private fun getCircleBg(status: Int): Int {
        return when (status) {
            1 -> R.drawable.medical_home_bloodsugar3
            2 -> R.drawable.medical_home_bloodsugar2
            else -> R.drawable.medical_home_bloodsugar
        }
    }

    /**
     * Low readings share the fallback branch, so any status other than 1 and 2 gets
     * medical_color_normal.
     */
    private fun getStatusColor(status: Int): Int {
        return when (status) {
            1 -> R.color.medical_color_standard
            2 -> R.color.medical_color_high
            else -> R.color.medical_color_normal
        }
    }

    private fun getStatusText(status: Int): Int {
        return when (status) {
            1 -> R.string.frame_normal
            2 -> R.string.frame_high
            else -> R.string.secondary_temperature_status_low
        }
    }

}
