/*
 * Shows one page of histogram records per day, week, month or year, chosen by the TYPE_FLAG
 * argument, and moves between pages inside a browsable time range. initView must run before
 * initData and initListener, because it builds the chart they use. initData sets up the axes and
 * colours for the chosen mode, observes the matching view-model list and asks for the first page.
 * Each page that arrives goes through refreshData, which redraws the axes, picks a bar to select,
 * fills the statistics and updates the page-change control. Swipes and date picks call getPageData
 * again with a new anchor time.
 */
package com.solretro.moduledatacentersecondary.base

import android.graphics.Color
import android.text.format.DateUtils
import android.util.SparseArray
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.bean.RecordDataHistogramBean
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.solretro.moduledatacentersecondary.util.SecondaryDateHelper
import com.solretro.moduledatacentersecondary.widget.HistogramChartView
import com.solretro.moduledatacentersecondary.widget.ScrollChangePageEmptyView
import com.solretro.viewlib.fragment.datepicker.ElinkDatePickerItemBean
import com.solretro.viewlib.fragment.datepicker.ElinkDatePickerUtils
import com.normevik.modulebase.utils.DisplayUtils

/**
 * Subclasses supply the chart view, the colours, the y-axis scale and the text for the selected
 * value, statistics and description. The base class owns paging and selection.
 */
abstract class BaseHistogramFragment<T, P, VM : BaseRecordViewModel<T, P>> : BaseDataRecordFragment<VM>() {
    companion object {
        const val TYPE_FLAG = "TYPE_FLAG"
    }

    /**
     * Looked up by id in the child fragment manager, so it stays null if the layout has no
     * bottom_desc_fragment.
     */
    protected var descFragment: Fragment? = null
    protected lateinit var histogramChartView: HistogramChartView
    /**
     * Month labels for year mode, looked up by month index in showSelectTime. They are only loaded
     * in the year branch of initData.
     */
    private var monthShowArray: Array<String>? = null
    /**
     * The day just outside the current page that onPrevious or onNext jumped to. It is shown as
     * the selected date when the new page comes back empty.
     */
    private var selectNoDataTime: Long? = null

    /**
     * startAreaTime and endAreaTime bound the whole browsable range. They come from
     * getDataTimeArea and are widened by refreshUI.
     */
    private var startAreaTime = System.currentTimeMillis()
    private var endAreaTime = System.currentTimeMillis()

    /**
     * Replaced in initData by the argument value, or by "RECORD_WEEK" when the argument is
     * missing.
     */
    protected var flag = "RECORD_DAY"
    /**
     * startTime and endTime bound the page on display. They are overwritten by every refreshData
     * and used as the anchors for paging.
     */
    private var startTime = startAreaTime
    private var endTime = endAreaTime

    /**
     * Stores the invertIndex of the last bar the user selected.
     */
    private var selectInterval: Int = -1

    /**
     * When true, refreshData hides the selected-value view before drawing, so it only shows again
     * when a bar is selected.
     */
    open val selectValueViewInVisibleWithNoData: Boolean = true

    override fun initView(view: View) {
        super.initView(view)
        // Builds the chart before anything else touches the lateinit field.
        histogramChartView = initHistogramChartView()
        descFragment = childFragmentManager.findFragmentById(R.id.bottom_desc_fragment)
        addCharView(histogramChartView)
    }

