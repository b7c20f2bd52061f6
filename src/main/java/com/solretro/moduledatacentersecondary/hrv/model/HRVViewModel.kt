/*
 * Loads one app user and sub-user's HRV readings from the local database helper and turns them
 * into a grouped record list and day, week, month and year chart beans. Each public loader works
 * out a millisecond range, queries the helper, builds a bean and posts it to its own LiveData, so
 * callers observe those fields instead of reading return values. getRecordList fills groupMap with
 * every day row per month, and getCurGroupDataList reads it back, so the list must be loaded
 * before a group is expanded. A time of 0 passed to the chart loaders means the latest upload, or
 * now when there is none. Deletion removes the day remotely first and locally only once that
 * succeeds.
 */
package com.solretro.moduledatacentersecondary.hrv.model

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.solretro.moduledatacentersecondary.bean.RecordBean
import com.solretro.moduledatacentersecondary.bean.RecordDataHistogramBean
import com.solretro.moduledatacentersecondary.bean.RecordTitleBean
import com.solretro.moduledatacentersecondary.hrv.getHistoryRecordUnit
import com.solretro.moduledatacentersecondary.hrv.bean.HRVRecordDataLineBean
import com.solretro.moduledatacentersecondary.hrv.bean.RecordHRVDayItemBean
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.solretro.moduledatacentersecondary.widget.HistogramChartView
import com.solretro.moduledatacentersecondary.widget.LineChartAndShadowView
import com.normevik.greendaolib.bean.UserDataHRV
import com.normevik.greendaolib.bean.UserDataMinMaxAvg
import com.normevik.greendaolib.db.DBHelper
import com.normevik.greendaolib.db.DBUserDataHRVHelper
import com.normevik.modulebase.userdata.UserDataHelper
import com.normevik.modulebase.utils.SingleLiveData

import java.util.Calendar
import kotlin.math.abs

class HRVViewModel:ViewModel() {

    /**
     * Month label from getTimeMonthAll mapped to all day rows of that month, including rows hidden
     * in a collapsed group; only getRecordList writes it.
     */
    private val groupMap = HashMap<String, ArrayList<RecordBean>>()
    val dataList = MutableLiveData<ArrayList<RecordBean>>()
    val dayList = SingleLiveData<HRVRecordDataLineBean>()
    val weekList = SingleLiveData<RecordDataHistogramBean>()
    val monthList = SingleLiveData<RecordDataHistogramBean>()
    val yearList = SingleLiveData<RecordDataHistogramBean>()
    val dayDetailList = SingleLiveData<MutableList<UserDataHRV>>()

    /**
     * Resolved once, when the view model is built, through the DBHelper singleton.
     */
    val mDBUserDataHelper: DBUserDataHRVHelper = DBHelper.getInstance().getsDBUserDataHelper().getDBUserDataHRVHelper()


