/*
 * Loads body-temperature records for one app user and sub-user from the local temperature database
 * helper, and turns them into LiveData for the screens. The screens are a month-grouped history
 * list, a single-day record list, a one-day line chart, and week, month and year histograms. Every
 * query first refreshes the shared `unit` field from the latest stored unit, and later conversions
 * and aggregations read that field. Each period query resolves its reference time with
 * getQueryTime, computes a millisecond window, and posts the built bean. getYAxis picks a chart
 * range from the same `unit`.
 */
package com.solretro.moduledatacentersecondary.temperature

import com.solretro.moduledatacentersecondary.base.BaseRecordViewModel
import com.solretro.moduledatacentersecondary.bean.RecordBean
import com.solretro.moduledatacentersecondary.bean.RecordDataHistogramBean
import com.solretro.moduledatacentersecondary.bean.RecordTitleBean
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.solretro.moduledatacentersecondary.widget.HistogramChartView
import com.solretro.moduledatacentersecondary.widget.LineChartAndShadowView
import com.normevik.greendaolib.bean.DailySegmentData
import com.normevik.greendaolib.bean.UserDataTemp
import com.normevik.greendaolib.db.DBHelper
import com.normevik.greendaolib.db.DBUserDataTemperatureHelper
import com.normevik.modulebase.userdata.UserDataHelper
import com.normevik.modulebase.utils.SP
import java.util.Calendar
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor

class TemperatureViewModel : BaseRecordViewModel<TemperatureRecordDataLineBean, UserDataTemp>() {
    private val mDBUserDataHelper: DBUserDataTemperatureHelper =
        DBHelper.getInstance().getsDBUserDataHelper().dbUserDataTemperatureHelper

    /**
     * Unit code used when converting values with tempValue and when aggregating; getYAxis treats 0
     * and any other value as two ranges.
     */
    var unit = 0

    /**
     * Builds a flat list of month titles followed by per-day items, where each item holds the
     * lowest and highest record of its day. groupMap keeps every item for each month, while the
     * posted list only carries items of the first two months seen. Grouping compares each record's
     * month with the previous one, so records of one month are merged only when they arrive
     * consecutively; a month that reappears later has its groupMap entry replaced with a fresh
     * list.
     */
    override fun getRecordList(appUserId: Long, subUserId: Long) {
        unit = mDBUserDataHelper.getLatestUnit(appUserId, subUserId)
        val userData = mDBUserDataHelper.getUserData(appUserId, subUserId, 10000)
        var tempDate = ""
        val list = java.util.ArrayList<RecordBean>()
        // Counts month groups started so far; it is incremented when a new month title is added,
        // so `i <= 2` means the record belongs to the first or second month.
        var i = 0
        userData.forEach { data ->
            val date = DataCenterTimeUtils.getTimeMonthAll(data.uploadTime, "/")
            if (date == tempDate) {
                // Only the last item of the month can be the same day, because a day is merged
                // into the item created for it just before.
                groupMap.getValue(tempDate).last().let {
                    if (it is RecordTemperatureItemBean) {
                        // Same day as the current item: the item is removed and re-added after
                        // updating, so it stays last in both collections and is reflected in the
                        // visible list only for expanded months.
                        if (DataCenterTimeUtils.getTimeDayAll(it.maxData.uploadTime) == DataCenterTimeUtils.getTimeDayAll(
                                data.uploadTime
                            )
                        ) {
                            groupMap[tempDate]?.remove(it)
                            list.remove(it)

                            // Both sides are converted to the current unit before comparing, so
                            // records saved in different units are ranked consistently.
                            if (it.minData.tempValue(unit
                                ) > data.tempValue(unit
                                )
                            ) {
                                it.minData = data
                            }
                            if (it.maxData.tempValue(unit) < data.tempValue(unit)) {
                                it.maxData = data
                            }

                            groupMap[tempDate]?.add(it)
                            if (i <= 2) {
                                list.add(it)
                            }
                        } else {
                            //添加list
                            groupMap[tempDate]?.add(
                                RecordTemperatureItemBean(
                                    data,
                                    data,
                                    tempDate,
                                    unit
                                )
                            )
                            // A new day within the month starts an item whose min and max are the
                            // same record.
                            if (i <= 2) {
                                list.add(
                                    RecordTemperatureItemBean(
                                        data,
                                        data,
                                        tempDate,
                                        unit
                                    )
                                )
                            }
                        }
                    }
                }
            } else {
                // New month: a fresh group is started and a title is always added, even for
                // collapsed months, so later months show as titles only.
                tempDate = date
                groupMap[date] = java.util.ArrayList()
                val titleBean = RecordTitleBean(date, date)
                list.add(titleBean)
                //添加list
                val itemBean = RecordTemperatureItemBean(
                    data,
                    data,
                    date,
                    unit
                )
                groupMap[date]?.add(itemBean)
                // Example: records from March, February and January give i = 1, 2, 3, so March and
                // February titles are expanded with their items, and January shows only its title
                // with expend false.
                if (++i <= 2) {
                    titleBean.expend = true
                    list.add(itemBean)
                } else {
                    titleBean.expend = false
                }
            }
        }

        dataList.postValue(list)
    }

