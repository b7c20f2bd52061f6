/*
 * Heart-rate variant of the shared histogram screen. It plugs a fragment-scoped
 * HeartRateViewModel, a layout, a theme colour and a padded HistogramChartView into
 * BaseHistogramFragment. It fills the inherited statistics and selected-value views in BPM,
 * reached through the overridden callbacks. Axis labels are fixed, float statistics are shown as
 * whole numbers, and dashed placeholders stay until values arrive.
 */
package com.solretro.moduledatacentersecondary.heartRate.fragment

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseHistogramFragment
import com.solretro.moduledatacentersecondary.bean.RecordDataHistogramBean
import com.solretro.moduledatacentersecondary.heartRate.HeartRateRecordDataLineBean
import com.solretro.moduledatacentersecondary.heartRate.HeartRateViewModel
import com.solretro.moduledatacentersecondary.widget.HistogramChartView
import com.normevik.greendaolib.bean.UserDataHeartRate
import com.normevik.modulebase.utils.DisplayUtils

class HeartRateHistogramFragment : BaseHistogramFragment<HeartRateRecordDataLineBean, UserDataHeartRate, HeartRateViewModel>() {

    private val THIRTY_MINUTES_MILLISECOND = 1800000L

    override fun getViewModel(): HeartRateViewModel {
        return ViewModelProvider(this)[HeartRateViewModel::class.java]
    }

    override fun getLayoutId(): Int {
        return R.layout.secondary_heart_rate_fragment_record
    }

    override fun initView(view: View) {
        super.initView(view)
        // Each label joins a localized min, max or average string with the BPM unit. The dashed
        // values are placeholders shown until statistics are set.
        val minText = "${statisticsView.context?.getString(R.string.secondary_min)} (BPM)"
        val maxText = "${statisticsView.context?.getString(R.string.secondary_max)} (BPM)"
        val avgText = "${statisticsView.context?.getString(R.string.frame_average)} (BPM)"
        statisticsView.initType(minText, maxText, avgText)
        statisticsView.initValue("- -", "- -", "- -")
    }

    /**
     * Returns the colour resource id, while initMainColor resolves the same colour to an ARGB int
     * through the fragment's context.
     */
    override fun initSelectColor(): Int {
        return R.color.secondary_theme_heart_rate_default
    }

    override fun initMainColor(): Int {
        return ContextCompat.getColor(requireContext(), R.color.secondary_theme_heart_rate_default)
    }

    override fun initHistogramChartView(): HistogramChartView {
        return HistogramChartView(requireContext(), null, 0).apply {
            // -1 is MATCH_PARENT for both width and height. Padding is 5dp left, 10dp top, 0 right
            // and 30dp bottom, each converted to pixels and truncated.
            layoutParams = FrameLayout.LayoutParams(-1, -1)
            setPadding(
                DisplayUtils.dpToPixel(5f).toInt(),
                DisplayUtils.dpToPixel(10f).toInt(),
                0,
                DisplayUtils.dpToPixel(30f).toInt()
            )
        }
    }

    override fun setHistogramChartViewYAxisCoordinates(bean: RecordDataHistogramBean) {
        // Five axis labels run from 220 down to 40 in steps of 45.
        histogramChartView.setYAxisCoordinatesArray(arrayOf("220", "175", "130", "85", "40"), true)
        histogramChartView.setDataList(bean.dataList, 220f, 0f)
    }

    override fun setStatisticsData(bean: HistogramChartView.HistogramDrawBean) {
        // toInt truncates, so an average of 72.8 is shown as 72. The overload below formats the
        // record bean the same way.
        statisticsView.initValue(
            bean.minValue.toInt().toString(),
            bean.maxValue.toInt().toString(),
            bean.avgValue.toInt().toString()
        )
    }

    override fun setStatisticsData(bean: RecordDataHistogramBean) {
        statisticsView.initValue(
            bean.minValue.toInt().toString(),
            bean.maxValue.toInt().toString(),
            bean.avgValue.toInt().toString()
        )
    }

    override fun setSelectValueViewData(
        histogramBean: HistogramChartView.HistogramDrawBean?,
        showTime: String
    ) {
        // A null bean leaves the selected-value view unchanged.
        histogramBean?.let {
            selectValueView.setData(it.showValue, showTime, "BPM")
        }
    }

    override fun setDescFragmentData(bean: HistogramChartView.HistogramDrawBean?, type: String) {
    }

    companion object {
        private const val TYPE_FLAG = "TYPE_FLAG"

        /**
         * The flag is stored in the arguments bundle under TYPE_FLAG, so it survives fragment
         * recreation.
         */
        fun newInstance(flag: String): HeartRateHistogramFragment {
            return HeartRateHistogramFragment().apply {
                arguments = Bundle().apply {
                    putString(TYPE_FLAG, flag)
                }
            }
        }
    }

}
