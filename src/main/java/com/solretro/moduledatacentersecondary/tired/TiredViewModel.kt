/*
 * Reads one user's stored records through a database helper and turns them into view data, posting
 * each result to a field inherited from the base view model. getRecordList groups per-day min/max
 * rows into month sections for a record list. The getDataOne* methods each resolve a reference
 * time, compute an inclusive millisecond range for a day, week, month or year, and build a
 * histogram bean for that range. A reference time of 0 means the upload time of the first row from
 * a one-row query, or the current time when there are no rows. deleteItem calls UserDataHelper
 * first and removes local rows only after that call reports success.
 */
package com.solretro.moduledatacentersecondary.tired

import com.solretro.moduledatacentersecondary.base.BaseRecordViewModel
import com.solretro.moduledatacentersecondary.bean.RecordBean
import com.solretro.moduledatacentersecondary.bean.RecordDataHistogramBean
import com.solretro.moduledatacentersecondary.bean.RecordTitleBean
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.solretro.moduledatacentersecondary.widget.HistogramChartView
import com.normevik.greendaolib.bean.DailySegmentData
import com.normevik.greendaolib.bean.UserDataMinMaxAvg
import com.normevik.greendaolib.bean.UserDataTired
import com.normevik.greendaolib.db.DBHelper
import com.normevik.greendaolib.db.DBUserDataTiredHelper
import com.normevik.modulebase.userdata.UserDataHelper
import java.util.Calendar

/**
 * Histogram beans are what the period queries post, and UserDataTired is the stored row type these
 * queries read.
 */
class TiredViewModel : BaseRecordViewModel<RecordDataHistogramBean, UserDataTired>() {


    /**
     * Resolves the helper from the DBHelper singleton on every call instead of keeping a
     * reference.
     */
    private fun getDbDataHelper(): DBUserDataTiredHelper {
        return DBHelper.getInstance().getsDBUserDataHelper().dbUserDataTiredHelper
    }

    override fun getRecordList(appUserId: Long, subUserId: Long) {
        // Per-day min/max rows from time 0 up to now, so the list covers every stored day.
        val userDataAvgToDay: MutableList<UserDataMinMaxAvg> =
            getDbDataHelper().getUserDataAvgToDay(
                appUserId,
                subUserId,
                0L,
                System.currentTimeMillis()
            )
        val ls = ArrayList<RecordBean>()
        // Cleared first so that a repeated call rebuilds the groups instead of appending to old
        // ones.
        groupMap.clear()
        userDataAvgToDay.forEach {
            // The month string is both the map key and the section title, so rows with the same
            // month string share one group.
            val timeMonthAll = DataCenterTimeUtils.getTimeMonthAll(it.time, "/")
            var groupList = groupMap[timeMonthAll]
            if (groupList == null) {
                groupList = ArrayList<RecordBean>()
                groupMap[timeMonthAll] = groupList
                // Only the first two groups created are expanded, because groupMap.size counts the
                // groups made so far.
                val recordTitleBean = RecordTitleBean(timeMonthAll, timeMonthAll).apply {
                    expend = groupMap.size <= 2
                }
                ls.add(recordTitleBean)
            }
            val itemBean =
                TiredRecordItemBean(
                    it.time, it.min, it.max, timeMonthAll
                ).apply {
                    this.appUserId = appUserId
                    this.subUserId = subUserId
                }
            groupList.add(itemBean)
            // Items go into the flat list only while at most two groups exist. If rows arrive for
            // months A, A, B, C, the list gets title A, two A items, title B with its item, and
            // title C. The C item is kept only in groupMap.
            if (groupMap.size <= 2) {
                ls.add(itemBean)
            }
        }
        dataList.postValue(ls)
    }

