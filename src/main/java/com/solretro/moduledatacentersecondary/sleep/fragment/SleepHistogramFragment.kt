/*
 * Shows sleep records as a histogram for one week, month or year page, with the period taken from
 * the "EXTRA_TYPE" argument. initData sets the chart colours and x axis, observes the ViewModel
 * list that matches the period, reads the allowed time range and requests the first page. Each
 * emitted SleepRecordHistogramBean goes through refreshData, which redraws the chart, fills the
 * readouts and updates the page header. Paging, swipes on the empty view, date picker clicks and
 * refreshUI all end in getPageData, whose result comes back through the same observer. Tapping a
 * bar updates selectedTime, the hour and minute text and the bottom description fragment.
 */
package com.solretro.moduledatacentersecondary.sleep.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseDataRecordFragment
import com.solretro.moduledatacentersecondary.sleep.SleepViewModel
import com.solretro.moduledatacentersecondary.sleep.bean.SleepRecordHistogramBean
import com.solretro.moduledatacentersecondary.sleep.handleTimeToHM
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.solretro.moduledatacentersecondary.util.SecondaryDateHelper
import com.solretro.moduledatacentersecondary.util.ONE_DAY_MILLISECOND
import com.solretro.moduledatacentersecondary.widget.HistogramOverlayChartView
import com.solretro.moduledatacentersecondary.widget.ScrollChangePageEmptyView
import com.solretro.viewlib.fragment.datepicker.ElinkDatePickerItemBean
import com.solretro.viewlib.fragment.datepicker.ElinkDatePickerUtils
import com.normevik.modulebase.utils.DisplayUtils

/**
 * selectedTime, hadDataTimes, pageChangeView, pageEmptyView and addCharView come from
 * BaseDataRecordFragment, so this class reads and writes state it shares with the base.
 */
