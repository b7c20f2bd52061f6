/*
 * Draws blood pressure readings as a line chart for one day, week or month, picked by the type
 * string that newInstance stores in the arguments. initView builds the chart, and initData sets
 * the labels for the type, observes the matching view-model LiveData, reads the reachable time
 * range and asks for the first page. Each page the view model emits goes through refreshData,
 * which stores the page bounds, picks the reading to highlight and fills the chart, summary and
 * page header. Every way of moving (previous, next, a date-picker tap or a swipe on the empty
 * view) ends in getPageData with a timestamp, and the view model returns the page that covers that
 * time. selectedTime and selectNoDataTime carry the chosen day across these reloads.
 */
package com.solretro.moduledatacentersecondary.bloodPressure

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseDataRecordFragment
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.solretro.moduledatacentersecondary.util.ONE_DAY_MILLISECOND
import com.solretro.moduledatacentersecondary.widget.ElinkLinesBean
import com.solretro.moduledatacentersecondary.widget.ElinkLinesView
import com.solretro.moduledatacentersecondary.widget.ElinkXAxisBean
import com.solretro.moduledatacentersecondary.widget.ScrollChangePageEmptyView
import com.solretro.viewlib.fragment.datepicker.ElinkDatePickerItemBean
import com.solretro.viewlib.fragment.datepicker.ElinkDatePickerUtils
import com.normevik.modulebase.utils.DisplayUtils
import com.normevik.modulebase.utils.TimeUtils

class BloodPressureLineFragment : BaseDataRecordFragment<BloodPressureViewModel>() {

    /**
     * Bounds of the reachable range, replaced in initData by the two values from getDataTimeArea;
     * they decide whether previous and next are possible.
     */
    private var startAreaTime = System.currentTimeMillis()
    private var endAreaTime = System.currentTimeMillis()
    /**
     * Bounds of the page on screen, taken from each emitted bean; onPrevious and onNext step one
     * day outside them.
     */
    private var startTime = startAreaTime
    private var endTime = endAreaTime
    private var descFragment: BloodPressureBottomDescFragment? = null
    private lateinit var linesView: ElinkLinesView
    /**
     * Day shown in the header when a loaded page has no readings; onPrevious and onNext set it to
     * the day they stepped to, and a date-picker tap clears it.
     */
    private var selectNoDataTime: Long? = null
    private fun getType(): String {
        // A missing argument falls back to the day view.
        return arguments?.getString(EXTRA_TYPE) ?: "RECORD_DAY"
    }

    /**
     * linesView is lateinit, so initData and initListener throw if they run before this method
     * assigns it.
     */
    override fun initView(view: View) {
        super.initView(view)
        descFragment = childFragmentManager.findFragmentById(R.id.bottom_desc_fragment) as? BloodPressureBottomDescFragment
        val linesView = ElinkLinesView(requireContext(), null, 0)
        linesView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        linesView.setPadding(
            DisplayUtils.dpToPixel(16f).toInt(),
            DisplayUtils.dpToPixel(15f).toInt(),
            DisplayUtils.dpToPixel(16f).toInt(),
            0
        )
        linesView.setSelectedLineColor(Color.parseColor("#F25748"))
        val mYAxisLineColor = Color.parseColor("#DFE4E6")
        linesView.setYAxisLineColor(Color.parseColor("#D6D9DA"), mYAxisLineColor)
        linesView.setLineWidth(1.8f)
        addCharView(linesView)
        this.linesView = linesView

    }

