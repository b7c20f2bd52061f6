/*
 * Turns stored blood-oxygen records of one app user and sub user into chart and list data, posting
 * each result to LiveData fields the base class holds. The day, week and month loaders first
 * resolve a reference time through getQueryTime, where 0 means the newest record, or now if there
 * is none. They then build a millisecond range around that time's midnight and hand it to one of
 * two builders. The day view draws one bar per stored segment, while week and month views draw one
 * bar per aggregated row. getRecordList groups records by month and merges same-day readings into
 * one min–max row.
 */
package com.solretro.moduledatacentersecondary.bloodOxygen

import com.solretro.moduledatacentersecondary.base.BaseRecordViewModel
import com.solretro.moduledatacentersecondary.bean.RecordBean
import com.solretro.moduledatacentersecondary.bean.RecordDataHistogramBean
import com.solretro.moduledatacentersecondary.bean.RecordTitleBean
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.solretro.moduledatacentersecondary.widget.HistogramChartView
import com.normevik.greendaolib.bean.DailySegmentData
import com.normevik.greendaolib.bean.UserDataBloodOxygen
import com.normevik.greendaolib.bean.UserDataMinMaxAvg
import com.normevik.greendaolib.db.DBHelper
import com.normevik.greendaolib.db.DBUserDataBloodOxygenHelper
import com.normevik.modulebase.utils.TimeUtils

//血氧
class BloodOxygenViewModel : BaseRecordViewModel<RecordDataHistogramBean, UserDataBloodOxygen>() {

    /**
     * Obtained once from the DBHelper singleton when the view model is built; every query below
     * goes through this helper.
     */
    private val mDBUserDataHelper: DBUserDataBloodOxygenHelper =
        DBHelper.getInstance().getsDBUserDataHelper().dbUserDataBloodOxygenHelper

    /**
     * Both ends start at the current time, so a user with no records gets a zero-length range at
     * now. Otherwise the oldest and newest record stamps replace them.
     */
    override fun getDataTimeArea(appUserId: Long, subUserId: Long): Array<Long> {
        val ls = arrayOf(System.currentTimeMillis(), System.currentTimeMillis())
        val userDataOldest = mDBUserDataHelper.getUserDataOldest(appUserId, subUserId)
        val userDataLatest = mDBUserDataHelper.getUserDataLatest(appUserId, subUserId)
        userDataOldest?.let {
            ls[0] = userDataOldest.stamp
        }
        userDataLatest?.let {
            ls[1] = userDataLatest.stamp
        }
        return ls
    }

    /**
     * One stamp per stored record, in the order the helper returns them.
     */
    override fun getHadDataTimes(appUserId: Long, subUserId: Long): List<Long> {
        val userDataList = mDBUserDataHelper.getUserDataList(appUserId, subUserId)
        return userDataList.map { it.stamp }.toList()
    }


    /**
     * The range runs from that day's midnight to 1 ms before the next midnight, 86400000 ms later,
     * so both ends are inclusive.
     */
    override fun getDataOneDay(time: Long, appUserId: Long, subUserId: Long) { //一天
        val data = getQueryTime(time, appUserId, subUserId)
        val zeroStamp = TimeUtils.getZeroStamp(data)
        val startDay = queryDailyDataByTimeRange(
            appUserId,
            subUserId,
            zeroStamp,
            zeroStamp + 86400000L - 1
        )
        dayList.postValue(startDay)
    }

    /**
     * weekDay is used as a day offset back from midnight. With weekDay 2, the range starts 2 days
     * before this midnight and ends 1 ms before 5 days after it, always 7 whole days. Type 1 is
     * passed to the aggregate query.
     */
    override fun getDataOneWeek(time: Long, appUserId: Long, subUserId: Long) { //一周
        val data = getQueryTime(time, appUserId, subUserId)
        val weekDay = TimeUtils.getDateOfWeekFirstMonday(data)
        val zeroStamp = TimeUtils.getZeroStamp(data)
        val week = queryDayDataByTimeRange(
            appUserId,
            subUserId,
            zeroStamp - weekDay * 86400000L,
            zeroStamp + (7 - weekDay) * 86400000L - 1,
            1
        )
        weekList.postValue(week)
    }

    /**
     * With monthDay 9 and monthDayAll 30, the range starts 9 days before this midnight and ends 1
     * ms before 21 days after it, spanning monthDayAll days. The query uses type 2.
     */
    override fun getDataOneMonth(time: Long, appUserId: Long, subUserId: Long) {  //一个月
        val data = getQueryTime(time, appUserId, subUserId)
        val monthDay = TimeUtils.getDateOfMonth(data)
        val monthDayAll = TimeUtils.calDays(data)
        val zeroStamp = TimeUtils.getZeroStamp(data)
        val month = queryDayDataByTimeRange(
            appUserId,
            subUserId,
            zeroStamp - monthDay * 86400000L,
            zeroStamp + (monthDayAll - monthDay) * 86400000L - 1,
            2
        )
        monthList.postValue(month)
    }

