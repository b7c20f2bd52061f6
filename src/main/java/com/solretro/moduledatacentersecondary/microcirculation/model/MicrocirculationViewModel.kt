/*
 * Reads microcirculation records for an app user and sub-user through the database helper and
 * publishes the results as LiveData for a grouped record list, a day detail list and day, week,
 * month and year charts. getRecordList groups the averaged rows by a key from getTimeMonthAll. It
 * stores every group in groupMap but posts item rows only for the first two groups, so
 * getCurGroupDataList works only after getRecordList has built the requested group. Each chart
 * method turns a time of 0 into a real time through getQueryTime, works out its range, and posts
 * the result with postValue.
 */
package com.solretro.moduledatacentersecondary.microcirculation.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.solretro.moduledatacentersecondary.bean.RecordBean
import com.solretro.moduledatacentersecondary.bean.RecordDataHistogramBean
import com.solretro.moduledatacentersecondary.bean.RecordTitleBean
import com.solretro.moduledatacentersecondary.microcirculation.bean.MicrocirculationRecordDataLineBean
import com.solretro.moduledatacentersecondary.microcirculation.bean.RecordMicrocirculationDayItemBean
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.solretro.moduledatacentersecondary.widget.HistogramChartView
import com.solretro.moduledatacentersecondary.widget.LineChartAndShadowView
import com.normevik.greendaolib.bean.UserDataMicrocirculation
import com.normevik.greendaolib.db.DBHelper
import com.normevik.greendaolib.db.DBUserDataMicrocirculationHelper
import com.normevik.modulebase.userdata.UserDataHelper
import com.normevik.modulebase.utils.SingleLiveData

import java.util.Calendar

class MicrocirculationViewModel : ViewModel() {
    /**
     * Taken once in init from the DBHelper singleton, and every query in this class goes through
     * it.
     */
    val mDBUserDataHelper: DBUserDataMicrocirculationHelper
    /**
     * Maps each group key to all of that group's day rows, including rows of collapsed groups that
     * never reach dataList.
     */
    private val groupMap: HashMap<String, ArrayList<RecordBean>> = HashMap()
    /**
     * A flat list of title rows, each followed by the day rows of its group when that group is
     * expanded.
     */
    val dataList: MutableLiveData<ArrayList<RecordBean>> = MutableLiveData()
    /**
     * Each chart range and the day detail list has its own holder, so posting one never overwrites
     * another.
     */
    val dayList: SingleLiveData<MicrocirculationRecordDataLineBean> = SingleLiveData()
    val weekList: SingleLiveData<RecordDataHistogramBean> = SingleLiveData()
    val monthList: SingleLiveData<RecordDataHistogramBean> = SingleLiveData()
    val yearList: SingleLiveData<RecordDataHistogramBean> = SingleLiveData()
    val dayDetailList: SingleLiveData<List<UserDataMicrocirculation>> = SingleLiveData()

    init {
        mDBUserDataHelper = DBHelper.getInstance().getsDBUserDataHelper().dbUserDataMicrocirculationHelper
    }

