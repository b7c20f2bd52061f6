/*
 * Report page for other values: basal metabolism, body age, protein rate, water rate and heart
 * rate. The rows go to fillReportRows.
 */
package zalvotia.net.eightscale.ReporeFragment

import zalvotia.net.eightscale.R
import zalvotia.net.eightscale.Utils.UnitUtil


/**
 * Other values: basal metabolism, body age, protein rate, water rate and heart rate.
 */
class ReportBodyFatOtherFragment : ReportRowsFragment() {
    override fun initData() {
        val record = reportEightBodyFatRecord ?: return
        val unit = UnitUtil.weightUnitToString(record.weightUnit)
        // Metabolism and body age pass through toInt and show as whole numbers, metabolism with "
        // kcal". The two rates get "%" and heart rate gets " BPM". Any null leaves its row null,
        // and it shows "--".
        fillReportRows(view, R.string.eight_body_fat_scale_report_other, listOf(
            getString(R.string.eight_body_fat_scale_bmr_title) to record.bmr?.let { "${it.toInt()} kcal" },
            getString(R.string.eight_body_fat_scale_bodyage_title) to record.bodyAge?.toInt()?.toString(),
            getString(R.string.eight_body_fat_scale_proteinrate_title) to record.pp?.let { "$it%" },
            getString(R.string.eight_body_fat_scale_body_water_title) to record.vwc?.let { "$it%" },
            getString(R.string.eight_body_fat_scale_heartrate_title) to record.heartRate?.let { "$it BPM" }))
    }
}
