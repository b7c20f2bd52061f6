/*
 * Shows one day of temperature records as a shaded line chart, lets the user page between days
 * inside a known data range, and shows the value of a tapped point. initView builds the chart and
 * initData and initListener use it, so they must run after it. initData styles the chart and
 * observes the view model's dayList. It then reads the data time range and loads the first page.
 * Every load goes through getPageData to getDataOneDay, and the observer redraws the chart,
 * rescales the Y axis, stores startTime/endTime and refreshes the paging header.
 * startAreaTime/endAreaTime limit paging, while selectedTime and selectNoDataTime decide which
 * point and day stay highlighted.
 */
package com.solretro.moduledatacentersecondary.temperature.fragment

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseDataRecordFragment
import com.solretro.moduledatacentersecondary.temperature.TemperatureViewModel
import com.solretro.moduledatacentersecondary.temperature.getTemperatureDataColor
import com.solretro.moduledatacentersecondary.temperature.getTemperatureDataStatus
import com.solretro.moduledatacentersecondary.temperature.getTemperatureUnit
import com.solretro.moduledatacentersecondary.temperature.input.TemperatureInputActivity
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.solretro.moduledatacentersecondary.util.ONE_DAY_MILLISECOND
import com.solretro.moduledatacentersecondary.widget.LineChartAndShadowView
import com.solretro.moduledatacentersecondary.widget.ScrollChangePageEmptyView
import com.solretro.viewlib.fragment.datepicker.ElinkDatePickerItemBean
import com.normevik.modulebase.utils.DisplayUtils
import com.normevik.modulebase.utils.SP

class TemperatureLineFragment : BaseDataRecordFragment<TemperatureViewModel>() {

    companion object {
        const val TAG = "TemperatureLineFragment"
    }

    private lateinit var lineChartView: LineChartAndShadowView

    private var periodArrayStr: Array<String>? = null

    /**
     * Paging limits start at the current time and are replaced by getDataTimeArea in initData,
     * then widened in refreshUI when a given time falls outside them.
     */
    private var startAreaTime = System.currentTimeMillis()
    private var endAreaTime = System.currentTimeMillis()
    /**
     * Day the user moved to by paging or the date picker. When that day has no records, the header
     * is pinned to it; when null, it falls back to selectedTime.
     */
    private var selectNoDataTime: Long? = null

    /**
     * Bounds of the day now shown, copied from each dayList emission; onPrevious and onNext step
     * one day from them.
     */
    private var startTime: Long = startAreaTime
    private var endTime: Long = endAreaTime

    /**
     * Looked up once in initView; it receives values only if it is a
     * TemperatureBottomDescFragment.
     */
    private var descFragment: Fragment? = null

    override fun initView(view: View) {
        super.initView(view)

        descFragment = childFragmentManager.findFragmentById(R.id.bottom_desc_fragment)

        lineChartView = LineChartAndShadowView(requireContext())
        lineChartView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        lineChartView.setPadding(DisplayUtils.dpToPixel(20f).toInt(),
            DisplayUtils.dpToPixel(15f).toInt(),
            0, 0)
        addCharView(lineChartView)

        val btnTemperatureInput = view.findViewById<Button>(R.id.btn_secondary_temperature)
        // The manual input button appears only when the viewed appUserId matches the user id
        // stored in SP.
        btnTemperatureInput.visibility = if (appUserId == SP.getInstance().appUserId) View.VISIBLE else View.GONE
        btnTemperatureInput.setOnClickListener {
            activity?.let {
                TemperatureInputActivity.start(it, appUserId, subUserId)
            }
        }
    }

    override fun getLayoutId() = R.layout.secondary_temperature_fragment_record

