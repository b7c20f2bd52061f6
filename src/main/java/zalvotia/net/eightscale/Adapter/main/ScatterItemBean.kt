package zalvotia.net.eightscale.Adapter.main

import zalvotia.net.eightscale.View.ScatterPlotView

import java.util.ArrayList

/**
 * Tag is fixed to SCATTER. The mutable list takes part in equality and hashing.
 */
data class ScatterItemBean(
        val title: Int,
        val list: ArrayList<ScatterPlotView.ScatterPlotBean> = arrayListOf()
) : MainItemBean(MainItemType.SCATTER)
