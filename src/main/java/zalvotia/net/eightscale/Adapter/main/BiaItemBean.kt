/*
 * Holds two DualEightDeCodeAdcBean values, one for 20 kHz and one for 100 kHz, as a BIA list item.
 */
package zalvotia.net.eightscale.Adapter.main

import zalvotia.net.eightscale.Bean.DualEightDeCodeAdcBean

data class BiaItemBean(
    val dualEightBean20kHz: DualEightDeCodeAdcBean,
    val dualEightBean100kHz: DualEightDeCodeAdcBean
) :
    MainItemBean(MainItemType.BIA)