    override fun initData() {
        super.initData()

        // Any value other than DAY, WEEK or MONTH falls into the year branch below. Code elsewhere
        // that is only for years checks for "RECORD_YEAR" by name.
        flag = arguments?.getString(TYPE_FLAG) ?: "RECORD_WEEK"
        // Both colours stay -1 if the fragment has no context at this point.
        var colorSelect: Int = -1
        var colorMain: Int = -1
        val context = context
        context?.let {
            colorSelect = ContextCompat.getColor(it, initSelectColor())
            colorMain = initMainColor()
            histogramChartView.setAxisColors(
                ContextCompat.getColor(it, R.color.secondary_text_gray),
                ContextCompat.getColor(it, R.color.blackTextColor),
                ContextCompat.getColor(it, R.color.secondary_divider),
                Color.TRANSPARENT
            )
        }

        when (flag) {
            "RECORD_DAY" -> {
                histogramChartView.setViewColors(colorSelect, colorMain, DisplayUtils.dpToPixel(4f))
                // The x-axis end is the last day key plus one. With the default labels that is 96
                // + 1 = 97.
                histogramChartView.setXAxisCoordinatesArray(
                    getCoordinatesArrayDay(),
                    null,
                    getCoordinatesArrayDay().keyAt(getCoordinatesArrayDay().size() - 1) + 1
                )
                //获取日
                mViewModel.dayList.observe(this@BaseHistogramFragment, Observer {
                    // Only beans of type RecordDataHistogramBean are drawn. Any other value, null
                    // included, is ignored.
                    if (it is RecordDataHistogramBean) {
                        refreshData(it)
                    }
                })
            }

            "RECORD_WEEK" -> {
                histogramChartView.setViewColors(colorSelect, colorMain, DisplayUtils.dpToPixel(9f))
                histogramChartView.setXAxisCoordinatesArray(
                    SecondaryDateHelper.getCoordinatesArrayWeek(requireContext()),
                    null,
                    7
                )
                //获取周
                mViewModel.weekList.observe(this@BaseHistogramFragment, Observer {
                    refreshData(it!!)
                })
            }

            "RECORD_MONTH" -> {
                histogramChartView.setViewColors(colorSelect, colorMain, DisplayUtils.dpToPixel(4f))
                histogramChartView.setXAxisCoordinatesArray(
                    SecondaryDateHelper.getCoordinatesArrayMonth(System.currentTimeMillis(), false),
                    null,
                    DataCenterTimeUtils.calDays(System.currentTimeMillis())
                )
                //获取月
                mViewModel.monthList.observe(this@BaseHistogramFragment, Observer {
                    refreshData(it!!)
                })
            }

            else -> {
                histogramChartView.setViewColors(colorSelect, colorMain, DisplayUtils.dpToPixel(4f))
                // The first year axis uses the day count of the current month as its end.
                // refreshData replaces it with the size of the year coordinate array once data
                // arrives.
                histogramChartView.setXAxisCoordinatesArray(
                    SecondaryDateHelper.getCoordinatesArrayYear(),
                    null,
                    DataCenterTimeUtils.calDays(System.currentTimeMillis())
                )
                monthShowArray = SecondaryDateHelper.getSelectedShowMonthArray(requireContext())
                //获取年
                mViewModel.yearList.observe(this@BaseHistogramFragment, Observer {
                    refreshData(it!!)
                })
            }
        }

        // Reads the first two entries of the array as the earliest and latest times.
        // getPageData(0L) is called only after the observer above is registered, so the first page
        // is received.
        val dataTimeArea = mViewModel.getDataTimeArea(appUserId, subUserId)
        startAreaTime = dataTimeArea[0]
        endAreaTime = dataTimeArea[1]
        getPageData(0L)
    }


    open fun initSelectColor(): Int {
        return R.color.secondary_theme_blood_oxygen
    }

    open fun initMainColor(): Int {
        // Alpha 127 out of 255 makes the main colour the select colour at about half opacity.
        return ColorUtils.setAlphaComponent(ContextCompat.getColor(requireContext(), initSelectColor()), 127)
    }

    override fun onPrevious() {
        // Stops at the left edge of the range. Otherwise it asks for the page holding the day
        // before the current page starts, and clears the selection so refreshData falls back to
        // the newest bar.
        if (startTime <= startAreaTime) return
        selectedTime = null
        selectNoDataTime = startTime - DateUtils.DAY_IN_MILLIS
        getPageData(startTime - DateUtils.DAY_IN_MILLIS)
    }

    override fun onNext() {
        // The mirror of onPrevious: it asks for the page holding the day after endTime, unless the
        // page already reaches endAreaTime.
        if (endTime >= endAreaTime) return
        selectedTime = null
        selectNoDataTime = endTime + DateUtils.DAY_IN_MILLIS
        getPageData(endTime + DateUtils.DAY_IN_MILLIS)
    }

    override fun onItemClicked(item: ElinkDatePickerItemBean) {
        // Unlike paging, keeps the picked date as selectedTime, so refreshData selects the bar on
        // that day (or that month in year mode) when it is present.
        selectedTime = item.timestamp
        getPageData(item.timestamp)
    }

    /**
     * The view model decides which day, week, month or year contains time. The result comes back
     * through the LiveData observer set up in initData, not as a return value.
     */
    private fun getPageData(time: Long) {
        when (flag) {
            "RECORD_DAY" -> {
                mViewModel.getDataOneDay(time, appUserId, subUserId)
            }

            "RECORD_WEEK" -> {
                mViewModel.getDataOneWeek(time, appUserId, subUserId)
            }

            "RECORD_MONTH" -> {
                mViewModel.getDataOneMonth(time, appUserId, subUserId)
            }

            else -> {
                mViewModel.getDataOneYear(time, appUserId, subUserId)
            }
        }
    }

