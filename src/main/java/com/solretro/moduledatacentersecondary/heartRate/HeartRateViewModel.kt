/*
 * Loads a user's heart-rate records from the local database and shapes them for the record
 * screens: a month-grouped list of per-day min/max items, a one-day line chart, and week, month
 * and year histograms. Each period loader resolves its reference time through getQueryTime,
 * derives a millisecond range, queries mDBUserDataHelper, builds a chart bean and posts it to a
 * holder inherited from BaseRecordViewModel. getRecordList also fills the inherited groupMap with
 * every month's items, while the list it posts holds items only for the first two months met.
 * Deletion is handed to UserDataHelper together with the stored token.
 */
package com.solretro.moduledatacentersecondary.heartRate

import com.solretro.moduledatacentersecondary.base.BaseRecordViewModel
import com.solretro.moduledatacentersecondary.bean.RecordBean
import com.solretro.moduledatacentersecondary.bean.RecordDataHistogramBean
import com.solretro.moduledatacentersecondary.bean.RecordTitleBean
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.solretro.moduledatacentersecondary.widget.HistogramChartView
import com.solretro.moduledatacentersecondary.widget.LineChartAndShadowView
import com.normevik.greendaolib.bean.DailySegmentData
import com.normevik.greendaolib.bean.UserDataHeartRate
import com.normevik.greendaolib.db.DBHelper
import com.normevik.greendaolib.db.DBUserDataHeartRateHelper
import com.normevik.modulebase.userdata.UserDataHelper
import com.normevik.modulebase.utils.SP
import java.util.ArrayList
import java.util.Calendar
import kotlin.math.absoluteValue

/**
 * @Description:
 * 心率
 */
class HeartRateViewModel : BaseRecordViewModel<HeartRateRecordDataLineBean, UserDataHeartRate>() {

    /**
     * The single database helper behind every query in this class.
     */
    private val mDBUserDataHelper: DBUserDataHeartRateHelper =
        DBHelper.getInstance().getsDBUserDataHelper().dbUserDataHeartRateHelper

    /**
     * Records of one month must arrive one after another, and records of one day too: a month seen
     * again after another month rebuilds its group from scratch, and only the most recent item is
     * merged with.
     */
    override fun getRecordList(appUserId: Long, subUserId: Long) {
        val dataList = mDBUserDataHelper.getUserData(appUserId, subUserId, 10000)
        if (dataList != null) {
            val listResult = arrayListOf<RecordBean>()
            var countMonth = 0
            var maxData: UserDataHeartRate? = null
            var minData: UserDataHeartRate? = null
            var spMonth = ""
            dataList.forEachIndexed { _, it ->
                val month = DataCenterTimeUtils.getTimeMonthAll(it.uploadTime, "/")
                // A new month adds a title, plus an item that starts with this record as both its
                // minimum and its maximum.
                if (month != spMonth) {
                    spMonth = month
                    groupMap[month] = arrayListOf()
                    val recordTitleBean = RecordTitleBean(month, month)
                    listResult.add(recordTitleBean)
                    maxData = it
                    minData = it
                    val recordHeartItemBean = RecordHeartItemBean(maxData!!, minData!!, month)
                    groupMap[month]?.add(recordHeartItemBean)
                    countMonth++
                    if (countMonth <= 2) {
                        recordTitleBean.expend = true
                        listResult.add(recordHeartItemBean)
                    } else {
                        recordTitleBean.expend = false
                    }

                } else {

                    val lastData = groupMap.getValue(month).last()
                    if (lastData is RecordHeartItemBean) {
                        // The day is read from maxData, which always shares a day with minData
                        // because both start as the same record.
                        if (DataCenterTimeUtils.getTimeDayAll(lastData.maxData.uploadTime) == DataCenterTimeUtils.getTimeDayAll(
                                it.uploadTime
                            )
                        ) {
                            //在同一天
                            groupMap[month]?.remove(lastData)
                            // Removal works even when listResult holds a different instance,
                            // because data-class equality compares minData, maxData and tag; it
                            // runs before the fields change, so the old entry still matches.
                            listResult.remove(lastData)
                            if (lastData.minData.hrValue > it.hrValue) {
                                lastData.minData = it
                            }
                            if (lastData.maxData.hrValue < it.hrValue) {
                                lastData.maxData = it
                            }
                            // Re-adding keeps the updated item last, where the next record's
                            // same-day check looks for it.
                            groupMap[month]?.add(lastData)
                            if (countMonth <= 2) {
                                listResult.add(lastData)
                            }
                        } else {
                            // groupMap and listResult each get their own instance, and the later
                            // same-day merge relies on equality to keep them in step.
                            groupMap[month]?.add(
                                RecordHeartItemBean(
                                    it,
                                    it,
                                    month
                                )
                            )
                            if (countMonth <= 2) {
                                listResult.add(RecordHeartItemBean(it, it, month))
                            }
                        }
                    }
                }
            }
            this.dataList.postValue(listResult)
        }
    }