    override fun getDataOneYear(time: Long, appUserId: Long, subUserId: Long) {

    }

    /**
     * Bars come from per-segment data, while the summary average, max and min come from the first
     * aggregate row for the same range.
     */
    private fun queryDailyDataByTimeRange(
        appUserId: Long,
        subUserId: Long,
        startTime: Long,
        endTime: Long
    ): RecordDataHistogramBean {
        val dailySegmentData =
            mDBUserDataHelper.getDailySegmentData(appUserId, subUserId, startTime, endTime)
        val userDataAvgList =
            mDBUserDataHelper.getUserDataAvg(appUserId, subUserId, startTime, endTime)
        val recordDataHistogramBean = RecordDataHistogramBean(startTime, endTime)
        // With no segment data, the bean keeps only its range and its own defaults, even if
        // aggregate rows exist.
        if (dailySegmentData.isNotEmpty()) {
            if (userDataAvgList.isNotEmpty()) {
                recordDataHistogramBean.avgValue = userDataAvgList[0].avg.toFloat()
                recordDataHistogramBean.maxValue = userDataAvgList[0].max.toFloat()
                recordDataHistogramBean.minValue = userDataAvgList[0].min.toFloat()
            }
            val arrayList: ArrayList<HistogramChartView.HistogramDrawBean> =
                initHistogramChartViewData(
                    dailySegmentData,
                    recordDataHistogramBean.avgValue,
                    recordDataHistogramBean.minValue,
                )
            recordDataHistogramBean.dataList = arrayList
        }
        return recordDataHistogramBean
    }

    /**
     * Each segment becomes one bar drawn from the shared minimum up to that segment's value. Its
     * colours are chosen by that value, and its position is the segment number.
     */
    private fun initHistogramChartViewData(
        dataList: List<DailySegmentData<Int>>,
        avgValue: Float,
        minValue: Float
    ): ArrayList<HistogramChartView.HistogramDrawBean> {
        val arrayList = ArrayList<HistogramChartView.HistogramDrawBean>()
        dataList.forEach { bean ->
            val histogramDrawBean = HistogramChartView.HistogramDrawBean()
            histogramDrawBean.showValue = bean.data.toString()
            histogramDrawBean.avgValue = avgValue
            histogramDrawBean.minValue = minValue
            // A negative minimum is clamped to 0, so no bar starts below the axis.
            if (histogramDrawBean.minValue < 0) histogramDrawBean.minValue = 0f
            histogramDrawBean.maxValue = bean.data.toFloat()
            histogramDrawBean.selectCursorColor = BloodOxygenStatusUtils.getSelectCursorColor()//选中光标颜色
            histogramDrawBean.selectLineColor =
                BloodOxygenStatusUtils.getDataStatusSelectColor(bean.data)
            histogramDrawBean.defaultLineColor =
                BloodOxygenStatusUtils.getDataStatusDefaultColor(bean.data)
            histogramDrawBean.time = bean.uploadTime
            histogramDrawBean.invertIndex = bean.segment
            arrayList.add(histogramDrawBean)
        }
        return arrayList
    }

    /**
     * Each aggregate row becomes one bar spanning its min to max, with the average as its label,
     * truncated to an integer.
     */
    private fun queryDayDataByTimeRange(
        appUserId: Long,
        subUserId: Long,
        startTime: Long,
        endTime: Long,
        type: Int = 1
    ): RecordDataHistogramBean {
        val userDataAvgList =
            mDBUserDataHelper.getUserDataAvg(appUserId, subUserId, startTime, endTime, type)
        val recordDataHistogramBean = RecordDataHistogramBean(startTime, endTime)
        if (userDataAvgList.isNotEmpty()) {
            val arrayList = ArrayList<HistogramChartView.HistogramDrawBean>(userDataAvgList.size)
            userDataAvgList.forEach { bean ->
                val histogramDrawBean = HistogramChartView.HistogramDrawBean()
                histogramDrawBean.showValue = bean.avg.toFloat().toInt().toString()
                histogramDrawBean.avgValue = bean.avg.toFloat()
                histogramDrawBean.minValue = bean.min.toFloat()
                histogramDrawBean.maxValue = bean.max.toFloat()
                histogramDrawBean.time = bean.time
                histogramDrawBean.selectCursorColor =
                    BloodOxygenStatusUtils.getSelectCursorColor()//选中光标颜色
                // Type 3 places bars by the month of the row time. Other types use whole days
                // since startTime, so a row 3.5 days after the start lands at index 3.
                if (type == 3) {
                    histogramDrawBean.invertIndex =
                        DataCenterTimeUtils.getTimeMonth(bean.time)
                } else {
                    histogramDrawBean.invertIndex =
                        ((bean.time - startTime) / 86400000L).toInt()
                }
                arrayList.add(histogramDrawBean)
            }
            // The bean's summary values are copied from the first row only, not combined over all
            // rows.
            if (arrayList.isNotEmpty()) {
                recordDataHistogramBean.avgValue = arrayList[0].avgValue
                recordDataHistogramBean.maxValue = arrayList[0].maxValue
                recordDataHistogramBean.minValue = arrayList[0].minValue
            }
            recordDataHistogramBean.dataList = arrayList
        }
        return recordDataHistogramBean
    }

