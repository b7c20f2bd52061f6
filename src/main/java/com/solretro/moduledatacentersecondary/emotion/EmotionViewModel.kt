/*
 * Loads emotion records from the local database and publishes them as list rows and histogram
 * beans through LiveData fields inherited from BaseRecordViewModel. getRecordList turns daily
 * averages into month-grouped rows. The day, week, month and year loaders each resolve a target
 * time, compute a millisecond range and pass it to one of two private query builders. The day
 * loader uses queryDailyDataByTimeRange, which turns per-segment rows into bars; the week, month
 * and year loaders use queryDayDataByTimeRange, which turns per-period averages into bars.
 * deleteItem removes a whole day, first through UserDataHelper and then from the local database.
 */
package com.solretro.moduledatacentersecondary.emotion

import com.solretro.moduledatacentersecondary.base.BaseRecordViewModel
import com.solretro.moduledatacentersecondary.bean.RecordBean
import com.solretro.moduledatacentersecondary.bean.RecordDataHistogramBean
import com.solretro.moduledatacentersecondary.bean.RecordTitleBean
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.solretro.moduledatacentersecondary.widget.HistogramChartView.HistogramDrawBean
import com.normevik.greendaolib.bean.UserDataEmotion
import com.normevik.greendaolib.db.DBHelper
import com.normevik.greendaolib.db.DBUserDataEmotionHelper
import com.normevik.modulebase.userdata.UserDataHelper

class EmotionViewModel : BaseRecordViewModel<RecordDataHistogramBean, UserDataEmotion>() {

    /**
     * Resolved through the DBHelper singleton on every access rather than held in a field.
     */
    private val dbDataHelper: DBUserDataEmotionHelper
        get() = DBHelper.getInstance().getsDBUserDataHelper().dbUserDataEmotionHelper

    override fun getRecordList(appUserId: Long, subUserId: Long) {
        // Daily averages from time 0 up to now, one RecordEmotionItemBean per row; the rows are
        // grouped by the month string that DataCenterTimeUtils.getTimeMonthAll builds with "/" as
        // separator.
        val avgList = dbDataHelper.getUserDataAvgToDay(
            appUserId,
            subUserId,
            0,
            System.currentTimeMillis()
        )
        val list =
            ArrayList<RecordBean>()
        avgList.forEach {
            val timeMonthAll = DataCenterTimeUtils.getTimeMonthAll(it.time, "/")
            var subList = groupMap[timeMonthAll]
            // The first row of a month creates its group in groupMap and adds a title row to the
            // flat list.
            if (subList == null) {
                subList = ArrayList()
                groupMap[timeMonthAll] = subList
                val itemBean = RecordTitleBean(timeMonthAll, timeMonthAll)
                // Only the first two groups created start expanded.
                itemBean.expend = groupMap.size <= 2
                list.add(itemBean)
            }
            val min = it.min
            val max = it.max
            val time = it.time
            val itemBean = RecordEmotionItemBean(time, min, max, timeMonthAll)
            itemBean.appUserId = appUserId
            itemBean.subUserId = subUserId
            subList.add(itemBean)
            // Items are added to the flat list only while at most two month groups exist; every
            // item still goes into its group's list in groupMap.
            if (groupMap.size <= 2) {
                list.add(itemBean)
            }
        }
        dataList.postValue(list)
    }

    override fun getDataTimeArea(appUserId: Long, subUserId: Long): Array<Long> {
        // Both ends default to now, so with no stored data the range is empty at the current time.
        val ls = arrayOf(System.currentTimeMillis(), System.currentTimeMillis())
        val oldestUserData = dbDataHelper.getUserDataOldest(appUserId, subUserId)
        val latestUserData = dbDataHelper.getUserDataLatest(appUserId, subUserId)
        if (oldestUserData != null) {
            ls[0] = oldestUserData.uploadTime
        }
        if (latestUserData != null) {
            ls[1] = latestUserData.uploadTime
        }
        return ls
    }

    override fun getHadDataTimes(appUserId: Long, subUserId: Long): List<Long> {
        //有数据的时间戳
        val userData = dbDataHelper.getUserDataList(appUserId, subUserId)
        return userData.map { it.uploadTime }
    }

    override fun getDataOneDay(time: Long, appUserId: Long, subUserId: Long) {
        var newTime = time
        // A time of 0 means no time was chosen: the uploadTime of the first row from
        // getUserData(..., 1) is used, or now if there are none.
        if (time == 0L) {
            val userData = dbDataHelper.getUserData(
                appUserId,
                subUserId, 1
            )
            newTime =
                if (userData.isNotEmpty()) {
                    userData[0].uploadTime
                } else {
                    System.currentTimeMillis()
                }
        }
        // zeroStamp + 86400000 - 1 is the last millisecond of that day, so the range covers
        // exactly one day.
        val zeroStamp = DataCenterTimeUtils.getZeroStamp(newTime)
        val dayDataBean = queryDailyDataByTimeRange(
            appUserId,
            subUserId,
            zeroStamp,
            zeroStamp + 86400000L - 1L
        )
        dayList.postValue(dayDataBean)
    }

