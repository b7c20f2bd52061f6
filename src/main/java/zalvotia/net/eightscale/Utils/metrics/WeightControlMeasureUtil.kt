package zalvotia.net.eightscale.Utils.metrics

import zalvotia.net.eightscale.R

/**
 * 体重控制量: how far the weight is from the standard weight, shown as a value only.
 */
object WeightControlMeasureUtil {
    val TIPS_ID = R.string.body_fat_scale_about_weight_control
    val TYPE_RES_ID = R.string.body_fat_scale_weight_control
}
