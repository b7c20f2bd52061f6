/*
 * Shows one day of microcirculation readings as a line chart with a shaded area under the line,
 * plus min, max and average figures and a value for the point the user selects. Setup sets chart
 * padding and colours, an X axis in minutes of the day and a default Y axis. It then registers an
 * observer on the view model's day data and loads the first page. Each day the view model delivers
 * rescales the Y axis, replaces the chart data and records that day's start and end times. Swipes,
 * refreshes and date-picker choices all reload through getPageData, and the observer redraws the
 * page.
 */
package com.solretro.moduledatacentersecondary.microcirculation

import android.graphics.Color
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.microcirculation.bean.MicrocirculationRecordDataLineBean
import com.solretro.moduledatacentersecondary.microcirculation.model.MicrocirculationViewModel
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.solretro.moduledatacentersecondary.util.ONE_DAY_MILLISECOND
import com.solretro.moduledatacentersecondary.widget.LineChartAndShadowView
import com.solretro.moduledatacentersecondary.widget.ScrollChangePageEmptyView
import com.solretro.viewlib.fragment.datepicker.ElinkDatePickerItemBean
import com.normevik.modulebase.utils.DisplayUtils

class MicrocirculationLineFragment : BaseMicrocirculationRecordFragment() {

    private lateinit var lineChartView: LineChartAndShadowView
    private var dayHours: SparseArray<String>? = null
    private var periodArrayStr: Array<String>? = null

    private lateinit var viewModel: MicrocirculationViewModel

    /**
     * Earliest and latest times that have data, read from the view model in initData; they bound
     * paging in onPrevious and onNext.
     */
    private var startAreaTime: Long = System.currentTimeMillis()
    private var endAreaTime: Long = System.currentTimeMillis()
    /**
     * Start and end of the day now shown, overwritten each time the observer receives a day.
     */
    private var startTime: Long = startAreaTime
    private var endTime: Long = endAreaTime

    override fun getLayoutId(): Int {
        return R.layout.secondary_microcirculation_fragment_record
    }

