/*
 * Loads height records for an app user and sub-user and posts the data to the LiveData fields that
 * BaseRecordViewModel provides. getRecordList builds a flat list of month titles and entries,
 * recording every entry per month in the inherited groupMap. The week, month and year loaders each
 * work out a time window around a reference time and post histogram data built by
 * queryDayDataByTimeRange. Each loader stores the latest unit in unit before building items, and
 * getRecordList passes that unit into every entry bean.
 */
package com.solretro.moduledatacentersecondary.height

import android.graphics.Color
import com.solretro.moduledatacentersecondary.base.BaseRecordViewModel
import com.solretro.moduledatacentersecondary.bean.RecordBean
import com.solretro.moduledatacentersecondary.bean.RecordDataHistogramBean
import com.solretro.moduledatacentersecondary.bean.RecordTitleBean
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.solretro.moduledatacentersecondary.widget.HistogramChartView
import com.normevik.greendaolib.bean.UserDataHeight
import com.normevik.greendaolib.db.DBHelper
import com.normevik.greendaolib.db.DBUserDataHeightHelper
import com.normevik.modulebase.userdata.UserDataHelper

class HeightViewModel : BaseRecordViewModel<RecordDataHistogramBean, UserDataHeight>() {

    /**
     * Latest height unit from the database; it is overwritten by each list, week, month or year
     * load.
     */
    var unit: Int = 0

    /**
     * Looked up anew on each access through the DBHelper singleton.
     */
    private val dbDataHelper: DBUserDataHeightHelper
        get() = DBHelper.getInstance().getsDBUserDataHelper().dbUserDataHeightHelper

    override fun getRecordList(appUserId: Long, subUserId: Long) {
        unit = dbDataHelper.getLatestUnit(appUserId, subUserId)
        // Reads up to 10000 records.
        val userData = dbDataHelper.getUserData(appUserId, subUserId, 10000)

        val list = ArrayList<RecordBean>()
        for (heightData in userData) {
            val timeMonthAll = DataCenterTimeUtils.getTimeMonthAll(heightData.uploadTime, "/")
            // The grouping key is the month text with "/" as separator; the first record of a
            // month creates its title row.
            var listData = groupMap[timeMonthAll]
            if (listData == null) {
                listData = ArrayList<RecordBean>()
                groupMap[timeMonthAll] = listData
                RecordTitleBean(title = timeMonthAll, groupTag = timeMonthAll).apply {
                    // Only the first two month groups created are expanded; any later group starts
                    // collapsed.
                    expend = (groupMap.size <= 2)
                    list.add(this)
                }
            }
            RecordHeightItemBean(heightData.uploadTime, heightData, timeMonthAll, unit).apply {
                this.appUserId = appUserId
                this.subUserId = subUserId
                listData.add(this)
                // Every entry goes into its month's groupMap list, but only entries of the first
                // two groups are added to the visible list. Example: records from three months in
                // load order A, B, C give title A plus A's entries, title B plus B's entries, and
                // title C alone.
                if (groupMap.size <= 2) {
                    list.add(this)
                }
            }
        }
        dataList.postValue(list)
    }

    override fun getDataTimeArea(appUserId: Long, subUserId: Long): Array<Long> {
        // Both ends default to now, so a user with no records gets a zero-length range at the
        // current time.
        val longs = Array<Long>(2) { System.currentTimeMillis() }
        //获取最早的数据
        val userDataOldest = dbDataHelper.getUserDataOldest(appUserId, subUserId)
        val userDataNewest = dbDataHelper.getUserDataLatest(appUserId, subUserId)
        userDataOldest?.apply {
            longs[0] = this.uploadTime
        }
        userDataNewest?.apply {
            longs[1] = this.uploadTime
        }
        return longs
    }

    override fun getHadDataTimes(appUserId: Long, subUserId: Long): List<Long> {
        val userDataList = dbDataHelper.getUserDataList(appUserId, subUserId)
        return userDataList.map { it.uploadTime }
    }

    override fun getDataOneDay(time: Long, appUserId: Long, subUserId: Long) {

    }


    override fun getDataOneWeek(time: Long, appUserId: Long, subUserId: Long) {
        unit = dbDataHelper.getLatestUnit(appUserId, subUserId)
        // A time of 0 means no date was chosen; the first record from getUserData with a limit of
        // 1 is used, or now if none exists.
        val timeTemp = if (time == 0L) {
            val userData = dbDataHelper.getUserData(appUserId, subUserId, 1)
            if (userData?.isNotEmpty()==true) {
                userData[0].uploadTime
            } else {
                System.currentTimeMillis()
            }
        } else {
            time
        }
        val dayWeek = DataCenterTimeUtils.getDateOfWeekFirstMonday(timeTemp)
        val zeroStamp = DataCenterTimeUtils.getZeroStamp(timeTemp)
        // The window covers seven days around the reference day's midnight. If dayWeek is 2, it
        // starts 2 days before that midnight and ends 5 days after it, minus 1 ms.
        val result = queryDayDataByTimeRange(appUserId, subUserId, zeroStamp - dayWeek * 24 * 3600 * 1000L, zeroStamp + (7 - dayWeek) * 24 * 3600 * 1000L - 1)
        weekList.postValue(result)
    }

