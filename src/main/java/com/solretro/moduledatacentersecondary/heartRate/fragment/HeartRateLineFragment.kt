/*
 * Shows one day of heart-rate readings as a shaded line chart, with min, max and average figures
 * and a readout for the tapped point. initView builds the chart and statistics labels, and
 * initData sets the colors and axes, observes the view model's dayList, reads the data time area
 * and then requests a day. Every load goes through getPageData to getDataOneDay, and the result
 * comes back in the dayList observer. That observer redraws the chart, stores startTime and
 * endTime, refreshes the page bar and fills the statistics. onPrevious, onNext and onItemClicked
 * move between days, and startTime/endTime from the last result decide how far paging can go.
 */
package com.solretro.moduledatacentersecondary.heartRate.fragment

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseDataRecordFragment
import com.solretro.moduledatacentersecondary.heartRate.HeartRateRecordDataLineBean
import com.solretro.moduledatacentersecondary.heartRate.HeartRateViewModel
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.solretro.moduledatacentersecondary.util.ONE_DAY_MILLISECOND
import com.solretro.moduledatacentersecondary.widget.LineChartAndShadowView
import com.solretro.moduledatacentersecondary.widget.LineChartAndShadowView.LineDrawBean
import com.solretro.moduledatacentersecondary.widget.LineChartAndShadowView.LineTitleBean
import com.solretro.moduledatacentersecondary.widget.ScrollChangePageEmptyView
import com.solretro.viewlib.fragment.datepicker.ElinkDatePickerItemBean
import com.solretro.viewlib.fragment.datepicker.ElinkDatePickerUtils
import com.normevik.modulebase.utils.DisplayUtils

class HeartRateLineFragment: BaseDataRecordFragment<HeartRateViewModel>() {
    companion object{
        const val TAG = "HeartRateLineFragment"
    }

    private lateinit var lineChartView: LineChartAndShadowView
    private var periodArrayStr: Array<String>? = null

    /**
     * The day reached by paging is kept here so the page bar can still mark it when that day
     * returns no readings; picking a date clears it.
     */
    private var selectNoDataTime: Long? = null

    /**
     * Both area bounds start at the current time until initData replaces them with the view
     * model's data time area; they limit how far paging may go.
     */
    private var startAreaTime = System.currentTimeMillis()
    private var endAreaTime = System.currentTimeMillis()

    /**
     * These are the bounds of the day on screen, overwritten from each dayList result; refreshUI
     * reloads from startTime.
     */
    private var startTime = startAreaTime
    private var endTime = endAreaTime

    override fun initView(view: View) {
        super.initView(view)
        lineChartView = LineChartAndShadowView(requireContext())
        lineChartView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The padding is 20dp on the left and 15dp on the top, and zero on the right and bottom.
        lineChartView.setPadding(DisplayUtils.dpToPixel(20f).toInt(), DisplayUtils.dpToPixel(15f).toInt(), 0, 0)
        addCharView(lineChartView)

        val minStr = statisticsView.context?.getString(R.string.secondary_min)
        val maxStr = statisticsView.context?.getString(R.string.secondary_max)
        val avgStr = statisticsView.context?.getString(R.string.frame_average)
        statisticsView.initType(
            String.format("%s", "$minStr (BPM)"),
            String.format("%s", "$maxStr (BPM)"),
            String.format("%s", "$avgStr (BPM)")
        )
        // Dashes are shown until the first result arrives.
        statisticsView.initValue("- -", "- -", "- -")
    }

    override fun getLayoutId(): Int {
        return R.layout.secondary_heart_rate_fragment_record
    }

