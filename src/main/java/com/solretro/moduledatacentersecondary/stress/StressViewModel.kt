/*
 * Loads stress readings for one user and sub-user through the stress DB helper, shapes them into
 * record lists and histogram beans, and posts each result to holders inherited from the base view
 * model. The day, week, month and year methods share one pattern: a time of 0 becomes the newest
 * reading's upload time (or now when there is none), the period's first and last millisecond are
 * worked out, and one of two query helpers builds the bean. getRecordList rebuilds the shared
 * groupMap on every call. Deleting a record removes the whole day remotely first, and only then
 * locally.
 */
package com.solretro.moduledatacentersecondary.stress

import com.solretro.moduledatacentersecondary.base.BaseRecordViewModel
import com.solretro.moduledatacentersecondary.bean.RecordBean
import com.solretro.moduledatacentersecondary.bean.RecordDataHistogramBean
import com.solretro.moduledatacentersecondary.bean.RecordTitleBean
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.solretro.moduledatacentersecondary.widget.HistogramChartView
import com.normevik.greendaolib.bean.UserDataStress
import com.normevik.greendaolib.db.DBHelper
import com.normevik.greendaolib.db.DBUserDataStressHelper
import com.normevik.modulebase.userdata.UserDataHelper
import java.util.Calendar

class StressViewModel: BaseRecordViewModel<RecordDataHistogramBean, UserDataStress>() {

    /**
     * A getter, not a stored field, so every use looks up the helper through the DBHelper
     * singleton again.
     */
    private val dbDataHelper: DBUserDataStressHelper
        get() = DBHelper.getInstance().getsDBUserDataHelper().dbUserDataStressHelper

    override fun getRecordList(appUserId: Long, subUserId: Long) {
        // Asks for per-day summaries from time 0 to now; the month grouping below takes them in
        // the order this query returns them.
        val userDataAvg = dbDataHelper.getUserDataAvgToDay(
            appUserId,
            subUserId,
            0, System.currentTimeMillis()
        )
        val listAll = ArrayList<RecordBean>()
        // groupMap is cleared first, so repeated calls never mix groups from an earlier load.
        groupMap.clear()
        userDataAvg.forEach { minMaxAvg ->
            val timeAll = DataCenterTimeUtils.getTimeMonthAll(minMaxAvg.getTime(), "/")
            var beans = groupMap[timeAll]
            if (beans == null) {
                beans = ArrayList()
                groupMap[timeAll] = beans
                val bean = RecordTitleBean(timeAll, timeAll)
                // Only the first two month groups start expanded. A third month gets a title with
                // expend false, and its records are kept only in groupMap, not in listAll.
                bean.expend = groupMap.size <= 2
                listAll.add(bean)
            }
            val record = StressRecordItemNewBean(
                minMaxAvg.getTime(),
                minMaxAvg.getMin()!!,
                minMaxAvg.getMax()!!,
                timeAll
            )

            record.appUserId = appUserId
            record.subUserId = subUserId

            beans.add(record)
            if (groupMap.size <= 2) {
                listAll.add(record)
            }
        }

        dataList.postValue(listAll)
    }

    override fun getDataTimeArea(appUserId: Long, subUserId: Long): Array<Long> {
        // With no readings, both ends of the range stay at the current time.
        val ls = arrayOf<Long>(System.currentTimeMillis(), System.currentTimeMillis())
        val userDataOldest = dbDataHelper.getUserDataOldest(appUserId, subUserId)
        val userDataLatest = dbDataHelper.getUserDataLatest(appUserId, subUserId)
        userDataOldest?.let { ls[0] = userDataOldest.uploadTime }
        userDataLatest?.let { ls[1] = userDataLatest.uploadTime }
        return ls
    }

    override fun getHadDataTimes(appUserId: Long, subUserId: Long): List<Long> {
        return dbDataHelper.getUserDataList(appUserId, subUserId).map {
            it.getUploadTime()
        }
    }

    override fun getDataOneDay(time: Long, appUserId: Long, subUserId: Long) {
        var time = time
        // A time of 0 means "show the day of the newest reading".
        if (time == 0L) {
            val listLatest = dbDataHelper.getUserData(appUserId, subUserId, 1)
            time = if (listLatest.isNotEmpty()) {
                listLatest[0].uploadTime
            } else {
                System.currentTimeMillis()
            }
        }
        val dayFirstStamp = DataCenterTimeUtils.getZeroStamp(time)
        // The end is midnight plus 86,399,999 ms, the last millisecond of that day.
        val bean = queryDailyDataByTimeRange(appUserId, subUserId, dayFirstStamp, dayFirstStamp + (1000L * 60 * 60 * 24 - 1))

        dayList.postValue(bean)
    }