    abstract fun initHistogramChartView(): HistogramChartView

    override fun initListener() {
        histogramChartView.setOnSelectListener(object : HistogramChartView.OnSelectListener {
            override fun onSelectListener(
                histogramBean: HistogramChartView.HistogramDrawBean?,
                clickBySelf: Boolean
            ) {
                if (histogramBean != null) {
                    // In year mode a bar stands for a month. A selectedTime already inside the
                    // tapped month is kept, which preserves a specific day chosen in the date
                    // picker. Any other month replaces it.
                    if (flag == "RECORD_YEAR") {
                        if (selectedTime == null) {
                            selectedTime = histogramBean.time
                        } else if (!ElinkDatePickerUtils.isSameMonth(
                                selectedTime!!,
                                histogramBean.time
                            )
                        ) {
                            selectedTime = histogramBean.time
                        }
                    } else {
                        selectedTime = histogramBean.time
                    }
                    selectInterval = histogramBean.invertIndex
                    selectValueView.visibility = View.VISIBLE
                    // The time must be formatted before the views are filled, because
                    // setSelectValueViewData needs the text.
                    val showSelectTime = showSelectTime(histogramBean.time)
                    refreshStatisticsData(histogramBean)
                    setSelectValueViewData(
                        histogramBean,
                        showSelectTime
                    )
                    pageChangeView?.setSelectedTime(selectedTime)
                }
            }

            // Left empty: paging by swipe is handled only by the empty-page view below.
            override fun onSelectNextPage(isPageAdd: Boolean) {

            }
        })
        pageEmptyView.onPageListener = (object : ScrollChangePageEmptyView.OnPageListener {
            override fun onSelectNextPage(isPageAdd: Boolean) {
                // A swipe forward maps to onNext and a swipe back to onPrevious. Those methods
                // carry the range checks.
                if (isPageAdd) {
                    onNext()
                } else {
                    onPrevious()
                }
            }
        })
    }

    protected fun isDayRecord(): Boolean {
        return flag == "RECORD_DAY"
    }

    override fun refreshUI(time: Long?) {
        // Refreshes the data-day markers before any page request, so the next refreshView gets the
        // current set.
        hadDataTimes = mViewModel.getHadDataTimes(appUserId, subUserId)
        if (null != time) {
            // Widens the browsable range when the new record falls outside it. Without this,
            // onPrevious or onNext could refuse to reach the new record's page.
            if (time < startAreaTime) {
                startAreaTime = time
            }
            if (time > endAreaTime) {
                endAreaTime = time
            }
            selectedTime = time
            getPageData(time)
        } else {
            // With no time given, the page currently shown is reloaded.
            getPageData(startTime)
        }
    }

    abstract fun setDescFragmentData(
        bean: HistogramChartView.HistogramDrawBean? = null,
        type: String
    )

    abstract fun setSelectValueViewData(
        histogramBean: HistogramChartView.HistogramDrawBean?,
        showTime: String
    )

    abstract fun setHistogramChartViewYAxisCoordinates(bean: RecordDataHistogramBean)

    abstract fun setStatisticsData(bean: HistogramChartView.HistogramDrawBean)

    abstract fun setStatisticsData(bean: RecordDataHistogramBean)

    private fun showSelectTime(start: Long): String {
        return when (flag) {
            "RECORD_WEEK", "RECORD_MONTH" ->
                DataCenterTimeUtils.getTimeDay(
                    start,
                    "/"
                )

            "RECORD_DAY" -> DataCenterTimeUtils.getTimeMin(
                start,
                ":"
            )

            "RECORD_YEAR" -> {
                // Returns an empty string when monthShowArray was not loaded, which happens
                // outside the year branch of initData.
                val month = DataCenterTimeUtils.getTimeMonth(start)
                monthShowArray?.get(month) ?: ""
            }

            else -> ""
        }
    }


