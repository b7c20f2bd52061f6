/*
 * Loads a user's stored glucose readings and turns them into data for the UI, published through
 * LiveData. getRecordList builds a day-grouped list with title rows and keeps each day's items in
 * groupMap, which getCurGroupDataList reads later. getDataOneDay, getDataOneWeek and
 * getDataOneMonth each turn a timestamp (0 picks a fallback time) into a millisecond window. The
 * day query posts a line-chart bean; the week and month queries post histogram beans. The
 * remaining methods delete a reading and return upload-time bounds and lists read from the
 * database helper.
 */
package com.solretro.moduledatacentersecondary.bloodglucose

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.solretro.moduledatacentersecondary.bean.RecordBean
import com.solretro.moduledatacentersecondary.bean.RecordBloodGlucoseItemBean
import com.solretro.moduledatacentersecondary.bean.RecordDataHistogramBean
import com.solretro.moduledatacentersecondary.bean.RecordDataLineBean
import com.solretro.moduledatacentersecondary.bean.RecordTitleBean
import com.solretro.moduledatacentersecondary.widget.HistogramChartView.HistogramDrawBean
import com.solretro.moduledatacentersecondary.widget.LineChartView.LineDrawBean
import com.normevik.greendaolib.bean.UserDataGlu
import com.normevik.greendaolib.db.DBHelper
import com.normevik.greendaolib.db.DBUserDataGluHelper
import com.normevik.modulebase.userdata.UserDataHelper
import com.normevik.modulebase.utils.NumUtils
import com.normevik.modulebase.utils.SP
import com.normevik.modulebase.utils.SingleLiveData
import com.normevik.modulebase.utils.TimeUtils
import kotlin.math.max
import kotlin.math.min

class BloodGlucoseViewModel : ViewModel() {

    /**
     * Maps a day string to all item beans of that day and is filled by getRecordList; an entry is
     * replaced when its day starts a group again, and nothing removes entries.
     */
    private val groupMap = HashMap<String, ArrayList<RecordBean>>()

    /**
     * Flat list for the record screen: one RecordTitleBean per day, followed by that day's items
     * only when the day is expanded.
     */
    val dataList = MutableLiveData<ArrayList<RecordBean>>()
    val mDBUserDataHelper: DBUserDataGluHelper =
        DBHelper.getInstance().getsDBUserDataHelper().dbUserDataGluHelper

    fun getRecordList(appUserId: Long, subUserId: Long) {
        val userGlu = UserDataHelper.getInstance().getUserGlu(appUserId, subUserId, 10000)
        if (userGlu != null) {
            val lastDay = ""
            val recordList = ArrayList<RecordBean>()
            var tempDay = lastDay
            var num = 0
            userGlu.forEach { recordData ->
                val timeDayAll = TimeUtils.getTimeDayAll(recordData.uploadTime)
                // Readings of one day must be adjacent. A change of day string opens a new group
                // and title row, so a day that reappears later replaces its groupMap entry.
                if (timeDayAll != tempDay) {
                    tempDay = timeDayAll

                    groupMap[timeDayAll] = ArrayList()

                    val recordTitleBean = RecordTitleBean(timeDayAll, timeDayAll)
                    recordList.add(recordTitleBean)

                    val recordBloodGlucoseItemBean =
                        RecordBloodGlucoseItemBean(timeDayAll, recordData)
                    groupMap[timeDayAll]?.add(recordBloodGlucoseItemBean)
                    // num counts day groups, and only the first two are expanded with their items
                    // added to recordList. Example: readings on three days give two expanded
                    // groups with items and a third title row alone; that third day's items stay
                    // reachable through groupMap.
                    num++
                    if (num <= 2) {
                        recordTitleBean.expend = true
                        recordList.add(recordBloodGlucoseItemBean)
                    } else {
                        recordTitleBean.expend = false
                    }
                } else {
                    val recordBloodGlucoseItemBean =
                        RecordBloodGlucoseItemBean(tempDay, recordData)
                    groupMap[tempDay]?.add(recordBloodGlucoseItemBean)
                    // num still holds the current group's position, so items of the third and
                    // later days go only into groupMap.
                    if (num <= 2) {
                        recordList.add(recordBloodGlucoseItemBean)
                    }
                }
            }
            // postValue lets this run off the main thread; observers receive the list later on the
            // main thread.
            dataList.postValue(recordList)
        }
    }

