/*
 * Report page for fat analysis: body fat rate and mass, subcutaneous fat rate and the visceral fat
 * index. The rows go to fillReportRows.
 */
package zalvotia.net.eightscale.ReporeFragment

import zalvotia.net.eightscale.R
import zalvotia.net.eightscale.Utils.UnitUtil


/**
 * Fat analysis: body fat rate and mass, subcutaneous fat and the visceral fat index.
 */
class ReportBodyFatFatAnalyzeFragment : ReportRowsFragment() {
    override fun initData() {
        val record = reportEightBodyFatRecord ?: return
        val unit = UnitUtil.weightUnitToString(record.weightUnit)
        // Rates get a "%" suffix, so 22.5 gives "22.5%". The visceral index goes through toInt and
        // shows as a whole number. Fat mass gets the unit with no conversion, and null values
        // leave the row null, so it shows "--".
        fillReportRows(view, R.string.eight_body_fat_scale_report_fat_analysis, listOf(
            getString(R.string.eight_body_fat_scale_bfr_title) to record.bfr?.let { "$it%" },
            getString(R.string.eight_body_fat_scale_fatmass_title) to record.fatMass?.let { it + unit },
            getString(R.string.eight_body_fat_scale_subcutaneous_fat_title) to record.sfr?.let { "$it%" },
            getString(R.string.eight_body_fat_scale_visceral_fat_index_title) to record.uvi?.toInt()?.toString()))
    }
}
