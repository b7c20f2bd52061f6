/*
 * Report page for muscle analysis: muscle rate and mass, skeletal muscle mass and the limb muscle
 * index. The rows go to fillReportRows.
 */
package zalvotia.net.eightscale.ReporeFragment

import zalvotia.net.eightscale.R
import zalvotia.net.eightscale.Utils.UnitUtil


/**
 * Muscle analysis: muscle rate and mass, skeletal muscle and the limb muscle index.
 */
class ReportBodyFatMuscleAnalyzeFragment : ReportRowsFragment() {
    override fun initData() {
        val record = reportEightBodyFatRecord ?: return
        val unit = UnitUtil.weightUnitToString(record.weightUnit)
        // Only skeletal muscle is converted from kg to the record's unit by KgtoOther; muscle mass
        // just gets the unit appended. The limb index is plain toString, so a stored 0.0 becomes
        // "0.0", which fillReportRows shows as "--".
        fillReportRows(view, R.string.eight_body_fat_scale_report_muscle_analysis, listOf(
            getString(R.string.eight_body_fat_scale_muscale_rate_title) to record.rom?.let { "$it%" },
            getString(R.string.eight_body_fat_scale_muscle_mass_title) to record.musleMass?.let { it + unit },
            getString(R.string.eight_body_fat_scale_skeletal_muscle_mass_title) to record.skeletalMuscleMass?.let { UnitUtil.KgtoOther(it, record.weightUnit) + unit },
            getString(R.string.eight_body_fat_scale_muscle_index_title) to record.musleMassLimbs?.toString()))
    }
}