    fun getCurGroupDataList(groupTag: String): ArrayList<RecordBean> {
        // getValue throws NoSuchElementException when getRecordList never created groupTag.
        return groupMap.getValue(groupTag)
    }

    fun deleteItem(userDataGlu: UserDataGlu) {
        // The deletion is handed to UserDataHelper with the token from SP; groupMap and dataList
        // are left unchanged here.
        UserDataHelper.getInstance().delUserGlu(userDataGlu,SP.getInstance().token, null)
    }

    val dayList = SingleLiveData<RecordDataLineBean>()

    fun getDataOneDay(time: Long,appUserId: Long, subUserId: Long) {
        var curTime = time
        // A time of 0 falls back to the uploadTime of the first reading from getUserGlu(appUserId,
        // subUserId, 1), or to the current time when that list is empty.
        if (curTime == 0L) {
            curTime = UserDataHelper.getInstance().getUserGlu(appUserId, subUserId, 1)
                .let { userDataGluList ->
                    if (userDataGluList.isNotEmpty()) {
                        userDataGluList[0].uploadTime
                    } else {
                        System.currentTimeMillis()
                    }
                }
        }


        //获取当天零点
        val zeroTime: Long = TimeUtils.getZeroStamp(curTime)

        //当天过完需要多久零点23:59:59
        val oneDay = 86400000 - 1

        //当天时间戳到零点的时间戳
        val startTime = zeroTime
        //当天时间戳时间戳（23:59:59）
        val endTime = startTime + oneDay

        // The window runs from the zero stamp to 86,399,999 ms later inclusive, so the next
        // midnight falls into the following day's window.
        val bean = queryOnlyDayDataByTimeRange(appUserId,subUserId,startTime, endTime)

        dayList.postValue(bean)
    }

    val weekList = SingleLiveData<RecordDataHistogramBean>()

    fun getDataOneWeek(time: Long,appUserId: Long, subUserId: Long) {
        var curTime = time
        if (curTime == 0L) {
            // Same 0-time fallback as getDataOneDay.
            curTime = UserDataHelper.getInstance().getUserGlu(appUserId,subUserId, 1).let {
                if (it.isNotEmpty()) {
                    it[0].uploadTime
                } else {
                    System.currentTimeMillis()
                }
            }
        }

        val week = TimeUtils.getDateOfWeekFirstMonday(curTime)

        //获取当天零点
        val zeroTime: Long = TimeUtils.getZeroStamp(curTime)

        //当天过完需要多久零点23:59:59
        val oneDay = 86400000 - 1

        // oneDay + 1 is 86,400,000 ms, one day. The window starts week days before the zero stamp
        // and ends 1 ms before seven days after that start; for week = 2 it spans zeroTime - 2
        // days to zeroTime + 5 days - 1 ms.
        val startTime = zeroTime - week * (oneDay + 1)
        val endTime = (7 - week) * (oneDay + 1) + zeroTime - 1

        val bean = queryDayDataByTimeRange(appUserId,subUserId,startTime, endTime)

        weekList.postValue(bean)

    }

    val monthList = SingleLiveData<RecordDataHistogramBean>()

