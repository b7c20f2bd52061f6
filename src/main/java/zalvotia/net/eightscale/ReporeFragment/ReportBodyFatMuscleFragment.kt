/*
 * Report page with one row for each body part (both arms, the trunk, both legs). Each row combines
 * that part's muscle and fat mass through part, and the list goes to fillReportRows.
 */
package zalvotia.net.eightscale.ReporeFragment

import zalvotia.net.eightscale.R
import zalvotia.net.eightscale.Utils.UnitUtil


/**
 * Muscle and fat of each body part (arms, legs, trunk).
 */
class ReportBodyFatMuscleFragment : ReportRowsFragment() {
    override fun initData() {
        val record = reportEightBodyFatRecord ?: return
        val unit = UnitUtil.weightUnitToString(record.weightUnit)
        fillReportRows(view, R.string.eight_body_fat_scale_report_segments, listOf(
            getString(R.string.eight_body_fat_scale_left_arm) to part(record.musleMassLeftTop, record.fatMassLeftTop, unit),
            getString(R.string.eight_body_fat_scale_right_arm) to part(record.musleMassRightTop, record.fatMassRightTop, unit),
            getString(R.string.eight_body_fat_scale_trunk) to part(record.musleMassBody, record.fatMassBody, unit),
            getString(R.string.eight_body_fat_scale_left_leg) to part(record.musleMassLeftBottom, record.fatMassLeftBottom, unit),
            getString(R.string.eight_body_fat_scale_right_leg) to part(record.musleMassRightBottom, record.fatMassRightBottom, unit)))
    }
}

/**
 * "muscle / fat" of a part, "--" for a missing one.
 */
private fun ReportRowsFragment.part(muscle: String?, fat: String?, unit: String): String? {
    // part is an extension on the fragment so it can use getString with format arguments. Only
    // when both values are null or empty does it return null, making the row "--". With one side
    // null, only that side shows "--" inside its format string; each string gets the value and the
    // unit, and the two are joined by two spaces.
    if (muscle.isNullOrEmpty() && fat.isNullOrEmpty()) return null
    return getString(R.string.eight_body_fat_scale_muscle, muscle ?: "--", unit) + "  " +
            getString(R.string.eight_body_fat_scale_fat, fat ?: "--", unit)
}
