/*
 * Reads a user's sleep records through the database sleep helper and turns them into what the
 * data-center screens draw: a month-and-day grouped record list, a detail list for one day, a
 * single-day stage chart, and week, month and year histograms. Each public query method works out
 * a time window, reads the records in it, builds its result synchronously and hands it to its
 * SingleLiveData with postValue. A query time of 0 is first resolved by getRealQueryTime to the
 * newest record's upload time, or to the current time when there is no record. getRecordList fills
 * groupMap and getCurGroupDataList reads it back, so the grouped list must be built before a month
 * group is requested.
 */
package com.solretro.moduledatacentersecondary.sleep

import com.solretro.moduledatacentersecondary.base.BaseViewModel
import com.solretro.moduledatacentersecondary.bean.RecordBean
import com.solretro.moduledatacentersecondary.bean.RecordTitleBean
import com.solretro.moduledatacentersecondary.sleep.bean.RecordSleepItemBean
import com.solretro.moduledatacentersecondary.sleep.bean.SleepRecordDayBean
import com.solretro.moduledatacentersecondary.sleep.bean.SleepRecordHistogramBean
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.solretro.moduledatacentersecondary.widget.HistogramOverlayChartView.HistogramOverlayDrawBean
import com.solretro.moduledatacentersecondary.widget.SquareChartView
import com.normevik.greendaolib.bean.SleepRecord
import com.normevik.greendaolib.db.DBHelper
import com.normevik.greendaolib.db.DBSleepHelper
import com.normevik.modulebase.userdata.UserDataHelper
import com.normevik.modulebase.utils.SingleLiveData
import java.util.Calendar

class SleepViewModel : BaseViewModel() {

    /**
     * Maps a month tag to that month's day beans and is filled by getRecordList. It keeps the day
     * beans of every month, including collapsed months that are left out of the posted list. An
     * entry is recreated each time its tag starts a new run of records.
     */
    private val groupMap = HashMap<String, ArrayList<RecordBean>>()

    /**
     * Looked up on every access rather than stored, so each use calls DBHelper.getInstance().
     */
    private val dbDataHelper: DBSleepHelper
        get() = DBHelper.getInstance().sleep

    private val userDataHelper: UserDataHelper
        get() = UserDataHelper.getInstance()

    val recordList: SingleLiveData<ArrayList<RecordBean>> by lazy { SingleLiveData() }

    /**
     * Returns [oldest upload time, newest upload time]. Either bound stays at the current time
     * when its query returns null, so with no records both ends are about now.
     */
    override fun getDataTimeArea(appUserId: Long, subUserId: Long): Array<Long> {
        val ls = arrayOf(System.currentTimeMillis(), System.currentTimeMillis())
        val oldest = dbDataHelper.getSleepRecordOldest(appUserId, subUserId)
        val newest = dbDataHelper.getSleepRecord(appUserId, subUserId)
        if (oldest != null) {
            ls[0] = oldest.uploadTime
        }
        if (newest != null) {
            ls[1] = newest.uploadTime
        }
        return ls
    }

    /**
     * One upload time per record returned, in the helper's order, with duplicates kept.
     */
    override fun getHadDataTimes(appUserId: Long, subUserId: Long): List<Long> {
        val dataList = dbDataHelper.getUserDataList(appUserId, subUserId)
        return dataList.map { it.uploadTime }
    }