    /**
     * 获得数据时间区域
     */
    override fun getDataTimeArea(appUserId: Long, subUserId: Long): Array<Long> {
        // Both ends default to now, so with no stored rows the range collapses to the current
        // time.
        val ls = arrayOf(System.currentTimeMillis(), System.currentTimeMillis())
        val userDataOldest = getDbDataHelper().getUserDataOldest(appUserId, subUserId)
        val userDataLatest = getDbDataHelper().getUserDataLatest(appUserId, subUserId)
        userDataOldest?.let { ls[0] = it.uploadTime }
        userDataLatest?.let { ls[1] = it.uploadTime }
        return ls
    }

    /**
     * Takes one upload time per stored row, so a day with several rows gives several entries.
     */
    override fun getHadDataTimes(appUserId: Long, subUserId: Long): List<Long> {
        return getDbDataHelper().getUserDataList(appUserId, subUserId)
            .map { it.uploadTime }
    }

    /**
     * 获得选中日
     */
    override fun getDataOneDay(time: Long, appUserId: Long, subUserId: Long) {
        // A time of 0 falls back to the first row from a one-row query, or to now if that query
        // returns nothing.
        val curTime = if (time == 0L) {
            val userDataList = getDbDataHelper().getUserData(appUserId, subUserId, 1)
            if (userDataList.isNotEmpty()) {
                userDataList[0].uploadTime
            } else
                System.currentTimeMillis()

        } else time

        val zeroStamp = DataCenterTimeUtils.getZeroStamp(curTime)
        // The end of the day is midnight plus 86,399,999 ms, which makes the range inclusive of
        // the whole day.
        val curEndDayTime = zeroStamp + 24 * 60 * 60 * 1000 - 1
        val bean =
            queryDailyDataByTimeRange(appUserId, subUserId, zeroStamp, curEndDayTime)
        dayList.postValue(bean)
    }

    /**
     * 获得选中星期
     */
    override fun getDataOneWeek(time: Long, appUserId: Long, subUserId: Long) {
        val curTime = if (time == 0L) {
            val userDataList = getDbDataHelper().getUserData(appUserId, subUserId, 1)
            if (userDataList.isNotEmpty()) {
                userDataList[0].uploadTime
            } else
                System.currentTimeMillis()

        } else time
        // The arithmetic below treats this value as days since Monday. For example, 2 gives a
        // start 2 days back and an end 5 days ahead minus 1 ms, which is seven whole days.
        val dateOfWeek = DataCenterTimeUtils.getDateOfWeekFirstMonday(curTime)
        val zeroStamp = DataCenterTimeUtils.getZeroStamp(curTime)
        val startTime = zeroStamp - dateOfWeek * (24 * 60 * 60 * 1000L)
        val endTime =
            zeroStamp + (7 - dateOfWeek) * (24 * 60 * 60 * 1000L) - 1
        val bean = queryDayDataByTimeRange(appUserId, subUserId, startTime, endTime)
        weekList.postValue(bean)
    }

    /**
     * 获得月
     */
    override fun getDataOneMonth(time: Long, appUserId: Long, subUserId: Long) {
        val curTime = if (time == 0L) {
            val userDataList = getDbDataHelper().getUserData(appUserId, subUserId, 1)
            if (userDataList.isNotEmpty()) {
                userDataList[0].uploadTime
            } else
                System.currentTimeMillis()

        } else time
        val dateOfMonth = DataCenterTimeUtils.getDateOfMonth(curTime)
        val calDays = DataCenterTimeUtils.calDays(curTime)
        val zeroStamp = DataCenterTimeUtils.getZeroStamp(curTime)
        // Calendar.add moves by calendar days, so days that are not 24 hours long still land on
        // midnight. With dateOfMonth 9 and calDays 30, the start is 9 days back and the end is 21
        // days ahead minus 1 ms.
        val startTime = Calendar.getInstance().apply { timeInMillis = zeroStamp; add(Calendar.DAY_OF_MONTH, -dateOfMonth) }.timeInMillis
        val endTime =
            Calendar.getInstance().apply { timeInMillis = zeroStamp; add(Calendar.DAY_OF_MONTH, calDays - dateOfMonth) }.timeInMillis - 1
        // Type 2 asks the helper for month-range grouping.
        val bean = queryDayDataByTimeRange(appUserId, subUserId, startTime, endTime, 2)

        monthList.postValue(bean)
    }

