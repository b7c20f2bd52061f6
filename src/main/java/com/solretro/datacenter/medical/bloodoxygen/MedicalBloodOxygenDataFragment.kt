/*
 * Shows the newest blood-oxygen record for a user inside the medical screen. getLastData reads
 * records through UserDataHelper, switches between the no-data layout and the data layout, and
 * passes the first record to refreshValue. refreshValue fills in the time, the SpO2 value, the
 * status text with its tint, the icon and three secondary readings. getStatus reduces SpO2 to 0 or
 * 1 so the colour and icon helpers can choose between a normal resource and an abnormal one.
 */
package com.solretro.datacenter.medical.bloodoxygen

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.solretro.datacenter.medical.base.MedicalDataBaseFragment
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.bloodOxygen.BloodOxygenStatusUtils
import com.solretro.moduledatacentersecondary.databinding.MedicalFragmentDataBloodOxygenBinding
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.solretro.moduleview.utils.setDrawableTint
import com.normevik.greendaolib.bean.User
import com.normevik.greendaolib.bean.UserDataBloodOxygen
import com.normevik.modulebase.userdata.UserDataHelper

/**
 * 功能描述:血氧数据
 */
class MedicalBloodOxygenDataFragment :
    MedicalDataBaseFragment<MedicalFragmentDataBloodOxygenBinding>() {

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): MedicalFragmentDataBloodOxygenBinding {
        return MedicalFragmentDataBloodOxygenBinding.inflate(inflater, container, false)
    }

    override fun initData() {
        super.initData()
        // Uses the same argument order as the has-data branch of getLastData, so the data layout
        // is what shows before the first query returns.
        showViewVisibility(binding.noData.root, binding.clData)
        binding.tvValue.typeface = typeFaceBoldNum
    }

    override fun getLastData(user: User) {
        // 查询最新数据
        val appUserId = user.appUserId
        val subUserId = user.subUserId
        val list = UserDataHelper.getInstance().getUserDataBloodOxygenList(appUserId, subUserId, 1)
        // Only the first element is used; an empty list and a null first element both lead to the
        // no-data layout.
        if (list.isNotEmpty() && list.get(0) != null) {
            //有数据
            showViewVisibility(binding.noData.root, binding.clData)
            refreshValue(list.get(0))
        } else {
            showViewVisibility(binding.clData, binding.noData.root)
        }
    }

    /**
     * 刷新数据
     */
    private fun refreshValue(bean: UserDataBloodOxygen) {
        // When the fragment has no context, nothing is updated and the previous values stay on
        // screen.
        context?.let { context ->
            binding.tvTime.text = DataCenterTimeUtils.getTimeMinuteAll(bean.stamp, "/")

            binding.tvValue.text = "${bean.spo2}"
            //血氧状态文字+颜色
            val status = getStatus(bean.spo2)
            binding.tvValue.setTextColor(ContextCompat.getColor(context, getOxygenValueColor(status)))
            // The status wording comes from BloodOxygenStatusUtils for the raw SpO2, while the
            // colours and icon come from getStatus, so text and colour are chosen by separate
            // rules.
            binding.tvStatus.text = BloodOxygenStatusUtils.getDataStatusStr(context, bean.spo2)
            val oxygenColor = ContextCompat.getColor(context, getOxygenColor(status))
            binding.tvStatus.setTextColor(oxygenColor)
            // The drawable tint is the status colour at alpha 26 out of 255, about 10 percent
            // opacity, so it reads as a faint shade of the text colour.
            setDrawableTint(binding.tvStatus, ColorUtils.setAlphaComponent(oxygenColor, 26))

            //血氧状态图标
            binding.imgStatus.setImageResource(getImgIcon(status))

            //灌注指数
            binding.tvPerfusionIndexValue.text =
                if (bean.pi == null || bean.pi == 0.0f) "--" else "${bean.pi}"
            //脉率
            binding.tvHeartRateValue.text =
                if (bean.pr == null || bean.pr == 0) "--" else "${bean.pr}"
            //呼吸率
            binding.tvRespiratoryRateValue.text =
                if (bean.rr == null || bean.rr == 0) "--" else "${bean.rr}"
        }
    }

    /**
     * Returns 0 when SpO2 is at or above sections[3] and 1 otherwise, so a reading exactly equal
     * to that threshold counts as normal; no other entry of sections is used here.
     */
    private fun getStatus(value: Int): Int {
        if (value >= BloodOxygenStatusUtils.sections[3]) {
            return 0
        } else {
            return 1
        }
    }

    /**
     * Status 0 maps to the standard colour; any other value, not only 1, maps to the high colour.
     */
    @ColorRes
    private fun getOxygenColor(status: Int): Int {
        return if (status == 0) R.color.medical_color_standard else R.color.medical_color_high
    }

    /**
     * Unlike getOxygenColor, a normal reading keeps the ordinary black text colour for the large
     * number, and only an abnormal one switches to the high colour.
     */
    @ColorRes
    private fun getOxygenValueColor(status: Int): Int {
        return if (status == 0) R.color.blackTextColor else R.color.medical_color_high
    }

    /**
     * Any non-zero status selects the exception icon.
     */
    @DrawableRes
    private fun getImgIcon(status: Int): Int {
        return if (status == 0) R.drawable.medical_home_bloodoxygen else R.drawable.medical_home_bloodoxygen_exception
    }

}
