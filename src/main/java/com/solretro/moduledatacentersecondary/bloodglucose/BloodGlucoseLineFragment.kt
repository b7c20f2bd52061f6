/*
 * Shows one day of blood glucose readings as a line chart, with a tap-to-inspect value card,
 * min/max/average statistics and day-by-day paging. initView builds the chart; initData styles it,
 * subscribes to the view model's day list, reads the span of days that have data and loads a first
 * page. Every load, whether initial, refresh, paging, swipe or date pick, goes through
 * getPageData. The observer then redraws the chart, reselects a point, stores the shown day's
 * bounds in startTime/endTime, and updates the pager and statistics. onPrevious/onNext stop at the
 * edges of startAreaTime/endAreaTime.
 */
package com.solretro.moduledatacentersecondary.bloodglucose

import android.graphics.Color
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.bean.RecordDataLineBean
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.solretro.moduledatacentersecondary.util.ONE_DAY_MILLISECOND
import com.solretro.moduledatacentersecondary.widget.LineChartView
import com.solretro.moduledatacentersecondary.widget.ScrollChangePageEmptyView
import com.solretro.viewlib.fragment.datepicker.ElinkDatePickerItemBean
import com.normevik.modulebase.utils.DisplayUtils
import com.normevik.modulebase.utils.L

/**
 * 血糖 日线图
 */
class BloodGlucoseLineFragment : BaseBloodGlucoseRecordFragment() {

    private lateinit var lineChartView: LineChartView
    private lateinit var viewModel: BloodGlucoseViewModel
    private var startAreaTime: Long = System.currentTimeMillis()
    private var endAreaTime: Long = System.currentTimeMillis()
    /**
     * Bounds of the day currently shown, set by the observer; paging steps one day past these.
     */
    private var startTime: Long = startAreaTime
    private var endTime: Long = endAreaTime
    /**
     * invertIndex of the point the user last tapped, or -1 for none; it is not reset when the day
     * changes.
     */
    private var selectInterval = -1
    private var dayHours: SparseArray<String>? = null
    override fun getLayoutId(): Int {
        return R.layout.secondary_blood_sugar_fragment_record
    }