    /**
     * Posts every record between the start of the day containing `time` and that day's last
     * millisecond, without grouping.
     */
    fun getRecordDayDetailList(appUserId: Long, subUserId: Long, time: Long) {
        unit = mDBUserDataHelper.getLatestUnit(appUserId, subUserId)
        val zeroStamp = DataCenterTimeUtils.getZeroStamp(time)
        // Last millisecond of the day: 86,399,999 ms after zeroStamp, so the range is inclusive at both
        // ends.
        val endTime = zeroStamp + 24 * 3600 * 1000 - 1
        val userData = mDBUserDataHelper.getUserData(appUserId, subUserId, zeroStamp, endTime)
        dayDetailList.postValue(userData.toMutableList())
    }

    /**
     * Sends only the item's minData record to the batch delete, with the stored token; the outcome
     * arrives through delOnListener.
     */
    fun deleteItem(
        itemBean: RecordTemperatureItemBean,
        delOnListener: UserDataHelper.OnDelOnListener
    ) {
        val token = SP.getInstance().token
        UserDataHelper.getInstance()
            .deleteUserTemperatureBatch(itemBean.minData, token, delOnListener)
    }

    override fun getDataOneDay(
        time: Long,
        appUserId: Long,
        subUserId: Long
    ) {
        unit = mDBUserDataHelper.getLatestUnit(appUserId, subUserId)
        // A time of 0 is replaced by the newest record's time, or the current time if none exists.
        val queryTime = getQueryTime(time, appUserId, subUserId)
        val zeroStamp = DataCenterTimeUtils.getZeroStamp(queryTime)
        //获取本地数据
        val endTime = zeroStamp + 24 * 3600 * 1000 - 1
        val dailySegmentData = queryOnlyDayDataByTimeRange(appUserId, subUserId, zeroStamp, endTime)
        dayList.postValue(dailySegmentData)
    }

    override fun getDataOneWeek(
        time: Long,
        appUserId: Long,
        subUserId: Long
    ) {
        unit = mDBUserDataHelper.getLatestUnit(appUserId, subUserId)
        //当前周几
        val queryTime = getQueryTime(time, appUserId, subUserId)
        // The week window starts `now` whole days before the query day's midnight and ends 7 days
        // after that start, minus 1 ms. Example: now = 2 gives start = midnight minus 2 days and
        // end = midnight plus 5 days minus 1 ms, seven days in all.
        val now = DataCenterTimeUtils.getDateOfWeekFirstMonday(queryTime)
        val zeroStamp = DataCenterTimeUtils.getZeroStamp(queryTime)
        val startTime = zeroStamp - now * 24 * 3600 * 1000L
        //得到本周天数
        val restOfWeekMillis = (7 - now) * 24 * 3600 * 1000L
        val endTime = zeroStamp + restOfWeekMillis - 1

        // Type 1 selects the week aggregation in getUserDataAvg; month uses 2 and year uses 3.
        val dailySegmentData = queryDayDataByTimeRange(appUserId, subUserId, startTime, endTime, 1)

        weekList.postValue(dailySegmentData)
    }

    override fun getDataOneMonth(
        time: Long,
        appUserId: Long,
        subUserId: Long
    ) {
        unit = mDBUserDataHelper.getLatestUnit(appUserId, subUserId)
        //当前几号
        val queryTime = getQueryTime(time, appUserId, subUserId)

        val now = DataCenterTimeUtils.getDateOfMonth(queryTime)
        //得到本月天数
        val days = DataCenterTimeUtils.calDays(queryTime)
        val zeroStamp = DataCenterTimeUtils.getZeroStamp(queryTime)
        //本月第一天开始时间戳
        val startTime = Calendar.getInstance().apply { timeInMillis = zeroStamp; add(Calendar.DAY_OF_MONTH, -now) }.timeInMillis
        // Example: now = 14 and days = 30 give a start 14 days before the query midnight and an
        // end 16 days after it, a 30-day window; 1 ms is subtracted when querying so the next
        // start is excluded.
        val nextMonthStartTime = Calendar.getInstance().apply { timeInMillis = zeroStamp; add(Calendar.DAY_OF_MONTH, days - now) }.timeInMillis
        val dailySegmentData = queryDayDataByTimeRange(appUserId, subUserId, startTime, nextMonthStartTime - 1, 2)
        monthList.postValue(dailySegmentData)
    }

