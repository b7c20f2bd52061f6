package zalvotia.net.eightscale.Adapter.main

import zalvotia.net.eightscale.View.LineChartView

import java.util.ArrayList

/**
 * The pulse wave card: its title, the largest sample and the samples.
 */
data class PulseWaveItemBean(
    val whichName: Int,
    val maxValue: Int,
    val list: ArrayList<LineChartView.LineDrawBean> = arrayListOf()
) : MainItemBean(MainItemType.PULSE_WAVE) {
    val title: Int get() = whichName
    val max: Int get() = maxValue
}