    override fun getDataOneMonth(time: Long, appUserId: Long, subUserId: Long) {
        unit = dbDataHelper.getLatestUnit(appUserId, subUserId)
        val timeTemp = if (time == 0L) {
            val userData = dbDataHelper.getUserData(appUserId, subUserId, 1)
            if (userData?.isNotEmpty()==true) {
                userData[0].uploadTime
            } else {
                System.currentTimeMillis()
            }
        } else {
            time
        }
        val dayMonth = DataCenterTimeUtils.getDateOfMonth(timeTemp)
        val dayNum = DataCenterTimeUtils.calDays(timeTemp)
        val zeroStamp = DataCenterTimeUtils.getZeroStamp(timeTemp)
        // The window covers dayNum days. Example: dayMonth 9 and dayNum 30 give a start 9 days
        // before midnight and an end 21 days after it, minus 1 ms; type 2 is passed to the
        // bucketed query.
        val result = queryDayDataByTimeRange(appUserId, subUserId, zeroStamp - dayMonth * 24 * 3600 * 1000L, zeroStamp + (dayNum - dayMonth) * 24 * 3600 * 1000L - 1, type = 2)
        monthList.postValue(result)
    }

    override fun getDataOneYear(time: Long, appUserId: Long, subUserId: Long) {
        unit = dbDataHelper.getLatestUnit(appUserId, subUserId)
        val timeTemp = if (time == 0L) {
            val userData = dbDataHelper.getUserData(appUserId, subUserId, 1)
            if (userData?.isNotEmpty()==true) {
                userData[0].uploadTime
            } else {
                System.currentTimeMillis()
            }
        } else {
            time
        }
        val firstTime = DataCenterTimeUtils.getYearFirstDayTime(timeTemp)
        val lastTime = DataCenterTimeUtils.getYearLastDayTime(timeTemp)
        // Year data uses type 3, which makes queryDayDataByTimeRange index bars by month instead
        // of by day.
        val result = queryDayDataByTimeRange(appUserId, subUserId, firstTime, lastTime, 3)
        yearList.postValue(result)
    }

    /**
     * Returns a histogram bean for [start, end]. If the per-bucket query is null or empty, the
     * bean carries only start and end, with no bars and no summary values.
     */
    private fun queryDayDataByTimeRange(appUserId: Long, subUserId: Long, start: Long, end: Long, type: Int = 1): RecordDataHistogramBean {
        //按周期范围取相关信息
        val userDataAvg = dbDataHelper.getUserDataAvg(appUserId, subUserId, start, end, type= type)
        // Without a type argument, this second query's first row supplies the min, max and average
        // over the whole window.
        val minMaxAvgByTime = dbDataHelper.getUserDataAvg(appUserId, subUserId, start, end)
        val result = RecordDataHistogramBean(start, end)
        if (!userDataAvg.isNullOrEmpty()) {
            val histogramItemList = ArrayList<HistogramChartView.HistogramDrawBean>(userDataAvg.size)
            if (!minMaxAvgByTime.isNullOrEmpty()) {
                result.avgValue = minMaxAvgByTime[0].avg.toFloat()
                result.maxValue = minMaxAvgByTime[0].max.toFloat()
                result.minValue = minMaxAvgByTime[0].min.toFloat()
            }
            for (data in userDataAvg) {
                val bean = HistogramChartView.HistogramDrawBean()
                bean.showValue = "${data.avg.toFloat()}"
                bean.avgValue = data.avg.toFloat()
                bean.minValue = data.min.toFloat()
                bean.maxValue = data.max.toFloat()
                bean.time = data.time
                bean.selectCursorColor = Color.parseColor("#00c4a8")
                bean.selectLineColor = Color.parseColor("#00c4a8")
                bean.defaultLineColor = Color.parseColor("#8000c4a8")
                if (type == 3) {
                    bean.invertIndex = DataCenterTimeUtils.getTimeMonth(data.time)
                } else {
                    // Day index from the window start, truncated by integer division: a record at
                    // start plus 2.5 days gets index 2.
                    bean.invertIndex = ((data.time - start) / (24 * 3600 * 1000)).toInt()
                }
                histogramItemList.add(bean)
            }
            result.dataList = histogramItemList
        }
        return result
    }

    /**
     * 获取某天的详情记录列表
     */
    fun getRecordDayDetailList(appUserId: Long, subUserId: Long, time: Long) {
        //按周期范围取相关信息
        val dayStart = DataCenterTimeUtils.getZeroStamp(time)
        // Covers that day from midnight to 1 ms before the next midnight, and posts the raw
        // records without grouping.
        val userDataList = dbDataHelper.getUserData(appUserId, subUserId, dayStart, dayStart + 24 * 3600 * 1000L - 1)
        dayDetailList.postValue(userDataList)
    }

    fun deleteItem(itemBean: RecordHeightItemBean, delOnListener: UserDataHelper.OnDelOnListener) {
        // The delete is done by UserDataHelper using the record inside the item bean; its success
        // or failure is passed to the caller's listener unchanged.
        UserDataHelper.getInstance().delUserHeight(itemBean.data, object : UserDataHelper.OnDelOnListener {
            override fun onSuccess() {
                delOnListener.onSuccess()
            }

            override fun onFailed() {
                delOnListener.onFailed()
            }
        })
    }

    fun getLatestData(appUserId: Long, subUserId: Long): UserDataHeight? {
        return dbDataHelper.getUserDataLatest(appUserId, subUserId)
    }


}
