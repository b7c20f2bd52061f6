/*
 * Loads a user's step records and turns them into rows for a grouped list and into day, week,
 * month and year histograms, publishing each result through LiveData with postValue. The list path
 * groups per-day totals by month into title and day rows, and keeps every month's day rows in a
 * map that the screen reads back by group tag. Each chart method resolves a time, derives a
 * millisecond range and passes it to a query helper that merges records into bars and totals
 * steps, distance and calories. getRecordList must run before getCurGroupDataList, because only
 * getRecordList fills the map.
 */
package com.solretro.moduledatacentersecondary.step

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solretro.moduledatacentersecondary.bean.RecordBean
import com.solretro.moduledatacentersecondary.bean.RecordDataHistogramBean
import com.solretro.moduledatacentersecondary.bean.RecordStepsDayItemBean
import com.solretro.moduledatacentersecondary.bean.RecordTitleBean
import com.solretro.moduledatacentersecondary.bean.StepsSelfInfo
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.solretro.moduledatacentersecondary.widget.HistogramChartView.HistogramDrawBean
import com.normevik.greendaolib.bean.WatchRecord
import com.normevik.greendaolib.db.DBHelper
import com.normevik.greendaolib.db.DBSportDataHelper
import com.normevik.modulebase.userdata.UserDataHelper
import com.normevik.modulebase.utils.L
import com.normevik.modulebase.utils.NumUtils
import com.normevik.modulebase.utils.SingleLiveData
import java.math.RoundingMode
import java.util.Calendar

class StepViewModel : ViewModel() {

    //按月分组的数据
    private val groupMap = HashMap<String, ArrayList<RecordBean>>()

    //所有的列表数据
    val allDataList = MutableLiveData<ArrayList<RecordBean>>()

    //天、周、月、年的表格数据
    val dayChartList = SingleLiveData<RecordDataHistogramBean>()
    val weekList = SingleLiveData<RecordDataHistogramBean>()
    val monthList = SingleLiveData<RecordDataHistogramBean>()
    val yearList = SingleLiveData<RecordDataHistogramBean>()

    //时间详情列表
    val dayDetailList = SingleLiveData<List<WatchRecord>>()

    /**
     * Source for the latest, oldest and full record lookups; the latest record's upload time is
     * the fallback when a chart method gets a zero time.
     */
    val mDBUserDataHelper: DBSportDataHelper = DBHelper.getInstance().sportHelper

    /**
     * Builds the flat list of title and day rows. A new month is detected only by comparing with
     * the previous entry, so one month's entries must arrive one after another. If the helper
     * returns null, nothing is posted.
     */
    fun getRecordList(appUserId: Long, subUserId: Long) {
        val list = UserDataHelper.getInstance().getUserStepDataNoZeroGroupByDay(appUserId, subUserId)
        if (list != null) {
            val newList = ArrayList<RecordBean>()
            var lastMonthAll = ""
            // Counts the month groups seen so far; it only grows.
            var index = 0
            for (i in list) {
                val timeMonthAll = DataCenterTimeUtils.getTimeMonthAll(i.time, "/")
                if (timeMonthAll != lastMonthAll) {
                    // Each new month key gets a fresh list, which holds all of that month's day
                    // rows, including rows of collapsed months.
                    groupMap[timeMonthAll] = ArrayList()
                    val recordBean = RecordTitleBean(timeMonthAll, timeMonthAll)
                    newList.add(recordBean)
                    val data = RecordStepsDayItemBean(
                        timeMonthAll,
                        i.value,
                        DataCenterTimeUtils.getTimeDay(i.time, "/"),
                        i.time
                    )
                    groupMap[timeMonthAll]?.add(data)
                    lastMonthAll = timeMonthAll
                    // Example: months A, B, C give A and B expanded titles followed by their day
                    // rows, while C gets only its title and its rows stay in groupMap.
                    index += 1
                    // only the first two months are expanded
                    if (index <= 2) {
                        recordBean.expend = true
                        newList.add(data)
                    } else {
                        recordBean.expend = false
                    }
                } else {
                    val data = RecordStepsDayItemBean(
                        lastMonthAll,
                        i.value,
                        DataCenterTimeUtils.getTimeDay(i.time, "/"),
                        i.time
                    )
                    groupMap[lastMonthAll]?.add(data)
                    // Once index passes 2, later day rows go only into groupMap.
                    if (index <= 2) {
                        newList.add(data)
                    }
                }
            }

            // postValue lets this run off the main thread; observers receive the whole list at
            // once.
            allDataList.postValue(newList)
        }
    }