    fun getRecordList(appUserId: Long, subUserId: Long) {
        // Queries averages from 0 up to now with type 0; if the result is null, nothing is posted.
        val list =
            mDBUserDataHelper.getUserDataAvg(appUserId, subUserId, 0, System.currentTimeMillis(), 0) ?: return
        val mList: ArrayList<RecordBean> = ArrayList()
        var groupStr = ""
        var dateIndex = 0
        for (i in list.indices) {
            val dataAvgBean = list[i]
            val dayStr = DataCenterTimeUtils.getTimeMonthAll(dataAvgBean.time, "/")
            // Grouping depends on rows with the same key arriving one after another. A key that
            // comes back after a different key starts over, and its earlier list in groupMap is
            // replaced.
            if (dayStr != groupStr) {
                groupMap[dayStr] = ArrayList()
                groupStr = dayStr
                // dateIndex counts groups, and only groups 1 and 2 are expanded. Example: rows A1,
                // A2, B1, C1 produce mList = [titleA, A1, A2, titleB, B1, titleC], while C1 is
                // kept only in groupMap["C"].
                dateIndex++
                val recordTitle = RecordTitleBean(groupStr,groupStr)
                mList.add(recordTitle)
                val bean =
                    RecordMicrocirculationDayItemBean(dayStr, "${dataAvgBean.min} - ${dataAvgBean.max}%",DataCenterTimeUtils.getTimeDay(dataAvgBean.time, "/"), dataAvgBean.time)
                // The first row of every group goes into groupMap before the expand check, so a
                // collapsed group still holds it.
                groupMap[dayStr]!!.add(bean)
                if (dateIndex<=2) {
                    recordTitle.expend = true
                    mList.add(bean)
                }else{
                    recordTitle.expend = false
                }
            }else{
                // Here groupStr equals dayStr, so the row joins the group that is currently open.
                val bean = RecordMicrocirculationDayItemBean(groupStr, "${dataAvgBean.min} - ${dataAvgBean.max}%",DataCenterTimeUtils.getTimeDay(dataAvgBean.time, "/"), dataAvgBean.time)
                groupMap[groupStr]!!.add(bean)
                if (dateIndex<=2) {
                    mList.add(bean)
                }
            }
        }
        // Posts even when the query returned no rows, which yields an empty list.
        dataList.postValue(mList)
    }

    fun getRecordDayDetailList(appUserId: Long, subUserId: Long, time: Long) {
        // Covers midnight from getZeroStamp through the last millisecond of the day, 86,399,999 ms
        // later. The Int product 86,400,000 fits without overflow.
        val startTime = DataCenterTimeUtils.getZeroStamp(time)
        val detailList =
            mDBUserDataHelper.getUserData(appUserId, subUserId, startTime, startTime + 24 * 60 * 60 * 1000 - 1)
        dayDetailList.postValue(detailList)
    }

    fun getCurGroupDataList(groupTag:String):ArrayList<RecordBean>{
        // getValue throws NoSuchElementException for a tag that is not in the map. It returns the
        // stored list itself.
        return groupMap.getValue(groupTag)
    }

    fun deleteItem(appUserId: Long, subUserId: Long, time: Long){
        val beginTime = DataCenterTimeUtils.getZeroStamp(time)
        val endTimes: Long = beginTime + 24 * 60 * 60 * 1000 - 1
        // The remote delete comes first, and the local rows for that day are removed only in
        // onSuccess. On failure nothing is deleted and the caller is not told. Neither dataList
        // nor groupMap is refreshed in either case.
        UserDataHelper.getInstance().deleteMicrocirculationRecord(appUserId,subUserId,beginTime,endTimes,object : UserDataHelper.OnDelOnListener{
            override fun onSuccess() {
                mDBUserDataHelper.deleteUserData(appUserId,subUserId,beginTime,endTimes)
            }

            override fun onFailed() {

            }
        })
    }

    /**
     * 获取天散点图数据
     */
    fun getDataOneDay(time: Long, appUserId: Long, subUserId: Long) {
        val queryTime = getQueryTime(time, appUserId, subUserId)
        val zeroTime: Long = DataCenterTimeUtils.getZeroStamp(queryTime)
        // Posts line data for the whole day that contains the resolved time.
        dayList.postValue(
            queryOnlyDayDataByTimeRange(
                appUserId,
                subUserId,
                zeroTime,
                zeroTime + 24 * 60 * 60 * 1000 - 1
            )
        )
    }

    /**
     * 获取周柱形图
     */
    fun getDataOneWeek(time: Long, appUserId: Long, subUserId: Long) {
        val queryTime = getQueryTime(time, appUserId, subUserId)
        // index is the number of days to step back from midnight to reach the week's first day.
        // Example: index 2 moves start back two midnights, and end = start + 7 days − 1 ms.
        val index = DataCenterTimeUtils.getDateOfWeekFirstMonday(queryTime)
        val zeroTime: Long = DataCenterTimeUtils.getZeroStamp(queryTime)
        // The 1000L makes the product a Long before it is subtracted from zeroTime.
        val startTime = zeroTime - index * 24 * 60 * 60 * 1000L
        val endTime = startTime + 6 * 24 * 60 * 60 * 1000L + 24 * 60 * 60 * 1000L - 1
        // Type 1 selects the week grouping of the averages query.
        weekList.postValue(queryDayDataByTimeRange(appUserId, subUserId, startTime, endTime, 1))
    }

