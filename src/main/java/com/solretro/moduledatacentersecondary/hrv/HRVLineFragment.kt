/*
 * Shows one day of HRV readings as a line chart with a shaded area, placing each point by minute
 * of the day and rescaling the y-axis to that day's values. initData sets up the chart colors and
 * axes, observes viewModel.dayList, reads the allowed date range and then requests the first day.
 * Each emitted day bean updates the y-axis, the chart data, startTime and endTime, the page header
 * and the min/max/avg statistics. Paging by swipe, arrows or the date picker requests another day,
 * staying within startAreaTime..endAreaTime, and chart taps show the selected point.
 */
package com.solretro.moduledatacentersecondary.hrv

import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.hrv.bean.HRVRecordDataLineBean
import com.solretro.moduledatacentersecondary.hrv.model.HRVViewModel
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.solretro.moduledatacentersecondary.util.ONE_DAY_MILLISECOND
import com.solretro.moduledatacentersecondary.widget.LineChartAndShadowView
import com.solretro.moduledatacentersecondary.widget.ScrollChangePageEmptyView
import com.solretro.viewlib.fragment.datepicker.ElinkDatePickerItemBean
import com.normevik.modulebase.utils.DisplayUtils

class HRVLineFragment : BaseHRVRecordFragment() {

    companion object{
        const val TAG = "HRVLineFragment"
    }


    private lateinit var viewModel: HRVViewModel
    private lateinit var lineChartView: LineChartAndShadowView

    private lateinit var periodArrayStr: Array<String>
    private var dayHours: SparseArray<String>? = null


    /**
     * Paging bounds; they start at the current time and are replaced in initData by the range from
     * getDataTimeArea.
     */
    private var startAreaTime = System.currentTimeMillis()
    private var endAreaTime = System.currentTimeMillis()

    /**
     * Range of the day currently shown, copied from each emitted bean; refreshUI reloads startTime
     * and paging steps from these.
     */
    private var startTime = startAreaTime
    private var endTime = endAreaTime

    override fun getLayoutId(): Int = R.layout.secondary_hrv_fragment_record

    override fun initView(view: View) {
        super.initView(view)
        lineChartView = LineChartAndShadowView(requireContext())
        // -1 is MATCH_PARENT for both width and height, so the chart fills its container.
        lineChartView.layoutParams = FrameLayout.LayoutParams(-1, -1)
        lineChartView.setPadding(DisplayUtils.dpToPixel(5f).toInt(), DisplayUtils.dpToPixel(10f).toInt(), 0, DisplayUtils.dpToPixel(30f).toInt())
        addCharView(lineChartView)
    }

