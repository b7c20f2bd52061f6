/*
 * Shows a bar chart of blood glucose records for one week or one month, chosen by the flag passed
 * to newInstance. initData styles the chart for that flag, observes the matching ViewModel list,
 * reads the overall data time range and asks for the first page. Every bean the ViewModel emits
 * goes through refreshData, which stores the page bounds, redraws the axes and bars, restores a
 * selection and updates the page header and statistics. Paging arrows, swipes on the empty view
 * and date-picker picks all end in getPageData with a timestamp inside the wanted page.
 * selectedTime is shared by the select listener and refreshData so a chosen day survives a reload.
 */
package com.solretro.moduledatacentersecondary.bloodglucose

import android.graphics.Color
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.ViewModelProvider
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.bean.RecordDataHistogramBean
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.solretro.moduledatacentersecondary.util.SecondaryDateHelper
import com.solretro.moduledatacentersecondary.util.ONE_DAY_MILLISECOND
import com.solretro.moduledatacentersecondary.widget.HistogramChartView
import com.solretro.moduledatacentersecondary.widget.ScrollChangePageEmptyView
import com.solretro.viewlib.fragment.datepicker.ElinkDatePickerItemBean
import com.solretro.viewlib.fragment.datepicker.ElinkDatePickerUtils
import com.normevik.modulebase.utils.DisplayUtils

/**
 * Description : 血糖界面  柱状图fragment 根据不同类型布置不同的柱状图、统计数据
 */
class BloodGlucoseHistogramFragment : BaseBloodGlucoseRecordFragment() {

