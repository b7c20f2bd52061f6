/*
 * Loads a user's weight and body-index records from the local database and publishes them through
 * LiveData, both as a day-grouped record list and as chart data for a chosen metric. getRecordList
 * groups records by day into groupMap and posts a flat list in which only the first two day groups
 * are expanded. getDataList picks a range (all data, one week or one year), posts the raw records
 * to originalDataList, stores the range in dataStartTime/dataEndTime and then calls
 * onDataTypeChanged to build the chart points posted to lineDataList. The dataType field decides
 * which records count as having data in the time-lookup methods.
 */
package com.solretro.moduledatacentersecondary.weight

import androidx.lifecycle.MutableLiveData

import com.solretro.moduledatacentersecondary.base.BaseViewModel
import com.solretro.moduledatacentersecondary.bean.RecordBean
import com.solretro.moduledatacentersecondary.bean.RecordTitleBean
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.solretro.moduledatacentersecondary.widget.ElinkScrollDataBean
import com.normevik.greendaolib.bean.UserDataWeightWithBodyIndex
import com.normevik.greendaolib.db.DBHelper
import com.normevik.greendaolib.db.DBUserDataWeightHelper
import com.normevik.modulebase.userdata.UserDataHelper
import com.normevik.modulebase.utils.SingleLiveData

class WeightViewModel : BaseViewModel() {

    /**
     * Read through the DBHelper singleton on every access rather than cached in the view model.
     */
    private val dbDataHelper: DBUserDataWeightHelper
        get() = DBHelper.getInstance().getsDBUserDataHelper().dbUserDataWeightHelper

    /**
     * 获取体脂秤的绑定设备
     */
    fun getBindDevices(appUserId: Long, subUserId: Long) {
        // If the database already reports bound devices for this user pair, nothing is requested;
        // otherwise the request goes to UserDataHelper with only appUserId, so subUserId plays no
        // part in that call.
        if (dbDataHelper.checkGotBindDevices(appUserId, subUserId)) {
            return
        }
        UserDataHelper.getInstance().getBindDevices(appUserId)
    }

    //----------------------记录-----------------------

    private val groupMap: HashMap<String, ArrayList<RecordBean>> = HashMap()

    val dataList: MutableLiveData<ArrayList<RecordBean>> = MutableLiveData()

    /**
     * Reads up to 10000 records and groups them by their day string. Example: records on days A,
     * A, B, C give the list titleA, a1, a2, titleB, b1, titleC, because only the first two groups
     * are expanded and have their items added. Every item still goes into groupMap so a collapsed
     * group can be filled later with getCurGroupDataList.
     */
    fun getRecordList(appUserId: Long, subUserId: Long) {
        val localDataList = dbDataHelper.getUserWeightWithBodyIndex(appUserId, subUserId, 10000)
        val list = ArrayList<RecordBean>()
        // Cleared on each call so groups from an earlier load or another user do not mix into this
        // one.
        groupMap.clear()
        for (index in localDataList) {
            val timeDayAll = DataCenterTimeUtils.getTimeDayAll(index.uploadTime, "/")

            // This local dataList shadows the LiveData property of the same name inside the loop.
            var dataList = groupMap[timeDayAll]
            if (dataList == null) {
                dataList = ArrayList()
                groupMap[timeDayAll] = dataList
                val titleBean = RecordTitleBean(timeDayAll, timeDayAll)
                // groupMap.size already counts the new group here, so the first and second groups
                // are expanded and later ones start collapsed.
                titleBean.expend = groupMap.size <= 2
                list.add(titleBean)
            }
            val itemBean = RecordWeightItemBean(
                time = index.uploadTime,
                data = index,
                tag = timeDayAll
            ).apply {
                this.appUserId = appUserId
                this.subUserId = subUserId
            }
            dataList.add(itemBean)
            // The same size test as the title, so only items from the first two groups go into the
            // flat list.
            if (groupMap.size <= 2) {
                list.add(itemBean)
            }
        }
        // Outside the loop, dataList refers to the LiveData property again.
        dataList.postValue(list)
    }

    /**
     * Only valid after getRecordList has built groupMap; getValue throws NoSuchElementException
     * for a tag that is not present.
     */
    fun getCurGroupDataList(groupTag: String): ArrayList<RecordBean> {
        return groupMap.getValue(groupTag)
    }

    //----------------------折线图-----------------------
    // 数据最小的时间戳
    private var dataStartTime = 0L

    // 数据最大的时间戳
    private var dataEndTime = 0L

    // 数据类型
    var dataType = WeightDataType.WEIGHT

    // 用来记录原始数据
    val originalDataList = SingleLiveData<ArrayList<UserDataWeightWithBodyIndex>>()

    // 用来存放折线图的数据
    val lineDataList = SingleLiveData<WeightRecordDataLineBean>()