    /**
     * Builds the record list from per-day summary rows in query order. A new title starts whenever
     * the month label differs from the previous row's, so rows of one month must arrive together.
     * Only the first two months are expanded and get their day rows in listData. For example, with
     * rows in March, March, February and January, March and February show all their rows while
     * January shows only its title. Every row still goes into groupMap.
     */
    fun getRecordList(context: Context, appUserId: Long,subUserId:Long) {
        val queryDataAvgInSave = mDBUserDataHelper.getUserDataAvg(appUserId,subUserId, 0, System.currentTimeMillis(),0)
        // When the query returns null, nothing is posted and groupMap is left as it was.
        queryDataAvgInSave?.let {

            val listData = ArrayList<RecordBean>()
            var tempGroupValue = ""
            var dateCount = 0

            queryDataAvgInSave.forEach { userDataSculpture ->
                val timeMonthAll =
                    DataCenterTimeUtils.getTimeMonthAll(userDataSculpture.time, "/")

                if (timeMonthAll != tempGroupValue) {

                    val groupList = ArrayList<RecordBean>()
                    groupMap[timeMonthAll] = groupList

                    val titleItemBean = RecordTitleBean(timeMonthAll, timeMonthAll)
                    listData.add(titleItemBean)

                    val tempItemBean = RecordHRVDayItemBean(
                        timeMonthAll,
                        "${userDataSculpture.min} - ${userDataSculpture.max} ${getHistoryRecordUnit(context)}",
                        DataCenterTimeUtils.getTimeDay(userDataSculpture.time, "/"),
                        userDataSculpture.time
                    )
                    groupMap[timeMonthAll]?.add(tempItemBean)

                    // dateCount counts month groups, not days, so the limit of two applies to
                    // whole months.
                    dateCount++
                    if (dateCount <= 2) {
                        titleItemBean.expend = true
                        listData.add(tempItemBean)
                    } else {
                        titleItemBean.expend = false
                    }


                    tempGroupValue = timeMonthAll

                } else {

                    val itemBean = RecordHRVDayItemBean(
                        tempGroupValue,
                        "${userDataSculpture.min} - ${userDataSculpture.max} ${getHistoryRecordUnit(context)}",
                        DataCenterTimeUtils.getTimeDay(userDataSculpture.time, "/"),
                        userDataSculpture.time
                    )

                    groupMap[tempGroupValue]?.add(itemBean)

                    // Later rows of a third or later month stay only in groupMap, ready for
                    // getCurGroupDataList.
                    if (dateCount <= 2) {
                        listData.add(itemBean)
                    }

                }

            }
            // postValue lets this run off the main thread; observers receive the list on the main
            // thread.
            dataList.postValue(listData)

        }
    }


    fun getRecordDayDetailList(appUserId: Long,subUserId:Long, time: Long) {
        // zeroStamp plus 86399999 is the last millisecond of the same day, so the range covers 24
        // hours minus 1 ms.
        val zeroStamp = DataCenterTimeUtils.getZeroStamp(time)
        val userData = mDBUserDataHelper.getUserData(
            appUserId,subUserId,
            zeroStamp,
            zeroStamp + 86399999L
        )


        dayDetailList.postValue(userData)

    }


    fun getCurGroupDataList(
        groupTag: String
    ): ArrayList<RecordBean> {
        // getValue throws NoSuchElementException for a tag that getRecordList has not stored.
        return groupMap.getValue(groupTag)
    }


    /**
     * Deletes every HRV record in the given day, first through UserDataHelper and then from the
     * local database inside onSuccess. On failure both copies stay as they are. Nothing is
     * reposted, so callers must reload the list or charts themselves.
     */
    fun deleteItem(appUserId: Long,subUserId:Long, time: Long) {
        val zeroStamp = DataCenterTimeUtils.getZeroStamp(time)
        val endTime = zeroStamp + 86399999L

        UserDataHelper.getInstance().deleteHRVRecord(appUserId,subUserId,zeroStamp,endTime,object :UserDataHelper.OnDelOnListener{
            override fun onSuccess() {

                mDBUserDataHelper.deleteUserData(
                    appUserId,subUserId,
                    zeroStamp,
                    endTime
                )
            }

            override fun onFailed() {
            }

        })
    }


    fun getDataOneDay(time: Long,appUserId: Long,subUserId:Long) {
        val dataTime = getQueryTime(time,appUserId,subUserId)
        val zeroStamp = DataCenterTimeUtils.getZeroStamp(dataTime)
        val recordDataLineBean = queryOnlyDayDataByTimeRange(
            appUserId,subUserId,
            zeroStamp,
            zeroStamp + 86399999L
        )
        dayList.postValue(recordDataLineBean)

    }


    fun getDataOneWeek(time: Long,appUserId: Long,subUserId:Long) {
        val dataTime = getQueryTime(time,appUserId,subUserId)
        val dayOfWeekFirst =
            DataCenterTimeUtils.getDateOfWeekFirstMonday(dataTime)

        val zeroStamp = DataCenterTimeUtils.getZeroStamp(dataTime)

        //减去列表中第一天的毫秒值
        val startTime = zeroStamp - dayOfWeekFirst.toLong() * 86400000L
        //结束时间为总天数
        val endTime =
            zeroStamp + (7L - dayOfWeekFirst.toLong()) * 86400000L - 1L
        // Type 1 asks the helper for week buckets.
        val weekRecordDataLineBean = queryDayDataByTimeRange(appUserId,subUserId, startTime, endTime,1)
        weekList.postValue(weekRecordDataLineBean)

    }