    override fun getDataOneWeek(time: Long, appUserId: Long, subUserId: Long) {

        var time = time
        if (time == 0L) {
            val listLatest = dbDataHelper.getUserData(appUserId, subUserId, 1)
            time = if (listLatest.isNotEmpty()) {
                listLatest[0].uploadTime
            } else {
                System.currentTimeMillis()
            }
        }

        //获取到周一的偏移差
        val moldWeek = DataCenterTimeUtils.getDateOfWeekFirstMonday(time)
        val dayFirstStamp = DataCenterTimeUtils.getZeroStamp(time)
        val startTime = dayFirstStamp - moldWeek * 1000L * 60 * 60 * 24
        val endTime = dayFirstStamp + ((7 - moldWeek) * 1000L * 60 * 60 * 24 - 1)
        val bean = queryDayDataByTimeRange(appUserId, subUserId, startTime, endTime, 1)
        weekList.postValue(bean)
    }

    override fun getDataOneMonth(time: Long, appUserId: Long, subUserId: Long) {
        var time = time
        if (time == 0L) {
            val listLatest = dbDataHelper.getUserData(appUserId, subUserId, 1)
            time = if (listLatest.isNotEmpty()) {
                listLatest[0].uploadTime
            } else {
                System.currentTimeMillis()
            }
        }

        //偏移差
        val moldWeek = DataCenterTimeUtils.getDateOfMonth(time)
        //获取天数
        val dayCount = DataCenterTimeUtils.calDays(time)
        val startTime = DataCenterTimeUtils.getZeroStamp(time)
        // Calendar arithmetic moves back moldWeek days to reach the month's start, then forward
        // dayCount - moldWeek days. For example, an offset of 9 in a 30-day month starts 9 days
        // back and ends 21 days ahead, minus 1 ms. Type 2 asks the helper for month bucketing.
        val bean = queryDayDataByTimeRange(appUserId, subUserId, Calendar.getInstance().apply { timeInMillis = startTime; add(Calendar.DAY_OF_MONTH, -moldWeek) }.timeInMillis, Calendar.getInstance().apply { timeInMillis = startTime; add(Calendar.DAY_OF_MONTH, dayCount - moldWeek) }.timeInMillis - 1, 2)

        monthList.postValue(bean)
    }

    override fun getDataOneYear(time: Long, appUserId: Long, subUserId: Long) {
        var time = time
        if (time == 0L) {
            val listLatest = dbDataHelper.getUserData(appUserId, subUserId, 1)
            time = if (listLatest.isNotEmpty()) {
                listLatest[0].uploadTime
            } else {
                System.currentTimeMillis()
            }
        }

        val first = DataCenterTimeUtils.getYearFirstDayTime(time)
        val last = DataCenterTimeUtils.getYearLastDayTime(time)
        // Type 3 selects year bucketing, which also changes how bar indexes are set in
        // queryDayDataByTimeRange.
        val bean = queryDayDataByTimeRange(appUserId, subUserId, first, last, 3)

        yearList.postValue(bean)
    }


    /**
     * Builds a one-day histogram with one bar per stored segment. Summary figures come from a
     * second query over the same range.
     */
    private fun queryDailyDataByTimeRange(
        appUserId: Long,
        subUserId: Long,
        startTime: Long,
        endTime: Long
    ): RecordDataHistogramBean {

        val list = dbDataHelper.getDailySegmentData(appUserId, subUserId, startTime, endTime)
        val minMaxAvg = dbDataHelper.getUserDataAvg(appUserId, subUserId, startTime, endTime)
        val histogramBean = RecordDataHistogramBean(startTime, endTime)
        // The !! throws if the query returns null. An empty list returns a bean that has only its
        // time range set.
        if (list!!.isNotEmpty()) {
            val listgram = ArrayList<HistogramChartView.HistogramDrawBean>(list.size)
            if (minMaxAvg!!.isNotEmpty()) {
                histogramBean.avgValue = minMaxAvg[0].avg.toFloat()
                histogramBean.maxValue = minMaxAvg[0].max.toFloat()
                histogramBean.minValue = minMaxAvg[0].min.toFloat()
                histogramBean.percentageList = minMaxAvg[0].percentageList
            }

            // These are running extremes, seeded at 100 and 0. Each bar's minValue is the lowest
            // value seen so far, not the day's minimum. For values 40, 30, 50, the minValues are
            // 40, 30, 30.
            var minValue = 100
            var maxValue = 0
            list.forEach {
                val data = HistogramChartView.HistogramDrawBean()
                if (it.data <= minValue) {
                    minValue = it.data
                }
                if (it.data >= maxValue) {
                    maxValue = it.data
                }
                data.showValue = it.data.toString()
                data.avgValue = minMaxAvg[0].avg.toFloat()
                data.minValue = minValue.toFloat()
                // The bar's max is its own reading, so each bar is drawn from the running minimum
                // up to its value.
                data.maxValue = it.data.toFloat()
                data.selectCursorColor = (StressStatusUtils.getSelectCursorColor())
                data.selectLineColor = (
                    StressStatusUtils.getDataStatusSelectColor(
                        0, it.data.toString()
                    )
                )
                data.defaultLineColor = StressStatusUtils.getDataStatusDefaultColor(
                    0, it.data.toString()
                )
                data.percentageList = (minMaxAvg[0].percentageList)
                data.time = (it.uploadTime)
                // The segment number places the bar within the day.
                data.invertIndex = (it.segment)
                listgram.add(data)
            }
            histogramBean.dataList = listgram
        }
        return histogramBean
    }