    /**
     * 获得年
     */
    override fun getDataOneYear(time: Long, appUserId: Long, subUserId: Long) {
        val curTime = if (time == 0L) {
            val userDataList = getDbDataHelper().getUserData(appUserId, subUserId, 1)
            if (userDataList.isNotEmpty()) {
                userDataList[0].uploadTime
            } else
                System.currentTimeMillis()

        } else time

        val startTime = DataCenterTimeUtils.getYearFirstDayTime(curTime)
        val endTime =
            DataCenterTimeUtils.getYearLastDayTime(curTime)
        // Type 3 makes each item's index the month of its row.
        val bean = queryDayDataByTimeRange(appUserId, subUserId, startTime, endTime, 3)
        yearList.postValue(bean)
    }

    /**
     * 查询start~end日数据
     */
    private fun queryDailyDataByTimeRange(
        appUserId: Long,
        subUserId: Long,
        startTime: Long,
        endTime: Long,
    ): RecordDataHistogramBean {
        // Segment rows feed the bars, and the untyped average query gives the range's overall
        // average, max, min and percentages.
        val dailySegmentData =
            getDbDataHelper().getDailySegmentData(appUserId, subUserId, startTime, endTime)
        val userDataAvg =
            getDbDataHelper().getUserDataAvg(appUserId, subUserId, startTime, endTime)
        val bean = RecordDataHistogramBean(startTime, endTime)
        // With no segment rows, the bean holds only its start and end, even when averages exist.
        if (dailySegmentData.isNotEmpty()) {
            val ls =
                java.util.ArrayList<HistogramChartView.HistogramDrawBean>(dailySegmentData.size)
            if (userDataAvg.isNotEmpty()) {
                bean.avgValue = userDataAvg[0].avg.toFloat()
                bean.maxValue = userDataAvg[0].max.toFloat()
                bean.minValue = userDataAvg[0].min.toFloat()
                bean.percentageList = userDataAvg[0].percentageList
            }

            // The running minimum starts at 100, so values are expected to fall between 0 and 100.
            var min = 100
            var max = 0
            dailySegmentData.forEach {
                val itemBean = HistogramChartView.HistogramDrawBean()
                if (it.data <= min)
                    min = it.data
                if (it.data >= max)
                    max = it.data
                itemBean.showValue = "${it.data}"
                if (userDataAvg.isNotEmpty()) itemBean.avgValue = userDataAvg[0].avg.toFloat()
                // minValue is the lowest value seen so far, not the segment's own value. Data 40,
                // 30, 50 gives minValues 40, 30 and 30, while each maxValue is the segment's own
                // value.
                itemBean.minValue = min.toFloat()
                itemBean.maxValue = it.data.toFloat()
                itemBean.selectCursorColor = TiredStatusUtils.getSelectCursorColor()
                // The colours depend on the segment's value, which is passed as a string with 0 as
                // the first argument.
                itemBean.selectLineColor = TiredStatusUtils.getDataStatusSelectColor(0, "${it.data}")
                itemBean.defaultLineColor = TiredStatusUtils.getDataStatusDefaultColor(0, "${it.data}")
                if (userDataAvg.isNotEmpty()) itemBean.percentageList = userDataAvg[0].percentageList
                itemBean.time = it.uploadTime
                // The bar position comes straight from the stored segment number.
                itemBean.invertIndex = it.segment

                ls.add(itemBean)
            }
            bean.dataList = ls
        }
        return bean
    }