    override fun initData() {
        super.initData()
        // The month branch sets no x-axis here, because refreshSelectData rebuilds it for each
        // page from that month's length.
        when (getType()) {
            "RECORD_WEEK" -> {
                statisticsView.initType(
                    "${getString(R.string.frame_data_blood_pressure_systolic)} (mmHg)",
                    "${getString(R.string.frame_data_blood_pressure_diastolic)} (mmHg)",
                    "${getString(R.string.frame_average)} (mmHg)"
                )
                statisticsView.initValue("- -", "- -", "- -")

                // Seven weekday slots, Monday at 1 through Sunday at 7, with 7 as the axis
                // maximum.
                linesView.setXAxisLabelList(
                    arrayOf(
                        ElinkXAxisBean(1, getString(R.string.time_week_monday)),
                        ElinkXAxisBean(2, getString(R.string.time_week_tuesday)),
                        ElinkXAxisBean(3, getString(R.string.time_week_wednesday)),
                        ElinkXAxisBean(4, getString(R.string.time_week_thursday)),
                        ElinkXAxisBean(5, getString(R.string.time_week_friday)),
                        ElinkXAxisBean(6, getString(R.string.time_week_saturday)),
                        ElinkXAxisBean(7, getString(R.string.time_week_sunday)),
                    ).toList(), 7
                )
                mViewModel.weekList.observe(this) {
                    // The average is kept for refreshSelectData, which shows it in the third
                    // summary slot for week and month.
                    avgShowValue = "${it.sbpAvg}/${it.dbpAvg}"
                    refreshData(it!!)
                }
            }

            "RECORD_MONTH" -> {
                statisticsView.initType(
                    "${getString(R.string.frame_data_blood_pressure_systolic)} (mmHg)",
                    "${getString(R.string.frame_data_blood_pressure_diastolic)} (mmHg)",
                    "${getString(R.string.frame_average)} (mmHg)"
                )
                statisticsView.initValue("- -", "- -", "- -")

                mViewModel.monthList.observe(this) {
                    avgShowValue = "${it.sbpAvg}/${it.dbpAvg}"
                    refreshData(it!!)
                }
            }

            "RECORD_DAY" -> {
                // The day order is systolic, average, diastolic, with the middle slot hidden, so
                // refreshSelectData passes an empty middle value in day mode.
                statisticsView.initType(
                    "${getString(R.string.frame_data_blood_pressure_systolic)} (mmHg)",
                    "${getString(R.string.frame_average)} (mmHg)",
                    "${getString(R.string.frame_data_blood_pressure_diastolic)} (mmHg)"
                )
                statisticsView.initValue("- -", "- -", "- -")
                statisticsView.setMiddleHide()

                // 48 slots across 24 hours make each slot half an hour, so slot 12 is labelled
                // 06:00 and slot 48 is 24:00.
                linesView.setXAxisLabelList(
                    listOf(
                        ElinkXAxisBean(0, "00:00"),
                        ElinkXAxisBean(12, "06:00"),
                        ElinkXAxisBean(24, "12:00"),
                        ElinkXAxisBean(36, "18:00"),
                        ElinkXAxisBean(48, "24:00")
                    ), 48
                )
                // The day view sets no average, so avgShowValue keeps whatever it held before.
                mViewModel.dayList.observe(this) {
                    refreshData(it!!)
                }
            }
        }
        // The range is read after the observers are registered, then page loading starts with time
        // 0 and the view model chooses that page.
        val times = mViewModel.getDataTimeArea(getAppUserId(), getSubUserId())
        startAreaTime = times[0]
        endAreaTime = times[1]
        getPageData(0)
    }

    private var avgShowValue = ""

    private fun refreshData(data: BloodPressureDataLineBean) {
        startTime = data.startTime
        endTime = data.endTime
        val startTimeDay = DataCenterTimeUtils.getTimeDay(startTime, "/")
        val endTimeDay = DataCenterTimeUtils.getTimeDay(endTime, "/")
        // Header text: the full date for a day, a start-to-end date range for a week, and the
        // month of startTime for anything else.
        val timeString = when (getType()) {
            "RECORD_DAY" -> {
                DataCenterTimeUtils.getTimeDayAll(startTime, "/")
            }

            "RECORD_WEEK" -> {
                "$startTimeDay - $endTimeDay"
            }

            else -> {
                DataCenterTimeUtils.getTimeMonthAll(startTime, "/")

            }
        }

        // 找到选中那天的数据
        val selectItem =
            data.dataList
                .lastOrNull { ElinkDatePickerUtils.isSameDay(it.timestamp, selectedTime ?: System.currentTimeMillis()) }
        // 收缩压超过200时重置Y轴刻度
        linesView.reSetYAxisList(data.maxSbp > 200)
        linesView.setDataList(data.dataList, selectItem)
        refreshSelectData(selectItem ?: data.dataList.lastOrNull())
        // An empty page has no reading to set selectedTime, so the header keeps the day that was
        // stepped to or picked.
        if (data.dataList.isEmpty()) {
            pageChangeView?.setSelectedTime(selectNoDataTime ?: selectedTime)
        }
        // Previous is enabled only while the page starts after startAreaTime, and next only while
        // it ends before endAreaTime.
        pageChangeView?.refreshView(
            timeString + "",
            startTime > startAreaTime,
            endTime < endAreaTime,
            startAreaTime,
            hadDataTimes,
            true
        )
    }

    override fun refreshUI(time: Long?) {
        // The time argument is not used. The known data days are refreshed, then the page that
        // starts at startTime is loaded again.
        hadDataTimes = mViewModel.getHadDataTimes(getAppUserId(), getSubUserId())
        getPageData(startTime)
    }

    private fun getPageData(time: Long) {
        when (getType()) {
            "RECORD_DAY" -> {
                mViewModel.getDataOneDay(time, getAppUserId(), getSubUserId())
            }

            "RECORD_WEEK" -> {
                mViewModel.getDataOneWeek(time, getAppUserId(), getSubUserId())
            }

            "RECORD_MONTH" -> {
                mViewModel.getDataOneMonth(time, getAppUserId(), getSubUserId())
            }
        }

    }

    override fun getViewModel(): BloodPressureViewModel = ViewModelProvider(this)[BloodPressureViewModel::class.java]

    override fun getLayoutId(): Int = R.layout.secondary_blood_pressure_fragment_record

