/*
 * Report page for obesity: BMI, the obesity level as text and the standard weight. The rows go to
 * fillReportRows.
 */
package zalvotia.net.eightscale.ReporeFragment

import zalvotia.net.eightscale.R
import zalvotia.net.eightscale.Utils.UnitUtil
import zalvotia.net.eightscale.Utils.metrics.ObesityLevelUtil

/**
 * Obesity analysis: BMI, the obesity level and the standard weight.
 */
class ReportBodyFatObesityFragment : ReportRowsFragment() {
    override fun initData() {
        val record = reportEightBodyFatRecord ?: return
        val unit = UnitUtil.weightUnitToString(record.weightUnit)
        // BMI is shown as stored, and the standard weight gets the unit appended with no
        // conversion. ObesityLevelUtil turns the level number into text using requireContext,
        // which throws if the fragment is not attached.
        fillReportRows(view, R.string.eight_body_fat_scale_report_obesity, listOf(
            getString(R.string.eight_body_fat_scale_bmi_title) to record.bmi?.toString(),
            getString(R.string.eight_body_fat_scale_obesity_level_title) to record.fatLevel?.let { ObesityLevelUtil.getShowStatusStr(requireContext(), it) },
            getString(R.string.body_fat_scale_standard_weight) to record.standardWeight?.let { it + unit }))
    }
}
