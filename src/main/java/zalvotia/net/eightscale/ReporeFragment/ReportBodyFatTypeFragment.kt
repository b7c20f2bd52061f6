/*
 * Report page with a single row: the body type that BodyTypeUtil works out from the user together
 * with the record's body fat and muscle rates.
 */
package zalvotia.net.eightscale.ReporeFragment

import zalvotia.net.eightscale.R
import zalvotia.net.eightscale.Utils.UnitUtil
import zalvotia.net.eightscale.Utils.metrics.BodyTypeUtil

/**
 * The body type judged from body fat and muscle rate.
 */
class ReportBodyFatTypeFragment : ReportRowsFragment() {
    override fun initData() {
        val record = reportEightBodyFatRecord ?: return
        val unit = UnitUtil.weightUnitToString(record.weightUnit)
        // Without a user, or when getStatus returns -1, the value is null and the row shows "--".
        // The page title and the row's label are the same string.
        fillReportRows(view, R.string.eight_body_fat_scale_body_type_title, listOf(
            getString(R.string.eight_body_fat_scale_body_type_title) to user?.let { u ->
                BodyTypeUtil.getStatus(u, record.bfr, record.rom).takeIf { it != -1 }?.let { BodyTypeUtil.getShowStatusStr(requireContext(), it) }
            }))
    }
}