    override fun initData() {
        super.initData()
        periodArrayStr = requireContext().resources.getStringArray(R.array.eat_time)
        context?.let { ctx ->
            val themeColor = getProductThemeColor()
            // Shadow gradient runs from the theme color at alpha 0x0a to the opaque theme color.
            val shadowColor = intArrayOf(
                ColorUtils.setAlphaComponent(themeColor, 0x0a),
                themeColor
            )
            lineChartView.setViewColors(
                themeColor,
                themeColor,
                Color.WHITE,
                2f,
                8f
            )
            lineChartView.setShadowColor(shadowColor)
        }

        // X values are minutes of the day, for example 06:00 is 6 × 60 = 360. The axis maximum of
        // 1441 keeps the 24:00 mark (1440) inside the range.
        val dataXAxis = arrayListOf(
            LineChartAndShadowView.LineTitleBean("00:00", 0.0),
            LineChartAndShadowView.LineTitleBean("06:00", 360.0),
            LineChartAndShadowView.LineTitleBean("12:00", 720.0),
            LineChartAndShadowView.LineTitleBean("18:00", 1080.0),
            LineChartAndShadowView.LineTitleBean("24:00", 1440.0)
        )
        // Initial 34–38 Y axis; refreshLineChartYAxis replaces it on every data emission.
        val dataYAxis = arrayListOf(
            LineChartAndShadowView.LineTitleBean("38", 38.0),
            LineChartAndShadowView.LineTitleBean("37", 37.0),
            LineChartAndShadowView.LineTitleBean("36", 36.0),
            LineChartAndShadowView.LineTitleBean("35", 35.0),
            LineChartAndShadowView.LineTitleBean("34", 34.0)
        )

        lineChartView.setXAxisCoordinatesArray(dataXAxis, 1441.0, 0.0)
        lineChartView.setYAxisCoordinatesArray(dataYAxis, 38.0, 34.0)

        mViewModel.apply {
            dayList.observe(this@TemperatureLineFragment) {

                lineChartView.setCoordinateColor(
                    ContextCompat.getColor(requireContext(), R.color.secondary_text_gray),
                    ContextCompat.getColor(requireContext(), R.color.secondary_divider)
                )

                val yList = it.dataList?.map {
                    it.mValueY
                }.orEmpty()
                refreshLineChartYAxis(yList)

                // Reselects the point whose time equals selectedTime, or the first point if none
                // matches. A null dataList yields null here, which the `?: 0` below turns into 0.
                val lineDataIndex = it.dataList?.indexOfFirst {
                    it.mTime == selectedTime
                }.let {
                    if (it == -1) 0 else it
                }
                // With no records, the header keeps the day the user navigated to and the value
                // panel shows a placeholder.
                if (it.dataList.isNullOrEmpty()) {
                    pageChangeView?.setSelectedTime(selectNoDataTime ?: selectedTime)
                    refreshSelectData(null)
                }
                lineChartView.setDataList(it.dataList, lineDataIndex ?: 0)
                startTime = it.startTime
                endTime = it.endTime
                val selectTime = DataCenterTimeUtils.getTimeDayAll(startTime, "/")
                // Back paging is enabled while the shown day starts after startAreaTime, and
                // forward paging while it ends before endAreaTime.
                pageChangeView?.refreshView(selectTime,
                    startTime > startAreaTime,
                    endTime < endAreaTime,
                    startAreaTime,
                    hadDataTimes,
                    true)
            }
        }

        // Runs after the observer is registered, so the first load is drawn. The time 0 passed to
        // getPageData is interpreted by getDataOneDay.
        mViewModel.getDataTimeArea(appUserId, subUserId).let {
            startAreaTime = it[0]
            endAreaTime = it[1]
        }
        getPageData(0)
    }

    private fun refreshLineChartYAxis(yList: List<Double>) {
        val yAxisPair = mViewModel.getYAxis(yList)
        // Labels start one step above the minimum, so the bottom edge has no label. For example, a
        // pair of (32, 42) gives step 2 and labels 34, 36, 38, 40, 42.
        val step = (yAxisPair.second - yAxisPair.first) / 5

        val yAxisMinTextList = ArrayList((yAxisPair.first + step..yAxisPair.second step step).map {
            LineChartAndShadowView.LineTitleBean(it.toString(), it.toDouble())
        })
        // When the top is 42, the axis maximum is raised to 42.2 so the top label sits just below
        // the edge.
        val temperatureMax = if (yAxisPair.second == 42) 42.2 else yAxisPair.second
        lineChartView.setYAxisCoordinatesArray(yAxisMinTextList, temperatureMax.toDouble(), yAxisPair.first.toDouble())
    }