    /**
     * Handles every page the view model delivers: it redraws the axes and picks the selected bar,
     * fills the statistics, then updates the page-change control.
     */
    private fun refreshData(data: RecordDataHistogramBean) {
        startTime = data.startTime
        endTime = data.endTime
        // The day strings are used only to build the week label, for example "start - end".
        val startDay = DataCenterTimeUtils.getTimeDay(startTime, "/")
        val endDay = DataCenterTimeUtils.getTimeDay(endTime, "/")
        val coordinatesArray: SparseArray<String>
        val xAxisMaxValue: Int
        val time: String
        when (flag) {
            "RECORD_DAY" -> {
                coordinatesArray = getCoordinatesArrayDay()
                xAxisMaxValue = coordinatesArray.keyAt(coordinatesArray.size() - 1) + 1
                time = DataCenterTimeUtils.getTimeDayAll(startTime, "/")
            }

            "RECORD_MONTH" -> {
                coordinatesArray = SecondaryDateHelper.getCoordinatesArrayMonth(startTime)
                xAxisMaxValue =
                    DataCenterTimeUtils.calDays(startTime)
                time = DataCenterTimeUtils.getTimeMonthAll(startTime, "/")
            }

            "RECORD_WEEK" -> {
                coordinatesArray = SecondaryDateHelper.getCoordinatesArrayWeek(requireContext())
                xAxisMaxValue = coordinatesArray.size()
                time = "$startDay - $endDay"
            }

            else -> {
                coordinatesArray = SecondaryDateHelper.getCoordinatesArrayYear()
                xAxisMaxValue = coordinatesArray.size()
                time = DataCenterTimeUtils.getTimeYear(startTime).toString()
            }
        }
        // 无数据时是否不显示选择值
        if (selectValueViewInVisibleWithNoData) {
            selectValueView.visibility = View.INVISIBLE
        }
        histogramChartView.setXAxisCoordinatesArray(coordinatesArray, null, xAxisMaxValue)
        setHistogramChartViewYAxisCoordinates(data)
        data.dataList?.let {
            if (it.isNotEmpty()) {
                // Picks the bar to select. It is the bar whose day matches selectedTime (or whose
                // month matches, in year mode). Failing that, it is the bar with the latest time.
                // On equal times, reduce keeps the later element of the list.
                val index = if (selectedTime != null) {
                    val histogramBean = it.find { itChild ->
                        if (flag == "RECORD_YEAR") {
                            ElinkDatePickerUtils.isSameMonth(
                                itChild.time,
                                selectedTime!!
                            )
                        } else {
                            ElinkDatePickerUtils.isSameDay(
                                itChild.time,
                                selectedTime!!
                            )
                        }
                    }
                    histogramBean?.invertIndex ?: it.reduce { latest, itChild ->
                        if (latest.time > itChild.time) latest else itChild
                    }.invertIndex
                } else {
                    it.reduce { latest, itChild ->
                        if (latest.time > itChild.time) latest else itChild
                    }.invertIndex
                }
                histogramChartView.setSelectedBean(index)
            }
        }
        refreshStatisticsData(data)
        // An empty page clears the selected-value and description views. The page control then
        // shows the day paging jumped to, or else the picked date.
        if (data.dataList == null || data.dataList!!.isEmpty()) {
            pageChangeView?.setSelectedTime(selectNoDataTime ?: selectedTime)
            setDescFragmentData(type = flag)
            setSelectValueViewData(null, "")
        }
        // The two booleans enable the previous and next controls. Each is true only while the page
        // has not reached that edge of startAreaTime or endAreaTime.
        pageChangeView?.refreshView(
            time,
            startTime > startAreaTime,
            endTime < endAreaTime,
            startAreaTime,
            hadDataTimes,
            true
        )
    }

    /**
     * The description is always refreshed, even for null. In day mode the per-bar statistics are
     * not updated, so the page totals stay in view.
     */
    open fun refreshStatisticsData(bean: HistogramChartView.HistogramDrawBean?) {
        setDescFragmentData(bean, flag)
        if (bean == null) {
            statisticsView.initValue("- -", "- -", "- -")
        } else {
            if (flag != "RECORD_DAY") {
                setStatisticsData(bean)
            }
        }
    }

    open fun refreshStatisticsData(bean: RecordDataHistogramBean) {
        // Only a null list shows the "- -" placeholders. An empty list is still passed to
        // setStatisticsData.
        if (bean.dataList == null) {
            statisticsView.initValue("- -", "- -", "- -")
        } else {
            setStatisticsData(bean)
        }
    }

    /**
     * The keys are x positions on the day axis and the values are the labels drawn there. Four
     * slots per hour make 96 span 24:00. Subclasses may override this, and the day x-axis end
     * follows its last key.
     */
    open fun getCoordinatesArrayDay(): SparseArray<String> {
        val coordinatesArray = SparseArray<String>()
        coordinatesArray.append(0, "00:00")
        coordinatesArray.append(24, "06:00")
        coordinatesArray.append(48, "12:00")
        coordinatesArray.append(72, "18:00")
        coordinatesArray.append(96, "24:00")
        return coordinatesArray
    }
}