    override fun initView(view: View) {
        super.initView(view)
        val context = requireContext()
        // Built in code and handed to the base layout through addCharView, so it must exist before
        // initData styles it.
        lineChartView = LineChartView(context, null, 0)
        lineChartView.apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
            )
            setPadding(
                DisplayUtils.dpToPixel(5f).toInt(), DisplayUtils.dpToPixel(15f).toInt(),
                0, DisplayUtils.dpToPixel(30f).toInt()
            )
        }
        addCharView(lineChartView)

    }

    private var periodArrayStr: Array<String>? = null

    override fun initData() {
        super.initData()
        val resources = requireContext().resources
        periodArrayStr = resources.getStringArray(R.array.eat_time)
        //渲染颜色
        val chartLineColor = getProductThemeColor()
        val chartPointBack = getProductThemeColor()
        val chartPointCentral = Color.WHITE
        val chartLineWidth = DisplayUtils.dpToPixel(2f)
        val chartPointRadius = DisplayUtils.dpToPixel(6f)
        lineChartView.setViewColors(
            chartLineColor,
            chartPointBack,
            chartPointCentral,
            chartLineWidth,
            chartPointRadius
        )
        context?.let {
            lineChartView.setAxisColors(
                ContextCompat.getColor(
                    it,
                    R.color.secondary_text_gray
                ), ContextCompat.getColor(it, R.color.blackTextColor),
                ContextCompat.getColor(it, R.color.secondary_divider), 0
            )
        }
        lineChartView.multipleYCoordinator = (10)
        // X keys are seconds of the day: 00:00 is 0 and 24:00 is 86400, so the range of 86401 is
        // one past the last label key.
        lineChartView.setXAxisCoordinatesArray(getCoordinatesArrayDay(), null, 60 * 24 * 60 + 1)
        // 获取当前上下文中的 ViewModel
        viewModel = ViewModelProvider(this)[BloodGlucoseViewModel::class.java]
        viewModel.dayList.observe(this) { lineBean: RecordDataLineBean ->
            var maxMiddle: Int = (lineBean.maxValue * 10).toInt()
            var minMiddle: Int = (lineBean.minValue * 10).toInt()
            val integers = fitMaxMin(maxMiddle, minMiddle)
            maxMiddle = integers[0]
            minMiddle = integers[1]
            //隐藏点击框
            selectValueView.visibility = View.INVISIBLE
            //设置Y轴数据
            if (lineBean.dataList?.isNotEmpty() == true) {
                // With data, the fixed labels are cleared; an empty day gets a fixed 12/9/6/3
                // scale instead.
                lineChartView.setYAxisCoordinatesArray(null)
            } else {
                lineChartView.setYAxisCoordinatesArray(
                    arrayOf("12", "9", "6", "3")
                )
            }
            lineChartView.setDataList(lineBean.dataList, maxMiddle.toFloat(), minMiddle.toFloat())
            //是否有点击选中
            if (selectInterval != -1) {
                lineChartView.setSelectedBean(selectInterval)
            } else {
                lineBean.dataList?.let {
                    if (it.isNotEmpty()) {
                        val interval = it[it.size - 1].invertIndex
                        lineChartView.setSelectedBean(interval)
                    }
                }
            }
            startTime = lineBean.startTime
            endTime = lineBean.endTime
            val timeStr = DataCenterTimeUtils.getTimeDayAll(startTime, "/")
            // The first flag enables "previous" only while the shown day starts after the first
            // data day; the second enables "next" only while it ends before the last one.
            pageChangeView?.refreshView(timeStr,
                startTime > startAreaTime,
                endTime < endAreaTime, startAreaTime,
                viewModel.getHadDataTimes(appUserId, subUserId), true
            )
            refreshStatisticsData(lineBean)
        }

        val gluDataTimeArea = viewModel.getGluDataTimeArea(appUserId, subUserId)
        startAreaTime = gluDataTimeArea[0]
        endAreaTime = gluDataTimeArea[1]

        // Time 0 is passed on the first load.
        getPageData(0)
    }


    override fun refreshUI() {
        // Reloads the day already on screen.
        getPageData(startTime)
    }

    override fun initListener() {
        lineChartView.setOnSelectListener(object : LineChartView.OnSelectListener {
            override fun onSelectListener(lineDrawBean: LineChartView.LineDrawBean, clickBySelf: Boolean) {
                refreshSelectData(lineDrawBean)
            }

            override fun onSelectNextPage(isPageAdd: Boolean) {

            }

        })
        pageEmptyView.onPageListener = (object : ScrollChangePageEmptyView.OnPageListener {
            override fun onSelectNextPage(isNext: Boolean) {
                if (isNext) {
                    this@BloodGlucoseLineFragment.onNext()
                } else {
                    this@BloodGlucoseLineFragment.onPrevious()
                }
            }
        })
    }

    /**
     * Turns a tapped point into the value card. showValue must read "status-period", two integers,
     * e.g. "1-2". Its first part picks the status text and its second indexes the eat_time array.
     * Any other form leaves both texts empty. A bad number or index is caught and only its
     * exception class is logged.
     */
    private fun refreshSelectData(lineDrawBean: LineChartView.LineDrawBean?) {
        if (lineDrawBean != null) {
            selectInterval = lineDrawBean.invertIndex
            selectValueView.visibility = View.VISIBLE
            var status = ""
            var period = ""
            try {
                context?.let {
                    val strings = lineDrawBean.showValue.split("-")
                    if (lineDrawBean.showValue.trim().isNotEmpty() && strings.size == 2) {
                        status = getStatusStr(it, strings[0].toInt())
                        period = periodArrayStr?.get(strings[1].toInt()) ?: ""
                    }
                }
            } catch (e: Exception) {
                L.e(TAG, e.javaClass.simpleName)
            }
            var timeMin = DataCenterTimeUtils.getTimeMin(lineDrawBean.time, ":")
            // Divides by 10, matching the ×10 scale the observer applies to max and min.
            val showValue = (lineDrawBean.value / 10).toString()
            selectValueView.setData(showValue, timeMin, "mmol/L", status, period)
        }
    }

    private fun refreshStatisticsData(it: RecordDataLineBean) {
        // Only a null list shows dashes; an empty list still prints the bean's values. The order
        // is min, max, avg.
        if (it.dataList == null) {
            statisticsView.initValue("- -", "- -", "- -")
        } else {
            val avg = it.avgValue
            val max = it.maxValue
            val min = it.minValue
            statisticsView.initValue(min.toString() + "", max.toString() + "", avg.toString() + "")
        }

    }

    private fun getPageData(time: Long) {
        viewModel.getDataOneDay(time, appUserId, subUserId)
    }

    override fun onPrevious() {
        // Already at the first day that has data, so nothing is loaded.
        if (startTime <= startAreaTime) {
            return
        }
        getPageData(startTime - ONE_DAY_MILLISECOND)
    }

    override fun onNext() {
        if (endTime >= endAreaTime) {
            return
        }
        getPageData(endTime + ONE_DAY_MILLISECOND)
    }

    override fun onItemClicked(item: ElinkDatePickerItemBean) {
        getPageData(item.timestamp)
    }


    /**
     * Labels are built once and cached in dayHours; later calls return the same array.
     */
    private fun getCoordinatesArrayDay(): SparseArray<String> {
        if (dayHours != null) {
            return dayHours!!
        }

        val dayHours = SparseArray<String>()
        this.dayHours = dayHours
        dayHours.append(0, "00:00")
        dayHours.append(6 * 3600, "06:00")
        dayHours.append(12 * 3600, "12:00")
        dayHours.append(18 * 3600, "18:00")
        dayHours.append(24 * 3600, "24:00")
        return dayHours
    }

    companion object {
        const val TAG = "BloodGlucoseLineFragment"
    }
}
