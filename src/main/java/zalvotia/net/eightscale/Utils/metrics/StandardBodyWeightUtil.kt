package zalvotia.net.eightscale.Utils.metrics

import zalvotia.net.eightscale.R

/**
 * 标准体重: shown as a value only.
 */
object StandardBodyWeightUtil {
    val TIPS_ID = R.string.body_fat_scale_about_standard_weight
    val TYPE_RES_ID = R.string.body_fat_scale_standard_weight
}