    private fun getQueryTime(queryTime: Long, appUserId: Long, subUserId: Long): Long {
        var queryTime = queryTime
        // 0 is the only value that gets replaced: by the latest record's uploadTime, or by the
        // current time when there are no records. Any other value passes through unchanged.
        if (queryTime == 0L) {
            val data =
                mDBUserDataHelper.getUserDataLatest(appUserId, subUserId)
            queryTime = if (data != null) {
                data.uploadTime
            } else {
                System.currentTimeMillis()
            }
        }
        return queryTime
    }

    /**
     * 获取月柱形图数据
     */
    fun getDataOneMonth(time: Long, appUserId: Long, subUserId: Long) {
        val queryTime = getQueryTime(time, appUserId, subUserId)
        val index = DataCenterTimeUtils.getDateOfMonth(queryTime)
        // len is the month's length in days from calDays. With index days back and len 30, end =
        // start + 29 days + 1 day − 1 ms, the last millisecond of the month.
        val len = DataCenterTimeUtils.calDays(queryTime)
        val zeroTime: Long = DataCenterTimeUtils.getZeroStamp(queryTime)
        val startTime = zeroTime - index * 24 * 60 * 60 * 1000L
        val endTime = startTime + (len - 1) * 24 * 60 * 60 * 1000L + 24 * 60 * 60 * 1000L - 1
        monthList.postValue(queryDayDataByTimeRange(appUserId, subUserId, startTime, endTime, 2))
    }

    /**
     * 获取年柱形图全年每日数据分成12组
     */
    fun getDataOneYear(time: Long, appUserId: Long, subUserId: Long) {
        val queryTime = getQueryTime(time, appUserId, subUserId)
        val firstTime = DataCenterTimeUtils.getYearFirstDayTime(queryTime)
        val lastTime = DataCenterTimeUtils.getYearLastDayTime(queryTime)
        // Type 3 makes queryDayDataByTimeRange bucket the bars by month rather than by day offset.
        yearList.postValue(queryDayDataByTimeRange(appUserId, subUserId, firstTime, lastTime, 3))
    }

    /**
     * 构造时间范围内，时间为x，数值为y的数据
     */
    private fun queryDayDataByTimeRange(
        appUserId: Long,
        subUserId: Long,
        startTime: Long,
        endTime: Long,
        type: Int = 0
    ): RecordDataHistogramBean {
        // One row per bucket for the given type. These rows become the bars.
        val avgList =
            mDBUserDataHelper.getUserDataAvg(appUserId, subUserId, startTime, endTime, type)
        // The overload without a type is used only for its first row, which supplies the range's
        // summary average, maximum and minimum.
        val listAll =
            mDBUserDataHelper.getUserDataAvg(appUserId, subUserId, startTime, endTime)
        val avgBean = RecordDataHistogramBean(startTime, endTime)
        // With no bucket rows, dataList is not set and the summary values are not filled.
        if (avgList.isNotEmpty()) {
            val list: ArrayList<HistogramChartView.HistogramDrawBean> = ArrayList(avgList.size)
            if (listAll.isNotEmpty()) {
                avgBean.avgValue = listAll[0].avg.toFloat()
                avgBean.maxValue = listAll[0].max.toFloat()
                avgBean.minValue = listAll[0].min.toFloat()
            }
            for (microcirculation in avgList) {
                val bean = HistogramChartView.HistogramDrawBean()
                // toInt drops any fraction toward zero, so values of 40.7 and 61.2 give "40-61".
                bean.showValue = "${microcirculation.min.toInt()}-${microcirculation.max.toInt()}"
                bean.minValue = microcirculation.min.toFloat()
                bean.maxValue = microcirculation.max.toFloat()
                bean.time = microcirculation.time
                if (type == 3) {
                    // 按月
                    bean.invertIndex = DataCenterTimeUtils.getTimeMonth(microcirculation.time)
                } else {
                    // Whole days since startTime, using integer division. Example: a row 2 days
                    // and 5 hours after start gives (172,800,000 + 18,000,000) / 86,400,000 = 2.
                    bean.invertIndex = ((microcirculation.time - startTime) / 24 / 60 / 60 / 1000).toInt()
                }
                list.add(bean)
            }
            // The bars keep the order in which avgList returned them.
            avgBean.dataList = list
        }
        return avgBean
    }

