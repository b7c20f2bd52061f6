/*
 * Shows step counts as a histogram for one day, week, month or year, chosen by the flag passed to
 * newInstance. initData relies on the views bound in initView. It then sets the chart's bar width
 * and X axis for the flag and subscribes to the matching StepViewModel LiveData. It also reads the
 * time range that holds data and requests a first page with time 0. Each emission goes through
 * refreshData, which sets the axes, picks a selected bar and updates the page header and the
 * bottom statistics. onPrevious, onNext and date-picker clicks request further pages, bounded by
 * startAreaTime and endAreaTime.
 */
package com.solretro.moduledatacentersecondary.step

import android.graphics.Typeface
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.bean.RecordDataHistogramBean
import com.solretro.moduledatacentersecondary.bean.StepsSelfInfo
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.solretro.moduledatacentersecondary.util.SecondaryDateHelper
import com.solretro.moduledatacentersecondary.util.ONE_DAY_MILLISECOND
import com.solretro.moduledatacentersecondary.widget.HistogramChartView
import com.solretro.moduledatacentersecondary.widget.ScrollChangePageEmptyView
import com.solretro.viewlib.fragment.datepicker.ElinkDatePickerItemBean
import com.solretro.viewlib.fragment.datepicker.ElinkDatePickerUtils
import com.normevik.modulebase.utils.DisplayUtils