    override fun initData() {
        super.initData()
        periodArrayStr = requireContext().resources.getStringArray(R.array.eat_time)

        val mContext = context
        if (mContext != null) {
            val colorPrimary = ContextCompat.getColor(mContext, R.color.secondary_theme_hrv)
            // -0x1 is the color int 0xFFFFFFFF, opaque white.
            lineChartView.setViewColors(colorPrimary, colorPrimary, -0x1, 2f, 8f)
            // The shadow colors run from 0, a fully transparent color int, to the theme color.
            lineChartView.setShadowColor(intArrayOf(0, colorPrimary))
            lineChartView.setCoordinateColor(ContextCompat.getColor(mContext, R.color.secondary_text_gray),
                    ContextCompat.getColor(mContext, R.color.secondary_divider))
        }

        //X轴坐标值
        val xCoordinatesArray: ArrayList<LineChartAndShadowView.LineTitleBean> = ArrayList()
        val yCoordinatesArray: ArrayList<LineChartAndShadowView.LineTitleBean> = ArrayList()

        // X values are minutes since midnight: 24 * 60 = 1440, with a label every 360 minutes; the
        // axis maximum passed is 1441.
        val xMax = 24 * 60
        xCoordinatesArray.add(LineChartAndShadowView.LineTitleBean("00:00",0.0))
        xCoordinatesArray.add(LineChartAndShadowView.LineTitleBean("06:00",6*60.0))
        xCoordinatesArray.add(LineChartAndShadowView.LineTitleBean("12:00",12*60.0))
        xCoordinatesArray.add(LineChartAndShadowView.LineTitleBean("18:00",18*60.0))
        xCoordinatesArray.add(LineChartAndShadowView.LineTitleBean("24:00",24*60.0))
        lineChartView.setXAxisCoordinatesArray(xCoordinatesArray, (xMax + 1).toDouble(),0.0)

        //Y轴坐标值
        val yMax = 200
        yCoordinatesArray.add(LineChartAndShadowView.LineTitleBean("40", 40.0))
        yCoordinatesArray.add(LineChartAndShadowView.LineTitleBean("80", 80.0))
        yCoordinatesArray.add(LineChartAndShadowView.LineTitleBean("120", 120.0))
        yCoordinatesArray.add(LineChartAndShadowView.LineTitleBean("160", 160.0))
        yCoordinatesArray.add(LineChartAndShadowView.LineTitleBean("200", 200.0))
        lineChartView.setYAxisCoordinatesArray(yCoordinatesArray, (yMax).toDouble(),0.0)

        viewModel = ViewModelProvider(this).get(HRVViewModel::class.java)
        // Registered before getPageData(0L) so the first result reaches this observer; it is tied
        // to this fragment's lifecycle.
        viewModel.dayList.observe(this) {
            // Hides any value popup left over from the previous day.
            selectValueView.visibility = View.INVISIBLE
            //重新获取缩放后的区间值
            val yArray = if (!it.dataList.isNullOrEmpty()) {
                fitMaxMin(it.maxValue.toInt(), it.minValue.toInt())
            } else {
                arrayOf(200, 0)
            }
            yCoordinatesArray.clear()
            yCoordinatesArray.addAll(getYCoordinatesToDay(yArray[0], yArray[1]))
            lineChartView.setYAxisCoordinatesArray(
                yCoordinatesArray,
                yArray[0].toDouble(),
                yArray[1].toDouble()
            )

            lineChartView.setDataList(it.dataList)

            startTime = it.startTime
            endTime = it.endTime


            val showTime = DataCenterTimeUtils.getTimeDayAll(startTime, "/")
            // The previous control is enabled only when startTime > startAreaTime, and the next
            // control only when endTime < endAreaTime.
            pageChangeView?.refreshView(
                showTime,
                startTime > startAreaTime,
                endTime < endAreaTime,
                startAreaTime,
                viewModel.getHadDataTimes(appUserId, subUserId),
                true
            )

            refreshStatisticsData(it)
        }
        // Returns [start, end] of the user's data; it is read before the first request so paging
        // checks use real bounds.
        val areaTime = viewModel.getDataTimeArea(appUserId, subUserId)
        startAreaTime = areaTime[0]
        endAreaTime = areaTime[1]


        // The first load passes 0L; the day actually loaded comes back through the observer, which
        // sets startTime and endTime.
        getPageData(0L)

    }

    override fun refreshUI() {
        getPageData(startTime)
    }

    override fun initListener() {

        lineChartView.setOnSelectListener(object : LineChartAndShadowView.OnSelectListener {
            override fun onSelectListener(lineDrawBean: LineChartAndShadowView.LineDrawBean?, clickBySelf: Boolean) {
                refreshSelectData(lineDrawBean)
            }

            override fun onSelectNextPage(isPageAdd: Boolean) {}
        })

        // A swipe on the empty page pages the same way as onNext and onPrevious.
        pageEmptyView.onPageListener = (object :ScrollChangePageEmptyView.OnPageListener{
            override fun onSelectNextPage(isPageAdd: Boolean) {
                if(isPageAdd){
                    onNext()
                }else{
                    onPrevious()
                }

            }
        })

    }

    private fun refreshSelectData(lineDrawBean: LineChartAndShadowView.LineDrawBean?) {
        lineDrawBean?.let {
            selectValueView.visibility = View.VISIBLE
            // The value is truncated to an integer and shown with the unit "ms", next to the
            // point's time from getTimeMin.
            selectValueView.setData(it.mValueY.toInt().toString()
                ,DataCenterTimeUtils.getTimeMin(it.mTime,":")
                ,"ms")
        }
    }

    private fun refreshStatisticsData(it: HRVRecordDataLineBean) {
        // Only a null list shows dashes; an empty list still shows the bean's min, max and
        // average, unlike the y-axis, which treats empty as no data.
        if (it.dataList == null) {
            statisticsView.initValue("- -", "- -", "- -")
        } else {
            statisticsView.initValue(
                it.minValue.toInt().toString(),
                it.maxValue.toInt().toString(),
                it.avgValue.toInt().toString()
            )
        }
    }

    private fun getPageData(time: Long) {
        viewModel.getDataOneDay(time,appUserId, subUserId)
    }


    override fun onPrevious() {
        // On the earliest day startTime <= startAreaTime, so nothing is requested; otherwise the
        // day one ONE_DAY_MILLISECOND before startTime is loaded.
        if(startTime <= startAreaTime)return
        getPageData(startTime-ONE_DAY_MILLISECOND)
    }

    override fun onNext() {
        if(endTime >= endAreaTime)return
        // Requests the day at endTime + ONE_DAY_MILLISECOND, unless the current day already
        // reaches endAreaTime.
        getPageData(endTime+ONE_DAY_MILLISECOND)
    }

    override fun onItemClicked(item: ElinkDatePickerItemBean) {
        getPageData(item.timestamp)
    }



}
