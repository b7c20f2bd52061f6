/*
 * Report page of body composition: water, protein, bone and fat mass, plus the weight itself. Each
 * is turned into a label/value pair and handed to fillReportRows under the composition title.
 */
package zalvotia.net.eightscale.ReporeFragment

import zalvotia.net.eightscale.R
import zalvotia.net.eightscale.Utils.UnitUtil


/**
 * Body composition analysis: water, protein, bone and fat mass that make up the weight.
 */
class ReportBodyFatAnalyzeFragment : ReportRowsFragment() {
    override fun initData() {
        val record = reportEightBodyFatRecord ?: return
        val unit = UnitUtil.weightUnitToString(record.weightUnit)
        // Only water mass is converted from kg to the record's weight unit by KgtoOther; protein,
        // bone and fat mass and the weight just get the unit appended. A null value makes its row
        // null, which fillReportRows shows as "--".
        fillReportRows(view, R.string.eight_body_fat_scale_report_composition, listOf(
            getString(R.string.eight_body_fat_scale_water_weight_title) to record.waterKg?.let { UnitUtil.KgtoOther(it, record.weightUnit) + unit },
            getString(R.string.eight_body_fat_scale_proteinmass_title) to record.proteinMass?.let { it + unit },
            getString(R.string.eight_body_fat_scale_bone_mass_title) to record.bm?.let { it + unit },
            getString(R.string.eight_body_fat_scale_fatmass_title) to record.fatMass?.let { it + unit },
            getString(R.string.eight_body_fat_scale_weight) to record.weight + unit))
    }
}