    fun getRecordDayDetailList(appUserId: Long, subUserId: Long, time: Long) {
        val startTime = DataCenterTimeUtils.getZeroStamp(time)
        // The range ends 86,399,999 ms after the zero stamp, so it covers the last millisecond of
        // that 24-hour span without reaching the next zero stamp.
        val lastTime = startTime + 24 * 60 * 60 * 1000 - 1
        val dataList = UserDataHelper.getInstance()
            .getUserStepDataNoZeroTimeRange(appUserId, subUserId, startTime, lastTime)
        dayDetailList.postValue(dataList)
    }

    fun getCurGroupDataList(groupTag: String): ArrayList<RecordBean> {
        // getValue throws NoSuchElementException for a tag that getRecordList did not create.
        return groupMap.getValue(groupTag)
    }

    /**
     * A time of 0 means no day was picked: the latest record's upload time is used, or the current
     * time if there are no records.
     */
    fun getDataOneDay(time: Long, appUserId: Long, subUserId: Long) {
        var realTime = time
        if (realTime == 0L) {
            val stepDataLatest = mDBUserDataHelper.getStepUserDataLatest(appUserId, subUserId)
            realTime = if (stepDataLatest != null) {
                stepDataLatest.uploadTime
            } else {
                System.currentTimeMillis()
            }
        }
        val startTime = DataCenterTimeUtils.getZeroStamp(realTime)
        // The day chart uses half-hour bars, not the per-day bars of the week and month charts.
        val list =
            queryOnlyDayDataByTimeRange(appUserId, subUserId, startTime, startTime + 24 * 60 * 60 * 1000 - 1)
        dayChartList.postValue(list)
    }

    fun getDataOneWeek(time: Long, appUserId: Long, subUserId: Long) {
        var realTime = time
        if (realTime == 0L) {
            val stepDataLatest = mDBUserDataHelper.getStepUserDataLatest(appUserId, subUserId)
            realTime = if (stepDataLatest != null) {
                stepDataLatest.uploadTime
            } else {
                System.currentTimeMillis()
            }
        }

        // The range starts `week` days before the given day's zero stamp and spans seven days.
        // Example: week = 2 gives start = zero stamp − 2 × 86,400,000 and end = zero stamp + 5 ×
        // 86,400,000 − 1.
        val week = DataCenterTimeUtils.getDateOfWeekFirstMonday(realTime)

        val lastTime = DataCenterTimeUtils.getZeroStamp(realTime)
        val startTime = lastTime - week * 86400000L
        val endTime = lastTime + (7 - week) * 86400000L - 1

        val list = queryDayDataByTimeRange(appUserId, subUserId, startTime, endTime)
        weekList.postValue(list)
    }

    fun getDataOneMonth(time: Long, appUserId: Long, subUserId: Long) {
        var realTime = time
        if (realTime == 0L) {
            val stepDataLatest = mDBUserDataHelper.getStepUserDataLatest(appUserId, subUserId)
            realTime = if (stepDataLatest != null) {
                stepDataLatest.uploadTime
            } else {
                System.currentTimeMillis()
            }
        }

        // month and days set the span: start is `month` days before the zero stamp and end is
        // `days − month` days after it, minus 1 ms. Example: month = 9, days = 30 gives a 30-day
        // range.
        val month = DataCenterTimeUtils.getDateOfMonth(realTime)
        val days = DataCenterTimeUtils.calDays(realTime)

        val lastTime = DataCenterTimeUtils.getZeroStamp(realTime)
        // Calendar adds calendar days in the default time zone, whereas the week range adds fixed
        // 86,400,000 ms steps.
        val startTime = Calendar.getInstance().apply { timeInMillis = lastTime; add(Calendar.DAY_OF_MONTH, -month) }.timeInMillis
        val endTime = Calendar.getInstance().apply { timeInMillis = lastTime; add(Calendar.DAY_OF_MONTH, days - month) }.timeInMillis - 1

        val list = queryDayDataByTimeRange(appUserId, subUserId, startTime, endTime)
        monthList.postValue(list)
    }