    /**
     * 构造时间范围内的只有一天，时间为x，数值为y的数据
     */
    private fun queryOnlyDayDataByTimeRange(
        appUserId: Long,
        subUserId: Long,
        startTime: Long,
        endTime: Long
    ): MicrocirculationRecordDataLineBean {
        val list =
            mDBUserDataHelper.getUserData(appUserId, subUserId, startTime, endTime)
        val listAll =
            mDBUserDataHelper.getUserDataAvg(appUserId, subUserId, startTime, endTime)
        val avgBean = MicrocirculationRecordDataLineBean(startTime, endTime)
        // The summary is filled only when the range has data, but dataList is always set, possibly
        // to an empty list.
        if (listAll.isNotEmpty()) {
            avgBean.avgValue = listAll[0].avg.toFloat()
            avgBean.minValue = listAll[0].min.toFloat()
            avgBean.maxValue = listAll[0].max.toFloat()
        }
        avgBean.dataList = initLineChartAndShadowView(list)
        return avgBean
    }

    private fun initLineChartAndShadowView(dataList: List<UserDataMicrocirculation>): ArrayList<LineChartAndShadowView.LineDrawBean> {
        val list = ArrayList<LineChartAndShadowView.LineDrawBean>()
        val instance = Calendar.getInstance()
        // The zone offset plus the DST offset in milliseconds, taken once for the current moment
        // and applied to every record.
        val time = instance.get(Calendar.ZONE_OFFSET) + instance.get(Calendar.DST_OFFSET)
        for (i in dataList.indices) {
            val dataBean = dataList[i]
            // The minute of the local day, from 0 to 1439. Example: with an offset of 28,800,000
            // ms, a record at 01:30 UTC becomes 09:30 local time, which is minute 570.
            val totalMinute = (dataBean.uploadTime + time) / 1000 / 60 % 1440
            list.add(LineChartAndShadowView.LineDrawBean(dataBean.microcirculation, dataBean.microcirculation.toDouble(), dataBean.uploadTime, totalMinute))
        }
        var lastX: Long = 0
        // Marks a break when neighbouring points are more than 30 apart in mValueX, in either
        // direction. A lastX of 0 means there is no previous point, so the first point is never
        // marked, and neither is a point that follows one whose mValueX is 0.
        for (bean in list) {
            val distance = Math.abs(lastX - bean.mValueX)
            if (lastX != 0L && distance > 30L) {
                bean.mDisconnect = true
            }
            lastX = bean.mValueX
        }
        return list
    }

    /**
     * 获取有数据的时间段
     */
    fun getDataTimeArea(appUserId: Long, subUserId: Long): Array<Long> {
        // Both entries start at the current time, and each is replaced on its own only when its
        // record exists. With no data the method returns [now, now].
        val ls = arrayOf(
            System.currentTimeMillis(),
            System.currentTimeMillis()
        )
        val dataOldest =
            mDBUserDataHelper.getUserDataOldest(appUserId, subUserId)
        val dataLatest =
            mDBUserDataHelper.getUserDataLatest(appUserId, subUserId)
        if (dataOldest != null) {
            ls[0] = dataOldest.uploadTime
        }
        if (dataLatest != null) {
            ls[1] = dataLatest.uploadTime
        }
        return ls
    }

    /**
     * 获取所有有数据的天
     */
    fun getHadDataTimes(appUserId: Long, subUserId: Long): List<Long> {
        val list =
            mDBUserDataHelper.getUserDataList(appUserId, subUserId)
        // One uploadTime per row, in the order getUserDataList returns them. Rows from the same
        // day are not merged.
        val lsm: MutableList<Long> = ArrayList(list.size)
        for (item in list) {
            lsm.add(item.uploadTime)
        }
        return lsm
    }
}