    override fun initView(view: View) {
        super.initView(view)
        lineChartView = LineChartAndShadowView(requireContext(), null, 0)
        lineChartView.layoutParams = (FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        ))
        // Padding is 5dp on the left, 10dp on top, none on the right and 30dp at the bottom.
        val horizontalMargin = DisplayUtils.dpToPixel(5f).toInt()
        val verticalMargin = DisplayUtils.dpToPixel(10f).toInt()
        val bottomMargin = DisplayUtils.dpToPixel(30f).toInt()
        lineChartView.setPadding(
            horizontalMargin,
            verticalMargin,
            0,
            bottomMargin
        )
        addCharView(lineChartView)
    }

    override fun initData() {
        super.initData()
        periodArrayStr = resources.getStringArray(R.array.eat_time)
        context?.let {
            val color = ContextCompat.getColor(it, R.color.secondary_theme_microcirculation)
            lineChartView.setViewColors(
                color,
                color,
                Color.WHITE,
                2f,
                8f
            )
            lineChartView.setShadowColor(
                intArrayOf(
                    Color.TRANSPARENT,
                    color
                )
            )
            lineChartView.setCoordinateColor(
                ContextCompat.getColor(it, R.color.secondary_text_gray),
                ContextCompat.getColor(it, R.color.secondary_divider)
            )
        }

        // X axis is in minutes of the day
        val listXCoordinates = arrayListOf<LineChartAndShadowView.LineTitleBean>()
        val listYCoordinates = arrayListOf<LineChartAndShadowView.LineTitleBean>()
        listXCoordinates.add(LineChartAndShadowView.LineTitleBean("00:00", 0.0))
        listXCoordinates.add(LineChartAndShadowView.LineTitleBean("06:00", 360.0))
        listXCoordinates.add(LineChartAndShadowView.LineTitleBean("12:00", 720.0))
        listXCoordinates.add(LineChartAndShadowView.LineTitleBean("18:00", 1080.0))
        listXCoordinates.add(LineChartAndShadowView.LineTitleBean("24:00", 1440.0))
        // The maximum is 1441 rather than 1440, so the 24:00 label at 1440 lies inside the axis
        // range; 06:00 maps to 6 × 60 = 360.
        lineChartView.setXAxisCoordinatesArray(
            listXCoordinates,
            1441.0,
            0.0
        )
        // Starting Y axis of 0 to 100, used until the first day of data arrives and the observer
        // rescales it.
        listYCoordinates.add(LineChartAndShadowView.LineTitleBean("20", 20.0))
        listYCoordinates.add(LineChartAndShadowView.LineTitleBean("40", 40.0))
        listYCoordinates.add(LineChartAndShadowView.LineTitleBean("60", 60.0))
        listYCoordinates.add(LineChartAndShadowView.LineTitleBean("80", 80.0))
        listYCoordinates.add(LineChartAndShadowView.LineTitleBean("100", 100.0))
        lineChartView.setYAxisCoordinatesArray(
            listYCoordinates,
            100.0,
            0.0
        )
        viewModel = ViewModelProvider(this)[MicrocirculationViewModel::class.java]
        // Registered before the first request, so the result of getPageData(0) below is caught by
        // this observer.
        viewModel.dayList.observe(this) {
            // Clears the previous selection, because the chosen point belongs to the old data.
            selectValueView.visibility = View.INVISIBLE
            // With no data the axis falls back to 100..0. Otherwise index 0 of fitMaxMin's result
            // is passed as the axis maximum and index 1 as the minimum.
            val yCoordinates = if (it.dataList.isNullOrEmpty()) {
                arrayOf(100, 0)
            } else {
                fitMaxMin(it.maxValue.toInt(), it.minValue.toInt())
            }
            listYCoordinates.clear()
            listYCoordinates.addAll(getYCoordinatesToDay(yCoordinates[0], yCoordinates[1]))
            lineChartView.setYAxisCoordinatesArray(
                listYCoordinates,
                yCoordinates[0].toDouble(),
                yCoordinates[1].toDouble()
            )
            lineChartView.setDataList(it.dataList)
            startTime = it.startTime
            endTime = it.endTime
            val pageTime = DataCenterTimeUtils.getTimeDayAll(startTime, "/")
            // The second and third flags say whether an earlier or a later page exists. For
            // example, startTime > startAreaTime means data exists before this day.
            pageChangeView?.refreshView(
                pageTime,
                startTime > startAreaTime,
                endTime < endAreaTime,
                startAreaTime,
                viewModel.getHadDataTimes(appUserId, subUserId),
                true
            )
            refreshStatisticsData(it)
        }
        // The data range must be set before the first load, because the observer compares the
        // loaded day against it.
        val areaTime = viewModel.getDataTimeArea(appUserId, subUserId)
        startAreaTime = areaTime[0]
        endAreaTime = areaTime[1]
        // Passes 0 as the timestamp for the first load; the view model decides which day that
        // returns.
        getPageData(0)
    }

    override fun refreshUI() {
        // Reloads the day now shown, keyed by its start time.
        getPageData(startTime)
    }

    override fun initListener() {
        lineChartView.setOnSelectListener(object : LineChartAndShadowView.OnSelectListener {
            override fun onSelectListener(
                lineDrawBean: LineChartAndShadowView.LineDrawBean?,
                clickBySelf: Boolean
            ) {
                refreshSelectData(lineDrawBean)
            }

            override fun onSelectNextPage(isPageAdd: Boolean) {
            }

        })
        // A swipe with isPageAdd true moves to the next day, and any other swipe moves to the
        // previous day.
        pageEmptyView.onPageListener = (object :
            ScrollChangePageEmptyView.OnPageListener {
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
     * A null point leaves the current display unchanged. Otherwise it shows the value truncated to
     * an integer with a "%" unit and the point's time as hours and minutes.
     */
    private fun refreshSelectData(lineDrawBean: LineChartAndShadowView.LineDrawBean?) {
        if (lineDrawBean != null) {
            selectValueView.visibility = View.VISIBLE
            selectValueView.setData(
                lineDrawBean.mValueY.toInt().toString(),
                DataCenterTimeUtils.getTimeMin(lineDrawBean.mTime, ":"),
                "%"
            )
        }
    }

    /**
     * Min, max and average are truncated to integers. With an empty or null list, all three show
     * the "- -" placeholder.
     */
    private fun refreshStatisticsData(it: MicrocirculationRecordDataLineBean) {
        if (!it.dataList.isNullOrEmpty()) {
            statisticsView.initValue(
                it.minValue.toInt().toString(),
                it.maxValue.toInt().toString(),
                it.avgValue.toInt().toString()
            )
        } else {
            statisticsView.initValue("- -", "- -", "- -")
        }
    }

    private fun getPageData(timeStamp: Long) {
        viewModel.getDataOneDay(timeStamp, appUserId, subUserId)
    }

    /**
     * Does nothing once the shown day starts at or before the first data time. Otherwise it asks
     * for the moment one day before startTime.
     */
    override fun onPrevious() {
        if (startTime <= startAreaTime) {
            return
        }
        getPageData(startTime - ONE_DAY_MILLISECOND)
    }

    /**
     * Does nothing once the shown day ends at or after the last data time. Otherwise it asks for
     * the moment one day after endTime.
     */
    override fun onNext() {
        if (endTime >= endAreaTime) {
            return
        }
        getPageData(endTime + ONE_DAY_MILLISECOND)
    }

    /**
     * Loads the day containing the date picked in the date picker.
     */
    override fun onItemClicked(item: ElinkDatePickerItemBean) {
        getPageData(item.timestamp)
    }

    companion object {
        const val TAG = "MicrocirculationLineFragment"
    }
}
