/*
 * Shows the heart-rate training zones for the current sub-user as BPM ranges in six hint views.
 * initView binds the six lateinit views. initData then reads the user record, derives a maximum
 * heart rate and writes each zone as a band of fractions of it. initData must not run before
 * initView, or the lateinit access throws.
 */
package com.solretro.moduledatacentersecondary.heartRate.fragment

import android.view.View
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseFragment
import com.normevik.greendaolib.db.DBHelper
import com.normevik.modulebase.utils.TimeUtils
import com.normevik.modulebase.widget.MyTextHintImage

class HeartRateBottomDescFragment : BaseFragment() {

    private lateinit var tvRest: MyTextHintImage
    private lateinit var tvWarmup: MyTextHintImage
    private lateinit var tvFatBurning: MyTextHintImage
    private lateinit var tvAerobic: MyTextHintImage
    private lateinit var tvAnaerobic: MyTextHintImage
    private lateinit var tvExtreme: MyTextHintImage

    override fun isLightTheme(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.secondary_heart_rate_fragment_desc
    }

    override fun initView(view: View) {
        tvRest = view.findViewById(R.id.tv_secondary_heart_rate_rest)
        tvWarmup = view.findViewById(R.id.tv_secondary_heart_rate_warmup)
        tvFatBurning = view.findViewById(R.id.tv_secondary_heart_rate_fat_burning)
        tvAerobic = view.findViewById(R.id.tv_secondary_heart_rate_aerobic)
        tvAnaerobic = view.findViewById(R.id.tv_secondary_heart_rate_anaerobic)
        tvExtreme = view.findViewById(R.id.tv_secondary_heart_rate_extreme)
    }

    override fun initData() {

        val user = DBHelper.getInstance().findUserId(getSubUserId())
        // Maximum heart rate estimated as 220 minus the user's age; zones are fractions of it
        val age = 220 - (user?.let { TimeUtils.getAge(it.birthday) } ?: 0)

        // Each band starts at the previous band's end, and toInt truncates, so adjacent zones
        // share a boundary. For 190 the output is <95, 95~114, 114~133, 133~152, 152~171 and >171.
        val restEnd = (age * 0.5).toInt()
        tvRest.setTextHint("<$restEnd BPM")

        val warmupStart = restEnd
        val warmupEnd = (age * 0.6).toInt()
        tvWarmup.setTextHint("$warmupStart~$warmupEnd BPM")

        val fatBurningStart = warmupEnd
        val fatBurningEnd = (age * 0.7).toInt()
        tvFatBurning.setTextHint("$fatBurningStart~$fatBurningEnd BPM")

        val aerobicStart = fatBurningEnd
        val aerobicEnd = (age * 0.8).toInt()
        tvAerobic.setTextHint("$aerobicStart~$aerobicEnd BPM")

        val anaerobicStart = aerobicEnd
        val anaerobicEnd = (age * 0.9).toInt()
        tvAnaerobic.setTextHint("$anaerobicStart~$anaerobicEnd BPM")
        tvExtreme.setTextHint(">$anaerobicEnd BPM")
    }

    override fun initListener() {

    }

}
