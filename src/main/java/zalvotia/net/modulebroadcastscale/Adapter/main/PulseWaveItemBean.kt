/*
 * Carries a titled PULSE_WAVE row: an Int max and LineChartView line data, empty by default.
 */
package zalvotia.net.modulebroadcastscale.Adapter.main

import cn.net.zalvotia.modulebodyfatscale.View.LineChartView

data class PulseWaveItemBean(
    val title: Int,
    val max: Int,
    val list: ArrayList<LineChartView.LineDrawBean> = arrayListOf()
) : MainItemBean(MainItemType.PULSE_WAVE)