    /**
     * 生成分组数据
     */
    fun getRecordList(appUserId: Long, subUserId: Long) {
        // Records are grouped in the order the helper returns them. A month or day is only
        // compared with the current one, so records of one month must arrive together; otherwise
        // the month gets a second title and its group entry is rebuilt. A null result posts
        // nothing.
        val list = dbDataHelper.getSleepRecordBySubUserId(appUserId, subUserId)
        if (list != null) {
            val recordList = ArrayList<RecordBean>()
            var curMonthGroupTag: String = ""
            var index = 0
            list.forEach {
                val monthGroupTag = DataCenterTimeUtils.getTimeMonthAll(it.uploadTime, "/")
                val day = DataCenterTimeUtils.getTimeDay(it.uploadTime)
                // Same month: the group's last day bean is the current day. A record of that day
                // joins it, and any other day opens a new day bean.
                if (monthGroupTag == curMonthGroupTag) {
                    val bean = groupMap.getValue(curMonthGroupTag).last()
                    if (bean is RecordSleepItemBean) {
                        if (bean.dayFormat == day) {
                            bean.dataList.add(it)
                        } else {
                            //没有日组
                            val dayGroup = arrayListOf(it)
                            val sleepDayBean = RecordSleepItemBean(curMonthGroupTag, day, dayGroup)
                            groupMap[curMonthGroupTag]?.add(sleepDayBean)
                            // index counts the month groups seen so far, and day beans go into the
                            // visible list only for the first two months. For example, records in
                            // months A, A, B, C give index 1, 2, 3: A and B are expanded with
                            // their days listed, while C shows only its title.
                            if (index <= 2) {
                                recordList.add(sleepDayBean)
                            }
                        }
                    }
                } else {
                    //新月组
                    groupMap[monthGroupTag] = arrayListOf<RecordBean>()
                    val recordTitleBean = RecordTitleBean(monthGroupTag, monthGroupTag)
                    recordList.add(recordTitleBean)
                    val dayGroup = arrayListOf(it)
                    val sleepDayBean = RecordSleepItemBean(monthGroupTag, day, dayGroup)
                    groupMap[monthGroupTag]?.add(sleepDayBean)
                    index += 1
                    if (index <= 2) {
                        //展开默认展示两组数据
                        recordTitleBean.expend = true
                        recordList.add(sleepDayBean)
                    } else {
                        recordTitleBean.expend = false
                    }
                    curMonthGroupTag = monthGroupTag
                }
            }
            this.recordList.postValue(recordList)
        }
    }

    val dayDetailList: SingleLiveData<List<SleepRecord>> by lazy { SingleLiveData() }

    /**
     * 查询详情数据列表
     */
    fun getRecordDayDetailList(appUserId: Long, subUserId: Long, time: Long) {
        // The window runs from the zero stamp of time to 86,399,999 ms later, which is the last
        // millisecond of that day.
        val zeroStamp: Long = DataCenterTimeUtils.getZeroStamp(time)
        val queryList = dbDataHelper.getSleepData(appUserId,
            subUserId,
            zeroStamp,
            zeroStamp + 86399999L)
        dayDetailList.postValue(queryList)
    }

    /**
     * 查询某一个月组的数据
     */
    fun getCurGroupDataList(groupTag: String): ArrayList<RecordBean> {
        // getValue throws NoSuchElementException for a tag that getRecordList has not stored. The
        // list returned is the map's own list.
        return groupMap.getValue(groupTag)
    }

    /**
     * 删除数据
     */
    fun deleteItem(dataList: ArrayList<SleepRecord>, delOnListener: UserDataHelper.OnDelOnListener) {
        // An empty list returns before the delete call, so the listener is not invoked.
        if (dataList.isEmpty()) {
            return
        }
        userDataHelper.deleteSleepRecord(dataList, delOnListener)
    }

    /**
     * dayList is created lazily on first use; the three histogram holders are created when the
     * view model is built.
     */
    val dayList: SingleLiveData<SleepRecordDayBean> by lazy { SingleLiveData() }
    val weekList = SingleLiveData<SleepRecordHistogramBean>()
    val monthList = SingleLiveData<SleepRecordHistogramBean>()
    val yearList = SingleLiveData<SleepRecordHistogramBean>()

    /**
     * 查询某一天的数据
     */
    fun getDataOneDay(time: Long, appUserId: Long, subUserId: Long) {
        val curQueryTime = getRealQueryTime(time, appUserId, subUserId)
        val timeZero = DataCenterTimeUtils.getZeroStamp(curQueryTime)
        // One-day window from the resolved day's zero stamp to its last millisecond.
        val list = queryOnlyDayDataByTimeRange(appUserId,
            subUserId,
            timeZero,
            timeZero + 86399999L)
        dayList.postValue(list)
    }