    override fun initListener() {
        // A tap on a chart point updates only the summary and does not load a page again.
        linesView.setOnItemSelectedListener { itemSelectedListener ->
            refreshSelectData(itemSelectedListener)
        }
        pageEmptyView.onPageListener = (object : ScrollChangePageEmptyView.OnPageListener {
            override fun onSelectNextPage(isPageAdd: Boolean) {
                // isPageAdd true moves to the next page and false to the previous one.
                if ((isPageAdd)) {
                    onNext()
                } else {
                    onPrevious()
                }
            }
        })
    }

    /**
     * 刷新选择数据 UI
     */
    private fun refreshSelectData(selectItem: ElinkLinesBean?) {
        // The first y value is shown as the high (systolic) and the second as the low (diastolic).
        val itemHigh = selectItem?.yAxisItemList?.get(0)?.yAxis
        val itemLow = selectItem?.yAxisItemList?.get(1)?.yAxis
        // A null selection clears selectedTime, so the next refreshData uses today for the day
        // match.
        selectedTime = selectItem?.timestamp
        if (getType() == "RECORD_MONTH") {
            // The map holds one entry: its key is the axis maximum (days in the month) and its
            // value is the label list.
            val map = getCoordinatesArrayMonth(startTime)
            val key = map.keys.toList()[0]
            val coordinates = map.getValue(key)
            linesView.setXAxisLabelList(coordinates, key)
        }
        if (selectItem == null) {
            selectValueView.visibility = View.INVISIBLE
            statisticsView.initValue("- -", "- -", "- -")

        } else {
            selectValueView.visibility = View.VISIBLE
            val high = itemHigh?.toString() ?: "--"
            val low = itemLow?.toString() ?: "--"
            val strValue = "$high/$low"
            selectValueView.setData(
                strValue, if (getType() == "RECORD_DAY")
                    DataCenterTimeUtils.getTimeMin(selectItem.timestamp, ":")
                else
                    DataCenterTimeUtils.getTimeDay(selectItem.timestamp, "/"),
                "mmHg", "", ""
            )
            if (getType() == "RECORD_DAY") {
                // Day mode fills the first and third slots, to match the
                // systolic/average/diastolic order set in initData.
                statisticsView.initValue(high, "", low)
            } else {
                statisticsView.initValue(high, low, avgShowValue)
            }
        }

        descFragment?.setData(itemHigh, itemLow)
        pageChangeView?.setSelectedTime(selectedTime)


    }


    override fun onPrevious() {
        // This does nothing on the first reachable page. Otherwise it asks for the day before this
        // page starts, which falls in the previous page.
        if (startTime <= startAreaTime) return
        selectedTime = null
        selectNoDataTime = startTime - ONE_DAY_MILLISECOND
        getPageData(startTime - ONE_DAY_MILLISECOND)
    }

    /**
     * This does nothing on the last reachable page. Otherwise it asks for the day after this page
     * ends.
     */
    override fun onNext() {
        if (endTime >= endAreaTime) return
        selectedTime = null
        selectNoDataTime = endTime + ONE_DAY_MILLISECOND
        getPageData(endTime + ONE_DAY_MILLISECOND)
    }

    /**
     * A picked date becomes the selection itself, so the reading on that day is highlighted when
     * its page arrives.
     */
    override fun onItemClicked(item: ElinkDatePickerItemBean) {
        selectedTime = item.timestamp
        selectNoDataTime = null
        getPageData(item.timestamp)
    }

    private fun getCoordinatesArrayMonth(millis: Long): Map<Int, List<ElinkXAxisBean>> {
        val dayOfMonth = TimeUtils.getDateOfMonth(millis)
        val firstDay = TimeUtils.getZeroStamp(millis) - ((dayOfMonth) * 86400000L)
        val monthDays = TimeUtils.calDays(firstDay)
        val month = TimeUtils.getMonthByTime(firstDay)
        val xAxisBeans = ArrayList<ElinkXAxisBean>()
        // A label goes on every seventh day from day 1. For a 30-day month, i = 0, 7, 14, 21, 28
        // gives labels at days 1, 8, 15, 22 and 29.
        for (i in 0 until monthDays) {
            if (i % 7 == 0) {
                xAxisBeans.add(ElinkXAxisBean(i + 1, "$month/${i + 1}"))
            }
        }
        return mapOf(monthDays to xAxisBeans)
    }

    companion object {
        private const val TAG = "BloodPressureLineFragment"
        private const val EXTRA_TYPE = "EXTRA_TYPE"
        /**
         * The type should be RECORD_DAY, RECORD_WEEK or RECORD_MONTH. Any other value matches no
         * branch in initData, so no data is observed.
         */
        fun newInstance(type: String): BloodPressureLineFragment {
            val fragment = BloodPressureLineFragment()
            val bundle = Bundle()
            bundle.putString(EXTRA_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }


}