    /**
     * Returns a non-zero time unchanged; for 0 it uses the latest record's uploadTime, or the
     * current time when no record exists.
     */
    private fun getQueryTime(time: Long,appUserId: Long,subUserId:Long):Long {
        var endTime = if (time != 0L) {
            time
        } else {
            val userDataLatest = mDBUserDataHelper.getUserDataLatest(appUserId,subUserId)
            userDataLatest?.let {
                it.uploadTime!!
            } ?: System.currentTimeMillis()
        }
        return endTime
    }


    fun getDataOneMonth(time: Long,appUserId: Long,subUserId:Long) {
        val dataTimeng = getQueryTime(time,appUserId,subUserId)

        //本月第一天为  DataCenterTimeUtils.getDateOfMonth
        val dayOfMonthFirst = DataCenterTimeUtils.getDateOfMonth(dataTimeng)

        //本月一共天数
        val totalDayOfMonth =
            DataCenterTimeUtils.calDays(dataTimeng)

        val zeroStamp =
            DataCenterTimeUtils.getZeroStamp(dataTimeng)

        //减去列表中第一天的毫秒值
        val startTime = zeroStamp - dayOfMonthFirst * 86400000L
        //结束时间为总天数
        val endTime =
            zeroStamp + (totalDayOfMonth - dayOfMonthFirst) * 86400000L - 1

        val monthRecordDataLineBean = queryDayDataByTimeRange(appUserId, subUserId,startTime, endTime, 2)
        monthList.postValue(monthRecordDataLineBean)

    }


    fun getDataOneYear(time: Long, appUserId: Long,subUserId:Long) {
        val dataTimeng = getQueryTime(time,appUserId,subUserId)

        val startTime = DataCenterTimeUtils.getYearFirstDayTime(dataTimeng)
        val endTime = DataCenterTimeUtils.getYearLastDayTime(dataTimeng)

        // Type 3 asks for year buckets, and queryDayDataByTimeRange indexes these by month instead
        // of by day.
        val yearRecordDataLineBean = queryDayDataByTimeRange(appUserId, subUserId,startTime, endTime, 3)
        yearList.postValue(yearRecordDataLineBean)

    }

    //查询某一天
    private fun queryOnlyDayDataByTimeRange(
        appUserId: Long,subUserId:Long,
        startTime: Long,
        endTime: Long
    ): HRVRecordDataLineBean {

        val data = mDBUserDataHelper.getUserData(appUserId, subUserId,startTime, endTime)
        val userDataAvg = mDBUserDataHelper.getUserDataAvg(appUserId, subUserId,startTime, endTime)

        val recordDataLineBean = HRVRecordDataLineBean(startTime, endTime)
        if (userDataAvg.isNotEmpty()) {
            recordDataLineBean.avgValue = userDataAvg[0].avg.toFloat()
            recordDataLineBean.minValue = userDataAvg[0].min.toFloat()
            recordDataLineBean.maxValue = userDataAvg[0].max.toFloat()
        }

        val dataList = initLineChartAndShadowView(data)
        recordDataLineBean.dataList = dataList

        return recordDataLineBean
    }