    /**
     * Runs two queries: one bucketed by type (per day, or per month for type 3) that supplies the
     * bars, and one unbucketed query that supplies the whole-period summary.
     */
    private fun queryDayDataByTimeRange(appUserId: Long, subUserId: Long, startTime: Long, endTime: Long, type: Int = 1): RecordDataHistogramBean {
        val minMaxAvg = dbDataHelper.getUserDataAvg(appUserId, subUserId, startTime, endTime, type)
        //整个时间段的汇总
        val minMaxAvgAll = dbDataHelper.getUserDataAvg(appUserId, subUserId, startTime, endTime)
        val bean = RecordDataHistogramBean(startTime, endTime)
        if (minMaxAvg!!.isNotEmpty()) {
            val list = ArrayList<HistogramChartView.HistogramDrawBean>(minMaxAvg.size)
            if (minMaxAvgAll!!.isNotEmpty()) {
                bean.avgValue = minMaxAvgAll[0].avg.toFloat()
                bean.maxValue = minMaxAvgAll[0].max.toFloat()
                bean.minValue = minMaxAvgAll[0].min.toFloat()
                bean.percentageList = minMaxAvgAll[0].percentageList
            }
            minMaxAvg.forEach {
                val data = HistogramChartView.HistogramDrawBean()
                // The label drops the fraction of the average, so 42.7 is shown as "42".
                data.showValue = it.avg.toFloat().toInt().toString()
                data.avgValue = it.avg.toFloat()
                data.minValue = it.min.toFloat()
                data.maxValue = it.max.toFloat()
                data.time = (it.getTime())
                data.percentageList = minMaxAvgAll[0].percentageList
                data.selectCursorColor = StressStatusUtils.getSelectCursorColor()
                // Year bars are indexed by the month of their time. Other bars use whole days
                // since startTime, so a reading 3 days 5 hours after the start gets index 3.
                if (type == 3) {
                    data.invertIndex = DataCenterTimeUtils.getTimeMonth(it.getTime())
                } else {
                    data.invertIndex = ((it.getTime() - startTime) / (1000L * 60 * 60 * 24)).toInt()
                }
                list.add(data)
            }
            bean.dataList = list
        }
        return bean
    }


    /**
     * Posts the raw readings from midnight to the day's last millisecond, with no aggregation.
     */
    fun getRecordDayDetailList(appUserId: Long, subUserId: Long, time: Long) {
        val dayFirstStamp = DataCenterTimeUtils.getZeroStamp(time)
        val listStress = dbDataHelper.getUserData(
            appUserId,
            subUserId,
            dayFirstStamp,
            dayFirstStamp + 86399999
        )
        dayDetailList.postValue(listStress)
    }


    /**
     * 删除
     */
    fun deleteItem(itemBean: StressRecordItemNewBean, delOnListener: UserDataHelper.OnDelOnListener) {
        // Deletion works on the whole day that contains the item's time, not only the single item.
        val dayFirstStamp = DataCenterTimeUtils.getZeroStamp(itemBean.time)
        val endDayTime: Long = dayFirstStamp + 86399999
        UserDataHelper.getInstance().deleteStressRecord(
            itemBean.appUserId, itemBean.subUserId, dayFirstStamp, endDayTime,
            object : UserDataHelper.OnDelOnListener {

                override fun onSuccess() {
                    // Local rows are removed only after the remote delete succeeds. If the remote
                    // delete fails, local data stays as it was and only the caller's failure
                    // callback runs.
                    dbDataHelper.deleteUserData(
                        itemBean.appUserId, itemBean.subUserId,
                        dayFirstStamp, endDayTime
                    )
                    delOnListener.onSuccess()
                }

                override fun onFailed() {
                    delOnListener.onFailed()
                }

            })
    }
}
