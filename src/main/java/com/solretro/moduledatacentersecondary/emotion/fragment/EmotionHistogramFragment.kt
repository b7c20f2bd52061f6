/*
 * Drives the emotion histogram screen for one period, chosen by a flag string that newInstance
 * stores under "TYPE_FLAG". The chart uses a fixed 0 to 100 scale. The statistics view shows the
 * average and min–max for the period, and the selected-value view shows a status text from
 * EmotionStatusUtils. Bar data reaches EmotionBottomDescFragment through setDescFragmentData: the
 * first bar on every full statistics update, and for day records also the bar passed to
 * refreshStatisticsData.
 */
package com.solretro.moduledatacentersecondary.emotion.fragment

import android.os.Bundle
import android.util.SparseArray
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseHistogramFragment
import com.solretro.moduledatacentersecondary.bean.RecordDataHistogramBean
import com.solretro.moduledatacentersecondary.emotion.EmotionStatusUtils
import com.solretro.moduledatacentersecondary.emotion.EmotionViewModel
import com.solretro.moduledatacentersecondary.widget.HistogramChartView
import com.normevik.greendaolib.bean.UserDataEmotion
import com.normevik.modulebase.utils.DisplayUtils

class EmotionHistogramFragment :
    BaseHistogramFragment<RecordDataHistogramBean, UserDataEmotion, EmotionViewModel>() {

    companion object {

        /**
         * Passes the period as an argument bundle, so the flag survives fragment recreation.
         */
        fun newInstance(flag: String): EmotionHistogramFragment {
            val fragment = EmotionHistogramFragment()
            val bundle = Bundle()
            bundle.putString("TYPE_FLAG", flag)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.secondary_emotion_fragment_record
    }

    override fun getViewModel(): EmotionViewModel {
        // Scoped to this fragment, so repeated calls on the same instance return the same view
        // model.
        return ViewModelProvider(this).get(EmotionViewModel::class.java)
    }

    override fun initData() {
        // Base setup runs first; then the statistics view gets period titles and dash placeholders
        // until data arrives.
        super.initData()
        //统计
        statisticsView.initType(
            when (flag) {
                "RECORD_DAY" -> getString(R.string.data_stress_daily_average_title)
                "RECORD_WEEK" -> getString(R.string.secondary_week_average)
                "RECORD_MONTH" -> getString(R.string.data_stress_monthly_mean_title)
                "RECORD_YEAR" -> getString(R.string.secondary_year_average)
                else -> ""
            }, "",
            getString(R.string.secondary_min) + " - " + getString(R.string.secondary_max)
        )

        statisticsView.initValue("-", "-", "- - -")

        // Day records keep the default; week, month and year records turn on the max-average
        // option.
        when (flag) {
            "RECORD_WEEK",
            "RECORD_MONTH",
            "RECORD_YEAR",
            -> {
                histogramChartView.setMaxShowAvg(true)
            }
        }

    }

    override fun initSelectColor(): Int {
        return R.color.secondary_theme_emotion
    }

    override fun initMainColor(): Int {
        return ContextCompat.getColor(requireContext(), R.color.secondary_c2e2bd)
    }

    override fun initHistogramChartView(): HistogramChartView {
        // Built in code to fill its parent, with 5 dp left, 16 dp top and 30 dp bottom padding and
        // no right padding.
        return HistogramChartView(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            )
            setPadding(
                DisplayUtils.dpToPixel(5f).toInt(),
                DisplayUtils.dpToPixel(16f).toInt(),
                0,
                DisplayUtils.dpToPixel(30f).toInt()
            )
            setMinShowYAxisMin(true)
        }
    }

    override fun setHistogramChartViewYAxisCoordinates(bean: RecordDataHistogramBean) {
        // Labels run from 100 down to 25 in steps of 25 and the data range is fixed at 0 to 100,
        // so the scale never follows the data.
        histogramChartView.setYAxisCoordinatesArray(arrayOf("100", "75", "50", "25"), true)

        histogramChartView.setDataList(bean.dataList, 100f, 0f)
    }

    /**
     * Values are truncated, not rounded: avg 63.8, min 40.2 and max 88.9 show as "63" and "40 -
     * 88".
     */
    override fun setStatisticsData(bean: HistogramChartView.HistogramDrawBean) {
        statisticsView.initValue(
            bean.avgValue.toInt().toString(),
            "",
            bean.minValue.toInt()
                .toString() + " - " + bean.maxValue.toInt()
        )
    }

    override fun setStatisticsData(bean: RecordDataHistogramBean) {
        // Repeats the title setup from initData before filling in the values for this update.
        statisticsView.initType(
            when (flag) {
                "RECORD_DAY" -> getString(R.string.data_stress_daily_average_title)
                "RECORD_WEEK" -> getString(R.string.secondary_week_average)
                "RECORD_MONTH" -> getString(R.string.data_stress_monthly_mean_title)
                "RECORD_YEAR" -> getString(R.string.secondary_year_average)
                else -> ""
            }, "", getString(R.string.secondary_min) + " - " + getString(R.string.secondary_max)
        )

        statisticsView.initValue(
            bean.avgValue.toInt().toString(),
            "",
            bean.minValue.toInt()
                .toString() + " - " + bean.maxValue.toInt()
        )
        // Hands the first bar to the bottom panel, or null when the list is null, in which case
        // the panel resets itself.
        setDescFragmentData(bean.dataList?.get(0), flag)
    }

    override fun setDescFragmentData(
        bean: HistogramChartView.HistogramDrawBean?,
        type: String
    ) {
        // Does nothing unless the bottom fragment is the emotion one.
        if (descFragment is EmotionBottomDescFragment) {
            (descFragment as EmotionBottomDescFragment).setData(bean, type)
        }
    }

    override fun setSelectValueViewData(
        histogramBean: HistogramChartView.HistogramDrawBean?,
        showTime: String
    ) {
        // A null bar leaves the selected-value view unchanged.
        if (histogramBean!=null) {
            // Day bars are rated by their shown value, longer periods by their average.
            val status = if (isDayRecord()) EmotionStatusUtils.getDataStatusStr(
                requireContext(),
                histogramBean.showValue.toInt()
            ) else EmotionStatusUtils.getDataStatusStr(
                requireContext(),
                histogramBean.avgValue.toInt()
            )
            // The label names the averaging unit: week and month bars show daily averages, year
            // bars monthly ones, and day bars none.
            val flag = when (flag) {
                "RECORD_DAY" -> ""
                "RECORD_WEEK" -> getString(R.string.data_stress_daily_average_title)
                "RECORD_MONTH" -> getString(R.string.data_stress_daily_average_title)
                "RECORD_YEAR" -> getString(R.string.data_stress_monthly_mean_title)
                else -> ""
            }
            selectValueView.setData(histogramBean.showValue, showTime, status, flag, "")
        }
    }

    override fun refreshStatisticsData(histogramDrawBean: HistogramChartView.HistogramDrawBean?) {
        // Only day records forward the selected bar to the bottom panel; other periods keep what
        // the last full update showed.
        when (flag) {
            "RECORD_DAY" -> {
                setDescFragmentData(histogramDrawBean, flag)
            }
        }
    }

    override fun getCoordinatesArrayDay(): SparseArray<String> {
        // Labels every 12 slots cover 6 hours, so each slot is 30 minutes and 48 slots make a day.
        return SparseArray<String>().apply {
            append(0 , "00:00")
            append(12, "06:00")
            append(24, "12:00")
            append(36, "18:00")
            append(48, "24:00")
        }
    }
}