    fun getDataOneMonth(time: Long,appUserId: Long, subUserId: Long) {

        var curTime = time
        if (curTime == 0L) {
            curTime = UserDataHelper.getInstance().getUserGlu(appUserId,subUserId, 1).let {
                if (it.isNotEmpty()) {
                    it[0].uploadTime
                } else {
                    System.currentTimeMillis()
                }
            }
        }

        val month = TimeUtils.getDateOfMonth(curTime).toLong()

        val endRecord = TimeUtils.calDays(curTime).toLong()

        //获取当天零点
        val zeroTime: Long = TimeUtils.getZeroStamp(curTime)

        //当天过完需要多久零点23:59:59
        val oneDay = 86400000 - 1

        // The window starts month days before the zero stamp and spans endRecord days. For month =
        // 4 and endRecord = 30, it runs from zeroTime - 4 days to zeroTime + 26 days - 1 ms.
        val startTime = zeroTime - month * (oneDay + 1)
        val endTime = (endRecord - month) * (oneDay + 1) + zeroTime - 1

        val bean = queryDayDataByTimeRange(appUserId,subUserId,startTime, endTime)

        monthList.postValue(bean)
    }

    /**
     * Builds one histogram bar per day from the readings in the window, plus the overall minimum,
     * maximum and average.
     */
    private fun queryDayDataByTimeRange(
        appUserId: Long,
        subUserId: Long, startTime: Long, endTime: Long): RecordDataHistogramBean {
        var recordDataHistogramBean: RecordDataHistogramBean? = null
        UserDataHelper.getInstance()
            .getUserGluByTimeRange(appUserId, subUserId,startTime, endTime)?.let { userDataGluList ->
                recordDataHistogramBean = RecordDataHistogramBean(startTime, endTime)
                if (!userDataGluList.isEmpty()) {

                    val histogramDrawList = ArrayList<HistogramDrawBean>()
                    var tempDay = ""

                    var tempValue = 0F

                    // Walks the list from its last index to the first; each reading passes through
                    // getShowValue with its own unit before any comparison.
                    for (i in userDataGluList.size - 1 downTo 0) {
                        val recordData = userDataGluList[i]
                        val timeDayAll = TimeUtils.getTimeDayAll(recordData.uploadTime)
                        val floatValue = recordData.bsValue

                        val value = getShowValue(floatValue, recordData.bsUnit, 1)
                        // Same adjacency rule as getRecordList: a new day string starts a bar
                        // whose min and max begin at this reading, and later readings of that day
                        // widen the last bar.
                        if (timeDayAll != tempDay) {
                            tempDay = timeDayAll
                            val histogramDrawBean = HistogramDrawBean().apply {
                                time = recordData.uploadTime
                                maxValue = value
                                minValue = value
                                // Counts whole days since startTime, so a reading 2.5 days after
                                // startTime gets invertIndex 2.
                                invertIndex = ((recordData.uploadTime - startTime) / 86400000).toInt()
                            }
                            histogramDrawList.add(histogramDrawBean)
                        } else {
                            if (histogramDrawList.isNotEmpty()) {
                                val histogramDrawBean = histogramDrawList[histogramDrawList.size - 1]
                                histogramDrawBean.maxValue =
                                    (max(value, histogramDrawBean.maxValue))
                                histogramDrawBean.minValue =
                                    (min(value, histogramDrawBean.minValue))
                            }
                        }

                        tempValue += value
                    }

                    // Seeds the overall bounds with the first bar, so the loop below only has to
                    // widen them.
                    histogramDrawList[0].let { histogramDrawBean ->
                        recordDataHistogramBean!!.maxValue = histogramDrawBean.maxValue
                        recordDataHistogramBean!!.minValue = histogramDrawBean.minValue
                    }

                    histogramDrawList.forEach { histogramDrawBean ->
                        recordDataHistogramBean!!.maxValue =
                            (max(recordDataHistogramBean!!.maxValue, histogramDrawBean.maxValue))
                        recordDataHistogramBean!!.minValue =
                            (min(recordDataHistogramBean!!.minValue, histogramDrawBean.minValue))

                        // The overall bounds and the label use unscaled values, and the bar's own
                        // min and max are multiplied by 10 only afterwards. For example, a bar of
                        // 5.2 to 7.8 shows "5.2-7.8" but is drawn at 52 and 78.
                        histogramDrawBean.showValue =
                            "${histogramDrawBean.minValue}-${histogramDrawBean.maxValue}"
                        histogramDrawBean.maxValue = histogramDrawBean.maxValue * 10F
                        histogramDrawBean.minValue = histogramDrawBean.minValue * 10F
                    }

                    // Averages over readings, not bars: tempValue sums every converted reading, is
                    // divided by the reading count and is passed to NumUtils.getFloatRoundHalfUp
                    // with 1.
                    recordDataHistogramBean!!.avgValue = NumUtils.getFloatRoundHalfUp(
                        tempValue / userDataGluList.size, 1
                    )

                    recordDataHistogramBean!!.dataList = histogramDrawList
                }
            }

        return recordDataHistogramBean!!
    }