    fun getDataOneYear(time: Long, appUserId: Long, subUserId: Long) {
        var realTime = time
        if (realTime == 0L) {
            val stepDataLatest = mDBUserDataHelper.getStepUserDataLatest(appUserId, subUserId)
            realTime = if (stepDataLatest != null) {
                stepDataLatest.uploadTime
            } else {
                System.currentTimeMillis()
            }
        }

        val year = DataCenterTimeUtils.getTimeYear(realTime)

        val startTime = DataCenterTimeUtils.getYearFirstDay(year)
        // Adds one day minus 1 ms to the value from getYearLastDay, so records up to the end of
        // that day fall in range.
        val endTime = DataCenterTimeUtils.getYearLastDay(year) + 86400000L - 1

        val list = queryYearDataByTimeRange(appUserId, subUserId, startTime, endTime)
        yearList.postValue(list)
    }

    /**
     * Reads the list from the end to the start and opens a bar whenever the day string differs
     * from the previous record's. Later records of the same day add their steps to that bar. An
     * empty result returns a bean holding only the range.
     */
    private fun queryDayDataByTimeRange(
        userId: Long, userIdSub: Long,
        startTime: Long, endTime: Long
    ): RecordDataHistogramBean {
        val list =
            UserDataHelper.getInstance()
                .getUserStepDataNoZeroTimeRange(userId, userIdSub, startTime, endTime)
        val recordDataHistogramBean = RecordDataHistogramBean(startTime, endTime)
        if (list.isNotEmpty()) {
            val chartList = arrayListOf<HistogramDrawBean>()
            var totalStep = 0
            var totalKm = 0
            var totalCal = 0
            var lastDay = ""
            for (i in list.size - 1 downTo 0) {
                val item = list[i]
                val day = DataCenterTimeUtils.getTimeDayAll(item.uploadTime)
                if (day != lastDay) {
                    val bean = HistogramDrawBean()
                    bean.time = item.uploadTime
                    bean.maxValue = item.stepNumber.toFloat()
                    bean.minValue = 0f
                    // Whole days from startTime. Example: a record 2.5 days after startTime gets
                    // index 2.
                    bean.invertIndex = ((item.uploadTime - startTime) / 86400000L).toInt()
                    chartList.add(bean)
                    lastDay = day
                } else {
                    if (chartList.isNotEmpty()) {
                        chartList[chartList.size - 1].maxValue += item.stepNumber.toFloat()
                    }
                }
                totalStep += item.stepNumber
                // If a conversion throws, the rest of that record's distance and calorie totals is
                // skipped. Its steps are already counted.
                try {
                    totalKm += item.runLength?.toInt() ?: 0
                    totalCal += item.runCalories?.toInt() ?: 0
                } catch (e: Exception) {
                    L.i(TAG, "queryDayDataByTimeRange numberFormat error...")
                }
            }
            // Seeds the maximum from the first bar, then raises it to the largest bar while each
            // bar's label is set to its integer step count.
            recordDataHistogramBean.maxValue = chartList[0].maxValue
            chartList.forEach {
                recordDataHistogramBean.maxValue =
                    maxOf(recordDataHistogramBean.maxValue, it.maxValue)
                it.showValue = it.maxValue.toInt().toString()
            }
            recordDataHistogramBean.minValue = 0f
            recordDataHistogramBean.dataList = chartList
            // Integer division over the number of bars, which are the days with data. Example:
            // 25,000 steps over 3 bars gives 8,333.
            val avgStep = totalStep / chartList.size
            // Distance is summed as integers and then divided by 1000 and truncated to 2 decimals;
            // calories are integer-divided. Example: 12,345 gives 12.34 and 45,678 gives 45.
            recordDataHistogramBean.selfInfo = StepsSelfInfo(
                totalStep, avgStep,
                NumUtils.getFormatFloat((totalKm.toFloat().div(1000)), 2, RoundingMode.DOWN),
                totalCal.div(1000)
            )
        }
        return recordDataHistogramBean
    }