class SleepHistogramFragment : BaseDataRecordFragment<SleepViewModel>() {
    companion object {
        /**
         * The type string is read back by getType. Only "RECORD_WEEK" and "RECORD_MONTH" get their
         * own branches; any other value takes the year branches.
         */
        fun newInstance(type: String): SleepHistogramFragment {
            return SleepHistogramFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_TYPE, type)
                }
            }
        }
        private const val EXTRA_TYPE = "EXTRA_TYPE"
        private const val TAG = "SleepHistogramFragment"

    }
    /**
     * These bound how far paging may go. They start at the current time and are replaced in
     * initData by the two values from getDataTimeArea.
     */
    private var startAreaTime: Long = System.currentTimeMillis()
    private var endAreaTime: Long = System.currentTimeMillis()
    /**
     * These hold the bounds of the page now shown and are overwritten from every bean in
     * refreshData.
     */
    private var startTime: Long = startAreaTime
    private var endTime: Long = endAreaTime
    private lateinit var chartView: HistogramOverlayChartView
    private lateinit var tvHour: TextView
    private lateinit var tvMinute: TextView
    private lateinit var tvSelectTime: TextView
    private lateinit var tvDayAmount: TextView
    private lateinit var tvDailyAvg: TextView
    private var descFragment: Fragment? = null
    private lateinit var viewSelect: ConstraintLayout
    /**
     * Holds the time chosen by the last navigation, so that a page with no data can still mark a
     * date in pageChangeView. It is not cleared after use.
     */
    private var selectNoDataTime: Long? = null
    /**
     * Holds the invertIndex of the last bar the user selected.
     */
    private var selectInterval: Int = -1

    private fun getType(): String {
        // A missing argument falls back to "RECORD_WEEK".
        return arguments?.getString(EXTRA_TYPE).takeIf { it != null }
            ?: "RECORD_WEEK"
    }

    override fun getViewModel(): SleepViewModel {
        // The provider is scoped to this fragment, so the ViewModel lives as long as the fragment
        // does.
        return ViewModelProvider(this).get(SleepViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.secondary_sleep_fragment_record
    }

    override fun initView(view: View) {
        super.initView(view)
        tvSelectTime = view.findViewById(R.id.tv_sleep_time)
        tvHour = view.findViewById(R.id.tv_hour_value)
        tvMinute = view.findViewById(R.id.tv_minute_value)
        tvDayAmount = view.findViewById(R.id.tv_day_amount)
        tvDailyAvg = view.findViewById(R.id.tv_daily_average)
        // The day amount view is hidden for every period.
        tvDayAmount.visibility = View.GONE
        // 创建 Typeface
        val typeface = Typeface.createFromAsset(view.context.assets, "Oswald-Regular.ttf")
        tvHour.typeface = typeface
        tvMinute.typeface = typeface
        initHistogramChartView()
        // The result may be null or some other fragment type. setSelectValueViewData uses a safe
        // cast, so either case is skipped.
        descFragment = childFragmentManager.findFragmentById(R.id.bottom_desc_fragment)
        viewSelect = view.findViewById(R.id.view_select)
    }

    private fun initHistogramChartView() {
        // The chart is built in code rather than in the layout, fills its parent, gets 8dp of top
        // padding and is handed to the base container.
        chartView = HistogramOverlayChartView(requireContext(), null, 0)
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        chartView.layoutParams = layoutParams
        chartView.setPadding(0, DisplayUtils.dpToPixel(8f).toInt(), 0, 0)
        addCharView(chartView)
    }

    override fun initData() {
        super.initData()
        // The daily average stays visible only when the type is exactly "RECORD_YEAR".
        if ("RECORD_YEAR" != getType()) {
            tvDailyAvg.visibility = View.GONE
        }
        chartView.setAxisColors(ContextCompat.getColor(requireContext(), R.color.secondary_text_gray),
            ContextCompat.getColor(requireContext(), R.color.blackTextColor),
            ContextCompat.getColor(requireContext(), R.color.secondary_divider))
        // The four stage colours are in the order awake, REM, light, deep. This matches
        // subValueList indices 0 to 3 as read in setSelectValueViewData.
        chartView.setViewColors(
            ContextCompat.getColor(requireContext(), R.color.secondary_sleep_light_color), intArrayOf(
                ContextCompat.getColor(requireContext(), R.color.secondary_sleep_awake_color), ContextCompat.getColor(
                    requireContext(),
                    R.color.secondary_sleep_rem_color
                ),ContextCompat.getColor(requireContext(), R.color.secondary_sleep_light_color),ContextCompat.getColor(requireContext(), R.color.secondary_sleep_deep_color)
            ),
            DisplayUtils.dpToPixel(4f)
        )
        when (getType()) {
            "RECORD_WEEK" -> {
                chartView.lineWidth=DisplayUtils.dpToPixel(9f)
                // A week has 7 axis slots with 9dp bars.
                chartView.setXAxisCoordinatesArray(SecondaryDateHelper.getCoordinatesArrayWeek(requireContext()),7)
                mViewModel.weekList.observe(this) { histogramBean ->
                    refreshData(histogramBean)
                }
            }

            "RECORD_MONTH" -> {
                chartView.lineWidth=DisplayUtils.dpToPixel(4f)
                // This first month axis is built from the current time. refreshData rebuilds it
                // from each page's start, because months differ in length, for example 28 against
                // 31 slots.
                chartView
                    .setXAxisCoordinatesArray(
                        SecondaryDateHelper.getCoordinatesArrayMonth(System.currentTimeMillis(), true, true),DataCenterTimeUtils.calDays(System.currentTimeMillis()))
                mViewModel.monthList.observe(this) { histogramBean ->
                    refreshData(histogramBean)
                }
            }
            else -> {
                chartView.lineWidth=DisplayUtils.dpToPixel(9f)
                chartView
                    .setXAxisCoordinatesArray(SecondaryDateHelper.getCoordinatesArrayYear(),12)
                mViewModel.yearList.observe(this) { histogramBean ->
                    refreshData(histogramBean)
                }
            }
        }
        // The code expects at least two entries here: index 0 is the earliest allowed time and
        // index 1 the latest.
        val areaTime = mViewModel.getDataTimeArea(getAppUserId(), getSubUserId())
        startAreaTime = areaTime[0]
        endAreaTime = areaTime[1]
        // This runs after the observer is registered, so the resulting emission reaches
        // refreshData.
        getPageData(0) // 获取初始数据
    }

    private fun refreshData(histogramBean: SleepRecordHistogramBean) {
        startTime = histogramBean.startTime
        endTime = histogramBean.endTime
        if ("RECORD_MONTH" == getType()) {
            chartView.setXAxisCoordinatesArray(
                SecondaryDateHelper.getCoordinatesArrayMonth(startTime, true, true),DataCenterTimeUtils.calDays(startTime))
        }
        // With data, the bean's maxSleepIn sets the chart maximum and the first entry's bar is
        // selected. Without data, the chart gets a null list with 3600f as its maximum, and the
        // readouts show placeholders.
        if (!histogramBean.dataList.isNullOrEmpty()) {
            chartView.setDataList(histogramBean.dataList, histogramBean.maxSleepIn, 0f)
            chartView.setSelectedBean(histogramBean.dataList[0].invertIndex)
        } else {
            chartView.setDataList(null, 3600f, 0f)
            setSelectValueViewData(null,"")
        }
        // The header text is a day range for a week, the full month for a month, and the year
        // number otherwise.
        val pageTime = when (getType()) {
            "RECORD_WEEK" -> {
                DataCenterTimeUtils.getTimeDay(startTime, "/") + " - " + DataCenterTimeUtils.getTimeDay(
                    endTime,
                    "/"
                )
            }

            "RECORD_MONTH" -> {
                DataCenterTimeUtils.getTimeMonthAll(startTime, "/")
            }
            else -> {
                DataCenterTimeUtils.getTimeYear(startTime).toString()
            }
        }
        pageChangeView?.let {
            // On an empty page no bar can be selected, so the marked date falls back to the
            // navigation time, or to selectedTime if that is null.
            if (histogramBean.dataList.isNullOrEmpty()){
              it.setSelectedTime(selectNoDataTime?:selectedTime)
            }
            // The previous arrow is enabled only while startTime is after startAreaTime, and the
            // next arrow only while endTime is before endAreaTime. A page that starts exactly at
            // startAreaTime therefore cannot go back.
            it.refreshView(pageTime, startTime > startAreaTime, endTime < endAreaTime, startAreaTime, hadDataTimes,true)
        }
    }

    override fun initListener() {
        chartView.setOnSelectListener(object : HistogramOverlayChartView.OnSelectListener {
            override fun onSelectNextPage(isPageAdd: Boolean) {
            }

            override fun onSelectListener(
                histogramBean: HistogramOverlayChartView.HistogramOverlayDrawBean?,
                clickBySelf: Boolean
            ) {
                histogramBean?.let {
                    if (getType()=="RECORD_YEAR") {
                        // In year mode an existing selectedTime is kept when it falls in the
                        // tapped bar's month. A day picked in the date picker therefore survives a
                        // tap on its month's bar; a different month replaces it.
                        if ((selectedTime == null) ||!ElinkDatePickerUtils.isSameMonth(selectedTime!!,it.time)) {
                            selectedTime = it.time
                        }
                    }else {
                        selectedTime = it.time
                    }
                    selectInterval = it.invertIndex
                    viewSelect.visibility = View.VISIBLE
                    setSelectValueViewData(it,showSelectTime(it.time))
                    pageChangeView?.let { pageChange ->
                        pageChange.setSelectedTime(selectedTime)
                    }
                }
            }

        })
        // A swipe on the empty page view pages the same way as the arrows.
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

    // Shows the selected bar's values; falls back to placeholders when there is no bean or no bottom description fragment.
    private fun setSelectValueViewData(bean: HistogramOverlayChartView.HistogramOverlayDrawBean?, showTime: String) {
        bean?.let {
            // handleTimeToHM splits totalValue into an hour at index 0 and a minute at index 1.
            val time = handleTimeToHM(bean.totalValue)
            tvHour.text = time[0].toString()
            tvMinute.text = time[1].toString()
            tvSelectTime.text = showTime
            (descFragment as? SleepBottomDescFragment)?.let { sleepDescFragment ->
                if (it.subValueList.size==4) {
                    val deepTime = it.subValueList[2]
                    val remTime = it.subValueList[3]
                    val lightTime = it.subValueList[1]
                    val awakeTime = it.subValueList[0]
                    sleepDescFragment.refreshData(
                        deepTime,
                        remTime,
                        awakeTime,
                        lightTime,
                        it.totalValue,
                    )
                }
            }
        } ?: let {
            // With no bean, the values show "- -", the time text is cleared and the selection
            // marker is hidden but still takes up its space.
            tvHour.text = "- -"
            tvMinute.text = "- -"
            tvSelectTime.text = ""
            viewSelect.visibility = View.INVISIBLE
            (descFragment as? SleepBottomDescFragment)?.let { sleepDescFragment ->
                sleepDescFragment.refreshData()
            }
        }
    }

    override fun refreshUI(time: Long?) {
        // The time argument is ignored. The marked dates are reloaded, then the page containing
        // the current startTime is requested again.
        hadDataTimes = mViewModel.getHadDataTimes(getAppUserId(), getSubUserId())
        getPageData(startTime)
    }

    override fun onPrevious() {
        // Stops paging once the shown page reaches the start of the allowed range.
        if (startTime <= startAreaTime) {
            return
        }
        selectedTime = null
        // Stepping one day before startTime lands in the preceding page. For example, from 00:00
        // on a page's first day it reaches 00:00 of the day before.
        selectNoDataTime=startTime - ONE_DAY_MILLISECOND
        getPageData(startTime - ONE_DAY_MILLISECOND)

    }

    override fun onNext() {
        // Stops paging once the shown page reaches the end of the allowed range.
        if (endTime >= endAreaTime) {
            return
        }
        selectedTime = null
        // One day past endTime falls inside the following page, which the ViewModel then loads.
        selectNoDataTime=endTime + ONE_DAY_MILLISECOND
        getPageData(endTime + ONE_DAY_MILLISECOND)
    }


    override fun onItemClicked(item: ElinkDatePickerItemBean) {
        // A picked date becomes both the selection and the fallback mark, and its whole page is
        // loaded.
        selectedTime = item.timestamp
        selectNoDataTime = item.timestamp
        getPageData(item.timestamp)
    }

    /**
     * Each call returns nothing. Results arrive only through the LiveData observed in initData.
     */
    private fun getPageData(time: Long) {
        when (getType()) {
            "RECORD_WEEK" -> {
                mViewModel.getDataOneWeek(time, getAppUserId(), getSubUserId())
            }

            "RECORD_MONTH" -> {
                mViewModel.getDataOneMonth(time, getAppUserId(), getSubUserId())

            }

            else -> {
                mViewModel.getDataOneYear(time, getAppUserId(), getSubUserId())
            }
        }
    }

    /**
     * Week and month selections show a day, while year selections show a month, because each year
     * bar covers a month.
     */
    private fun showSelectTime(time: Long): String {
        return when (getType()) {
            "RECORD_WEEK", "RECORD_MONTH" -> {
                DataCenterTimeUtils.getTimeDay(time, "/")
            }
            else ->
                DataCenterTimeUtils.getTimeMonthAll(time, "/")
        }
    }
}