    /**
     * Builds a line-chart bean with one point per reading in the window; with no readings, the
     * bean carries only its start and end times.
     */
    private fun queryOnlyDayDataByTimeRange(
        appUserId: Long,
        subUserId: Long,
        startTime: Long,
        endTime: Long
    ): RecordDataLineBean {
        var recordDataLineBean: RecordDataLineBean? = null
        UserDataHelper.getInstance()
            .getUserGluByTimeRange(appUserId, subUserId, startTime, endTime).let { userDataGluList ->
                val list = ArrayList<LineDrawBean>()

                recordDataLineBean = RecordDataLineBean(startTime, endTime)

                if (userDataGluList.isNotEmpty()) {

                    var tempValue = 0F

                    // Seeds the bounds with the last list element, which the loop below handles
                    // first.
                    val firstValue = getShowValue(
                        userDataGluList[userDataGluList.size - 1].bsValue, userDataGluList[userDataGluList.size - 1].bsUnit, 1
                    )
                    recordDataLineBean!!.maxValue = (firstValue)
                    recordDataLineBean!!.minValue = (firstValue)

                    for (i in userDataGluList.size - 1 downTo 0) {
                        val recordData = userDataGluList[i]

                        val value = getShowValue(recordData.bsValue, recordData.bsUnit, 1)
                        val lineDrawBean = LineDrawBean().apply {
                            time = recordData.uploadTime
                            // Points are stored at ten times the converted value, while the bean's
                            // bounds and average stay unscaled.
                            this.value = value * 10
                            // Counts seconds since startTime, so a reading 8.5 hours after
                            // startTime gets 30,600.
                            invertIndex = ((recordData.uploadTime - startTime) / 1000).toInt()
                            showValue = "${recordData.gluFastingResult}-${recordData.getTimeType()}"
                        }
                        list.add(lineDrawBean)
                        recordDataLineBean!!.maxValue = (max(value, recordDataLineBean!!.maxValue))
                        recordDataLineBean!!.minValue = (min(value, recordDataLineBean!!.minValue))

                        tempValue += value
                    }


                    recordDataLineBean!!.avgValue = NumUtils.getFloatRoundHalfUp(
                        tempValue / userDataGluList.size, 1
                    )
                    recordDataLineBean!!.dataList = list
                }
            }

        return recordDataLineBean!!
    }

    fun getGluDataTimeArea(appUserId: Long, subUserId: Long): Array<Long> {
        // Both ends default to the current time, so a user with no data gets a zero-length range
        // at now.
        val times = arrayOf(System.currentTimeMillis(), System.currentTimeMillis())

        // Reads straight from the database helper, unlike the chart queries, which go through
        // UserDataHelper.
        val oldData = mDBUserDataHelper.getUserDataOldest(appUserId, subUserId)
        val newestData = mDBUserDataHelper.getUserDataLatest(appUserId, subUserId)

        oldData?.let {
            times[0] = it.uploadTime
        }
        newestData?.let {
            times[1] = it.uploadTime
        }

        return times
    }

    fun getHadDataTimes(appUserId: Long, subUserId: Long): List<Long> {
        // Returns one upload time per stored reading, in the order getUserDataList returns them;
        // duplicates stay.
        val list = mDBUserDataHelper.getUserDataList(appUserId, subUserId)

        val outList = list.map {
            it.uploadTime
        }

        return outList
    }


}