    /**
     * Posts the raw records of the calendar day containing time, from its midnight to 1 ms before
     * the next.
     */
    fun getRecordDayDetailList(appUserId: Long, subUserId: Long, time: Long) {
        val zeroStamp = TimeUtils.getZeroStamp(time)
        val userData = mDBUserDataHelper.getUserData(
            appUserId,
            subUserId,
            zeroStamp,
            zeroStamp + 86400000L - 1
        )
        dayDetailList.postValue(userData)
    }

    private fun getQueryTime(queryTime: Long, appUserId: Long, subUserId: Long): Long {
        var data = queryTime
        if (queryTime == 0L) {
            val userDataLatest = mDBUserDataHelper.getUserDataLatest(appUserId, subUserId)
            data = if (userDataLatest != null) {
                userDataLatest.stamp
            } else {
                System.currentTimeMillis()
            }
        }
        return data
    }

    /**
     * Records must arrive with each month's entries next to each other. A month string seen again
     * later starts a new title and replaces that month's group in groupMap. Every row is stored in
     * groupMap, but only rows of the first two month groups go into the posted flat list.
     */
    override fun getRecordList(appUserId: Long, subUserId: Long) {
        val userData = mDBUserDataHelper.getUserData(appUserId, subUserId, 10000)
        userData?.let {
            val arrayList = ArrayList<RecordBean>()
            // Starts empty so the first record always opens a new month group.
            var days = "" //记录某一个月份
            var index = 0
            userData.forEach { bean ->  //按月分组
                val stamp = bean.stamp
                val timeMonthAll = TimeUtils.getTimeMonthAll(stamp, "/")
                if (days != timeMonthAll) {
                    groupMap[timeMonthAll] = arrayListOf()
                    val recordTitleBean = RecordTitleBean(timeMonthAll, timeMonthAll)
                    arrayList.add(recordTitleBean)
                    val itemBean = RecordBloodOxygenItemBean(bean, bean, timeMonthAll)
                    groupMap[timeMonthAll]?.add(itemBean)
                    // index counts month groups. Groups 1 and 2 are expanded and show their rows,
                    // later ones are collapsed.
                    index++
                    if (index <= 2) {
                        recordTitleBean.expend = true
                        arrayList.add(itemBean)
                    } else {
                        recordTitleBean.expend = false
                    }
                    days = timeMonthAll
                } else {
                    // Only the month's last row is compared, by calendar day of its maxData stamp.
                    // A reading from the same day widens that row's min/max spo2, and any other
                    // day starts a new row.
                    val recordBean = groupMap.getValue(days).last()
                    if (recordBean is RecordBloodOxygenItemBean) {
                        if (TimeUtils.getTimeDayAll(recordBean.maxData.stamp) == TimeUtils.getTimeDayAll(
                                bean.stamp
                            )
                        ) { //获取日期是否是同一天
                            // Removing and re-adding keeps the updated row last in both lists, so
                            // the next comparison still finds it.
                            groupMap[days]?.remove(recordBean)
                            arrayList.remove(recordBean)
                            if (recordBean.minData.spo2 > bean.spo2) {
                                recordBean.minData = bean
                            }
                            if (recordBean.maxData.spo2 < bean.spo2) {
                                recordBean.maxData = bean
                            }
                            groupMap[days]?.add(recordBean)
                            if (index <= 2) {
                                arrayList.add(recordBean)
                            }
                        } else {
                            groupMap[days]?.add(RecordBloodOxygenItemBean(bean, bean, days))
                            if (index <= 2) {
                                arrayList.add(RecordBloodOxygenItemBean(bean, bean, days))
                            }
                        }
                    }
                }
            }
            dataList.postValue(arrayList)
        }
    }
}
