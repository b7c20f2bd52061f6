package zalvotia.net.eightscale.Adapter.main

import android.text.SpannableString

/**
 * ============================================================
 *
 *
 * desc    :肌肉分布
 * ============================================================
 */
data class BodyLimbsItemBean(
    val metricType: Int,
    val title: Int,
    val imgRes: Int,
    val showList: List<SpannableString?>
) :
    MainItemBean(MainItemType.LIMBS)