    override fun initData() {
        super.initData()
        periodArrayStr = requireContext().resources.getStringArray(R.array.eat_time)
        this.context?.let {
            val themeColor = getProductThemeColor()
            lineChartView.setViewColors(themeColor, themeColor, Color.WHITE, 2f, 8f)
            // The shadow runs between two colors: the theme color at alpha 10 of 255, which is
            // nearly transparent, and the opaque theme color.
            lineChartView.setShadowColor(
                intArrayOf(
                    ColorUtils.setAlphaComponent(themeColor, 10),
                    themeColor
                )
            )
        }
        // X axis is measured in minutes of the day
        val coordinateX: ArrayList<LineTitleBean> = arrayListOf(
            LineTitleBean("00:00", 00.0 * 60),
            LineTitleBean("06:00", 06.0 * 60),
            LineTitleBean("12:00", 12.0 * 60),
            LineTitleBean("18:00", 18.0 * 60),
            LineTitleBean("24:00", 24.0 * 60),
        )
        // The Y labels go from 40 to 220 in steps of 45 BPM.
        val coordinateY: ArrayList<LineTitleBean> = arrayListOf(
            LineTitleBean("40", 40.0),
            LineTitleBean("85", 85.0),
            LineTitleBean("130", 130.0),
            LineTitleBean("175", 175.0),
            LineTitleBean("220", 220.0),
        )

        // The X range is 0 to 1441 minutes, so the 24:00 tick at 1440 stays inside it. The Y range
        // is 0 to 220, even though the labels start at 40.
        lineChartView.setXAxisCoordinatesArray(coordinateX, 24.0 * 60 + 1, 00.0)
        lineChartView.setYAxisCoordinatesArray(coordinateY, 220.0, 00.0)

        mViewModel.dayList.observe(this, Observer {
            selectValueView.visibility = View.INVISIBLE
            lineChartView.setCoordinateColor(
                ContextCompat.getColor(requireContext(), R.color.secondary_text_gray),
                ContextCompat.getColor(requireContext(), R.color.secondary_divider)
            )

            // With no selectedTime the index stays 0. If no reading falls on the selected day,
            // indexOfFirst returns -1.
            var selectIndex = 0

            selectedTime?.let { time ->
                it.dataList?.apply {
                    selectIndex = indexOfFirst { data ->
                        ElinkDatePickerUtils.isSameDay(data.mTime, time)
                    }
                }
            }

            // When the loaded day is empty, the page bar marks the day that was paged to, or else
            // the selected time.
            if (it.dataList.isNullOrEmpty()){
                pageChangeView?.setSelectedTime(selectNoDataTime ?: selectedTime)
            }
            lineChartView.setDataList(it.dataList, selectIndex)
            startTime = it.startTime
            endTime = it.endTime
            val timeAll = DataCenterTimeUtils.getTimeDayAll(startTime, "/")
            // Back is enabled while startTime > startAreaTime and forward while endTime <
            // endAreaTime, the same tests that guard onPrevious and onNext.
            pageChangeView?.refreshView(
                timeAll, startTime > startAreaTime, endTime < endAreaTime, startAreaTime,hadDataTimes,true
            )
            refreshStatisticsData(it)
        })

        // Index 0 is the earliest data time and index 1 is the latest. The observer is registered
        // before this first request.
        val dataTimeArea = mViewModel.getDataTimeArea(appUserId, subUserId)
        startAreaTime = dataTimeArea[0]
        endAreaTime = dataTimeArea[1]
        getPageData(0)
    }

    override fun refreshUI(time: Long?) {
        // The time argument is not used: the days that have data are refreshed, and then the day
        // shown is reloaded.
        hadDataTimes = mViewModel.getHadDataTimes(appUserId, subUserId)
        getPageData(startTime)
    }

    override fun getViewModel(): HeartRateViewModel {
        return ViewModelProvider(this).get(HeartRateViewModel::class.java)
    }

    override fun initListener(){
        lineChartView.setOnSelectListener(object : LineChartAndShadowView.OnSelectListener{
            override fun onSelectListener(lineDrawBean: LineDrawBean?, clickBySelf: Boolean) {
                refreshSelectData(lineDrawBean)
            }

            override fun onSelectNextPage(isPageAdd: Boolean) {
            }
        })
        pageEmptyView.onPageListener = (object :ScrollChangePageEmptyView.OnPageListener{
            override fun onSelectNextPage(isPageAdd: Boolean) {
                // isPageAdd true moves forward one day, and false moves back one day.
                if (isPageAdd){
                    onNext()
                }else{
                    onPrevious()
                }
            }
        })
    }

    /**
     * The tapped point becomes selectedTime, so the next reload of that day selects the first
     * reading on the same day. The value is truncated, so 72.8 is shown as "72".
     */
    private fun refreshSelectData(lineDrawBean: LineChartAndShadowView.LineDrawBean?){
        lineDrawBean?.let{
            selectedTime = it.mTime
            selectValueView.visibility = View.VISIBLE

            selectValueView.setData(
                it.mValueY.toInt().toString(),
                DataCenterTimeUtils.getTimeMin(it.mTime,":"),
                "BPM"
            )
            pageChangeView?.setSelectedTime(it.mTime)
        }
    }

    private fun refreshStatisticsData(heartRateRecordDataLineBean: HeartRateRecordDataLineBean){
        // Only a null list gives dashes. An empty list still shows the bean's minValue, maxValue
        // and avgValue.
        if (heartRateRecordDataLineBean.dataList == null){
            statisticsView.initValue("- -","- -","- -")
        }else{
            statisticsView.initValue(heartRateRecordDataLineBean.minValue.toInt().toString(),
                heartRateRecordDataLineBean.maxValue.toInt().toString(),
                heartRateRecordDataLineBean.avgValue.toInt().toString()
                )
        }
    }

    private fun getPageData(time: Long) {
        mViewModel.getDataOneDay(time,appUserId, subUserId)
    }

    override fun onPrevious() {
        // At the earliest day this does nothing. Otherwise the selection is cleared and the day
        // before startTime is requested.
        if (startTime <= startAreaTime)return
        selectedTime = null
        selectNoDataTime = startTime.minus(ONE_DAY_MILLISECOND)
        getPageData(startTime.minus(ONE_DAY_MILLISECOND))
    }

    override fun onNext() {
        // At the latest day this does nothing. Otherwise the day after endTime is requested.
        if (endTime >= endAreaTime) {
            return
        }
        selectedTime = null
        selectNoDataTime = endTime.plus(ONE_DAY_MILLISECOND)
        getPageData(endTime.plus(ONE_DAY_MILLISECOND))
    }

    /**
     * A picked date becomes selectedTime, so the observer selects that day's first reading and
     * uses the date as the page bar fallback when the day is empty.
     */
    override fun onItemClicked(item: ElinkDatePickerItemBean) {
        selectedTime = item.timestamp
        selectNoDataTime = null
        getPageData(item.timestamp)
    }
}
