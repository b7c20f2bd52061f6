/*
 * Data for a SCATTER row: a title Int and ScatterPlotView points, which are an empty list unless
 * given.
 */
package cn.net.zalvotia.modulebodyfatscale.Adapter.main

import cn.net.zalvotia.modulebodyfatscale.View.ScatterPlotView

import java.util.ArrayList

data class ScatterItemBean(
        val title: Int,
        val list: ArrayList<ScatterPlotView.ScatterPlotBean> = arrayListOf()
) : MainItemBean(MainItemType.SCATTER)
