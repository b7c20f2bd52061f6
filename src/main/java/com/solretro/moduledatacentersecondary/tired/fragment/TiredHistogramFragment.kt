/*
 * Adapts the shared histogram screen to tired data on a fixed 0 to 100 scale. A period string
 * (RECORD_DAY, RECORD_WEEK, RECORD_MONTH or RECORD_YEAR) picks the statistics titles, the
 * max-as-average mode and the label beside a selected bar. Statistics show a truncated average and
 * a min to max range. The chosen bar, or the first bar of the period, is forwarded to
 * TiredBottomDescFragment for its ring. The same title switch runs in initData and
 * setStatisticsData, so the title is set again whenever the data changes.
 */
package com.solretro.moduledatacentersecondary.tired.fragment

import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.ViewModelProvider

import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseHistogramFragment
import com.solretro.moduledatacentersecondary.bean.RecordDataHistogramBean
import com.solretro.moduledatacentersecondary.tired.TiredStatusUtils
import com.solretro.moduledatacentersecondary.tired.TiredViewModel
import com.solretro.moduledatacentersecondary.widget.HistogramChartView
import com.normevik.greendaolib.bean.UserDataTired
import com.normevik.modulebase.utils.DisplayUtils

class TiredHistogramFragment :
    BaseHistogramFragment<RecordDataHistogramBean, UserDataTired, TiredViewModel>() {

    override fun getLayoutId(): Int {
        return R.layout.secondary_tired_fragment_record
    }

    companion object {
        /**
         * The flag is stored under "TYPE_FLAG". Values other than the four period strings match no
         * branch below and get empty titles and labels.
         */
        fun newInstance(flag: String): TiredHistogramFragment {
            val fragment = TiredHistogramFragment()
            val bundle = Bundle()
            bundle.putString("TYPE_FLAG", flag)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getViewModel(): TiredViewModel {
        // ViewModelProvider(this) scopes the view model to this fragment instance, so each period
        // tab keeps its own.
        return ViewModelProvider(this).get(TiredViewModel::class.java)
    }

    override fun initView(view: View) {
        super.initView(view)
    }

    override fun initData() {
        super.initData()
        // Day records skip this call and keep the chart's own setting.
        when (flag) {
            "RECORD_WEEK", "RECORD_YEAR", "RECORD_MONTH" -> {
                //这几个周期最大值显示平均值
                histogramChartView.setMaxShowAvg(true)
            }
        }
        val statisticsView = statisticsView
        val typeStr: String = when (flag) {
            "RECORD_WEEK" -> {
                getString(R.string.secondary_week_average)
            }

            "RECORD_YEAR" -> {
                getString(R.string.secondary_year_average)
            }

            "RECORD_MONTH" -> {
                getString(R.string.data_stress_monthly_mean_title)
            }

            "RECORD_DAY" -> {
                getString(R.string.data_stress_daily_average_title)

            }

            else -> {
                ""
            }
        }
        statisticsView.initType(
            typeStr,
            "",
            "${getString(R.string.secondary_min)} - ${getString(R.string.secondary_max)}"
        )

        // These placeholders stay until setStatisticsData receives data.
        statisticsView.initValue("- -", "- -", "- -")
    }

    override fun initSelectColor(): Int {
        return R.color.secondary_theme_tired
    }

    override fun initHistogramChartView(): HistogramChartView {
        // The chart is built in code and fills its frame. Padding is 5 dp left, 16 dp top and 30
        // dp bottom.
        val chartView = HistogramChartView(requireContext(), null, 0)
        chartView.layoutParams =
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        chartView.setPadding(
            DisplayUtils.dpToPixel(5f).toInt(), DisplayUtils.dpToPixel(16f).toInt(), 0,
            DisplayUtils.dpToPixel(30f).toInt()
        )
        //最小值构成最小的Y轴
        chartView.setMinShowYAxisMin(true)
        return chartView
    }

    override fun setHistogramChartViewYAxisCoordinates(bean: RecordDataHistogramBean) {
        // Four axis labels run from 100 down to 25 in steps of 25. The data is passed with fixed
        // bounds of 100f and 0f, not bounds taken from the data.
        histogramChartView.setYAxisCoordinatesArray(arrayOf("100", "75", "50", "25"), true)
        histogramChartView.setDataList(bean.dataList, 100f, 0f)
    }


    /**
     * Values are truncated, so an average of 42.9 with a range of 12.4 to 88.7 shows "42" and "12
     * - 88". The middle slot stays empty.
     */
    override fun setStatisticsData(bean: HistogramChartView.HistogramDrawBean) {
        statisticsView.initValue(
            bean.avgValue.toInt().toString(),
            "",
            "${bean.minValue.toInt()} - ${bean.maxValue.toInt()}"
        )
    }

    override fun setStatisticsData(bean: RecordDataHistogramBean) {
        val statisticsView = statisticsView
        val typeStr: String = when (flag) {
            "RECORD_WEEK" -> {
                getString(R.string.secondary_week_average)
            }

            "RECORD_YEAR" -> {
                getString(R.string.secondary_year_average)
            }

            "RECORD_MONTH" -> {
                getString(R.string.data_stress_monthly_mean_title)
            }

            "RECORD_DAY" -> {
                getString(R.string.data_stress_daily_average_title)

            }

            else -> {
                ""
            }
        }
        statisticsView.initType(
            typeStr,
            "",
            "${getString(R.string.secondary_min)} - ${getString(R.string.secondary_max)}"
        )
        statisticsView.initValue(
            bean.avgValue.toInt().toString(),
            "",
            "${bean.minValue.toInt()} - ${bean.maxValue.toInt()}"
        )
        // The first entry of dataList goes to the bottom card. It is null when dataList is null,
        // and the card then resets itself.
        setDescFragmentData(bean.dataList?.get(0), flag)
    }

    override fun setDescFragmentData(bean: HistogramChartView.HistogramDrawBean?, type: String) {
        // With any other kind of detail fragment, the data is dropped.
        if (descFragment is TiredBottomDescFragment) {
            val fragment = descFragment as TiredBottomDescFragment
            fragment.setData(bean, type)
        }

    }

    override fun setSelectValueViewData(
        histogramBean: HistogramChartView.HistogramDrawBean?,
        showTime: String
    ) {
        // A null bar leaves the selected-value view as it was.
        if (histogramBean != null) {
            // Day bars are rated by showValue and other periods by avgValue. Both are truncated,
            // so 57.6 is rated as "57".
            val dataStatus = if (isDayRecord()) {
                TiredStatusUtils.getDataStatusStr(
                    requireContext(),
                    histogramBean.showValue.toInt().toString()
                )
            } else {
                TiredStatusUtils.getDataStatusStr(
                    requireContext(),
                    histogramBean.avgValue.toInt().toString()
                )
            }
            // A year bar is labelled as a monthly mean, and week or month bars as a daily average.
            // Day bars get no label.
            val status = when (flag) {
                "RECORD_YEAR" -> getString(R.string.data_stress_monthly_mean_title)
                "RECORD_MONTH" -> getString(R.string.data_stress_daily_average_title)
                "RECORD_WEEK" -> getString(R.string.data_stress_daily_average_title)
                else -> ""
            }
            selectValueView.setData(
                histogramBean.showValue,
                showTime,
                dataStatus,
                status,
                ""
            )
        }
    }

    override fun refreshStatisticsData(bean: HistogramChartView.HistogramDrawBean?) {
        // Only day records update the bottom card when a bar is selected. Other periods keep the
        // card filled from the first bar in setStatisticsData.
        when (flag) {
            "RECORD_DAY" -> {
                setDescFragmentData(bean, flag)
            }
        }
    }

    /**
     * The labels sit at keys 0 to 48 in steps of 12, and each step stands for six hours, from
     * "00:00" to "24:00".
     */
    override fun getCoordinatesArrayDay(): SparseArray<String> {
        val array = SparseArray<String>()
        array.append(0, "00:00")
        array.append(12, "06:00")
        array.append(24, "12:00")
        array.append(36, "18:00")
        array.append(48, "24:00")
        return array
    }


}