    //查询范围
    private fun queryDayDataByTimeRange(
        appUserId: Long,subUserId:Long,
        startTime: Long,
        endTime: Long,type:Int = 0
    ): RecordDataHistogramBean {

        val userDataAvg = mDBUserDataHelper.getUserDataAvg(appUserId, subUserId,startTime, endTime,type)
        val userDataAvgAll = mDBUserDataHelper.getUserDataAvg(appUserId, subUserId,startTime, endTime)

        val recordDataHistogramBean = RecordDataHistogramBean(startTime, endTime)
        if (userDataAvg.isNotEmpty()) {

            val dataList = ArrayList<HistogramChartView.HistogramDrawBean>(userDataAvg.size)

            if (userDataAvgAll.isNotEmpty()) {
                recordDataHistogramBean.avgValue = userDataAvgAll[0].avg.toFloat()
                recordDataHistogramBean.maxValue = userDataAvgAll[0].max.toFloat()
                recordDataHistogramBean.minValue = userDataAvgAll[0].min.toFloat()
            }


            userDataAvg.forEach {
                val histogramDrawBean = HistogramChartView.HistogramDrawBean()
                // Bar labels truncate to whole numbers, so min 42.7 and max 58.2 show as "42-58".
                histogramDrawBean.showValue = "${it.min.toInt()}-${it.max.toInt()}"
                histogramDrawBean.minValue = it.min.toFloat()
                histogramDrawBean.maxValue = it.max.toFloat()
                histogramDrawBean.time = it.time

                if (type == 3) {
                    histogramDrawBean.invertIndex =
                        DataCenterTimeUtils.getTimeMonth(it.time)

                } else {
                    // Whole days since the range start, so a reading 2.5 days after startTime gets
                    // index 2.
                    histogramDrawBean.invertIndex =
                        ((it.time - startTime) / 86400000L).toInt()
                }


                dataList.add(histogramDrawBean)
            }

            recordDataHistogramBean.dataList = dataList

        }
        return recordDataHistogramBean
    }


    /**
     * Turns each reading into a point whose x is the minute of the local day. The offset comes
     * from the current time zone and DST state at call time, not from the reading's own date. A
     * reading at local 01:30 gives (offset + uploadTime) / 60000 % 1440 = 90.
     */
    private fun initLineChartAndShadowView(dataList: List<UserDataHRV>): ArrayList<LineChartAndShadowView.LineDrawBean> {
        val mDataList = ArrayList<LineChartAndShadowView.LineDrawBean>()

        val calendar: Calendar = Calendar.getInstance()

        val gmtOffset: Int =
            calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)

        dataList.forEach { bean ->
            //转换时间戳（毫秒），然后计算已经过去多少分钟
            val mValueX: Long = (gmtOffset + bean.uploadTime) / (1000 * 60) % 1440
            // The hrv value is passed both as the line color argument and as the y value.
            val mLineColor = bean.hrv
            val mValueY = bean.hrv.toDouble()
            val mActionTime = bean.uploadTime.toLong()
            mDataList.add(
                LineChartAndShadowView.LineDrawBean(
                    mLineColor,
                    mValueY,
                    mActionTime,
                    mValueX
                )
            )
        }

        // Marks a point as disconnected when it is more than 30 minutes from the previous one, so
        // the chart can break the line there. This relies on the points being in time order. For
        // example, minutes 600 then 645 differ by 45, so the second point is marked. A previous
        // point at minute 0 is treated the same as having no previous point.
        var preValueX: Long = 0
        mDataList.forEach { lineDrawBean ->
            val abs = abs(preValueX - lineDrawBean.mValueX)
            if (preValueX != 0L && abs > 30) {
                lineDrawBean.mDisconnect = true
            }

            preValueX = lineDrawBean.mValueX

        }



        return mDataList
    }

    /**
     * Returns the oldest and latest upload times as a two-element array; either end falls back to
     * the current time when no record is found.
     */
    fun getDataTimeArea(appUserId: Long,subUserId:Long): Array<Long> {
        val longs = arrayOf<Long>(System.currentTimeMillis(), System.currentTimeMillis())
        val userDataOldest = mDBUserDataHelper.getUserDataOldest(appUserId,subUserId)
        val userDataLatest = mDBUserDataHelper.getUserDataLatest(appUserId,subUserId)

        userDataOldest?.let {
            longs[0] = it.uploadTime
        }
        userDataLatest?.let {
            longs[1] = it.uploadTime
        }

        return longs
    }


    /**
     * Maps every record from getUserDataList to its uploadTime, in the order the helper returns
     * them.
     */
    fun getHadDataTimes(appUserId: Long,subUserId:Long): List<Long> {
        val userDataListSculpture =
            mDBUserDataHelper.getUserDataList(appUserId,subUserId)
        return userDataListSculpture.map {
            it.uploadTime
        }
    }


}