    override fun getDataOneWeek(time: Long, appUserId: Long, subUserId: Long) {
        var newTime = time
        if (time == 0L) {
            val userData = dbDataHelper.getUserData(
                appUserId,
                subUserId, 1
            )
            newTime =
                if (userData.isNotEmpty()) {
                    userData[0].uploadTime
                } else {
                    System.currentTimeMillis()
                }
        }
        //本周的前几天
        val dateOfWeekFirstMonday = DataCenterTimeUtils.getDateOfWeekFirstMonday(newTime)

        val zeroStamp = DataCenterTimeUtils.getZeroStamp(newTime)
        //本周的前几天的时差
        val firstBeforeDays = dateOfWeekFirstMonday * 86400000L
        //周一的开始时间
        val firstDayTime = zeroStamp - firstBeforeDays
        //本周的后几天
        val afterDays = (7 - dateOfWeekFirstMonday)
        //本周的后几天的时差
        val afterMs = afterDays * 86400000L
        //周日的结束时间
        val lastDayTime = zeroStamp + afterMs - 1L
        val weekDataBean =
            queryDayDataByTimeRange(
                appUserId,
                subUserId,
                firstDayTime,
                lastDayTime,
                1
            )
        weekList.postValue(weekDataBean)
    }

    override fun getDataOneMonth(time: Long, appUserId: Long, subUserId: Long) {
        var newTime = time
        if (time == 0L) {
            val userData = dbDataHelper.getUserData(
                appUserId,
                subUserId, 1
            )
            newTime =
                if (userData.isNotEmpty()) {
                    userData[0].uploadTime
                } else {
                    System.currentTimeMillis()
                }
        }
        //本月的前几天
        val dateOfMonth = DataCenterTimeUtils.getDateOfMonth(newTime)
        //本月的总天数
        val calDays = DataCenterTimeUtils.calDays(newTime)
        //零点时间
        val zeroStamp = DataCenterTimeUtils.getZeroStamp(newTime)
        //本月的前几天的时差
        val firstBeforeDays = dateOfMonth * 86400000L
        //本月第一天的开始时间
        val firstDayTime = zeroStamp - firstBeforeDays
        //本月的后几天
        val afterDays = (calDays - dateOfMonth)
        //本月的后几天的时差
        val afterMs = afterDays * 86400000L
        //本月最后一天的结束时间
        val lastDayTime = zeroStamp + afterMs - 1L
        val monthDataBean =
            queryDayDataByTimeRange(
                appUserId,
                subUserId,
                firstDayTime,
                lastDayTime,
                2
            )
        monthList.postValue(monthDataBean)
    }

    override fun getDataOneYear(time: Long, appUserId: Long, subUserId: Long) {
        var newTime = time
        if (time == 0L) {
            val userData = dbDataHelper.getUserData(
                appUserId,
                subUserId, 1
            )
            newTime =
                if (userData.isNotEmpty()) {
                    userData[0].uploadTime
                } else {
                    System.currentTimeMillis()
                }
        }
        // Unlike week and month, the year bounds come straight from DataCenterTimeUtils.
        val yearDataBean =
            queryDayDataByTimeRange(
                appUserId,
                subUserId,
                DataCenterTimeUtils.getYearFirstDayTime(newTime),
                DataCenterTimeUtils.getYearLastDayTime(newTime),
                3
            )
        yearList.postValue(yearDataBean)
    }

    //天数据：某时段内的数据
    private fun queryDailyDataByTimeRange(
        appUserId: Long,
        subUserId: Long,
        startTime: Long,
        endTime: Long,
    ): RecordDataHistogramBean {
        // Segment rows become the bars; the range-wide average row supplies the header avg/max/min
        // and the percentageList copied onto each bar.
        val dailySegmentData =
            dbDataHelper.getDailySegmentData(appUserId, subUserId, startTime, endTime)
        val userDataAvg = dbDataHelper.getUserDataAvg(appUserId, subUserId, startTime, endTime)
        val dayData = RecordDataHistogramBean(startTime, endTime)
        // When there are no segments, the bean only carries the range, with no dataList and no
        // summary values.
        if (dailySegmentData.isNotEmpty()) {
            val list = ArrayList<HistogramDrawBean>(dailySegmentData.size)
            if (userDataAvg.isNotEmpty()) {
                dayData.avgValue = userDataAvg[0].avg.toFloat()
                dayData.maxValue = userDataAvg[0].max.toFloat()
                dayData.minValue = userDataAvg[0].min.toFloat()
                dayData.percentageList = userDataAvg[0].percentageList
            }
            var max = 0
            var min = 100
            // min and max hold the extremes seen so far, starting at 100 and 0. Both use
            // non-strict comparisons, so equal values also update them.
            dailySegmentData.forEach {
                val bean = HistogramDrawBean()
                if (it.data <= min) {
                    min = it.data
                }
                if (it.data >= max) {
                    max = it.data
                }
                bean.showValue = it.data.toString()
                bean.avgValue = userDataAvg[0].avg.toFloat()
                bean.minValue = min.toFloat()
                bean.maxValue = it.data.toFloat()

                bean.selectCursorColor = EmotionStatusUtils.getSelectCursorColor()
                bean.selectLineColor = EmotionStatusUtils.getDataStatusSelectColor(it.data)
                bean.defaultLineColor = EmotionStatusUtils.getDataStatusDefaultColor(it.data)
                bean.percentageList = userDataAvg[0].percentageList
                bean.time = it.uploadTime
                // Bars are placed by the row's segment number.
                bean.invertIndex = it.segment
                list.add(bean)
            }
            dayData.dataList = list
        }
        return dayData
    }

