package zalvotia.net.eightscale.ReporeFragment

import zalvotia.net.eightscale.R
import zalvotia.net.eightscale.Utils.UnitUtil


/**
 * The report's foot: which app and scale made it, to find the app.
 */
class ReportBodyFatCodeFragment : ReportRowsFragment() {
    override fun initData() {
        val record = reportEightBodyFatRecord ?: return
        val unit = UnitUtil.weightUnitToString(record.weightUnit)
        fillReportRows(view, R.string.eight_body_fat_scale_report_app, listOf(
            getString(R.string.app_name) to getString(R.string.eight_body_fat_scale_scan_down, getString(R.string.app_name))))
    }
}