    override fun refreshUI(time: Long?) {
        // hadDataTimes is refreshed before loading so the header marks days that gained records.
        hadDataTimes = mViewModel.getHadDataTimes(appUserId, subUserId)
        // A given time is selected and its day is loaded, widening the paging limits if needed; a
        // null time reloads the day already shown.
        time?.let {
            if (it < startAreaTime) {
                startAreaTime = it
            }
            if (it > endAreaTime) {
                endAreaTime = it
            }
            selectedTime = it
            getPageData(it)
        } ?: run {
            getPageData(startTime)
        }
    }

    override fun getViewModel(): TemperatureViewModel = ViewModelProvider(this)[TemperatureViewModel::class.java]

    override fun initListener() {
        lineChartView.setOnSelectListener(object : LineChartAndShadowView.OnSelectListener {
            override fun onSelectNextPage(isPageAdd: Boolean) {
                // 用不到
            }

            override fun onSelectListener(lineDrawBean: LineChartAndShadowView.LineDrawBean?, clickBySelf: Boolean) {
                refreshSelectData(lineDrawBean)
            }
        })

        // A swipe on the empty-page view pages the same way as the header.
        pageEmptyView.onPageListener = (object : ScrollChangePageEmptyView.OnPageListener {
            override fun onSelectNextPage(isPageAdd: Boolean) {
                if (isPageAdd) onNext() else onPrevious()
            }
        })
    }

    private fun refreshSelectData(lineDrawBean: LineChartAndShadowView.LineDrawBean?) {
        // A null point shows "- -" in the color given for 36.5 with unit 0, and the bottom panel
        // receives an empty list.
        val dataList = if (lineDrawBean == null) {
            selectValueView.setData("- -",
                "",
                "",
                "",
                requireContext().getTemperatureDataColor(36.5, 0))
            emptyList<Float>()
        } else {
            // Stored so that a reload of this day reselects the same point.
            selectedTime = lineDrawBean.mTime
            selectValueView.visibility = View.VISIBLE
            selectValueView.setData(lineDrawBean.mValueY.toString(),
                DataCenterTimeUtils.getTimeMin(lineDrawBean.mTime, ":"),
                mViewModel.unit.getTemperatureUnit(),
                requireContext().getTemperatureDataStatus(lineDrawBean.mValueY, mViewModel.unit),
                requireContext().getTemperatureDataColor(lineDrawBean.mValueY, mViewModel.unit))
            pageChangeView?.setSelectedTime(lineDrawBean.mTime)
            listOf(lineDrawBean.mValueY.toFloat())
        }
        val bottomDescFragment = descFragment
        if (bottomDescFragment is TemperatureBottomDescFragment) {
            bottomDescFragment.setData(dataList, mViewModel.unit)
        }
    }

    private fun getPageData(time: Long) {
        mViewModel.getDataOneDay(time, appUserId, subUserId)
    }

    override fun onPrevious() {
        // Stops at the range start. Clearing selectedTime makes the reloaded day select its first
        // point.
        if (startTime <= startAreaTime) return
        selectedTime = null
        selectNoDataTime = startTime - ONE_DAY_MILLISECOND
        getPageData(startTime - ONE_DAY_MILLISECOND)
    }

    override fun onNext() {
        // Stops at the range end, with the same selection handling as onPrevious.
        if (endTime >= endAreaTime) return
        selectedTime = null
        selectNoDataTime = endTime + ONE_DAY_MILLISECOND
        getPageData(endTime + ONE_DAY_MILLISECOND)
    }

    /**
     * A picked date sets both times to its timestamp: a record at exactly that time gets selected,
     * and an empty day keeps the header on the picked date.
     */
    override fun onItemClicked(item: ElinkDatePickerItemBean) {
        selectedTime = item.timestamp
        selectNoDataTime = item.timestamp
        getPageData(item.timestamp)
    }

}
