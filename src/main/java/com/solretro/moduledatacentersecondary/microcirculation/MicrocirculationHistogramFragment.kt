/*
 * Shows microcirculation records as a histogram for one week, month or year, chosen by the flag
 * passed through newInstance. initData picks the axis labels and bar width for that flag, observes
 * the matching view-model list, reads the user's overall time range and requests a first page.
 * Each page that arrives goes through refreshData, which rebuilds both axes, the bars, the default
 * selection, the paging header and the min/max/average summary. Paging actions only call
 * getPageData with a timestamp, so startTime and endTime change only when the observed data comes
 * back, and selectedTime carries the user's choice across pages.
 */
package com.solretro.moduledatacentersecondary.microcirculation

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.bean.RecordDataHistogramBean
import com.solretro.moduledatacentersecondary.microcirculation.model.MicrocirculationViewModel
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.solretro.moduledatacentersecondary.util.ONE_DAY_MILLISECOND
import com.solretro.moduledatacentersecondary.util.RECORD_DAY
import com.solretro.moduledatacentersecondary.util.RECORD_MONTH
import com.solretro.moduledatacentersecondary.util.RECORD_WEEK
import com.solretro.moduledatacentersecondary.util.RECORD_YEAR
import com.solretro.moduledatacentersecondary.util.SecondaryDateHelper
import com.solretro.moduledatacentersecondary.widget.HistogramChartView
import com.solretro.moduledatacentersecondary.widget.ScrollChangePageEmptyView
import com.solretro.viewlib.fragment.datepicker.ElinkDatePickerItemBean
import com.solretro.viewlib.fragment.datepicker.ElinkDatePickerUtils
import com.normevik.modulebase.utils.DisplayUtils

class MicrocirculationHistogramFragment : BaseMicrocirculationRecordFragment() {

