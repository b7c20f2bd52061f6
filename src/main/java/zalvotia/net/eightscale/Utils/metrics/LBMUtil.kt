package zalvotia.net.eightscale.Utils.metrics

import zalvotia.net.eightscale.R

/**
 * 去脂体重 (lean body mass), shown as a value only.
 */
object LBMUtil {
    val TIPS_ID = R.string.body_fat_scale_about_lean_body_mass
    val TYPE_RES_ID = R.string.body_fat_scale_lean_body_mass
}
