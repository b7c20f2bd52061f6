/*
 * Shows blood oxygen (SpO₂) records as a histogram for a day, week or month, building on the
 * shared histogram fragment base. The base class calls the overrides here to create the chart
 * view, choose its Y axis range, and fill the min/max/average statistics row and the
 * selected-value panel. The statistics row gets its labels in initView with "- -" placeholders,
 * and setStatisticsData overwrites them once data arrives. The day, week or month mode comes from
 * the flag passed to newInstance, and initData uses it to set how the chart draws maximum and
 * minimum values.
 */
package com.solretro.moduledatacentersecondary.bloodOxygen.fragment

import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseHistogramFragment
import com.solretro.moduledatacentersecondary.bean.RecordDataHistogramBean
import com.solretro.moduledatacentersecondary.bloodOxygen.BloodOxygenStatusUtils
import com.solretro.moduledatacentersecondary.bloodOxygen.BloodOxygenViewModel
import com.solretro.moduledatacentersecondary.widget.HistogramChartView
import com.normevik.greendaolib.bean.UserDataBloodOxygen
import com.normevik.modulebase.utils.DisplayUtils

import kotlin.math.ceil

/**
 * 血氧直方图碎片
 */
class BloodOxygenHistogramFragment : BaseHistogramFragment<RecordDataHistogramBean, UserDataBloodOxygen, BloodOxygenViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.secondary_blood_oxygen_fragment_record
    }

    override fun getViewModel(): BloodOxygenViewModel {
        return ViewModelProvider(this)[BloodOxygenViewModel::class.java]
    }

    override fun initView(view: View) {
        super.initView(view)
        val statisticsView = statisticsView
        // Each label is a localized name with a "(%)" unit appended, in the order min, max,
        // average that both setStatisticsData overloads also use.
        statisticsView.initType(
            String.format("%s", statisticsView.context?.getString(R.string.secondary_min) + "(%)"),
            String.format("%s", statisticsView.context?.getString(R.string.secondary_max) + "(%)"),
            String.format("%s", statisticsView.context?.getString(R.string.frame_average) + "(%)")
        )
        statisticsView.initValue("- -", "- -", "- -")
    }

    override fun initMainColor(): Int {
        return ContextCompat.getColor(requireContext(), R.color.secondary_adcbf8)
    }

    override fun initData() {
        super.initData()

        // The day view does not show the average on maxima, while week and month views do; any
        // other flag keeps the chart's own defaults.
        when (flag) {
            "RECORD_DAY" -> {
                histogramChartView.setMaxShowAvg(false)
                histogramChartView.setMinShowYAxisMin(true)
            }
            "RECORD_WEEK", "RECORD_MONTH" -> {
                histogramChartView.setMaxShowAvg(true)
                histogramChartView.setMinShowYAxisMin(true)
            }
        }
    }

    override fun initHistogramChartView(): HistogramChartView {
        return HistogramChartView(requireContext(), null, 0).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            // The 30dp bottom padding leaves room under the bars for the X axis labels.
            setPadding(DisplayUtils.dpToPixel(5f).toInt(), DisplayUtils.dpToPixel(16f).toInt(), 0, DisplayUtils.dpToPixel(30f).toInt())
            setYCoordinatorAboveXAxis(true) //Y刻度在X轴上方
            setShowMinYCoordinator(true) //显示最小Y刻度
        }
    }

    override fun setHistogramChartViewYAxisCoordinates(bean: RecordDataHistogramBean) {
        val dataList = bean.dataList
        // With no data, or a minimum of at least 70%, the axis is fixed at 100 down to 70 with
        // labels 100, 90 and 80.
        if (dataList.isNullOrEmpty() || bean.minValue >= 70) {
            histogramChartView.setYAxisCoordinatesArray(arrayOf("100", "90", "80"), true)
            histogramChartView.setDataList(bean.dataList, 100f, 70f)
        } else {
            val maxValueY = 100f
            val spaceValue = maxValueY - bean.minValue
            // The span from 100 down to the minimum is split into three steps, each rounded up to
            // a multiple of 10; for a minimum of 62: 38/3 = 12.67, /10 = 1.267, ceil gives 2,
            // times 10 gives 20.
            val space = ceil(spaceValue.div(3f).div(10)).times(10) //计算分布空间
            // With a step of 20 the labels are 100, 80 and 60, and the axis bottom is 100 - 3*20 =
            // 40, which is at or below the minimum.
            val minY = (0..2).map { (maxValueY - space.times(it)).toInt().toString() }.toTypedArray()
            histogramChartView.setYAxisCoordinatesArray(minY, true)
            histogramChartView.setDataList(bean.dataList, maxValueY, maxValueY - 3f.times(space)) //直方图数据，y轴最大值，y轴最小值
        }
    }

    override fun setStatisticsData(bean: RecordDataHistogramBean) {
        // Values are cut to whole numbers with toInt, not rounded, so 97.8 shows as 97.
        statisticsView.initValue(bean.minValue.toInt().toString(), bean.maxValue.toInt().toString(), bean.avgValue.toInt().toString())
    }

    /**
     * Same output as the overload above, but built from the single bar's draw bean instead of the
     * whole period.
     */
    override fun setStatisticsData(bean: HistogramChartView.HistogramDrawBean) {
        bean.run {
            statisticsView.initValue(minValue.toInt().toString(), maxValue.toInt().toString(), avgValue.toInt().toString())
        }
    }

    override fun setDescFragmentData(bean: HistogramChartView.HistogramDrawBean?, type: String) {

    }

    override fun setSelectValueViewData(histogramBean: HistogramChartView.HistogramDrawBean?, showTime: String) {
        histogramBean?.run {
            // A day record is graded by its highest value and a week or month bar by its average.
            val status = BloodOxygenStatusUtils.getDataStatusStr(requireContext(), if (isDayRecord()) maxValue.toInt() else avgValue.toInt())
            selectValueView.setData(showValue, showTime, "SpO₂(%)", status, "")
        }
    }

    override fun getCoordinatesArrayDay(): SparseArray<String> {
        return SparseArray<String>().apply {
            // Keys go up by 12 for each 6-hour label, so the day axis runs from index 0 to 48.
            append(0, "00:00")
            append(12, "06:00")
            append(24, "12:00")
            append(36, "18:00")
            append(48, "24:00")
        }
    }

    companion object {
        /**
         * The flag is stored under "TYPE_FLAG"; callers pass one of the RECORD_DAY, RECORD_WEEK or
         * RECORD_MONTH strings that initData compares against.
         */
        fun newInstance(flag: String): BloodOxygenHistogramFragment {
            return BloodOxygenHistogramFragment().apply {
                val bundle = Bundle()
                bundle.putString("TYPE_FLAG", flag)
                arguments = bundle
            }
        }
    }
}
