/*
 * Data for a PULSE_WAVE row: a title Int, a max, and LineChartView points that are empty unless
 * given.
 */
package cn.net.zalvotia.modulebodyfatscale.Adapter.main

import cn.net.zalvotia.modulebodyfatscale.View.LineChartView

import java.util.ArrayList

data class PulseWaveItemBean(
        val title: Int,
        val max: Int,
        val list: ArrayList<LineChartView.LineDrawBean> = arrayListOf()
) : MainItemBean(MainItemType.PULSE_WAVE)
