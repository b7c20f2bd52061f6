/*
 * Shows one day of sleep records for the current user and sub-user. Every navigation path
 * (start-up, refresh, previous or next swipe, date-picker click) only calls getPageData, which
 * asks the view model for a day. The screen changes only when the dayList observer hands a
 * SleepRecordDayBean to refreshData, which fills the chart, the duration texts, the page selector
 * and the bottom stage breakdown. startTime and endTime mark the day on screen, and startAreaTime
 * and endAreaTime bound how far navigation may go. initData and initListener use the chart built
 * in initView, so they must run after it.
 */
package com.solretro.moduledatacentersecondary.sleep.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseDataRecordFragment
import com.solretro.moduledatacentersecondary.sleep.SleepViewModel
import com.solretro.moduledatacentersecondary.sleep.bean.SleepRecordDayBean
import com.solretro.moduledatacentersecondary.sleep.sleepTotalTime
import com.solretro.moduledatacentersecondary.sleep.handleTimeToHM
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.solretro.moduledatacentersecondary.util.ONE_DAY_MILLISECOND
import com.solretro.moduledatacentersecondary.widget.ScrollChangePageEmptyView
import com.solretro.moduledatacentersecondary.widget.SquareChartView
import com.solretro.viewlib.fragment.datepicker.ElinkDatePickerItemBean
import com.normevik.modulebase.utils.DisplayUtils