    /**
     * Builds half-hour bars for a single day, using the same bucketing and totals as the per-day
     * helper.
     */
    private fun queryOnlyDayDataByTimeRange(
        userId: Long, userIdSub: Long,
        startTime: Long, endTime: Long
    ): RecordDataHistogramBean {
        val list =
            UserDataHelper.getInstance()
                .getUserStepDataNoZeroTimeRange(userId, userIdSub, startTime, endTime)
        val recordDataHistogramBean = RecordDataHistogramBean(startTime, endTime)
        if (list.isNotEmpty()) {
            val chartList = arrayListOf<HistogramDrawBean>()
            var totalStep = 0
            var totalKm = 0
            var totalCal = 0
            // Starting 30 minutes before startTime makes a first record at or after startTime
            // always open a bar.
            var lastTime = startTime - 1800000L
            // Seeds the chart maximum with the first processed record's steps; the loop below
            // raises it to the largest bar.
            recordDataHistogramBean.maxValue = list[list.size - 1].stepNumber.toFloat()
            recordDataHistogramBean.minValue = 0f
            for (i in list.size - 1 downTo 0) {
                val item = list[i]
                // one bar per half hour
                if ((item.uploadTime - lastTime) >= 1800000L) {
                    // Floors the upload time to a half-hour boundary counted from the epoch.
                    // Example: records at 10:47 and 10:59 share the 10:30 bar, because they are 29
                    // minutes apart, while a record at 11:00 opens an 11:00 bar.
                    lastTime = item.uploadTime - item.uploadTime % 1800000L
                    val bean = HistogramDrawBean()
                    bean.time = lastTime
                    bean.maxValue = item.stepNumber.toFloat()
                    bean.minValue = 0f
                    // Half-hour slots from startTime, 0 to 47 for a full day.
                    bean.invertIndex = ((lastTime - startTime) / 1800000L).toInt()
                    chartList.add(bean)
                } else {
                    if (chartList.isNotEmpty()) {
                        chartList[chartList.size - 1].maxValue += item.stepNumber.toFloat()
                    }
                }
                totalStep += item.stepNumber
                try {
                    totalKm += item.runLength?.toInt() ?: 0
                    totalCal += item.runCalories?.toInt() ?: 0
                } catch (e: Exception) {
                    L.i(TAG, "queryOnlyDayDataByTimeRange numberFormat error...")
                }
            }
            chartList.forEach {
                it.showValue = it.maxValue.toInt().toString()
                recordDataHistogramBean.maxValue = maxOf(recordDataHistogramBean.maxValue, it.maxValue)
            }
            recordDataHistogramBean.dataList = chartList
            // The average is fixed at 0 for the single-day chart.
            recordDataHistogramBean.selfInfo = StepsSelfInfo(
                totalStep, 0,
                NumUtils.getFormatFloat((totalKm.toFloat().div(1000)), 2, RoundingMode.DOWN),
                totalCal.div(1000)
            )
            // When StepHelper reports isFriend and has no target, the target is taken from
            // list[0]. A null or zero target leaves StepHelper unchanged, and the early return
            // gives back the same bean as the normal path.
            if (StepHelper.isFriend() && StepHelper.getStepTarget() == 0) {
                if (list[0].stepNumberTarget == null || list[0].stepNumberTarget.toInt() == 0) return recordDataHistogramBean
                StepHelper.setStepTarget(list[0].stepNumberTarget)
            }
        }
        return recordDataHistogramBean
    }

