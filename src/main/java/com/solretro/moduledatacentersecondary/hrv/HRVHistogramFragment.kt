/*
 * Shows heart-rate-variability records as a bar chart over a week, a month or a year, chosen by
 * the flag passed to newInstance. initData sets up the chart for that period, subscribes to the
 * matching view model list and requests the first page. Each emitted page goes through
 * refreshData, which rebuilds both axes, picks the bar to highlight, updates the page switcher and
 * fills the min/max/average statistics. The period bounds startTime/endTime come from the last
 * emitted page and drive paging, while startAreaTime/endAreaTime hold the overall data range and
 * stop paging past it.
 */
package com.solretro.moduledatacentersecondary.hrv

import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.bean.RecordDataHistogramBean
import com.solretro.moduledatacentersecondary.hrv.model.HRVViewModel
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.solretro.moduledatacentersecondary.util.SecondaryDateHelper
import com.solretro.moduledatacentersecondary.widget.HistogramChartView
import com.solretro.moduledatacentersecondary.widget.ScrollChangePageEmptyView
import com.solretro.viewlib.fragment.datepicker.ElinkDatePickerItemBean
import com.solretro.viewlib.fragment.datepicker.ElinkDatePickerUtils
import com.normevik.modulebase.utils.DisplayUtils

class HRVHistogramFragment : BaseHRVRecordFragment() {