    /**
     * 查询某一周的数据
     */
    fun getDataOneWeek(time: Long, appUserId: Long, subUserId: Long) {
        val curQueryTime = getRealQueryTime(time, appUserId, subUserId)
        val curWeek = DataCenterTimeUtils.getDateOfWeekFirstMonday(curQueryTime)
        val zeroStamp = DataCenterTimeUtils.getZeroStamp(curQueryTime)
        // curWeek is used as the day offset from the week's first day. With curWeek = 2, the
        // window starts two days before this day's zero stamp and ends five days after it minus 1
        // ms, giving seven whole days.
        val startTime = zeroStamp - curWeek * 86400000L // 当前周第一天时间戳
        val endTime = zeroStamp + (7 - curWeek) * 86400000L - 1 // 当前周最后一天时间戳
        val list = queryDayDataByTimeRange(appUserId, subUserId, startTime, endTime)
        weekList.postValue(list)
    }

    /**
     * 查询某一月的数据
     */
    fun getDataOneMonth(time: Long, appUserId: Long, subUserId: Long) {
        val curQueryTime = getRealQueryTime(time, appUserId, subUserId)
        val curMonth = DataCenterTimeUtils.getDateOfMonth(curQueryTime)
        val curMonthLengthDay = DataCenterTimeUtils.calDays(curQueryTime)
        val zeroStamp = DataCenterTimeUtils.getZeroStamp(curQueryTime)
        // Calendar.add shifts by calendar days from the zero stamp. With curMonth = 4 in a 30-day
        // month, the window starts 4 days earlier and ends 26 days later minus 1 ms, giving 30
        // days in all.
        val startTime = Calendar.getInstance().apply { timeInMillis = zeroStamp; add(Calendar.DAY_OF_MONTH, -curMonth) }.timeInMillis
        val endTime = Calendar.getInstance().apply { timeInMillis = zeroStamp; add(Calendar.DAY_OF_MONTH, curMonthLengthDay - curMonth) }.timeInMillis - 1
        val list = queryDayDataByTimeRange(appUserId, subUserId, startTime, endTime)
        monthList.postValue(list)
    }

    /**
     * 查询某一年的数据
     */
    fun getDataOneYear(time: Long, appUserId: Long, subUserId: Long) {
        val curQueryTime = getRealQueryTime(time, appUserId, subUserId)
        val curYear = DataCenterTimeUtils.getTimeYear(curQueryTime)
        // The end is the year's last day plus 86,399,999 ms, reaching that day's last millisecond.
        val list = queryYearDataByTimeRange(appUserId,
            subUserId,
            DataCenterTimeUtils.getYearFirstDay(curYear),
            DataCenterTimeUtils.getYearLastDay(curYear) + 86399999L)
        yearList.postValue(list)
    }

    private fun getRealQueryTime(queryTime: Long, appUserId: Long, subUserId: Long): Long {
        var time = queryTime
        // 0 means no time was chosen, so the newest record's upload time is used, or now when the
        // user has no record. Any other value is returned as given.
        if (time == 0L) {
            val newest = dbDataHelper.getSleepRecord(appUserId, subUserId)
            if (newest != null) {
                time = newest.uploadTime
            } else {
                time = System.currentTimeMillis()
            }
        }
        return time
    }

    /**
     * 查询某日数据
     */
    private fun queryOnlyDayDataByTimeRange(appUserId: Long,
                                            subUserId: Long,
                                            startTime: Long,
                                            endTime: Long): SleepRecordDayBean {
        val queryList = dbDataHelper.getSleepData(appUserId, subUserId, startTime, endTime)
        val dayBean: SleepRecordDayBean
        if (!queryList.isNullOrEmpty()) {
            queryList.forEach { dealNotNull(it) }
            // A single record is drawn as it is, with no start, end or other duration added.
            if (queryList.size == 1) {
                dayBean = dealDayDrawData(queryList[0], 0, 0, 0)
            } else {
                // With several records, sorting by sleepIn in descending order puts the longest
                // first. Elements 1, 2 and 3 of handleDaySleepTime's result become the start fix,
                // end fix and other duration, and only the longest record's stages are drawn.
                val sorted = queryList.sortedWith { o1, o2 -> o2.sleepIn.compareTo(o1.sleepIn) }
                val fixDuration = handleDaySleepTime(sorted, false, true)
                dayBean = dealDayDrawData(sorted[0],
                    fixDuration[1],
                    fixDuration[2],
                    fixDuration[3])
            }
        } else {
            // No records: an empty bean that only spans the window.
            dayBean = SleepRecordDayBean(startTime, endTime)
        }
        return dayBean
    }