    companion object {

        const val TYPE_FLAG = "TYPE_FLAG"

        /**
         * The flag is stored under TYPE_FLAG; initData falls back to RECORD_WEEK when the argument
         * is missing.
         */
        fun newInstance(flag: String): MicrocirculationHistogramFragment {
            val bundle = Bundle()
            bundle.putString(TYPE_FLAG, flag)
            val fragment = MicrocirculationHistogramFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Assigned in initView; initData and initListener both use it, so they must run after initView
     * or this lateinit access throws.
     */
    private lateinit var histogramChartView: HistogramChartView

    private lateinit var viewModel: MicrocirculationViewModel

    /**
     * Built lazily by getCoordinatesArrayWeek and reused, with Monday at index 0 and Sunday at
     * index 6.
     */
    private var weekDays: SparseArray<String>? = null

    /**
     * The user's overall record range, replaced in initData by getDataTimeArea and used as the
     * limits for paging.
     */
    private var startAreaTime = System.currentTimeMillis()
    private var endAreaTime = System.currentTimeMillis()

    /**
     * Bounds of the page on screen, copied from each bean in refreshData and used as the base for
     * previous, next and refresh requests.
     */
    private var startTime: Long = startAreaTime
    private var endTime: Long = endAreaTime

    private var flag: String = RECORD_WEEK

    private var selectInterval: Int = -1

    /**
     * 30 × 60 × 1000 = 1,800,000 ms, giving the end of a half-hour slot in the day label.
     */
    private val THIRTY_MINUTES_MILLISECOND = 1800000L

    override fun initView(view: View) {
        super.initView(view)
        // The chart is built in code at full size with 5dp left, 10dp top and 30dp bottom padding,
        // then handed to addCharView.
        histogramChartView = HistogramChartView(requireContext(), null, 0)
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        histogramChartView.layoutParams = params
        histogramChartView.setPadding(
            DisplayUtils.dpToPixel(5f).toInt(),
            DisplayUtils.dpToPixel(10f).toInt(),
            0,
            DisplayUtils.dpToPixel(30f).toInt()
        )
        addCharView(histogramChartView)
    }

    override fun getLayoutId(): Int {
        return R.layout.secondary_microcirculation_fragment_record
    }

    override fun initData() {
        super.initData()
        flag = arguments?.getString(TYPE_FLAG) ?: RECORD_WEEK
        viewModel = ViewModelProvider(this).get(MicrocirculationViewModel::class.java)

        var lineColor = -1
        var rectColor = -1
        context?.let {
            lineColor = ContextCompat.getColor(it, R.color.secondary_theme_microcirculation_select)
            rectColor = ContextCompat.getColor(it, R.color.secondary_theme_microcirculation)
            histogramChartView.setAxisColors(
                ContextCompat.getColor(it, R.color.secondary_text_gray),
                ContextCompat.getColor(it, R.color.blackTextColor),
                ContextCompat.getColor(it, R.color.secondary_divider),
                Color.TRANSPARENT
            )
        }

        // Week and year pages use 9dp bars, while a month page uses 4dp bars because it holds up
        // to 31 of them. The month axis is first sized from the current month; refreshData later
        // resizes it to the month that is actually loaded.
        when (flag) {
            RECORD_WEEK -> {
                histogramChartView.setViewColors(rectColor, lineColor, DisplayUtils.dpToPixel(9f))
                histogramChartView.setXAxisCoordinatesArray(getCoordinatesArrayWeek(), null, 7)
                viewModel.weekList.observe(this) {
                    refreshData(it)
                }
            }

            RECORD_YEAR -> {
                histogramChartView.setViewColors(rectColor, lineColor, DisplayUtils.dpToPixel(9f))
                histogramChartView.setXAxisCoordinatesArray(SecondaryDateHelper.getCoordinatesArrayYear(), null, 12)
                monthShowArray = SecondaryDateHelper.getSelectedShowMonthArray(requireContext())
                viewModel.yearList.observe(this) {
                    refreshData(it)
                }
            }

            RECORD_MONTH -> {
                histogramChartView.setViewColors(rectColor, lineColor, DisplayUtils.dpToPixel(4f))
                histogramChartView.setXAxisCoordinatesArray(SecondaryDateHelper.getCoordinatesArrayMonth(System.currentTimeMillis()),null,DataCenterTimeUtils.calDays(System.currentTimeMillis()))
                viewModel.monthList.observe(this) {
                    refreshData(it)
                }
            }
        }
        // The range is read before the first request, so refreshData compares page bounds against
        // the user's range and not against the construction-time defaults.
        val timeArea = viewModel.getDataTimeArea(appUserId, subUserId)
        startAreaTime = timeArea[0]
        endAreaTime = timeArea[1]

        getPageData(0)
    }

    /**
     * Reloads the page that holds the current startTime, keeping the user on the same period.
     */
    override fun refreshUI() {
        getPageData(startTime)
    }

    private fun refreshData(it: RecordDataHistogramBean) {
        startTime = it.startTime
        endTime = it.endTime
        val startDate = DataCenterTimeUtils.getTimeDay(startTime, "/")
        val endDate = DataCenterTimeUtils.getTimeDay(endTime, "/")
        val daysArray: SparseArray<String>
        val maxDays: Int
        val dateShow: String
        when (flag) {
            RECORD_WEEK -> {
                daysArray = getCoordinatesArrayWeek()
                dateShow = "$startDate - $endDate"
                maxDays = 7
            }

            RECORD_MONTH -> {
                daysArray = SecondaryDateHelper.getCoordinatesArrayMonth(startTime)
                maxDays = DataCenterTimeUtils.calDays(startTime)
                dateShow = DataCenterTimeUtils.getTimeMonthAll(startTime, "/")
            }

            else -> {
                daysArray = SecondaryDateHelper.getCoordinatesArrayYear()
                maxDays = 12
                dateShow = DataCenterTimeUtils.getTimeYear(startTime).toString()
            }
        }

        // The selected value stays hidden until the select listener fills it in again.
        selectValueView.visibility = View.INVISIBLE

        // The X axis is rebuilt for every page because the number of days in a month changes with
        // startTime.
        histogramChartView.setXAxisCoordinatesArray(daysArray, null, maxDays)

        // With data points, the Y range comes from fitMaxMin on the truncated bean max and min. A
        // null or empty list falls back to a top of 100 and a bottom of 0.
        val maxMin = it.dataList?.let { list ->
            if (list.isNotEmpty()) {
                fitMaxMin(it.maxValue.toInt(), it.minValue.toInt())
            } else {
                arrayOf(100, 0)
            }
        } ?: arrayOf(100, 0)
        val axisList = getYCoordinates(maxMin[0], maxMin[1])
        histogramChartView.setYAxisCoordinatesArray(axisList, true)
        histogramChartView.setDataList(it.dataList, maxMin[0].toFloat(), maxMin[1].toFloat())
        // 默认选中
        it.dataList?.let { list ->
            if (list.isNotEmpty()) {
                // Without a selectedTime, the latest bar wins; for times 10, 30 and 20 the reduce
                // keeps 30, and on a tie it keeps the later element. With a selectedTime, it takes
                // the first bar in the same month (year mode) or on the same day; if none matches,
                // it falls back to the latest bar.
                val index = if (selectedTime == null) {
                    list.reduce { acc, b ->
                        if (acc.time > b.time) acc else b
                    }
                }else {
                    (list.firstOrNull { b -> if(flag == RECORD_YEAR) ElinkDatePickerUtils.isSameMonth(b.time, selectedTime!!) else ElinkDatePickerUtils.isSameDay(b.time, selectedTime!!) }
                        ?: list.reduce { acc, b -> if (acc.time > b.time) acc else b })
                }.invertIndex
                histogramChartView.setSelectedBean(index)
            }
        }
        // The previous arrow is enabled when startTime > startAreaTime and the next arrow when
        // endTime < endAreaTime, the same checks that guard onPrevious and onNext.
        pageChangeView?.refreshView(
            dateShow,
            startTime > startAreaTime,
            endTime < endAreaTime,
            startAreaTime,
            viewModel.getHadDataTimes(appUserId, subUserId),
            true
        )
        refreshStatisticsData(it)
    }

    override fun initListener() {
        histogramChartView.setOnSelectListener(object : HistogramChartView.OnSelectListener {
            override fun onSelectListener(histogramBean: HistogramChartView.HistogramDrawBean?, clickBySelf: Boolean) {
                histogramBean?.let { bean ->
                    if (flag == RECORD_YEAR) {
                        if (selectedTime == null) {
                            selectedTime = bean.time
                        } else {
                            selectedTime?.let { selected ->
                                if (!ElinkDatePickerUtils.isSameMonth(selected, bean.time)) {
                                    selectedTime = bean.time
                                }
                            }
                        }
                    } else {
                        selectedTime = bean.time
                    }

                    selectInterval = bean.invertIndex
                    selectValueView.visibility = View.VISIBLE
                    val showTime = showSelectTime(bean.time)
                    // Shows the bar's value with a "%" unit and a time label formatted for the
                    // current flag.
                    selectValueView.setData(bean.showValue, showTime, "%")

                    pageChangeView?.setSelectedTime(selectedTime)
                }
            }

            override fun onSelectNextPage(isPageAdd: Boolean) {

            }
        })
        // A swipe on the empty view pages forward when isPageAdd is true and backward otherwise.
        pageEmptyView.onPageListener = (object : ScrollChangePageEmptyView.OnPageListener {
            override fun onSelectNextPage(isPageAdd: Boolean) {
                if (isPageAdd) {
                    onNext()
                } else {
                    onPrevious()
                }
            }
        })
    }

    /**
     * 选中项的时间显示
     */
    private fun showSelectTime(time: Long): String {
        // Day mode labels a half-hour slot as start-end, with the end 1,800,000 ms later. Year
        // mode indexes monthShowArray by getTimeMonth and gives "" when the array was never
        // loaded.
        return when (flag) {
            RECORD_DAY -> {
                val min = DataCenterTimeUtils.getTimeMin(time, ":")
                "$min-${DataCenterTimeUtils.getTimeMin(time + THIRTY_MINUTES_MILLISECOND, ":")}"
            }

            RECORD_WEEK,
            RECORD_MONTH -> DataCenterTimeUtils.getTimeDay(time, "/")

            RECORD_YEAR -> {
                val month = DataCenterTimeUtils.getTimeMonth(time)
                monthShowArray?.get(month) ?: ""
            }

            else -> ""
        }
    }

    private var monthShowArray: Array<String>? = null

    /**
     * 刷新统计
     */
    private fun refreshStatisticsData(it: RecordDataHistogramBean) {
        // A null list shows "- -" in all three fields; otherwise min, max and average are shown in
        // that order, each truncated by toInt.
        if (it.dataList == null) {
            statisticsView.initValue("- -", "- -", "- -")
        } else {
            statisticsView.initValue(
                it.minValue.toInt().toString(),
                it.maxValue.toInt().toString(),
                it.avgValue.toInt().toString()
            )

        }
    }

    private fun getPageData(time: Long) {
        // A flag outside these three sends no request, so the chart keeps whatever it last showed.
        when (flag) {
            RECORD_WEEK -> {
                viewModel.getDataOneWeek(time, appUserId, subUserId)
            }

            RECORD_YEAR -> {
                viewModel.getDataOneYear(time, appUserId, subUserId)
            }

            RECORD_MONTH -> {
                viewModel.getDataOneMonth(time, appUserId, subUserId)
            }
        }
    }

    /**
     * 上一页
     */
    override fun onPrevious() {
        // Paging stops at the start of the user's range. Clearing selectedTime lets the new page
        // select its latest bar, and the request uses the day just before the current page.
        if (startTime <= startAreaTime) {
            return
        }
        selectedTime = null
        getPageData(startTime - ONE_DAY_MILLISECOND)
    }

    /**
     * 下一页
     */
    override fun onNext() {
        // Mirrors onPrevious: it stops at the end of the range and requests the day just after
        // endTime.
        if (endTime >= endAreaTime) {
            return
        }
        selectedTime = null
        getPageData(endTime + ONE_DAY_MILLISECOND)
    }

    /**
     * The picked timestamp becomes the selection, so after its page loads refreshData selects that
     * day, or that month in year mode.
     */
    override fun onItemClicked(item: ElinkDatePickerItemBean) {
        selectedTime = item.timestamp
        getPageData(item.timestamp)
    }

    /**
     * 获取星期的X轴数组
     */
    private fun getCoordinatesArrayWeek(): SparseArray<String> {
        // getString needs the fragment to be attached when this first runs; later calls return the
        // cached array.
        if (weekDays == null) {
            weekDays = SparseArray<String>()
            weekDays?.append(0, getString(R.string.time_week_monday))
            weekDays?.append(1, getString(R.string.time_week_tuesday))
            weekDays?.append(2, getString(R.string.time_week_wednesday))
            weekDays?.append(3, getString(R.string.time_week_thursday))
            weekDays?.append(4, getString(R.string.time_week_friday))
            weekDays?.append(5, getString(R.string.time_week_saturday))
            weekDays?.append(6, getString(R.string.time_week_sunday))
        }
        return weekDays!!
    }
}
