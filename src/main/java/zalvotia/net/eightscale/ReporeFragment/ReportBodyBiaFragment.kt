/*
 * Report page listing the arms, trunk and legs, each with its impedance at 20 kHz and 100 kHz.
 * Each part is one row built by bia and laid out by fillReportRows, and without a record initData
 * returns before touching the page.
 */
package zalvotia.net.eightscale.ReporeFragment

import zalvotia.net.eightscale.R
import zalvotia.net.eightscale.Utils.UnitUtil


/**
 * Impedance of each part at 20 kHz and 100 kHz (dual-frequency scales).
 */
class ReportBodyBiaFragment : ReportRowsFragment() {
    override fun initData() {
        val record = reportEightBodyFatRecord ?: return
        val unit = UnitUtil.weightUnitToString(record.weightUnit)
        // bia turns each null, zero or negative value into "--" inside the pair, so every row gets
        // text. For example, 480.5 and null give "480.5 / -- Ω", and a part with neither value
        // shows "-- / -- Ω" rather than a plain "--".
        fillReportRows(view, R.string.eight_body_fat_scale_bia_title, listOf(
            getString(R.string.eight_body_fat_scale_left_arm) to bia(record.z20KhzLeftArmDeCode, record.z100KhzLeftArmDeCode),
            getString(R.string.eight_body_fat_scale_right_arm) to bia(record.z20KhzRightArmDeCode, record.z100KhzRightArmDeCode),
            getString(R.string.eight_body_fat_scale_trunk) to bia(record.z20KhzTrunkDeCode, record.z100KhzTrunkDeCode),
            getString(R.string.eight_body_fat_scale_left_leg) to bia(record.z20KhzLeftLegDeCode, record.z100KhzLeftLegDeCode),
            getString(R.string.eight_body_fat_scale_right_leg) to bia(record.z20KhzRightLegDeCode, record.z100KhzRightLegDeCode)))
    }
}

/**
 * "20 kHz / 100 kHz" in ohm.
 */
private fun bia(z20: Float?, z100: Float?): String = "${z20?.takeIf { it > 0 } ?: "--"} / ${z100?.takeIf { it > 0 } ?: "--"} Ω"