    /**
     * 处理日数据详情绘图数据
     */
    private fun dealDayDrawData(sleepRecord: SleepRecord,
                                startFixDuration: Long,
                                endFixDuration: Long,
                                otherDuration: Long): SleepRecordDayBean {

        val totalSleepIn = sleepRecord.sleepIn
        val sleepLightTime = sleepRecord.sleepLight
        val sleepHeavyTime = sleepRecord.sleepHeavy
        val sleepUpTime = sleepRecord.sleepUp
        var sleepREMTime = sleepRecord.sleepREM
        val sleepArraysStr = sleepRecord.sleepArraysStr//[1-3,2-3,1-1,3-1,1-5]

        val checkIsNullSleepArray = checkIsNullSleepArray(sleepArraysStr) //数组数据是否为空

        // REM is derived only when it is 0 and the stage array has data, as the total minus light,
        // heavy and awake. For example, total 480, light 200, heavy 150 and awake 30 give REM 100;
        // a total equal to that sum leaves REM at 0.
        if (sleepREMTime == 0L && !checkIsNullSleepArray) {
            //REM睡眠没有赋值，且sleepArray有数据，尝试计算REM睡眠时长
            val countTime =
                sleepLightTime!! + sleepHeavyTime!! + sleepUpTime!!
            if (totalSleepIn != countTime) {
                //有REM睡眠
                sleepREMTime = totalSleepIn!! - countTime
            }
        }

        val drawBeans = ArrayList<SquareChartView.SquareDrawBean>()

        // Without a stage array, blocks are laid out from the stage totals alone, and REM gets no
        // block in this branch.
        if (checkIsNullSleepArray) {
            //数量比例方式绘制
            /**
             * 如果浅睡 或 深睡 为0m
             * 使用整块进行绘制
             */
            if ((sleepHeavyTime == 0L) || (sleepLightTime == 0L)) {
                //浅睡或深睡整块绘制
                drawBeans.add(SquareChartView.SquareDrawBean(yPartIndex = 2,
                    coverXPart = sleepLightTime!!,
                    indexStart = startFixDuration))
                // When light or heavy is 0, three blocks are laid end to end from
                // startFixDuration: light (y-part 2), heavy (3), then awake (0). Zero-length
                // blocks are still added.
                drawBeans.add(SquareChartView.SquareDrawBean(yPartIndex = 3,
                    coverXPart = sleepHeavyTime!!,
                    indexStart = startFixDuration + sleepLightTime))
                drawBeans.add(SquareChartView.SquareDrawBean(yPartIndex = 0,
                    coverXPart = sleepUpTime!!,
                    indexStart = startFixDuration + sleepLightTime + sleepHeavyTime))
            } else {
                //层层递进块状绘制
                //第一段块状为X:1/4, 第二段块状为X:3/4

                val maxGroup = totalSleepIn!! / (90 * 60) + if (totalSleepIn % (90 * 60) != 0L) (1) else (0)//最大组数
                // maxGroup is the total split into 90-minute (5,400 s) cycles, rounded up: 28,800
                // s gives 5.33, so 6. Each cycle gets an equal share of light and heavy time, and
                // integer division drops the remainder.
                val drawSleepLightEveryDuration = sleepLightTime!! / maxGroup //每一块浅睡时长
                val drawSleepHeavyEveryDuration = sleepHeavyTime!! / maxGroup //每一块深睡时长

                var fixStart = startFixDuration
                for (groupIndex in 0 until maxGroup) {
                    // Each cycle is four blocks: light and heavy at the scale, then light and
                    // heavy at 1 - scale. The scale alternates between 1/4 and 3/4 by cycle, so a
                    // light share of 2,000 becomes 500 then 1,500 in cycle 0, and 1,500 then 500
                    // in cycle 1.
                    val xPartIndexScale = if (groupIndex % 2 == 0L) 1 / 4f else 3 / 4f

                    for (itemIndex in 0 until 4) {
                        val xPartIndex = if (itemIndex % 2 == 0) (2) else (3)
                        val drawTime = (if (itemIndex % 2 == 0) drawSleepLightEveryDuration else drawSleepHeavyEveryDuration) * if (itemIndex < 2) (
                                xPartIndexScale) else (1 - xPartIndexScale)

                        drawBeans.add(SquareChartView.SquareDrawBean(yPartIndex = xPartIndex,
                            coverXPart = drawTime.toLong(),
                            indexStart = fixStart))
                        // toLong truncates each piece, and fixStart advances by the truncated
                        // length so the blocks stay contiguous.
                        fixStart += drawTime.toLong()
                    }
                }
                //将清醒时长绘制在最后
                if (sleepUpTime!! > 0) {
                    // Awake time is one block after the last cycle, added only when it is
                    // positive.
                    drawBeans.add(SquareChartView.SquareDrawBean(yPartIndex = 0,
                        coverXPart = sleepUpTime,
                        indexStart = fixStart))
                }
            }

        } else {
            // The stage array is read as type-duration pairs such as [1-3,2-3,1-1]. Each pair's
            // type is mapped to a y-part by getYPartIndex, and its duration advances the running
            // start.
            val dealSleepArray = dealSleepArrayStr(sleepArraysStr!!)
            var drawTimeStart = startFixDuration
            for (index in dealSleepArray.indices) {
                val sleepData = dealSleepArray[index].split("-")
                //与上一个睡眠块 在同一个yAxis是否为同一个数据
                val merge = if (index == 0) (false) else (getYPartIndex(sleepData[0]) == drawBeans.last()
                    .yPartIndex)
                // A pair whose y-part equals the previous block's extends that block instead of
                // adding a new one. So [1-3,1-2,2-4] gives a block of 5, then a block of 4
                // starting at 5, when 1 and 2 map to different y-parts.
                if (!merge) {//不在同一个数据
                    val drawTime = sleepData[1].toLong()
                    drawBeans.add(SquareChartView.SquareDrawBean(yPartIndex = getYPartIndex(sleepData[0]),
                        coverXPart = drawTime,
                        indexStart = drawTimeStart))
                    drawTimeStart += drawTime
                } else {
                    val drawTime = sleepData[1].toLong()
                    drawBeans.last().coverXPart += drawTime
                    drawTimeStart += drawTime
                }
            }
        }

        //现在差开始时长和结束时长, 实际有效时长, 实际开始时长, 实际结束时长

        var yAxisDuration = arrayOf<Long>(sleepUpTime, sleepREMTime, sleepLightTime, sleepHeavyTime)

        // yAxisDuration holds awake, REM, light and heavy at indexes 0 to 3. The start fix is
        // added to the first non-empty block, which is moved to start at 0, and fixTypeTime
        // returns the durations updated for that block's y-part.
        if (startFixDuration != 0L) {
            //找到第一个有状态的状态, 并补充开始时长
            drawBeans.firstOrNull { it.coverXPart != 0L }?.apply {
                indexStart = 0
                coverXPart += startFixDuration

                yAxisDuration = fixTypeTime(yPartIndex, startFixDuration, yAxisDuration)
            }
        }
        if (endFixDuration != 0L) {
            // The end fix is added to the last non-empty block, skipping empty blocks after it.
            // Nothing changes if every block is empty.
            for (size in drawBeans.size - 1 downTo 0) {
                val drawSleepBean = drawBeans[size]
                if (drawBeans[size].coverXPart != 0L) {
                    //找到最后一个有状态的状态, 并补充结束时长
                    drawSleepBean.apply {
                        coverXPart += endFixDuration

                        yAxisDuration = fixTypeTime(yPartIndex, endFixDuration, yAxisDuration)
                    }
                    break
                }
            }
        }

        // Durations are multiplied by 1000 to reach milliseconds, so they are in seconds. The
        // chart ends endFixDuration after the upload time and starts total plus both fixes before
        // that end. For example, total 28,800, start fix 600 and end fix 300 put the end 300,000
        // ms after upload and the start 29,700,000 ms before the end.
        val drawTime = (startFixDuration + endFixDuration + totalSleepIn!!)
        val realTotalTime = drawTime
        val currentEnd = sleepRecord.uploadTime + endFixDuration * 1000L
        val drawStart = currentEnd - drawTime * 1000L
        // The durations are passed reordered as light, heavy, awake, REM, followed by the other
        // duration and the padded total.
        return SleepRecordDayBean(drawStart,
            currentEnd,
            drawBeans,
            yAxisDuration[2]!!,
            yAxisDuration[3]!!,
            yAxisDuration[0]!!,
            yAxisDuration[1]!!,
            otherDuration,
            realTotalTime)
    }