    /**
     * 将折线图的数据用到类型进行匹配
     */
    private fun filterCondition(dataType: WeightDataType, item: UserDataWeightWithBodyIndex): Boolean {
        // WEIGHT accepts every record; each other type needs the matching has-flag on the record.
        return when (dataType) {
            WeightDataType.WEIGHT -> true
            WeightDataType.BMI -> item.hasBmi
            WeightDataType.BFR -> item.hasBfr
            WeightDataType.ROM -> item.hasRom
            WeightDataType.VWC -> item.hasVwc
            WeightDataType.PP -> item.hasPp
            WeightDataType.BMR -> item.hasBmr
            WeightDataType.BM -> item.hasBm
            WeightDataType.BODY_AGE -> item.hasBodyAge
            WeightDataType.UVI -> item.hasUvi
            WeightDataType.SFR -> item.hasSfr
        }
    }

    /**
     * Filters with the dataType argument and the given type, unlike getHadDataTimes, which uses
     * the dataType field and type 0.
     */
    fun getHadDataTimesByDataType(dataType: WeightDataType, appUserId: Long, subUserId: Long, type: Int): List<Long> {
        val hadDataTimes = dbDataHelper.getHadDataTimes(appUserId, subUserId, type)
        return hadDataTimes.filter { filterCondition(dataType, it) }.map {
            it.uploadTime
        }
    }

    /**
     * Falls back to the current time for both ends when no record passes the filter. Otherwise it
     * returns the first and last filtered times in the order the database returns them.
     */
    override fun getDataTimeArea(appUserId: Long, subUserId: Long): Array<Long> {
        val currentTime = System.currentTimeMillis()
        val ls = arrayOf(currentTime, currentTime)
        val hadDataTimes = dbDataHelper.getHadDataTimes(appUserId, subUserId, 0)
        val filter = hadDataTimes.filter { filterCondition(dataType, it) }.map {
            it.uploadTime
        }
        if (filter.isNotEmpty()) {
            ls[0] = filter.first()
            ls[1] = filter.last()
        }
        return ls
    }

    override fun getHadDataTimes(appUserId: Long, subUserId: Long): List<Long> {
        val hadDataTimes = dbDataHelper.getHadDataTimes(appUserId, subUserId, 0)
        return hadDataTimes.filter { filterCondition(dataType, it) }.map {
            it.uploadTime
        }
    }

    /**
     * 获取从最早一天到最新一天的全部数据
     */
    fun getDataOneDay(time: Long, appUserId: Long, subUserId: Long) {
        // The time argument is not used. The range runs from the oldest record's day to the latest
        // record's day, and the current time is used for whichever end has no record.
        val curTimeMinusAWeek = System.currentTimeMillis()
        val dataEndTime = dbDataHelper.getUserDataLatest(appUserId, subUserId) ?: curTimeMinusAWeek
        val dataStartTime = dbDataHelper.getUserDataOldest(appUserId, subUserId) ?: curTimeMinusAWeek
        val startTime = DataCenterTimeUtils.getZeroStamp(dataStartTime)
        // 86399999 ms is one day minus 1 ms, so the range ends at 23:59:59.999 of the latest
        // record's day.
        val endTime = DataCenterTimeUtils.getZeroStamp(dataEndTime) + 86399999L
        val localDataList = dbDataHelper.getUserWeightByTimes(appUserId, subUserId, startTime, endTime, 0)
        originalDataList.postValue(localDataList)
        // Must be set before onDataTypeChanged, which copies these bounds into the chart bean.
        this.dataStartTime = startTime
        this.dataEndTime = endTime
        onDataTypeChanged(0, dataType, localDataList)
    }

    /**
     * type 0, 1 and 2 select the all-data, week and year loaders; any other value does nothing.
     */
    fun getDataList(type: Int, time: Long, appUserId: Long, subUserId: Long) {
        when (type) {
            0 -> getDataOneDay(time, appUserId, subUserId)
            1 -> getDataOneWeek(time, appUserId, subUserId)
            2 -> getDataOneMonth(time, appUserId, subUserId)
        }
    }

    /**
     * 根据时间戳获取这一周的数据
     */
    fun getDataOneWeek(time: Long, appUserId: Long, subUserId: Long) {
        // A time of 0 means use the latest record's time, or now if there are no records.
        val curTime = if (time == 0L) dbDataHelper.getUserDataLatest(appUserId, subUserId) ?: System.currentTimeMillis() else time
        val firstWeekOfDay = DataCenterTimeUtils.getDateOfWeekFirstMonday(curTime)
        val curWeekZeroTime = DataCenterTimeUtils.getZeroStamp(curTime)
        // Whatever offset getDateOfWeekFirstMonday returns, the window is seven days long.
        // Example: an offset of 2 gives start = day zero - 2 days and end = day zero + 5 days - 1
        // ms.
        val endTime = curWeekZeroTime + 86400000L * (7 - firstWeekOfDay) - 1
        val startTime = curWeekZeroTime - 86400000L * firstWeekOfDay
        val localDataList = dbDataHelper.getUserWeightByTimes(appUserId, subUserId, startTime, endTime, 1)
        originalDataList.postValue(localDataList)
        this.dataStartTime = startTime
        this.dataEndTime = endTime
        onDataTypeChanged(1, dataType, localDataList)
    }

