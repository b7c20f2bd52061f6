/*
 * Stress screen's histogram page, built on the shared histogram fragment and keyed by a flag
 * string for day, week, month or year. The code fixes the chart's Y axis at 0–100 and sets
 * statistics labels per period. It also formats the selected bar's value and status. Bar data goes
 * to a StressBottomDescFragment when that is the attached description fragment. For the day flag,
 * it also supplies time-of-day axis labels.
 */
package com.solretro.moduledatacentersecondary.stress.fragment

import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout

import androidx.lifecycle.ViewModelProvider

import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseHistogramFragment
import com.solretro.moduledatacentersecondary.bean.RecordDataHistogramBean
import com.solretro.moduledatacentersecondary.stress.StressStatusUtils
import com.solretro.moduledatacentersecondary.stress.StressViewModel
import com.solretro.moduledatacentersecondary.widget.HistogramChartView
import com.normevik.greendaolib.bean.UserDataStress
import com.normevik.modulebase.utils.DisplayUtils

class StressHistogramFragment() : BaseHistogramFragment<RecordDataHistogramBean, UserDataStress, StressViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.secondary_stress_fragment_record
    }

    companion object {
        /**
         * Stores the period flag in the arguments under "TYPE_FLAG".
         */
        fun newInstance(flag: String): StressHistogramFragment {
            val fragment = StressHistogramFragment()
            val args = Bundle()
            args.putString("TYPE_FLAG", flag)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getViewModel(): StressViewModel {
        // Scoped to this fragment, so each period page gets its own view model.
        return ViewModelProvider(this).get(StressViewModel::class.java)
    }

    override fun initView(view: View) {
        super.initView(view)
    }

    override fun initData() {
        super.initData()
        // Average-marker display is enabled for week, month and year only; the day chart does not
        // get it.
        when (flag) {
            "RECORD_WEEK", "RECORD_YEAR", "RECORD_MONTH" -> histogramChartView.setMaxShowAvg(true)
        }
        statisticsView.initType(
            when (flag) {
                "RECORD_WEEK" -> getString(R.string.secondary_week_average)
                "RECORD_YEAR" -> getString(R.string.secondary_year_average)
                "RECORD_MONTH" -> getString(R.string.data_stress_monthly_mean_title)
                "RECORD_DAY" -> getString(R.string.data_stress_daily_average_title)
                else -> ""
            }, "", "${getString(R.string.secondary_min)} - ${getString(R.string.secondary_max)}"
        )
        // Placeholders stay until setStatisticsData supplies real values.
        statisticsView.initValue("- -", "- -", "- -")
    }

    override fun initSelectColor(): Int {
        return R.color.secondary_theme_stress
    }

    override fun initHistogramChartView(): HistogramChartView {
        val view = HistogramChartView(requireContext())
        view.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        // Padding in dp converted to pixels: 5 left, 16 top, 0 right, 30 bottom.
        view.setPadding(
            DisplayUtils.dpToPixel(5f).toInt(),
            DisplayUtils.dpToPixel(16f).toInt(),
            0,
            DisplayUtils.dpToPixel(30f).toInt()
        )
        view.setMinShowYAxisMin(true)
        return view
    }

    override fun setHistogramChartViewYAxisCoordinates(bean: RecordDataHistogramBean) {
        // Four fixed labels from 100 down to 25, matched by the 100 max and 0 min passed to
        // setDataList.
        histogramChartView.setYAxisCoordinatesArray(arrayOf("100", "75", "50", "25"), true)
        histogramChartView.setDataList(bean.dataList, 100f, 0f)
    }

    override fun setStatisticsData(bean: HistogramChartView.HistogramDrawBean) {
        // The middle slot stays empty; the third shows the range as "min - max", truncated to
        // integers.
        statisticsView.initValue(bean.avgValue.toInt().toString(), "", "${bean.minValue.toInt()} - ${bean.maxValue.toInt()}")
    }

    override fun setStatisticsData(bean: RecordDataHistogramBean) {
        statisticsView.initType(
            when (flag) {
                "RECORD_WEEK" -> getString(R.string.secondary_week_average)
                "RECORD_YEAR" -> getString(R.string.secondary_year_average)
                "RECORD_MONTH" -> getString(R.string.data_stress_monthly_mean_title)
                "RECORD_DAY" -> getString(R.string.data_stress_daily_average_title)
                else -> ""
            }, "", "${getString(R.string.secondary_min)} - ${getString(R.string.secondary_max)}"
        )
        // Values are truncated, not rounded, so an average of 42.9 shows as 42.
        statisticsView.initValue(
            bean.avgValue.toInt().toString(), "",
            "${bean.minValue.toInt()} - ${bean.maxValue.toInt()}"
        )
        // The first bar is sent to the bottom panel. A null dataList passes null, which resets
        // that panel to placeholders.
        setDescFragmentData(bean.dataList?.get(0), flag)
    }

    override fun setDescFragmentData(bean: HistogramChartView.HistogramDrawBean?, type: String) {
        // Copied to a local so the type check can smart-cast it.
        val descFragment = descFragment
        // Any other description fragment type gets no data.
        if (descFragment is StressBottomDescFragment) {
            descFragment.setData(bean, type)
        }
    }

    override fun setSelectValueViewData(histogramBean: HistogramChartView.HistogramDrawBean?, showTime: String) {
        histogramBean?.let {
            var dataStatus = ""
            // Day bars use their own shown value; longer periods rate the bar's average instead.
            if (isDayRecord()) {
                dataStatus = StressStatusUtils.getDataStatusStr(requireContext(), it.showValue.toInt().toString())
            } else {
                dataStatus = StressStatusUtils.getDataStatusStr(requireContext(), it.avgValue.toInt().toString())
            }
            // Week and month bars are labelled as daily averages, year bars as monthly means, and
            // day bars get no label.
            val unit = when (flag) {
                "RECORD_WEEK" -> getString(R.string.data_stress_daily_average_title)
                "RECORD_MONTH" -> getString(R.string.data_stress_daily_average_title)
                "RECORD_YEAR" -> getString(R.string.data_stress_monthly_mean_title)
                else -> ""
            }
            selectValueView.setData(it.showValue, showTime, dataStatus, unit, "")
        }
    }

    override fun refreshStatisticsData(bean: HistogramChartView.HistogramDrawBean?) {
        //判断是日数据时，刷新日数据
        if (flag != "RECORD_DAY") return
        setDescFragmentData(bean, flag)
    }

    /**
     * Labels sit at positions 0 to 48 in steps of 12, each step marking six hours. One position
     * therefore covers half an hour on this axis.
     */
    override fun getCoordinatesArrayDay(): SparseArray<String> {
        val map = SparseArray<String>()
        map.append(0, "00:00")
        map.append(12, "06:00")
        map.append(24, "12:00")
        map.append(36, "18:00")
        map.append(48, "24:00")
        return map
    }

}