    /**
     * Every [ and ] is removed and the rest is split on commas, leaving one type-duration string
     * per stage.
     */
    private fun dealSleepArrayStr(sleepArraysStr: String): List<String> {
        //[1-3,2-3,1-1,3-1,1-5]   -->  [1-3  2-3  1-1  3-1  1-5]
        return sleepArraysStr.replace("[\\[\\]]".toRegex(), "").split(",")
    }

    /**
     * 查询某周或某月数据
     */
    private fun queryDayDataByTimeRange(appUserId: Long,
                                        subUserId: Long,
                                        startTime: Long,
                                        endTime: Long): SleepRecordHistogramBean {
        val queryList = dbDataHelper.getSleepData(appUserId, subUserId, startTime, endTime)
        val dayList: List<SleepRecord>
        val histogramBean: SleepRecordHistogramBean
        val drawBeans = ArrayList<HistogramOverlayDrawBean>()
        var yAxis = 0L
        if (!queryList.isNullOrEmpty()) {
            queryList.forEach { dealNotNull(it) }
            // Records are first merged to one per day. Each day then becomes a bar whose index is
            // the number of whole days between startTime and its upload time, so 2.5 days after
            // startTime gives bar 2.
            dayList = dealDataByDayGroup(queryList)
            dayList.forEach {
                val index = ((it.uploadTime - startTime) / 86400000L).toInt()
                val sleepIn = it.sleepTotalTime
                val drawBean = HistogramOverlayDrawBean(
                    proportionYParts = arrayOf(it.sleepUp, it.sleepREM, it.sleepLight, it.sleepHeavy),
                    totalValue = sleepIn,
                    yAxis = index,
                    xAxis = it.uploadTime
                )
                // yAxis ends as the largest day total (sleepTotalTime), which is passed to the
                // bean.
                yAxis = yAxis.coerceAtLeast(drawBean.totalValue)
                drawBeans.add(drawBean)
            }
            histogramBean = SleepRecordHistogramBean(startTime, endTime, drawBeans, yAxis)
        } else {
            // No records: a bean carrying only the window bounds.
            histogramBean = SleepRecordHistogramBean(startTime, endTime)
        }
        return histogramBean
    }