class StepHistogramFragment: BaseStepRecordFragment() {
    companion object {
        const val TYPE_FLAG = "TYPE_FLAG"

        /**
         * Stores the flag in the arguments bundle. initData reads it back and falls back to
         * "RECORD_DAY" if it is missing, so the field default "RECORD_WEEK" only lasts until then.
         */
        fun newInstance(flag: String): StepHistogramFragment {
            val bundle = Bundle()
            bundle.putString(TYPE_FLAG, flag)
            val fragment = StepHistogramFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Day-mode X labels keyed by half-hour slot index, filled once by getCoordinatesArrayDay and
     * reused afterwards.
     */
    private var dayXAxisArray = SparseArray<String>()
    private var monthShowArray: Array<String>? = null //选择年's月份区间段
    private lateinit var viewDayTarget: ConstraintLayout
    private lateinit var tvSteps: TextView
    private lateinit var tvTarget: TextView
    private lateinit var tvTargetGap: TextView
    private lateinit var progressBar: ProgressBar

    /**
     * startAreaTime/endAreaTime bound the stored data and are replaced in initData;
     * startTime/endTime bound the page on screen and are replaced on each refreshData.
     */
    private var startAreaTime: Long = System.currentTimeMillis()
    private var endAreaTime: Long = System.currentTimeMillis()
    private var flag = "RECORD_WEEK"
    private var startTime = startAreaTime
    private var endTime = endAreaTime
    private var selectInterval = -1//当前选中柱形图ID
    private var unit = ""

    private lateinit var viewModel: StepViewModel
    override fun initData(){
        super.initData()
        flag = arguments?.getString(TYPE_FLAG)?: "RECORD_DAY"
        //初始化
        if ( "RECORD_DAY" == flag) {
            viewDayTarget.visibility = View.VISIBLE
            statisticsView.visibility = View.GONE
            // Day mode shows the target card at zero steps until the first page of data arrives.
            initDayTargetInfo(0,StepHelper.getStepTarget())
        } else {
            viewDayTarget.visibility = View.GONE
            statisticsView.visibility = View.VISIBLE
        }

        viewModel = ViewModelProvider(this)[StepViewModel::class.java]
        when(flag){
            "RECORD_YEAR" -> {
                histogramChartView.setLineWidth(DisplayUtils.dpToPixel(9f))
                histogramChartView.setXAxisCoordinatesArray(
                    SecondaryDateHelper.getCoordinatesArrayYear(), null,12
                )
                monthShowArray = SecondaryDateHelper.getSelectedShowMonthArray(requireContext())
                viewModel.yearList.observe(this){
                    refreshData(it)
                }

            }
            "RECORD_WEEK" -> {
                histogramChartView.setLineWidth(DisplayUtils.dpToPixel(9f))
                histogramChartView.setXAxisCoordinatesArray(
                    SecondaryDateHelper.getCoordinatesArrayWeek(requireContext()), null, 7
                )
                viewModel.weekList.observe(this){
                    refreshData(it)
                }
            }
            "RECORD_MONTH" -> {
                histogramChartView.setLineWidth(DisplayUtils.dpToPixel(4f))
                // The month axis is first sized to the days of the current month; refreshData
                // resizes it to the month of each loaded page.
                histogramChartView.setXAxisCoordinatesArray(
                    SecondaryDateHelper.getCoordinatesArrayMonth(System.currentTimeMillis()),null,DataCenterTimeUtils.calDays(System.currentTimeMillis())
                )
                viewModel.monthList.observe(this){
                    refreshData(it)
                }
            }
            "RECORD_DAY" -> {
                histogramChartView.setLineWidth(DisplayUtils.dpToPixel(3f))
                // 49 positions cover 48 half-hour slots plus the closing 24:00 mark, so the labels
                // at 0, 12, 24, 36 and 48 fall every six hours.
                histogramChartView.setXAxisCoordinatesArray(getCoordinatesArrayDay(),null,48+1)
                viewModel.dayChartList.observe(this){
                    refreshData(it)
                }
            }
        }

        // Index 0 is taken as the earliest bound and index 1 as the latest, as onPrevious and
        // onNext compare against them.
        val array = viewModel.getStepDataTimeArea(appUserId,subUserId)
        startAreaTime = array[0]
        endAreaTime = array[1]
        getPageData(0)
    }

    override fun refreshUI() {

    }

    override fun initView(view: View) {
        super.initView(view)
        viewDayTarget = view.findViewById(R.id.layout_day_item)
        tvSteps = view.findViewById(R.id.tv_steps)
        tvTarget = view.findViewById(R.id.tv_target)
        tvTargetGap = view.findViewById(R.id.tv_target_gap)
        progressBar = view.findViewById(R.id.progress_bar)

        val typeface = Typeface.createFromAsset(
            requireContext().assets,
            "Oswald-Regular.ttf"
        )
        tvSteps.typeface = typeface
    }

    override fun getLayoutId()= R.layout.secondary_step_fragment_record


    override fun initListener() {
        unit = this.requireContext().getString(R.string.health_data_details_step)
        histogramChartView.setOnSelectListener(object : HistogramChartView.OnSelectListener {
            override fun onSelectListener(histogramBean: HistogramChartView.HistogramDrawBean?, clickBySelf: Boolean) {
                // In year mode a bar in the same month as selectedTime leaves selectedTime
                // unchanged, so a specific day chosen earlier survives; a null selectedTime always
                // takes the bar's time.
                histogramBean?.let { selectBean ->
                    if (flag == "RECORD_YEAR") {//如果是年，区队当前选中的月份是否也是变了
                        selectedTime?.let { selectedTime ->
                            if (!ElinkDatePickerUtils.isSameMonth(selectedTime,selectBean.time)){
                                this@StepHistogramFragment.selectedTime = selectBean.time
                            }
                        }?: let {
                            this@StepHistogramFragment.selectedTime = selectBean.time
                        }
                    } else {
                        selectedTime = selectBean.time
                    }

                    selectInterval = selectBean.invertIndex
                    selectValueView.visibility = View.VISIBLE
                    val time = showSelectTime(selectBean.time)
                    selectValueView.setData(selectBean.showValue,time,unit)
                    // Keeps the page header's date picker in step with the tapped bar.
                    pageChangeView?.setSelectedTime(selectedTime)
                }
            }

            override fun onSelectNextPage(isPageAdd: Boolean) {

            }

        })

        // A swipe on the empty-page view pages the same way as the previous/next controls; onNext
        // and onPrevious themselves stop at the data bounds.
        pageEmptyView.onPageListener = (object : ScrollChangePageEmptyView.OnPageListener{
            override fun onSelectNextPage(isPageAdd: Boolean) {
                if (isPageAdd){
                    onNext()
                }else{
                    onPrevious()
                }
            }
        })
    }


    private fun showSelectTime(time: Long): String {
        val showTime = when (flag) {
            "RECORD_YEAR" -> {
                // 月份名称取自预先生成的 monthShowArray
                val month = DataCenterTimeUtils.getTimeMonth(time)
                // Yields an empty label if monthShowArray was never filled, which happens only
                // when the flag is not year.
                monthShowArray?.get(month) ?: ""
            }

            "RECORD_WEEK","RECORD_MONTH" -> {
                DataCenterTimeUtils.getTimeDay(time, "/")
            }

            "RECORD_DAY" -> {
                // Day bars span half an hour, so the label is the start time joined to the start
                // plus 1,800,000 ms; a bar at 08:00 gives an 08:00-08:30 range.
                DataCenterTimeUtils.getTimeMin(time, ":") + "-" + DataCenterTimeUtils.getTimeMin(
                    time + 30 * 60000,
                    ":"
                )
            }

            else -> ""
        }

        return showTime
    }

    private fun refreshData(data: RecordDataHistogramBean){
        startTime = data.startTime
        endTime = data.endTime
        // Without this, a 31-day month page would keep the axis built for a 28-day page, or the
        // reverse.
        if (flag == "RECORD_MONTH"){//每月天数不同，按当前页的起始时间重置横坐标
            val coordinatesArrayMonth = SecondaryDateHelper.getCoordinatesArrayMonth(startTime)
            val dayCount = DataCenterTimeUtils.calDays(startTime)
            histogramChartView.setXAxisCoordinatesArray(coordinatesArrayMonth,null,dayCount)

        }
        // The value popup is hidden until a bar is selected again below or by a tap.
        selectValueView.visibility = View.INVISIBLE
        val maxValue = calMaxNum(data)
        val array = getYCoordinatesArray(maxValue)
        histogramChartView.setYAxisCoordinatesArray(array,true)
        histogramChartView.setDataList(data.dataList,maxValue.toFloat(),0f)

        if ("RECORD_DAY"!=flag){ //日不需要选中状态
            data.dataList?.let { dataList ->
                if (dataList.isNotEmpty()){
                    // Picks the bar matching selectedTime (same month in year mode, same day
                    // otherwise); if none matches, or selectedTime is null, it picks the bar with
                    // the latest time. On equal times the reduce keeps the later element. reduce
                    // is only reached on a non-empty list.
                    val last: HistogramChartView.HistogramDrawBean = selectedTime?.let { selectedTime ->
                        dataList.find {
                            if (flag == "RECORD_YEAR") {
                                ElinkDatePickerUtils.isSameMonth(it.time,selectedTime)
                            } else ElinkDatePickerUtils.isSameDay(it.time,selectedTime)
                        }?: dataList.reduce{ max, it ->
                            val tmpMaxTime: Long = max.time
                            val caculateTime: Long = it.time
                            if (tmpMaxTime > caculateTime) max else it
                        }
                    }?: dataList.reduce{ max, it ->
                        val tmpMaxTime: Long = max.time
                        val caculateTime: Long = it.time
                        if (tmpMaxTime > caculateTime) max else it
                    }
                    histogramChartView.setSelectedBean(last.invertIndex)
                }
            }
        }
        val timePeriod = getTimePeriod()
        // Back is enabled only while the page starts after the earliest data, and forward only
        // while it ends before the latest.
        pageChangeView?.refreshView(timePeriod, startTime > startAreaTime, endTime < endAreaTime,startAreaTime,viewModel.getHadDataTimes(appUserId,subUserId),true)
        refreshStatisticsData(data)

    }


    /**
     * Finds the Y-axis top so that a quarter of it is a whole hundred. For maxValue 5230: 5230/4 =
     * 1307, 1307 % 100 = 7, so (1307 + 100 - 7) * 4 = 5600. A quarter of 10 or less (maxValue
     * below 44) gives 40. When the quarter is already a multiple of 100, the raw maxValue is used.
     * A null or empty list uses a fixed default per flag.
     */
    private fun calMaxNum(it: RecordDataHistogramBean):Int{
        var num = 2000
        if (it.dataList!=null && it.dataList!!.isNotEmpty()) {
            val maxSteps =  it.maxValue.toInt()

            val tmpSteps = maxSteps/ 4
            // 1.先向下取整 少于10 取10
            if (tmpSteps <= 10) {
                num = 40
            } else {
                //2. 刻舒满百
                val addSteps = tmpSteps%100
                if (addSteps==0){
                    num =it.maxValue.toInt()
                }else{
                    num = (tmpSteps+100-(tmpSteps%100))*4
                }
            }
        } else {
            when (flag) {
                "RECORD_WEEK",  "RECORD_MONTH" -> {
                    num = 16000
                }
                "RECORD_YEAR" -> {
                    num = 250000
                }
                "RECORD_DAY" -> {
                    num = 2000
                }
            }
        }
        return num
    }
    /**
     * Builds four labels from the top down in integer steps of maxBpm/4; the lowest label is one
     * step, not zero. From 100000 up, labels are whole thousands, e.g. 250000 gives 250K, 187K,
     * 125K, 62K.
     */
    private fun getYCoordinatesArray(maxBpm: Int):Array<String>{
        val array = ArrayList<String>()
        val isK = maxBpm>=100000
        for (i in 0 until 4) {
            val bpm = maxBpm - (maxBpm/4) * i
            if (isK){
                val kValue = bpm/1000
                array.add("${kValue}K")
            }else{
                array.add(bpm.toString())
            }
        }
        return array.toTypedArray()
    }
    /**
     * Header text for the current page, built from startTime and also from endTime in week mode;
     * any flag not matched above is formatted as a year.
     */
    private fun getTimePeriod(): String {
        return when (flag) {
            "RECORD_WEEK" -> {
                val startTime = DataCenterTimeUtils.getTimeDay(startTime,"/")
                val endTime = DataCenterTimeUtils.getTimeDay(endTime,"/")
                "$startTime - $endTime"
            }
            "RECORD_MONTH" -> {
                //趋势月选择
                DataCenterTimeUtils.getTimeMonthAll(startTime,"/")
            }
            "RECORD_DAY" -> {
                //趋势日选择
                DataCenterTimeUtils.getTimeDayAll(startTime,"/")
            }
            else -> {
                //趋势年选择
                DataCenterTimeUtils.getTimeYear(startTime).toString()
            }
        }
    }

    /**
     * A null list resets everything to zero with the saved target. A non-null list whose selfInfo
     * is not StepsSelfInfo leaves the bottom area and the popup as they were.
     */
    private fun refreshStatisticsData(data: RecordDataHistogramBean){
        if (data.dataList == null ){
            refreshBottomData(0,StepHelper.getStepTarget(),0,0f,0)
            refreshSelectValue("0")
        } else{
            val selfInfo = data.selfInfo
            if (selfInfo is StepsSelfInfo){
                refreshBottomData(selfInfo.stepsCount,StepHelper.getStepTarget(),selfInfo.stepsAvg,selfInfo.walkingDistance,selfInfo.kilocalories)
                refreshSelectValue(selfInfo.stepsCount.toString())
            }
        }
    }

    /**
     * Only day mode shows the total in the value popup, with an empty time label, because day bars
     * cannot be selected.
     */
    private fun refreshSelectValue(value:String){
        if ( "RECORD_DAY" == flag) {
            selectValueView.visibility = View.VISIBLE
            selectValueView.setData(value,"",unit)
        }
    }
    private fun refreshBottomData(stepsCount: Int,target:Int, avgSteps : Int , distance : Float, kilocalories:Int){
        if ( "RECORD_DAY" == flag) {
            initDayTargetInfo(stepsCount,target)
        } else {
            statisticsView.initValue(stepsCount.toString(),"",avgSteps.toString())
        }

        // The first two adapter items are taken to be distance and kilocalories; a list shorter
        // than two items would throw here.
        homeAdapter.getDataList()?.let {
            it[0].value = if (distance == 0f) "0" else distance.toString()
            it[1].value = kilocalories.toString()
            homeAdapter.notifyItemRangeChanged(0, 2)
        }
    }

    /**
     * For 6000 steps and a target of 8000, gap is 2000 and progress is (8000 - 2000) * 100 / 8000
     * = 75. Steps above the target clamp gap to 0, giving 100 and the achieved text. A zero target
     * or zero steps gives progress 0 and the reaching-goal text.
     */
    private fun initDayTargetInfo(steps: Int,target:Int){
        tvSteps.text = steps.toString()
        val goalFormat = requireContext().getString(R.string.health_data_details_goal_with_colon)
        tvTarget.text = "$goalFormat$target"
        var gap = target - steps
        if (gap < 0){gap = 0}
        tvTargetGap.text = if (gap == 0 && steps!=0 && target!=0) this@StepHistogramFragment.requireContext().getString(R.string.health_data_details_goal_achieved) else this@StepHistogramFragment.requireContext().getString(R.string.health_data_details_reaching_goal_format,gap.toString())

        var progress = 0
        if (steps == 0 || target == 0){
            progress = 0
        }else{
            progress =  ((target-gap)*100) / target
        }

        progressBar.progress = progress
    }


    /**
     * The view model receives a time inside the wanted page and publishes the result to the
     * LiveData observed in initData; an unknown flag requests nothing.
     */
    private fun getPageData(time: Long){
        when(flag){
            "RECORD_WEEK" -> {
                viewModel.getDataOneWeek(time,appUserId,subUserId)
            }
            "RECORD_YEAR" -> {
                viewModel.getDataOneYear(time,appUserId,subUserId)
            }
            "RECORD_MONTH" -> {
                viewModel.getDataOneMonth(time,appUserId,subUserId)
            }
            "RECORD_DAY" -> {
                viewModel.getDataOneDay(time,appUserId,subUserId)
            }
        }
    }
    /**
     * Asks for the page holding the day before the current page's start.
     */
    override fun onPrevious() {
        if (startTime <= startAreaTime){//说明当前页的起始时间已经是有数据最早的起始时间了
            return
        }
        getPageData(startTime-ONE_DAY_MILLISECOND)
    }

    /**
     * Asks for the page holding the day after the current page's end.
     */
    override fun onNext() {
        if (endTime >= endAreaTime){//说明当前页的结束时间已经是有数据最大的结束时间了
            return
        }
        getPageData(endTime+ONE_DAY_MILLISECOND)
    }

    /**
     * selectedTime is set before loading, so refreshData selects the picked date's bar when that
     * page arrives.
     */
    override fun onItemClicked(item: ElinkDatePickerItemBean) {
        selectedTime = item.timestamp
        getPageData(item.timestamp)
    }


    private fun getCoordinatesArrayDay(): SparseArray<String> {
        // Fills the labels only on the first call, so repeated calls do not add them again.
        if (dayXAxisArray.size() == 0) {
            dayXAxisArray.append(0, "00:00")
            dayXAxisArray.append(12, "06:00")
            dayXAxisArray.append(24, "12:00")
            dayXAxisArray.append(36, "18:00")
            dayXAxisArray.append(48, "24:00")
        }
        return dayXAxisArray
    }

}