    override fun getDataOneYear(
        time: Long,
        appUserId: Long,
        subUserId: Long
    ) {
        unit = mDBUserDataHelper.getLatestUnit(appUserId, subUserId)
        val queryTime = getQueryTime(time, appUserId, subUserId)

        // Both year bounds come from DataCenterTimeUtils; type 3 makes each bar indexed by month.
        val startTime = DataCenterTimeUtils.getYearFirstDayTime(queryTime)

        val endTime = DataCenterTimeUtils.getYearLastDayTime(queryTime)


        val dailySegmentData = queryDayDataByTimeRange(appUserId, subUserId, startTime, endTime, 3)
        yearList.postValue(dailySegmentData)
    }

    /**
     * Treats 0 as "no time chosen" and falls back to the latest record's upload time, then to the
     * current clock.
     */
    private fun getQueryTime(
        queryTime: Long,
        appUserId: Long,
        subUserId: Long
    ): Long {
        if (queryTime == 0L) {
            return mDBUserDataHelper.getUserDataLatest(appUserId, subUserId)?.uploadTime
                ?: System.currentTimeMillis()
        }
        return queryTime
    }

    /**
     * Builds one line point per record, with the X value being the minute of the local day. The
     * value is converted from the record's own unit to the current `unit`.
     */
    private fun initLineChartAndShadowView(dataList: List<DailySegmentData<String>>): java.util.ArrayList<LineChartAndShadowView.LineDrawBean> {
        //整数数据组装
        val calendar = Calendar.getInstance()
        val arr = java.util.ArrayList<LineChartAndShadowView.LineDrawBean>()
        // Local offset including daylight saving. Example: with an offset of 8 h, a record at
        // 01:30 UTC gives (01:30 + 8 h) = 9:30, so 570 minutes.
        val timeZ = calendar[Calendar.ZONE_OFFSET] + calendar[Calendar.DST_OFFSET]
        dataList.forEach {
            val time = (it.uploadTime + timeZ) / 1000 / 60 % (60 * 24)
            val tempValue = it.data.tempValue(it.unit, unit)
            arr.add(
                LineChartAndShadowView.LineDrawBean(
                    tempValue.toString(),
                    tempValue,
                    it.uploadTime,
                    time
                )
            )
        }
        //断点处理（间隔超过15分钟断开）
        var lastDData = 0L
        for (i in arr.indices) {
            val listBean = arr[i]
            val currenTimeData = listBean.mValueX
            val subTime = abs(lastDData - currenTimeData)
            // A gap of more than 15 minutes from the previous point marks this point as
            // disconnected, so the chart breaks the line there; abs keeps the check independent of
            // point order.
            if (lastDData == 0L || subTime <= 15L) {
                lastDData = currenTimeData
            } else {
                lastDData = currenTimeData
                listBean.mDisconnect = true
            }
        }

        return arr
    }

    /**
     * 体温查询一天的所有数据
     */
    private fun queryOnlyDayDataByTimeRange(
        appUserId: Long,
        subUserId: Long,
        startTime: Long,
        endTime: Long
    ): TemperatureRecordDataLineBean {
        val dailySegmentData =
            mDBUserDataHelper.getDailySegmentData(appUserId, subUserId, startTime, endTime)
        val dataBean = TemperatureRecordDataLineBean(startTime, endTime)
        // The bean carries the queried range so the chart can place points within the day.
        dataBean.dataList = initLineChartAndShadowView(dailySegmentData)
        return dataBean
    }