    /**
     * newInstance stores the flag under TYPE_FLAG, and initData reads it back, falling back to
     * RECORD_WEEK when it is missing.
     */
    companion object {
        const val TYPE_FLAG = "TYPE_FLAG"

        fun newInstance(flag: String): BloodGlucoseHistogramFragment {
            val bundle = Bundle()
            bundle.putString(TYPE_FLAG, flag)
            val fragment = BloodGlucoseHistogramFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var histogramChartView: HistogramChartView
    private lateinit var viewModel: BloodGlucoseViewModel

    override fun getLayoutId(): Int = R.layout.secondary_blood_sugar_fragment_record

    override fun initView(view: View) {
        super.initView(view)
        // The chart is built in code and added through addCharView here, because initData
        // configures this lateinit field and must run after it is set.
        histogramChartView = HistogramChartView(requireContext(), null, 0)
        histogramChartView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        histogramChartView.setPadding(DisplayUtils.dpToPixel(5f).toInt(),DisplayUtils.dpToPixel(10f).toInt(),0,DisplayUtils.dpToPixel(30f).toInt())
        addCharView(histogramChartView)
    }

    private var weekDays: SparseArray<String>? = null
    private var startAreaTime: Long = System.currentTimeMillis()
    private var endAreaTime: Long = System.currentTimeMillis()
    private var flag: String = "RECORD_WEEK"

    override fun initData() {
        super.initData()
        flag = arguments?.getString(TYPE_FLAG) ?: "RECORD_WEEK"
        viewModel = ViewModelProvider(this).get(BloodGlucoseViewModel::class.java)

        histogramChartView.multipleYCoordinator = (10)

        context?.run {
            val axisColor = ContextCompat.getColor(this, R.color.secondary_text_gray)
            val textColor = ContextCompat.getColor(this, R.color.blackTextColor)
            val lineColor = ContextCompat.getColor(this, R.color.secondary_divider)
            histogramChartView.setAxisColors(axisColor, textColor, lineColor, Color.TRANSPARENT)
        }
        // Week pages get 9dp bars over 7 x slots; month pages get 4dp bars with a slot count from
        // calDays of the current time, which refreshData later replaces with the shown month's
        // count.
        if (flag == "RECORD_WEEK") {
            histogramChartView.setViewColors(
                getProductThemeColor(),
                ColorUtils.setAlphaComponent(getProductThemeColor(), 96),
                DisplayUtils.dpToPixel(9f)
            )
            histogramChartView.setXAxisCoordinatesArray(
                SecondaryDateHelper.getCoordinatesArrayWeek(requireContext()), null, 7
            )
            // The observer is registered before getPageData(0) so the first result is delivered to
            // refreshData; it assumes the emitted bean is never null.
            viewModel.weekList.observe(this) { bean ->
                refreshData(bean!!)
            }
        } else if (flag == "RECORD_MONTH") {
            histogramChartView.setViewColors(
                getProductThemeColor(),
                ColorUtils.setAlphaComponent(getProductThemeColor(), 96),
                DisplayUtils.dpToPixel(4f)
            )
            histogramChartView.setXAxisCoordinatesArray(
                SecondaryDateHelper.getCoordinatesArrayMonth(System.currentTimeMillis()),
                null,
                DataCenterTimeUtils.calDays(System.currentTimeMillis())
            )
            viewModel.monthList.observe(this) { bean ->
                refreshData(bean!!)
            }
        }
        // Index 0 is the earliest and index 1 the latest data time; both bound paging and enable
        // the header arrows.
        val areaTime: Array<Long> = viewModel.getGluDataTimeArea(appUserId, subUserId)
        startAreaTime = areaTime[0]
        endAreaTime = areaTime[1]

        // The first page is requested with time 0; later requests pass real timestamps.
        getPageData(0)
    }

    /**
     * Reloads the page that contains the current page start.
     */
    override fun refreshUI() {
        getPageData(startTime)
    }

    private fun refreshData(bean: RecordDataHistogramBean) {
        startTime = bean.startTime
        endTime = bean.endTime
        // Values are scaled by 10 to integers before fitMaxMin, e.g. max 7.85 becomes 78 and min
        // 4.2 becomes 42; the two results are passed to setDataList as floats.
        val maxmin = fitMaxMin((bean.maxValue * 10).toInt(), (bean.minValue * 10).toInt())
        if (flag == "RECORD_MONTH") {
            // Months differ in length, so the x axis is rebuilt from each loaded page's start.
            val monthArray = SecondaryDateHelper.getCoordinatesArrayMonth(startTime)
            val coordinatesArrayMonth = DataCenterTimeUtils.calDays(startTime)
            histogramChartView.setXAxisCoordinatesArray(monthArray, null, coordinatesArrayMonth)
        }

        selectValueView.visibility = View.INVISIBLE

        // With no data the chart gets fixed Y labels; otherwise null is passed for the Y labels.
        if (bean.dataList.isNullOrEmpty()) {
            histogramChartView.setYAxisCoordinatesArray(
                arrayOf("14", "12", "9", "6", "3"))
        } else {
            histogramChartView.setYAxisCoordinatesArray(null)
        }
        histogramChartView.setDataList(bean.dataList, maxmin[0].toFloat(), maxmin[1].toFloat())

        if (!bean.dataList.isNullOrEmpty()) {
            // A remembered selection is matched by day, or by month for RECORD_YEAR; if nothing
            // matches, the newest bar is selected instead. reduce is safe because the list was
            // checked non-empty, and on equal times the later element wins.
            if (selectedTime != null) {
                val find = bean.dataList!!.find {
                    if (flag == "RECORD_YEAR") {
                        ElinkDatePickerUtils.isSameMonth(it.time, selectedTime!!)
                    } else {
                        ElinkDatePickerUtils.isSameDay(it.time, selectedTime!!)
                    }
                }
                if (find == null) {
                    // Fall back to the latest entry
                    val latest = bean.dataList!!.reduce { acc, drawBean ->
                        if (acc.time > drawBean.time) acc else drawBean
                    }
                    histogramChartView.setSelectedBean(latest.invertIndex)
                } else {
                    histogramChartView.setSelectedBean(find.invertIndex)
                }
            } else {
                val latest = bean.dataList!!.reduce { acc, drawBean ->
                    if (acc.time > drawBean.time) acc else drawBean
                }
                histogramChartView.setSelectedBean(latest.invertIndex)

            }
        }

        // Week pages show "start - end" dates, while month pages show only the month of startTime.
        val startDay = DataCenterTimeUtils.getTimeDay(startTime, "/")
        val endDay = DataCenterTimeUtils.getTimeDay(endTime, "/")
        val time = if (flag == "RECORD_WEEK") {
            "$startDay - $endDay"
        } else {
            DataCenterTimeUtils.getTimeMonthAll(startTime, "/")
        }

        // The previous arrow is enabled only while the page starts after the earliest data time,
        // the next arrow only while it ends before the latest.
        pageChangeView?.refreshView(
            time,
            startTime > startAreaTime,
            endTime < endAreaTime,
            startAreaTime,
            viewModel.getHadDataTimes(appUserId, subUserId),
            true
        )
        refreshStatisticsData(bean)
    }

    override fun initListener() {
        histogramChartView.setOnSelectListener(object : HistogramChartView.OnSelectListener {
            override fun onSelectListener(
                histogramBean: HistogramChartView.HistogramDrawBean?, clickBySelf: Boolean
            ) {
                // For RECORD_YEAR, selectedTime changes only when the tapped bar lies in another
                // month, so a day inside the same month is kept; other flags always take the bar's
                // time.
                histogramBean?.let {
                    if (flag == "RECORD_YEAR") {
                        if (selectedTime == null) {
                            selectedTime = it.time
                        } else if (!ElinkDatePickerUtils.isSameMonth(selectedTime!!, it.time)) {
                            selectedTime = it.time
                        }
                    } else {
                        selectedTime = it.time
                    }
                    selectInterval = histogramBean.invertIndex
                    selectValueView.visibility = View.VISIBLE
                    selectValueView.setData(
                        it.showValue, DataCenterTimeUtils.getTimeDay(it.time, "/"), "mmol/L"
                    )
                    pageChangeView?.setSelectedTime(selectedTime)
                }
            }

            override fun onSelectNextPage(isPageAdd: Boolean) {
            }

        })
        // A swipe on the empty-page view pages forward when isPageAdd is true and back otherwise.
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

    private fun refreshStatisticsData(bean: RecordDataHistogramBean) {
        // Only a null list shows dashes; an empty but non-null list still shows the bean's min,
        // max and average.
        if (bean.dataList == null) {
            statisticsView.initValue("- -", "- -", "- -")
        } else {
            statisticsView.initValue(
                bean.minValue.toString(), bean.maxValue.toString(), bean.avgValue.toString()
            )
        }
    }

    /**
     * Flags other than week and month request nothing.
     */
    private fun getPageData(time: Long) {
        if (flag == "RECORD_WEEK") {
            viewModel.getDataOneWeek(time, appUserId, subUserId)
        } else if (flag == "RECORD_MONTH") {
            viewModel.getDataOneMonth(time, appUserId, subUserId)
        }
    }

    /**
     * Both start as the current time, because the range fields still hold their initial values at
     * construction; each refreshData overwrites them.
     */
    private var startTime: Long = startAreaTime
    private var endTime: Long = endAreaTime

    /**
     * Stops at the earliest data page; otherwise clears the selection so the newest bar is picked,
     * and asks for the page containing one day before this page's start.
     */
    override fun onPrevious() {
        if (startTime <= startAreaTime) {
            return
        }
        selectedTime = null
        getPageData(startTime - ONE_DAY_MILLISECOND)
    }

    /**
     * Mirrors onPrevious: stops at the latest data page, or asks for the page containing one day
     * after this page's end.
     */
    override fun onNext() {
        if (endTime >= endAreaTime) {
            return
        }
        selectedTime = null
        getPageData(endTime + ONE_DAY_MILLISECOND)
    }

    private var selectInterval = -1
    private val THIRTY_MINUTES_MILLISECOND = 30 * 60 * 1000L

    /**
     * selectedTime is set before loading, so refreshData selects the picked day's bar when the
     * loaded page has one.
     */
    override fun onItemClicked(item: ElinkDatePickerItemBean) {
        super.onItemClicked(item)
        selectedTime = item.timestamp
        getPageData(item.timestamp)
    }
}
