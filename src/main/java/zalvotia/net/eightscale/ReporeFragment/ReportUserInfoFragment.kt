/*
 * Report page about the member and the weighing: nickname, sex, age from the birthday, height with
 * its unit, the weighing time and the weight. The user's fields and the record's are gathered into
 * rows for fillReportRows.
 */
package zalvotia.net.eightscale.ReporeFragment

import zalvotia.net.eightscale.R
import zalvotia.net.eightscale.Utils.UnitUtil
import com.normevik.modulebase.utils.TimeUtils

/**
 * The report's member: name, sex, age, height, the weighing's time and weight.
 */
class ReportUserInfoFragment : ReportRowsFragment() {
    override fun initData() {
        val record = reportEightBodyFatRecord ?: return
        val unit = UnitUtil.weightUnitToString(record.weightUnit)
        // Sex 1 gives the male text; any other value, including no user, gives the female text.
        // Height gets the user's own height unit, and the weight gets the record's unit, both with
        // no conversion.
        fillReportRows(view, R.string.eight_body_fat_scale_report_user_info, listOf(
            getString(R.string.eight_body_fat_scale_report_name) to user?.nickname,
            getString(R.string.eight_body_fat_scale_report_sex) to getString(if (user?.sex == 1) R.string.eight_body_fat_scale_male else R.string.eight_body_fat_scale_female),
            getString(R.string.eight_body_fat_scale_report_age) to user?.birthday?.let { TimeUtils.getAge(it).toString() },
            getString(R.string.eight_body_fat_scale_height) to user?.height?.let { it + UnitUtil.heightUnitToString(user?.heightUnit) },
            getString(R.string.eight_body_fat_scale_report_time) to TimeUtils.getTimeMinuteAll(record.createTime),
            getString(R.string.eight_body_fat_scale_weight) to record.weight + unit))
    }
}
