/*
 * Carries a titled SCATTER row whose ScatterPlotView points list starts empty unless given.
 */
package zalvotia.net.modulebroadcastscale.Adapter.main

import cn.net.zalvotia.modulebodyfatscale.View.ScatterPlotView

data class ScatterItemBean(
    val title: Int,
    val list: ArrayList<ScatterPlotView.ScatterPlotBean> = arrayListOf()
) : MainItemBean(MainItemType.SCATTER)