    fun getRecordDayDetailList(appUserId: Long, subUserId: Long, time: Long) {
        // 86399999 ms is one day minus 1 ms, so the range ends at 23:59:59.999 of the same day.
        val startTime = DataCenterTimeUtils.getZeroStamp(time)
        val userDataList = mDBUserDataHelper.getUserData(
            appUserId, subUserId, startTime,
            startTime + 86399999L
        )
        dayDetailList.postValue(userDataList)
    }

    /**
     * Only the item's minData record is passed on, along with the stored token; the outcome comes
     * back through delOnListener.
     */
    fun deleteItem(itemBean: RecordHeartItemBean, delOnListener: UserDataHelper.OnDelOnListener) {
        UserDataHelper.getInstance().delUserHeartRateRange(
            itemBean.minData,
            SP.getInstance().token,
            delOnListener
        )
    }

    /**
     * 获得一天的数据
     */
    override fun getDataOneDay(time: Long, appUserId: Long, subUserId: Long) {
        // A time of 0 is resolved to the latest record's time, or to now if there is none.
        val realTime = getQueryTime(time, appUserId, subUserId)
        val startTime = DataCenterTimeUtils.getZeroStamp(realTime)

        val dataBean = queryOnlyDayDataByTimeRange(
            appUserId,
            subUserId,
            startTime,
            startTime + 86399999L
        )
        this.dayList.postValue(dataBean)
    }

    /**
     * 获得一周的数据
     */
    override fun getDataOneWeek(time: Long, appUserId: Long, subUserId: Long) {
        val realTime = getQueryTime(time, appUserId, subUserId)
        val toWeek = DataCenterTimeUtils.getDateOfWeekFirstMonday(realTime)
        // The start steps back toWeek whole days from midnight of realTime; for toWeek 2 that is
        // midnight minus 172800000 ms. The end falls 1 ms before seven days after the start.
        val startTime =
            DataCenterTimeUtils.getZeroStamp(realTime) - 86400000L * toWeek
        val endTime =
            startTime + 86400000L * 7 - 1
        val dataBean = queryDayDataByTimeRange(appUserId, subUserId, startTime, endTime, 1)
        this.weekList.postValue(dataBean)
    }

    /**
     * 获得一个月的数据
     */
    override fun getDataOneMonth(time: Long, appUserId: Long, subUserId: Long) {
        val realTime = getQueryTime(time, appUserId, subUserId)
        val startDays = DataCenterTimeUtils.getDateOfMonth(realTime)
        val days = DataCenterTimeUtils.calDays(realTime)
        // Steps back startDays days from midnight, then spans days whole days, ending 1 ms before
        // the following start.
        val startTime =
            DataCenterTimeUtils.getZeroStamp(realTime) - 86400000L * (startDays)
        val endTime =
            startTime + 86400000L * (days) - 1
        val dataBean = queryDayDataByTimeRange(appUserId, subUserId, startTime, endTime, 2)
        this.monthList.postValue(dataBean)
    }


    /**
     * 获得一年的数据
     */
    override fun getDataOneYear(time: Long, appUserId: Long, subUserId: Long) {
        val realTime = getQueryTime(time, appUserId, subUserId)
        val startTime = DataCenterTimeUtils.getYearFirstDayTime(realTime)
        val endTime = DataCenterTimeUtils.getYearLastDayTime(realTime)
        // The type passed here (1 week, 2 month, 3 year) picks the bucketing used by the aggregate
        // query and how bars are indexed.
        val dataBean = queryDayDataByTimeRange(appUserId, subUserId, startTime, endTime, 3)
        this.yearList.postValue(dataBean)
    }

    /**
     * 如果为0则查询最后的数据时间，没有数据则查询当前时间
     */
    private fun getQueryTime(queryTime: Long, appUserId: Long, subUserId: Long): Long {
        var realTime = queryTime
        if (queryTime == 0L) {
            val userData = mDBUserDataHelper.getUserDataLatest(appUserId, subUserId)
            realTime = userData?.uploadTime ?: System.currentTimeMillis()
        }
        return realTime
    }


