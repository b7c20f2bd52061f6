package zalvotia.net.eightscale.Adapter.main

import zalvotia.net.eightscale.Bean.DualEightDeCodeAdcBean

/**
 * The 20 kHz impedance card of a single-frequency scale.
 */
data class SingleBiaItemBean(
    val singleBiaBean: DualEightDeCodeAdcBean
) : MainItemBean(MainItemType.SINGLE_BIA) {
    val dualEightBean20kHz: DualEightDeCodeAdcBean get() = singleBiaBean
}
