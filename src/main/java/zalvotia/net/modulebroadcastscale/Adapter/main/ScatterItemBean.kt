package zalvotia.net.modulebroadcastscale.Adapter.main

import zalvotia.net.modulebroadcastscale.View.ScatterPlotView

/**
 * Always SCATTER; copy() keeps the same mutable point list, so edits show in both.
 */
data class ScatterItemBean(
    val title: Int,
    val list: ArrayList<ScatterPlotView.ScatterPlotBean> = arrayListOf()
) : MainItemBean(ItemType = MainItemType.SCATTER)