    //周月年数据：某时段内的每天的平均值
    private fun queryDayDataByTimeRange(
        appUserId: Long,
        subUserId: Long,
        startTime: Long,
        endTime: Long,
        type: Int = 1,
    ): RecordDataHistogramBean {
        // The six-argument query yields the per-period rows drawn as bars, with type passed as
        // given (1 week, 2 month, 3 year). The four-argument query yields the range-wide summary.
        val userDataAvg =
            dbDataHelper.getUserDataAvg(appUserId, subUserId, 0, startTime, endTime, type)
        val minMaxAvgAll = dbDataHelper.getUserDataAvg(appUserId, subUserId, startTime, endTime)
        val dayData = RecordDataHistogramBean(startTime, endTime)
        if (userDataAvg.isNotEmpty()) {

            val list = ArrayList<HistogramDrawBean>(userDataAvg.size)
            if (minMaxAvgAll.isNotEmpty()) {
                dayData.avgValue = minMaxAvgAll[0].avg.toFloat()
                dayData.maxValue = minMaxAvgAll[0].max.toFloat()
                dayData.minValue = minMaxAvgAll[0].min.toFloat()
                dayData.percentageList = minMaxAvgAll[0].percentageList
            }
            userDataAvg.forEach {
                val bean = HistogramDrawBean()

                // The average is truncated for the label; for example, 72.8 shows as "72".
                bean.showValue = it.avg.toFloat().toInt().toString()
                bean.avgValue = it.avg.toFloat()
                bean.minValue = it.min.toFloat()
                bean.maxValue = it.max.toFloat()
                bean.time = it.time

                bean.percentageList = minMaxAvgAll[0].percentageList
                bean.selectCursorColor = EmotionStatusUtils.getSelectCursorColor()
                // 年视图按月份定位，其余按距起始时间的天数定位
                bean.invertIndex = if (type == 3) {
                    DataCenterTimeUtils.getTimeMonth(it.time)
                } else {
                    ((it.time - startTime) / 86400000L).toInt()
                }
                list.add(bean)
            }
            dayData.dataList = list
        }
        return dayData
    }

    fun getRecordDayDetailList(
        appUserId: Long,
        subUserId: Long,
        time: Long,
    ) {

        // Posts every raw record of the day containing time, from midnight to the day's last
        // millisecond.
        val zeroStamp = DataCenterTimeUtils.getZeroStamp(time)
        val userData = dbDataHelper.getUserData(
            appUserId,
            subUserId,
            zeroStamp,
            zeroStamp + 86400000L - 1L
        )
        // Converted to a mutable list to match the type dayDetailList expects.
        dayDetailList.postValue(userData.toMutableList())
    }

    /**
     * Deletes all records of the whole day containing itemBean.time, not only the single item.
     */
    fun deleteItem(itemBean: RecordEmotionItemBean, delOnListener: UserDataHelper.OnDelOnListener) {
        val zeroStamp = DataCenterTimeUtils.getZeroStamp(itemBean.time)
        val endTime = zeroStamp + 86400000L - 1L
        UserDataHelper.getInstance()
            .deleteEmotionRecord(
                itemBean.appUserId,
                itemBean.subUserId,
                zeroStamp, endTime,
                object : UserDataHelper.OnDelOnListener {
                    // Local rows are removed only after the remote delete succeeds, and before the
                    // caller is notified, so a listener that reloads sees the deletion.
                    override fun onSuccess() {
                        dbDataHelper.deleteUserData(
                            itemBean.appUserId,
                            itemBean.subUserId,
                            zeroStamp,
                            endTime
                        )
                        delOnListener.onSuccess()
                    }

                    // On failure the local database is left unchanged.
                    override fun onFailed() {
                        delOnListener.onFailed()
                    }
                })
    }

}