    companion object {
        const val TYPE_FLAG = "TYPE_FLAG"
        /**
         * Stores the period flag under TYPE_FLAG; initData reads it back and uses "RECORD_WEEK"
         * when it is absent.
         */
        fun newInstance(flag: String): HRVHistogramFragment {
            val args = Bundle().apply {
                putString(TYPE_FLAG, flag)
            }
            val fragment = HRVHistogramFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Both bounds hold the current time only until initData replaces them with the values from
     * getDataTimeArea.
     */
    private var startAreaTime = System.currentTimeMillis()
    private var endAreaTime = System.currentTimeMillis()
    private var monthShowArray: Array<String>? = null
    private var flag = "RECORD_WEEK"
    /**
     * Bounds of the page on screen, overwritten by every refreshData; onPrevious, onNext and
     * refreshUI page from them.
     */
    private var startTime = startAreaTime
    private var endTime = endAreaTime
    private var selectInterval = -1
    /**
     * 30 × 60 × 1000 = 1,800,000 ms, the length of one slot in the "RECORD_DAY" label.
     */
    private val THIRTY_MINUTES_MILLISECOND = 30L * 60 * 1000

    private lateinit var viewModel: HRVViewModel
    private lateinit var histogramChartView: HistogramChartView

    private var weekDays: SparseArray<String>? = null

    override fun initView(view: View) {
        super.initView(view)
        val context = requireContext()
        // The chart is built in code and not inflated, so the chart calls in initData rely on
        // initView having run first.
        histogramChartView = HistogramChartView(context, null, 0).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setPadding(DisplayUtils.dpToPixel(5f).toInt(), DisplayUtils.dpToPixel(10f).toInt(), 0, DisplayUtils.dpToPixel(30f).toInt())
        }
        addCharView(histogramChartView)
    }

    override fun getLayoutId(): Int = R.layout.secondary_hrv_fragment_record

    /**
     * The flag has to be read before the when below, and the time area loaded before getPageData,
     * so that the page-switcher flags computed in refreshData compare against real bounds and not
     * the placeholder current time.
     */
    override fun initData() {
        super.initData()
        flag = arguments?.getString(TYPE_FLAG) ?: "RECORD_WEEK"
        viewModel = ViewModelProvider(this).get(HRVViewModel::class.java)
        // When no context is available both colors fall back to -1.
        val selectColor = context?.let { ContextCompat.getColor(it, R.color.secondary_theme_hrv_select) } ?: -1
        val mainColor = context?.let { ContextCompat.getColor(it, R.color.secondary_theme_hrv) } ?: -1
        context?.let {
            histogramChartView.setAxisColors(
                ContextCompat.getColor(it, R.color.secondary_text_gray), ContextCompat.getColor(it, R.color.blackTextColor),
                ContextCompat.getColor(it, R.color.secondary_divider), 0
            )
        }
        when (flag) {
            "RECORD_WEEK" -> {
                histogramChartView.setViewColors(mainColor, selectColor, DisplayUtils.dpToPixel(9f))
                histogramChartView.setXAxisCoordinatesArray(getCoordinatesArrayWeek(), null, 7)
                viewModel.weekList.observe(this) {
                    refreshData(it)
                }
            }

            "RECORD_MONTH" -> {
                histogramChartView.setViewColors(mainColor, selectColor, DisplayUtils.dpToPixel(4f))
                // The month axis starts out built for the current month; refreshData rebuilds it
                // for the month of each loaded page, because the number of days (calDays) changes
                // from month to month.
                histogramChartView.setXAxisCoordinatesArray(SecondaryDateHelper.getCoordinatesArrayMonth(System.currentTimeMillis()), null,
                    DataCenterTimeUtils.calDays(System.currentTimeMillis())
                )
                viewModel.monthList.observe(this) {
                    refreshData(it)
                }
            }

            "RECORD_YEAR" -> {
                histogramChartView.setViewColors(mainColor, selectColor, DisplayUtils.dpToPixel(9f))
                histogramChartView.setXAxisCoordinatesArray(SecondaryDateHelper.getCoordinatesArrayYear(), null, 12)
                monthShowArray = SecondaryDateHelper.getSelectedShowMonthArray(requireContext())
                viewModel.yearList.observe(this) {
                    refreshData(it)
                }
            }
        }
        viewModel.getDataTimeArea(appUserId, subUserId).apply {
            startAreaTime = this[0]
            endAreaTime = this[1]
        }
        // The first request passes time 0; the view model decides which page that loads.
        getPageData(0)

    }

    override fun refreshUI() {
        // Reloads the page that contains the current start time, so the same period stays on
        // screen.
        getPageData(startTime)
    }

    private fun refreshData(histogramDataBean: RecordDataHistogramBean) {
        startTime = histogramDataBean.startTime
        endTime = histogramDataBean.endTime
        val startTimeDay = DataCenterTimeUtils.getTimeDay(startTime, "/")
        val endTimeDay = DataCenterTimeUtils.getTimeDay(endTime, "/")

        var coordinatesArray: SparseArray<String>
        var selectDate: String
        var dayLength: Int
        if (flag == "RECORD_WEEK") {
            coordinatesArray = getCoordinatesArrayWeek()
            selectDate = "$startTimeDay - $endTimeDay"
            dayLength = 7
        } else if (flag == "RECORD_MONTH") {
            coordinatesArray = SecondaryDateHelper.getCoordinatesArrayMonth(startTime)
            selectDate = DataCenterTimeUtils.getTimeMonthAll(startTime, "/")
            dayLength = DataCenterTimeUtils.calDays(startTime)
        } else {
            coordinatesArray = SecondaryDateHelper.getCoordinatesArrayYear()
            selectDate = DataCenterTimeUtils.getTimeYear(startTime).toString()
            dayLength = 12
        }

        // Hides the value popup from the previous page; it shows again only when a bar is
        // selected.
        selectValueView.visibility = View.INVISIBLE
        histogramChartView.setXAxisCoordinatesArray(coordinatesArray, null, dayLength)
        var array: Array<Int>
        // With no data the y range falls back to 200 at the top and 0 at the bottom, so empty axes
        // still draw.
        if (histogramDataBean.dataList.isNullOrEmpty()) {
            array = arrayOf(200, 0)
        } else {
            array = fitMaxMin(histogramDataBean.maxValue.toInt(), histogramDataBean.minValue.toInt())
        }
        histogramChartView.setYAxisCoordinatesArray(getYCoordinates(array[0], array[1]), true)


        histogramChartView.setDataList(histogramDataBean.dataList, array[0].toFloat(), array[1].toFloat())
        // The non-empty check is what makes the !! on dataList below safe.
        if (!histogramDataBean.dataList.isNullOrEmpty()) {
            // Select the bar matching the selected time, otherwise the latest one
            val invertIndex = if (selectedTime != null) {
                selectedTime?.let {
                    histogramDataBean.dataList!!.firstOrNull { item ->
                        if (flag == "RECORD_YEAR") {
                            ElinkDatePickerUtils.isSameMonth(item.time, it)
                        } else {
                            ElinkDatePickerUtils.isSameDay(item.time, it)
                        }
                    }
                } ?: histogramDataBean.dataList!!.reduce { acc, histogramBean -> if (acc.time > histogramBean.time) acc else histogramBean }
            } else {
                histogramDataBean.dataList!!.reduce { acc, histogramBean ->
                    if (acc.time > histogramBean.time) acc else histogramBean
                }
            }.invertIndex

            histogramChartView.setSelectedBean(invertIndex)
        }

        // The two flags are true when the page starts after the earliest data time and ends before
        // the latest, telling the switcher whether earlier or later pages exist.
        pageChangeView?.refreshView(
            selectDate, startTime > startAreaTime, endTime < endAreaTime, startAreaTime,
            viewModel.getHadDataTimes(appUserId, subUserId), true
        )
        refreshStatisticsData(histogramDataBean)
    }

    override fun initListener() {
        histogramChartView.setOnSelectListener(object : HistogramChartView.OnSelectListener {
            override fun onSelectListener(histogramBean: HistogramChartView.HistogramDrawBean?, clickBySelf: Boolean) {
                histogramBean?.apply {
                    // In year view a new selected time is stored only when the bar lies in a
                    // different month, so a date picked inside the same month is kept.
                    if (flag == "RECORD_YEAR") {
                        if (selectedTime == null) {
                            selectedTime = histogramBean.time
                        } else {
                            if (!ElinkDatePickerUtils.isSameMonth(selectedTime!!, histogramBean.time)) {
                                selectedTime = histogramBean.time
                            }
                        }
                    } else {
                        selectedTime = histogramBean.time
                    }
                    selectInterval = histogramBean.invertIndex
                    selectValueView.visibility = View.VISIBLE
                    // The popup shows the bar value in ms with a label from showSelectTime.
                    selectValueView.setData(histogramBean.showValue, showSelectTime(histogramBean.time), "ms")
                    pageChangeView?.setSelectedTime(selectedTime)
                }
            }

            override fun onSelectNextPage(isPageAdd: Boolean) {
            }
        })

        pageEmptyView.onPageListener = (object : ScrollChangePageEmptyView.OnPageListener {
            override fun onSelectNextPage(isPageAdd: Boolean) {
                // Swiping on the empty-page view pages the same way as the previous and next
                // controls.
                if (isPageAdd) {
                    onNext()
                } else {
                    onPrevious()
                }
            }
        })
    }

    private fun showSelectTime(time: Long): String {
        var timeString = ""
        when (flag) {
            "RECORD_WEEK" -> {
                timeString = DataCenterTimeUtils.getTimeDay(time, "/")
            }

            "RECORD_MONTH" -> {
                timeString = DataCenterTimeUtils.getTimeDay(time, "/")
            }

            "RECORD_YEAR" -> {
                // Year labels come from monthShowArray, indexed by getTimeMonth; the label is
                // empty if that array was never loaded, which happens outside year mode.
                timeString = monthShowArray?.get(DataCenterTimeUtils.getTimeMonth(time)) ?: ""
            }

            "RECORD_DAY" -> {
                // Shows a half-hour slot, for example a bar at 10:00 gives "10:00-10:30".
                timeString = DataCenterTimeUtils.getTimeMin(time, ":") + "-" + DataCenterTimeUtils.getTimeMin(
                    time + THIRTY_MINUTES_MILLISECOND, ":"
                )
            }
        }
        return timeString
    }

    private fun refreshStatisticsData(histogramDataBean: RecordDataHistogramBean) {
        // Only a null list shows dashes; an empty non-null list still shows the min, max and
        // average values, cut to whole numbers by toInt.
        if (histogramDataBean.dataList == null) {
            statisticsView.initValue("- -", "- -", "- -")
        } else {
            statisticsView.initValue(
                histogramDataBean.minValue.toInt().toString(), histogramDataBean.maxValue.toInt().toString(), histogramDataBean.avgValue.toInt().toString()
            )
        }
    }

    /**
     * Each mode asks the view model for the period containing the given time; the result comes
     * back through the LiveData observed in initData, not as a return value.
     */
    private fun getPageData(time: Long) {
        when (flag) {
            "RECORD_WEEK" -> {
                viewModel.getDataOneWeek(time, appUserId, subUserId)
            }

            "RECORD_MONTH" -> {
                viewModel.getDataOneMonth(time, appUserId, subUserId)
            }

            "RECORD_YEAR" -> {
                viewModel.getDataOneYear(time, appUserId, subUserId)
            }
        }
    }

    /**
     * Steps back from the page start by 86,400,000 ms, one day, to a time that falls in the
     * preceding period when startTime is its first day; at or before the earliest data time it
     * does nothing.
     */
    override fun onPrevious() {
        if (startTime <= startAreaTime) return

        getPageData(startTime - 86400_000)
    }

    override fun onNext() {
        if (endTime >= endAreaTime) return
        // Mirrors onPrevious: one day past the page end reaches the next period, unless the end
        // already reaches the latest data time.
        getPageData(endTime + 86400_000)
    }

    override fun onItemClicked(item: ElinkDatePickerItemBean) {
        // Setting selectedTime before loading lets refreshData highlight the picked day or month
        // on the new page.
        selectedTime = item.timestamp
        getPageData(item.timestamp)
    }

    /**
     * Builds the Monday-to-Sunday labels (keys 0–6) once and caches them, so every week refresh
     * reuses the same array; getString needs the fragment to be attached on that first call.
     */
    private fun getCoordinatesArrayWeek(): SparseArray<String> {
        if (weekDays == null) {
            weekDays = SparseArray()
            weekDays?.apply {
                append(0, getString(R.string.time_week_monday))
                append(1, getString(R.string.time_week_tuesday))
                append(2, getString(R.string.time_week_wednesday))
                append(3, getString(R.string.time_week_thursday))
                append(4, getString(R.string.time_week_friday))
                append(5, getString(R.string.time_week_saturday))
                append(6, getString(R.string.time_week_sunday))
            }
        }
        return weekDays!!
    }

}