    private fun queryDayDataByTimeRange(
        appUserId: Long,
        subUserId: Long,
        startTime: Long,
        endTime: Long,
        type: Int = 0,
    ): RecordDataHistogramBean {

        // Per-bucket min, max and average for the window, bucketed according to type.
        val dailySegmentData =
            mDBUserDataHelper.getUserDataAvg(
                appUserId,
                subUserId,
                startTime = startTime,
                endTime = endTime,
                type = type,
                unit = unit
            )

        // Called without a type, so only the first row is read as the whole window's overall avg,
        // max and min.
        val dataMinMaxAvgs =
            mDBUserDataHelper.getUserDataAvg(
                appUserId,
                subUserId,
                startTime = startTime,
                endTime = endTime,
                unit = unit
            )

        // If the window has no buckets, the bean is returned with only its time range and no
        // dataList or summary values.
        val barList = RecordDataHistogramBean(startTime, endTime)
        //如果查询周、月或者年  没有数据长度为0
        if (dailySegmentData.isNotEmpty()) {
            //设置平均值、最小值、最大值
            val barArr = java.util.ArrayList<HistogramChartView.HistogramDrawBean>(
                dailySegmentData.size
            )
            if (dataMinMaxAvgs.isNotEmpty()) {
                barList.avgValue = dataMinMaxAvgs[0].avg.toFloat()
                barList.maxValue = dataMinMaxAvgs[0].max.toFloat()
                barList.minValue = dataMinMaxAvgs[0].min.toFloat()
            }
            for (dailySegmentBean in dailySegmentData) {

                val moonBarBean = HistogramChartView.HistogramDrawBean()
                // Label text is "min-max", for example "36.1-37.2".
                moonBarBean.showValue = dailySegmentBean.min.toString() + "-" + dailySegmentBean.max
                moonBarBean.avgValue = dailySegmentBean.avg.toFloat()
                moonBarBean.minValue = dailySegmentBean.min.toFloat()
                moonBarBean.maxValue = dailySegmentBean.max.toFloat()
                moonBarBean.time = dailySegmentBean.time
                if (type == 3) {
                    moonBarBean.invertIndex = DataCenterTimeUtils.getTimeMonth(dailySegmentBean.time)
                } else {
                    // Day offset from the window start, truncated by integer division. Example: a
                    // bucket 3 days and 5 hours after startTime gets index 3.
                    moonBarBean.invertIndex =
                        ((dailySegmentBean.time - startTime) / (24 * 3600 * 1000)).toInt()
                }
                barArr.add(moonBarBean)
            }
            barList.dataList = barArr
        }
        return barList
    }

    /**
     * Returns [oldest, latest] upload times; either bound stays at the current time when no record
     * is found.
     */
    override fun getDataTimeArea(
        appUserId: Long,
        subUserId: Long
    ): Array<Long> {
        val currentTimeMillis = System.currentTimeMillis()
        val ls = arrayOf(currentTimeMillis, currentTimeMillis)
        //获取数据最大和最小日期
        val userDataOldest = mDBUserDataHelper.getUserDataOldest(appUserId, subUserId)
        val userDataLatest = mDBUserDataHelper.getUserDataLatest(appUserId, subUserId)
        if (userDataOldest != null) {
            ls[0] = userDataOldest.uploadTime
        }
        if (userDataLatest != null) {
            ls[1] = userDataLatest.uploadTime
        }
        return ls
    }

    /**
     * Upload times of every stored record, used to know which dates have data.
     */
    override fun getHadDataTimes(
        appUserId: Long,
        subUserId: Long
    ): List<Long> =
        mDBUserDataHelper.getUserDataList(appUserId, subUserId).map { it.uploadTime }


    /**
     * Picks the Y-axis range for unit 0 or 1. Max is capped at maxLimit; minLimit is the lowest
     * min the loop will reach; defaultMin..defaultMax is the default window.
     */
    fun getYAxis(dataList: List<Double>): Pair<Int, Int> {
        val maxLimit = if (unit == 0) 42 else 108
        val minLimit: Int = if (unit == 0) 32 else 88
        val defaultMin: Int = if (unit == 0) 33 else 90
        val defaultMax: Int = if (unit == 0) 38 else 100
        val defaultRange: Pair<Int, Int> =
            if (unit == 0) Pair(33, 38) else Pair(90, 100)

        if (dataList.isEmpty()) {
            return defaultRange
        } else {
            // Min is floored and max is ceiled, unless the data exceeds maxLimit, in which case
            // max is set to maxLimit directly.
            var min = floor(dataList.minOrNull()!!).toInt()
            var max = if (dataList.max() > maxLimit) maxLimit else ceil(dataList.max()).toInt()

            // Example for unit 0: data 36.2..37.5 gives 36..38, which lies inside 33..38, so the
            // default window is returned.
            if (max <= defaultMax && min >= defaultMin)
                return defaultRange

            // Widens the range until its span is a nonzero multiple of 5, lowering min first, then
            // raising max. It stops at maxLimit even if the span is not a multiple. Example for unit 0:
            // data 36.2..39.1 gives 36..40, and one step to 35 gives (35, 40).
            while ((max - min) % 5 != 0 || (max - min == 0)) {
                // Min is only lowered while above minLimit; data already below minLimit keeps its
                // floored min, and only max is raised after that.
                if (min > minLimit) {
                    min--
                    continue
                }
                if (max < maxLimit) {
                    max++
                } else {
                    break
                }
            }
            // For unit 1, max is capped at maxLimit again.
            if (unit == 1 && max > maxLimit) {
                max = maxLimit
            }
            return Pair(min, max)
        }
    }
}