class SleepDayFragment : BaseDataRecordFragment<SleepViewModel>() {
    companion object {
        private const val TAG = "SleepDayFragment"
        private const val EXTRA_TYPE = "EXTRA_TYPE"

        /**
         * The type string goes into the arguments bundle under EXTRA_TYPE.
         */
        fun newInstance(type: String): SleepDayFragment {
            val fragment = SleepDayFragment()
            val bundle = Bundle()
            bundle.putString(EXTRA_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var tvSelectTime: TextView
    private lateinit var tvHour: TextView
    private lateinit var tvMinute: TextView
    private lateinit var tvDayAmount: TextView
    private lateinit var tvDailyAvg: TextView
    private lateinit var squareChartView: SquareChartView
    private var descFragment: Fragment? = null
    /**
     * Both range bounds hold the current time until initData replaces them with the values from
     * getDataTimeArea.
     */
    private var startAreaTime: Long = System.currentTimeMillis()
    private var endAreaTime: Long = System.currentTimeMillis()
    /**
     * refreshData overwrites these on every emission, so they always describe the last bean shown,
     * not the day that was requested.
     */
    private var startTime: Long = startAreaTime
    private var endTime: Long = endAreaTime
    // Day to show on the page selector when the requested day has no data
    private var selectNoDataTime: Long? = null


    override fun getViewModel(): SleepViewModel {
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
        tvDailyAvg.visibility = View.GONE
        val fontFile: Typeface = Typeface.createFromAsset(view.context.assets, "Oswald-Regular.ttf")
        tvHour.typeface = fontFile
        tvMinute.typeface = fontFile
        initSquareChartView()
        descFragment = childFragmentManager.findFragmentById(R.id.bottom_desc_fragment)
    }

    private fun initSquareChartView() {
        // The chart is built in code rather than from the layout, with 8dp of top padding, and
        // handed to the base class through addCharView.
        squareChartView = SquareChartView(requireContext(), null, 0)
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        squareChartView.layoutParams = layoutParams
        squareChartView.setPadding(0, DisplayUtils.dpToPixel(8F).toInt(), 0, 0)
        squareChartView.setBottomDayParams(null, ContextCompat.getColor(requireContext(), R.color.secondary_text_gray))
        addCharView(squareChartView)

    }

    override fun initData() {
        super.initData()
        // The four colours are passed in this order: awake, REM, light, deep.
        squareChartView.setViewColors(
            intArrayOf(
                ContextCompat.getColor(requireContext(), R.color.secondary_sleep_awake_color),
                ContextCompat.getColor(requireContext(), R.color.secondary_sleep_rem_color),
                ContextCompat.getColor(requireContext(), R.color.secondary_sleep_light_color),
                ContextCompat.getColor(requireContext(), R.color.secondary_sleep_deep_color)
            )
        )
        mViewModel.dayList.observe(this) {
            // The !! throws if the LiveData ever emits null.
            refreshData(it!!)
        }
        // Index 0 is the start of the user's data range and index 1 is its end. Loading then
        // begins with a request for time 0.
        val dataTimeArea = mViewModel.getDataTimeArea(appUserId, subUserId)
        startAreaTime = dataTimeArea[0]
        endAreaTime = dataTimeArea[1]
        getPageData(0)
    }

    private fun refreshData(it: SleepRecordDayBean) {
        // The day is keyed by the record's endTime, and startTime becomes the zero stamp of that
        // end, so the bean's own startTime is used only for the left axis label.
        this.startTime = DataCenterTimeUtils.getZeroStamp(it.endTime)
        this.endTime = it.endTime
        if (it.dataList != null && it.dataList.isNotEmpty()) {
            val lastBean = it.dataList.last()
            // The chart width is where the last segment ends. For example, a last segment with
            // indexStart 400 and coverXPart 80 gives a width of 480.
            squareChartView.setDataList(it.dataList, lastBean.indexStart + lastBean.coverXPart)
            // Replacing the space puts the day and the hour:minute on separate lines under the
            // chart.
            val timeStartStr = DataCenterTimeUtils.getTimeDayHourMin(it.startTime).replace(" ", "\n")
            val timeEndStr = DataCenterTimeUtils.getTimeDayHourMin(this.endTime).replace(" ", "\n")
            squareChartView.setBottomDayStr(mutableListOf(timeStartStr,timeEndStr))
        } else {
            // With no data the chart is cleared and given a width of 3600.
            squareChartView.setDataList(null, 3600)
            squareChartView.setBottomDayStr(null)
        }
        selectedTime = this.startTime
        pageChangeView?.let { pageChangeView ->
            if (it.dataList == null || it.dataList.isEmpty()) {
                // With an empty day the selector keeps the day the user asked for, stored in
                // selectNoDataTime. It falls back to the start of the returned day only when no
                // request set that value.
                pageChangeView.setSelectedTime(selectNoDataTime ?: selectedTime)
            } else {
                pageChangeView.setSelectedTime(selectedTime)
            }
            val timeDayAll = DataCenterTimeUtils.getTimeDayAll(this.startTime, "/")
            // The previous and next arrows are enabled by the same comparisons that onPrevious and
            // onNext use as guards.
            pageChangeView.refreshView(timeDayAll, this.startTime > startAreaTime, this.endTime < endAreaTime, startAreaTime, hadDataTimes, true)
        }
        // The day total adds sleepOther to sleepTotalTime. Only when both are zero do the
        // placeholder dashes appear.
        val sleepTotalTime = it.sleepTotalTime + it.sleepOther
        if (sleepTotalTime == 0L) {
            tvHour.text = "- -"
            tvMinute.text = "- -"
            tvDayAmount.text = ""
            tvSelectTime.text = ""
        } else {
            // The large hour and minute texts show sleepTotalTime alone, while the summary line
            // uses the combined total.
            val timeHHMM = handleTimeToHM(it.sleepTotalTime)
            tvHour.text = timeHHMM[0].toString()
            tvMinute.text = timeHHMM[1].toString()
            val totalHHMM = handleTimeToHM(sleepTotalTime)
            val nightShuiTime = handleTimeToHM(it.sleepOther)
            // When sleepOther is under one hour, the shorter format shows only its minutes. For
            // example, [0, 45] passes just 45, and [1, 10] uses the format with hours.
            if (nightShuiTime[0] == 0) {
                tvDayAmount.text = getString(R.string.data_night_sleep_statistics_format, totalHHMM[0], totalHHMM[1], nightShuiTime[1])
            } else {
                tvDayAmount.text = getString(R.string.data_night_sleep_statistics_specific_format, totalHHMM[0], totalHHMM[1], nightShuiTime[0], nightShuiTime[1])
            }
            tvSelectTime.text = getString(R.string.data_night_sleep)
        }
        (descFragment as? SleepBottomDescFragment)?.refreshData(it.sleepLight, it.sleepHeavy, it.sleepUp, it.sleepREM, it.sleepIn)


    }


    override fun initListener() {
        squareChartView.setOnSelectListener(object : SquareChartView.OnSelectListener {
            // Tapping a segment replaces the large hour and minute texts with that segment's
            // coverXPart. A null selection leaves the texts as they are.
            override fun onSelectListener(squareDrawBean: SquareChartView.SquareDrawBean?, clickBySelf: Boolean) {
                if (squareDrawBean != null) {
                    val timeHHMM = handleTimeToHM(squareDrawBean.coverXPart)
                    tvHour.text = timeHHMM[0].toString()
                    tvMinute.text = timeHHMM[1].toString()
                }
            }

            override fun onSelectNextPage(isPageAdd: Boolean) {

            }

        })
        // On the empty-page view, a forward swipe calls onNext and a backward swipe calls
        // onPrevious.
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

    override fun refreshUI(time: Long?) {
        // Reloads the days that have data, then asks again for the day currently shown.
        hadDataTimes = mViewModel.getHadDataTimes(appUserId, subUserId)
        getPageData(this.startTime)
    }

    override fun onPrevious() {
        // No request is made once the shown day starts at or before the range start.
        if (this.startTime <= startAreaTime) {
            return
        }
        selectedTime = null
        // Records the requested day, so that if it comes back empty the selector still moves to
        // it.
        selectNoDataTime = startTime - ONE_DAY_MILLISECOND
        getPageData(this.startTime - ONE_DAY_MILLISECOND)
    }

    override fun onNext() {
        if (this.endTime >= endAreaTime) {
            return
        }
        selectedTime = null
        // Stepping forward counts from endTime, not startTime.
        selectNoDataTime = endTime + ONE_DAY_MILLISECOND
        getPageData(this.endTime + ONE_DAY_MILLISECOND)
    }



    override fun onItemClicked(item: ElinkDatePickerItemBean) {
        // Both values are set to the clicked day, so an empty result still leaves the selector on
        // that day.
        selectedTime = item.timestamp
        selectNoDataTime = item.timestamp
        getPageData(item.timestamp)
    }

    private fun getPageData(time: Long) {
        // Nothing is read back from this call here. The screen updates only through the dayList
        // observer set up in initData.
        mViewModel.getDataOneDay(time, appUserId, subUserId)
    }
}