    /**
     * 查询start~end日数据
     */
    private fun queryDayDataByTimeRange(
        appUserId: Long,
        subUserId: Long,
        startTime: Long,
        endTime: Long,
        type: Int = 1,
    ): RecordDataHistogramBean {
        // The typed query gives one row per bar: type 1 (the default, used by the week view), 2
        // for month, 3 for year. The untyped query gives the totals for the whole range.
        val userDataAvg =
            getDbDataHelper().getUserDataAvg(appUserId, subUserId, startTime, endTime, type)
        val userDataAvgAll =
            getDbDataHelper().getUserDataAvg(appUserId, subUserId, startTime, endTime)
        val bean = RecordDataHistogramBean(startTime, endTime)
        // The bars and the summary are filled only when the typed query returns rows.
        if (userDataAvg.isNotEmpty()) {
            val ls =
                java.util.ArrayList<HistogramChartView.HistogramDrawBean>(userDataAvg.size)

            if (userDataAvgAll.isNotEmpty()) {
                bean.avgValue = userDataAvgAll[0].avg.toFloat()
                bean.maxValue = userDataAvgAll[0].max.toFloat()
                bean.minValue = userDataAvgAll[0].min.toFloat()
                bean.percentageList = userDataAvgAll[0].percentageList
            }

            userDataAvg.forEach {
                val itemBean = HistogramChartView.HistogramDrawBean()
                // The label truncates the average, so 42.7 shows as "42".
                itemBean.showValue = "${it.avg.toFloat().toInt()}"
                itemBean.avgValue = it.avg.toFloat()
                itemBean.minValue = it.min.toFloat()
                itemBean.maxValue = it.max.toFloat()
                itemBean.time = it.time
                // Every bar shares the percentage list of the whole range.
                itemBean.percentageList = userDataAvgAll[0].percentageList
                itemBean.selectCursorColor = TiredStatusUtils.getSelectCursorColor()
                // For the year view the index is the row's month. Otherwise it is the whole number
                // of days since the start, so a row 3.5 days in gets index 3.
                if (type == 3)
                    itemBean.invertIndex = DataCenterTimeUtils.getTimeMonth(it.time)

                else
                    itemBean.invertIndex = (((it.time - startTime) / (24 * 60 * 60 * 1000)).toInt())
                ls.add(itemBean)
            }
            bean.dataList = ls
        }
        return bean
    }

    /**
     * Posts the raw rows of the calendar day containing the given time, for a detail view.
     */
    fun getRecordDayDetailList(appUserId: Long, subUserId: Long, time: Long) {
        val zeroStamp = DataCenterTimeUtils.getZeroStamp(time)
        val curEndDayTime = zeroStamp + 24 * 60 * 60 * 1000 - 1
        val userData =
            getDbDataHelper().getUserData(appUserId, subUserId, zeroStamp, curEndDayTime)
        dayDetailList.postValue(userData)
    }

    /**
     * 删除选中这天
     */
    fun deleteItem(itemBean: TiredRecordItemBean, delOnListener: UserDataHelper.OnDelOnListener) {
        // Deletion covers the whole calendar day of the item's time, not just the one item.
        val zeroStamp = DataCenterTimeUtils.getZeroStamp(itemBean.time)
        val curEndDayTime = zeroStamp + 24 * 60 * 60 * 1000 - 1
        UserDataHelper.getInstance()
            .deleteTiredRecord(
                itemBean.appUserId, itemBean.subUserId, zeroStamp,
                curEndDayTime, object : UserDataHelper.OnDelOnListener {
                    // Local rows go only after the helper reports success, and then the caller is
                    // told. On failure the local data is left as it was.
                    override fun onSuccess() {
                        getDbDataHelper().deleteUserData(
                            itemBean.appUserId,
                            itemBean.subUserId,
                            zeroStamp,
                            curEndDayTime
                        )
                        delOnListener.onSuccess()
                    }

                    override fun onFailed() {
                        delOnListener.onFailed()
                    }
                })

    }


}