    /**
     * Builds one bar per month string. Here lastDay holds the previous month key, lastMonth holds
     * the previous day key, and yearKm counts the distinct days with data.
     */
    private fun queryYearDataByTimeRange(
        userId: Long, userIdSub: Long,
        startTime: Long, endTime: Long
    ): RecordDataHistogramBean {
        val list =
            UserDataHelper.getInstance()
                .getUserStepDataNoZeroTimeRange(userId, userIdSub, startTime, endTime)
        val recordDataHistogramBean = RecordDataHistogramBean(startTime, endTime)
        if (list.isNotEmpty()) {
            val chartList = arrayListOf<HistogramDrawBean>()
            var lastDay = ""
            var lastMonth = ""
            var totalStep = 0
            var totalKm = 0f
            var monthKm = 0
            var yearKm = 0f
            var totalCal = 0
            for (i in list.size - 1 downTo 0) {
                val item = list[i]
                val month = DataCenterTimeUtils.getTimeMonthAll(item.uploadTime)
                if (month != lastDay) {
                    val bean = HistogramDrawBean()
                    bean.time = item.uploadTime
                    bean.maxValue = item.stepNumber.toFloat()
                    bean.minValue = 0f
                    // The bar index comes from getTimeMonth of the bar's first record time.
                    bean.invertIndex = DataCenterTimeUtils.getTimeMonth(bean.time)
                    chartList.add(bean)
                    lastDay = month
                    // distance is rounded per month before being summed
                    if (chartList.size > 1) {
                        totalKm += NumUtils.getFormatFloat(
                            (monthKm.toFloat().div(1000)), 2, RoundingMode.DOWN
                        )
                        monthKm = 0
                    }
                } else {
                    if (chartList.isNotEmpty()) {
                        chartList[chartList.size - 1].maxValue += item.stepNumber.toFloat()
                    }
                }
                totalStep += item.stepNumber
                try {
                    monthKm += item.runLength?.toInt() ?: 0
                    totalCal += item.runCalories?.toInt() ?: 0
                } catch (e: Exception) {
                    L.i(TAG, "queryDayDataByTimeRange numberFormat error...")
                }

                // counts the days that have data
                val day = DataCenterTimeUtils.getTimeDayAll(item.uploadTime)
                // A day is counted once for each change of the day string between consecutive
                // records. The same merging rule applies as for bars.
                if (day != lastMonth) {
                    yearKm += 1f
                    lastMonth = day
                }
            }

            recordDataHistogramBean.maxValue = chartList[0].maxValue
            chartList.forEach {
                recordDataHistogramBean.maxValue =
                    maxOf(recordDataHistogramBean.maxValue, it.maxValue)
                it.showValue = it.maxValue.toInt().toString()
            }
            recordDataHistogramBean.minValue = 0f
            recordDataHistogramBean.dataList = chartList
            // Adds the last month's distance, which no later month change added.
            if (chartList.isNotEmpty()) {
                totalKm += NumUtils.getFormatFloat(
                    (monthKm.toFloat().div(1000)), 2, RoundingMode.DOWN
                )
            }

            // Average steps per day with data. Example: 90,000 steps over 30 days gives 3,000.
            val avgStep = totalStep / yearKm.toInt()
            recordDataHistogramBean.selfInfo = StepsSelfInfo(
                totalStep, avgStep, NumUtils.getFormatFloat(totalKm, 2, RoundingMode.DOWN),
                totalCal.div(1000)
            )
        }
        return recordDataHistogramBean
    }

    /**
     * 获得有运动数据的开始和结束时间区间
     * ls[0] -> 开始时间； ls[1] -> 结束时间
     */
    fun getStepDataTimeArea(appUserId: Long, subUserId: Long): Array<Long> {
        // Both ends default to the current time, so when there are no records the range is a
        // single instant.
        val ls = arrayOf(System.currentTimeMillis(), System.currentTimeMillis())
        val oldest = mDBUserDataHelper.getStepUserDataOldest(appUserId, subUserId)
        val latest = mDBUserDataHelper.getStepUserDataLatest(appUserId, subUserId)
        //赋值
        oldest?.let {
            ls[0] = it.uploadTime
        }
        latest?.let {
            ls[1] = it.uploadTime
        }
        return ls
    }

    /**
     * 获得有数据的时间集合
     */
    fun getHadDataTimes(appUserId: Long, subUserId: Long): List<Long> {
        // Returns one upload time per stored record, in the order the helper returns them.
        return mDBUserDataHelper.getStepUserDataList(appUserId, subUserId).map { it.uploadTime }
    }

    companion object {
        const val TAG = "StepViewModel"
    }
}
