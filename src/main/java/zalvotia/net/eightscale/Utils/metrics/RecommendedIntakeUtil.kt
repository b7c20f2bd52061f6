/*
 * Holds the labels and unit for the recommended calorie intake, and maps a nullable Int reading to
 * 0 and then to text, where 0 shows as "--".
 */
package zalvotia.net.eightscale.Utils.metrics

import zalvotia.net.eightscale.R

/**
 * 描述：推荐摄入热量
 */
object RecommendedIntakeUtil {
    val TIPS_ID = R.string.eight_body_fat_scale_dci_description_title
    val TYPE_RES_ID = R.string.eight_body_fat_scale_recommended_intake_title
    const val UNIT_STR="kcal"
    fun getShowValue(realValue:Int): String? {
        return if (realValue == 0) "--" else "$realValue"
    }
    fun getRealValue(value:Int?): Int {
        return value ?:0
    }
}