    /**
     * Turns each segment's time into a minute of the local day. The zone and DST offsets come from
     * the current moment, and the result is in 0..1439, e.g. a local time of 08:30 gives 510.
     */
    private fun initLineChartAndShadowView(list: MutableList<DailySegmentData<Int>>): ArrayList<LineChartAndShadowView.LineDrawBean> {
        //x:24*60分钟
        val linList: ArrayList<LineChartAndShadowView.LineDrawBean> = arrayListOf()
        val instance = Calendar.getInstance()
        val zoneOffset = (instance[Calendar.ZONE_OFFSET])
        val dstOffset = instance[Calendar.DST_OFFSET]
        val offset = zoneOffset + dstOffset
        for (lineBean in list) {
            val minute = (((lineBean.uploadTime + offset) / 1000 / 60) % (24 * 60))
            linList.add(
                LineChartAndShadowView.LineDrawBean(
                    lineBean.data.toString(),
                    lineBean.data.toDouble(),
                    lineBean.uploadTime,
                    minute
                )
            )
        }
        //计算断开效果,处理断开效果
        var lastX = 0L
        // A point is flagged as disconnected when it is more than 30 minutes from the previous
        // one: 600 then 640 is flagged, while 600 then 630 is not. The first point is never
        // flagged, and neither is a point that follows one at minute 0.
        val spaceTime = 30L//30分钟没有数据则表示是断开的
        for (i in linList) {
            val abs = (lastX - i.mValueX).absoluteValue
            if (lastX != 0L && abs > spaceTime) {
                i.mDisconnect = true
            }
            lastX = i.mValueX
        }
        return linList
    }


    private fun queryOnlyDayDataByTimeRange(
        userId: Long,
        userSubId: Long,
        startDateTime: Long,
        endDateTime: Long
    ): HeartRateRecordDataLineBean {
        val list =
            mDBUserDataHelper.getDailySegmentData(
                userId,
                userSubId,
                startDateTime,
                endDateTime
            )
        val avgList = mDBUserDataHelper.getUserDataAvg(
            userId,
            userSubId,
            startDateTime,
            endDateTime
        )
        val dataBean = HeartRateRecordDataLineBean(startDateTime, endDateTime)
        // With no aggregate row the bean keeps its default average, minimum and maximum.
        if (avgList.isNotEmpty()) {
            dataBean.avgValue = avgList[0].avg.toFloat()
            dataBean.minValue = avgList[0].min.toFloat()
            dataBean.maxValue = avgList[0].max.toFloat()
        }
        dataBean.dataList = initLineChartAndShadowView(list)
        return dataBean
    }

    private fun queryDayDataByTimeRange(
        userId: Long,
        userSubId: Long,
        startDateTime: Long,
        endDateTime: Long,
        type: Int = 0
    ): RecordDataHistogramBean {
        // One aggregate row per bucket for the given type, whereas avgList below is a single
        // summary of the whole range.
        val list = mDBUserDataHelper.getUserDataAvg(
            userId,
            userSubId,
            startDateTime,
            endDateTime,
            type
        )

        val avgList = mDBUserDataHelper.getUserDataAvg(
            userId,
            userSubId,
            startDateTime,
            endDateTime
        )

        val dataBean = RecordDataHistogramBean(startDateTime, endDateTime)
        // If no bucket has data, neither dataList nor the summary values are set on the bean.
        if (list.isNotEmpty()) {
            val dataList = ArrayList<HistogramChartView.HistogramDrawBean>(list.size)
            if (avgList.isNotEmpty()) {
                dataBean.avgValue = avgList[0].avg.toFloat()
                dataBean.minValue = avgList[0].min.toFloat()
                dataBean.maxValue = avgList[0].max.toFloat()
            }
            for (bean in list) {
                val data = HistogramChartView.HistogramDrawBean()
                // toInt truncates, so a min of 58.7 and a max of 120.2 show as "58-120".
                data.showValue = "${bean.min.toInt()}-${bean.max.toInt()}"
                data.avgValue = (bean.avg.toFloat())
                data.minValue = (bean.min.toFloat())
                data.maxValue = (bean.max.toFloat())
                data.time = bean.time
                if (type == 3) {
                    // A year chart indexes bars by month; others index them by whole days from the
                    // start, e.g. start plus 3 days 5 hours gives 3.
                    data.invertIndex = DataCenterTimeUtils.getTimeMonth(bean.time)
                } else {
                    data.invertIndex =
                        ((bean.time - startDateTime) / 86400000L).toInt()
                }
                dataList.add(data)
            }
            dataBean.dataList = dataList
        }
        return dataBean
    }

    /**
     * 获取所有数据的起始时间
     */
    override fun getDataTimeArea(appUserId: Long, subUserId: Long): Array<Long> {
        // Both ends default to now, so with no records the range collapses to the current moment.
        val times = arrayOf(System.currentTimeMillis(), System.currentTimeMillis())
        val userDataOldest = mDBUserDataHelper.getUserDataOldest(appUserId, subUserId)
        val userDataLatest = mDBUserDataHelper.getUserDataLatest(appUserId, subUserId)
        if (userDataOldest != null) {
            times[0] = userDataOldest.uploadTime
        }
        if (userDataLatest != null) {
            times[1] = userDataLatest.uploadTime
        }
        return times
    }

    override fun getHadDataTimes(appUserId: Long, subUserId: Long): List<Long> {
        val initData = mDBUserDataHelper.getUserDataList(appUserId, subUserId)
        // Returns the upload time of every record that getUserDataList returns, in the order it
        // returns them.
        return initData.map { it.uploadTime }
    }
}