    /**
     * 根据时间戳获取这一年的数据
     */
    fun getDataOneMonth(time: Long, appUserId: Long, subUserId: Long) {
        val curTime = if (time == 0L) dbDataHelper.getUserDataLatest(appUserId, subUserId) ?: System.currentTimeMillis() else time
        val yearFirstDayTime = DataCenterTimeUtils.getYearFirstDayTime(curTime)
        val yearLastDayTime = DataCenterTimeUtils.getYearLastDayTime(curTime)
        val datas = dbDataHelper.getUserWeightByTimes(appUserId, subUserId, yearFirstDayTime, yearLastDayTime, 2)
        originalDataList.postValue(datas)
        this.dataStartTime = yearFirstDayTime
        this.dataEndTime = yearLastDayTime
        onDataTypeChanged(2, dataType, datas)
    }

    private fun scrollBean(index: UserDataWeightWithBodyIndex, type: Int, number: Float, value: String): ElinkScrollDataBean {
        val curTime = index.uploadTime
        // Type 2 (year view) uses curTime.toMonth as the point's position; other types use
        // curTime.toWeek.
        val i = if (type == 2) curTime.toMonth else curTime.toWeek
        return ElinkScrollDataBean(i, number, value, curTime, index.getTimeValueByType(type))
    }

    /**
     * The dataType argument only selects the points here; it does not update the dataType field
     * used by the time lookups.
     */
    fun onDataTypeChanged(type: Int, dataType: WeightDataType, dataList: ArrayList<UserDataWeightWithBodyIndex>) {
        val list: List<ElinkScrollDataBean> = when (dataType) {
            // WEIGHT keeps every record. Each other type first drops records without that metric,
            // then maps a missing numeric value to 0f.
            WeightDataType.WEIGHT -> dataList.map { scrollBean(it, type, it.weightKg.toFloat(), it.weight) }
            WeightDataType.BMI -> dataList.filter { it.hasBmi }.map { scrollBean(it, type, it.bmi ?: 0f, it.bmiValue) }
            WeightDataType.BFR -> dataList.filter { it.hasBfr }.map { scrollBean(it, type, it.bfr ?: 0f, it.bfrValue) }
            WeightDataType.ROM -> dataList.filter { it.hasRom }.map { scrollBean(it, type, it.rom ?: 0f, it.romValue) }
            WeightDataType.VWC -> dataList.filter { it.hasVwc }.map { scrollBean(it, type, it.vwcValueF, it.vwcValue!!) }
            WeightDataType.PP -> dataList.filter { it.hasPp }.map { scrollBean(it, type, it.pp ?: 0f, it.ppValue) }
            WeightDataType.BMR -> dataList.filter { it.hasBmr }.map { scrollBean(it, type, it.bmr ?: 0f, it.bmrValue) }
            WeightDataType.BM -> dataList.filter { it.hasBm }.map { scrollBean(it, type, it.bmKg.toFloat(), it.bm!!) }
            WeightDataType.BODY_AGE -> dataList.filter { it.hasBodyAge }.map { scrollBean(it, type, it.bodyAge ?: 0f, it.bodyAgeValue) }
            WeightDataType.UVI -> dataList.filter { it.hasUvi }.map { scrollBean(it, type, it.uvi ?: 0f, it.uviValue) }
            WeightDataType.SFR -> dataList.filter { it.hasSfr }.map { scrollBean(it, type, it.sfr ?: 0f, it.sfrValue) }
        }
        // The bean carries the stored range, the unfiltered records and the filtered points, so
        // the range must have been set by one of the loaders first.
        val weightRecordDataLineBean = WeightRecordDataLineBean(dataStartTime, dataEndTime, dataList, list.toCollection(ArrayList()))
        lineDataList.postValue(weightRecordDataLineBean)
    }

    /**
     * 删除记录
     */
    fun deleteItem(itemBean: RecordWeightItemBean, delOnListener: UserDataHelper.OnDelOnListener) {
        // Only forwards the result of UserDataHelper to the caller's listener; reloading the list
        // after a delete is left to the caller.
        UserDataHelper.getInstance().delUserWeightAndBodyIndex(itemBean.data, object : UserDataHelper.OnDelOnListener {
            override fun onSuccess() {
                delOnListener.onSuccess()
            }

            override fun onFailed() {
                delOnListener.onFailed()
            }

        })
    }
}