    /**
     * Collapses each run of records that share a getTimeDay string into one record via
     * getFixSleepRecord. Only adjacent records are merged, so a day split by another day's records
     * yields two entries. Empty input gives an empty list.
     */
    private fun dealDataByDayGroup(dataList: List<SleepRecord>): ArrayList<SleepRecord> {
        val resultList = ArrayList<SleepRecord>()
        var curZeroTime = ""
        var dayData: ArrayList<SleepRecord>? = null
        dataList.forEach {
            val zeroTime = DataCenterTimeUtils.getTimeDay(it.uploadTime)
            if (zeroTime == curZeroTime) {
                dayData?.add(it)
            } else {
                //新的一天
                //创建前一天的数据
                if (dayData != null) {
                    // The finished previous day is flushed before a new group starts.
                    resultList.add(getFixSleepRecord(dayData!!))
                }
                //创建当天的数据组
                dayData = arrayListOf()
                dayData?.add(it)
                curZeroTime = zeroTime
            }
        }

        //创建最后一组数据
        if (dayData != null) {
            // The loop flushes only on a day change, so the last day is flushed here.
            resultList.add(getFixSleepRecord(dayData!!))
        }
        return resultList
    }

    private fun queryYearDataByTimeRange(appUserId: Long,
                                         subUserId: Long,
                                         startTime: Long,
                                         endTime: Long): SleepRecordHistogramBean {
        val queryList = dbDataHelper.getSleepData(appUserId, subUserId, startTime, endTime)
        val dayList: List<SleepRecord>
        val histogramBean: SleepRecordHistogramBean
        val drawBeans = ArrayList<HistogramOverlayDrawBean>()
        var yAxis = 0L
        if (!queryList.isNullOrEmpty()) {
            queryList.forEach {
                dealNotNull(it)
            }

            // Days are merged first, then averaged per month: adjacent days sharing a
            // getTimeMonthAll key are summed field by field and divided by their count.
            dayList = dealDataByDayGroup(queryList)
            //按月处理数据
            var curZeroTime = ""
            var sumData: SleepRecord? = null
            var sumDataSize = 0
            val handledData = ArrayList<SleepRecord>()

            dayList.forEach {
                val monthDateTime = DataCenterTimeUtils.getTimeMonthAll(it.uploadTime)
                if (monthDateTime != curZeroTime) {
                    //新的一个月
                    if (sumData != null) {
                        sumData?.apply {
                            // This is integer division, so three days of sleepIn 400, 420 and 450
                            // sum to 1,270 and average 423. sumDataSize is at least 1 here because
                            // every new month counts its first day.
                            sleepIn = sleepIn!!.div(sumDataSize)
                            sleepUp = sleepUp!!.div(sumDataSize)
                            sleepHeavy = sleepHeavy!!.div(sumDataSize)
                            sleepLight = sleepLight!!.div(sumDataSize)
                            sleepREM = sleepREM!!.div(sumDataSize)
                        }

                        sumData?.apply {
                            handledData.add(this)
                            yAxis = yAxis.coerceAtLeast(this.sleepIn!!)
                        }
                    }
                    //创建本月的数据组
                    sumDataSize = 0
                    // A fresh record with zeroed fields, built from the upload time of the month's
                    // first day, accumulates the month's sums.
                    sumData = SleepRecord(it.uploadTime).apply {
                        sleepIn = 0L
                        sleepUp = 0L
                        sleepHeavy = 0L
                        sleepLight = 0L
                        sleepREM = 0L
                    }
                    curZeroTime = monthDateTime
                }

                sumDataSize += 1

                sumData?.apply {
                    sleepIn = sleepIn!!.plus(it.sleepIn!!)
                    sleepUp = sleepUp!! + it.sleepUp!!
                    sleepHeavy = sleepHeavy!! + it.sleepHeavy!!
                    sleepLight = sleepLight!! + it.sleepLight!!
                    sleepREM = sleepREM!! + it.sleepREM!!
                }
            }
            //创建最后一组数据
            if (sumData != null) {
                // The last month has no following month to trigger it, so it is averaged and added
                // after the loop.
                sumData?.apply {
                    sleepIn = sleepIn!!.div(sumDataSize)
                    sleepUp = sleepUp!!.div(sumDataSize)
                    sleepHeavy = sleepHeavy!!.div(sumDataSize)
                    sleepLight = sleepLight!!.div(sumDataSize)
                    sleepREM = sleepREM!!.div(sumDataSize)
                }
                sumData?.apply {
                    handledData.add(this)
                    yAxis = yAxis.coerceAtLeast(this.sleepIn!!)
                }
            }

            // Each month's bar uses getTimeMonth of its upload time as its index and the averaged
            // sleepIn as its total, so yAxis ends as the largest monthly average.
            handledData.forEach {
                val index = DataCenterTimeUtils.getTimeMonth(it.uploadTime)
                val sleepIn = it.sleepIn!!
                val drawBean = HistogramOverlayDrawBean(proportionYParts = arrayOf(it.sleepUp,
                    it.sleepREM,
                    it.sleepLight,
                    it.sleepHeavy),
                    totalValue = sleepIn,
                    yAxis = index,
                    xAxis = it.uploadTime)
                yAxis = yAxis.coerceAtLeast(drawBean.totalValue)
                drawBeans.add(drawBean)
            }
            histogramBean = SleepRecordHistogramBean(startTime, endTime, drawBeans, yAxis)
        } else {
            histogramBean = SleepRecordHistogramBean(startTime, endTime)
        }
        return histogramBean
    }

}
