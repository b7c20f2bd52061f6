/*
 * Reads one user's blood pressure records from the local database and turns them into list and
 * chart data for the screens that observe its LiveData. getRecordList builds a record list grouped
 * by month and also fills groupMap, whose per-month lists back getCurGroupDataList. The day, week
 * and month loaders each resolve a time, where 0 means the newest record or now when none exists.
 * Each then turns that time into a millisecond window, queries it, and posts a
 * BloodPressureDataLineBean whose points carry two values with fixed colors. Results are delivered
 * with postValue, so the loaders may run off the main thread.
 */
package com.solretro.moduledatacentersecondary.bloodPressure

import android.graphics.Color

import androidx.lifecycle.MutableLiveData

import com.solretro.moduledatacentersecondary.base.BaseViewModel
import com.solretro.moduledatacentersecondary.bean.RecordBean
import com.solretro.moduledatacentersecondary.bean.RecordTitleBean
import com.solretro.moduledatacentersecondary.util.DataCenterTimeUtils
import com.solretro.moduledatacentersecondary.widget.ElinkLinesBean
import com.solretro.moduledatacentersecondary.widget.ElinkLinesItemBean
import com.normevik.greendaolib.bean.UserDataBPM
import com.normevik.greendaolib.db.DBHelper
import com.normevik.greendaolib.db.DBUserDataBPMHelper
import com.normevik.modulebase.userdata.UserDataHelper
import com.normevik.modulebase.utils.SP
import com.normevik.modulebase.utils.SingleLiveData

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

class BloodPressureViewModel : BaseViewModel() {

   /**
    * Fetched once when the view model is created; every query below goes through it.
    */
   private val dbUserDataHelper: DBUserDataBPMHelper = DBHelper.getInstance().getsDBUserDataHelper().dbUserDataBPMHelper

   //可展开记录 适配器内容分组 和 数据列表 保持一致 月份：数据列表
   private val groupMap: HashMap<String, ArrayList<RecordBean>> = HashMap()
   /**
    * Uses getValue, so it throws NoSuchElementException for a month tag that getRecordList has not
    * put into groupMap.
    */
   fun getCurGroupDataList(groupTag: String) = groupMap.getValue(groupTag)
   //记录数据列表 处理后的数据结构，用于显示到列表中，并且显示时只会显示前侧条，上拉展开更多才会显示所有记录
   val dataList: MutableLiveData<ArrayList<RecordBean>> = MutableLiveData<ArrayList<RecordBean>>()

   //天数据 需要折线图表
   val dayList: SingleLiveData<BloodPressureDataLineBean> = SingleLiveData<BloodPressureDataLineBean>()
   //周数据 需要折线图表
   val weekList: SingleLiveData<BloodPressureDataLineBean> = SingleLiveData<BloodPressureDataLineBean>()
   //月数据 需要折线图表
   val monthList: SingleLiveData<BloodPressureDataLineBean> = SingleLiveData<BloodPressureDataLineBean>()
   //年数据 需要折线图表
   val yearList: SingleLiveData<BloodPressureDataLineBean> = SingleLiveData<BloodPressureDataLineBean>()

   val dayDetailList: SingleLiveData<List<UserDataBPM>> = SingleLiveData<List<UserDataBPM>>()
   /**
    * 可展开记录
    */
   fun getRecordList(appUserId: Long,subUserId: Long) {
      // Reads at most 10000 records; a null result skips the whole rebuild and leaves the previous
      // dataList value in place.
      val userDataList = dbUserDataHelper.getUserData(appUserId,subUserId,10000)
      userDataList?.let {
         //数据分组
         val dataList = arrayListOf<RecordBean>()

         var timeAll: String
         var timeAdd = ""
         var lastDataItemBean: RecordTitleBean? = null
         var groupCount = 0
         for (item in userDataList) {
            //月份
            timeAll = DataCenterTimeUtils.getTimeMonthAll(item.uploadTime, "/")

            // A new group starts only when the month differs from the previous item's month, so
            // grouping relies on records of one month arriving consecutively; a month that
            // reappears later would replace its earlier groupMap list.
            if (timeAll != timeAdd) {
               groupMap[timeAll] = arrayListOf()
               //新月份，分组存储记录时省略标题
               lastDataItemBean = RecordTitleBean(timeAll, timeAll)
               dataList.add(lastDataItemBean)
               //每条数据集合
               val rmi = RecordBloodPressureItemBean(item, timeAll)
               groupMap[timeAll]?.add(rmi)
               groupCount += 1
               //前两个分组默认是展开的
               if (groupCount <= 2) {
                  lastDataItemBean.expend = true
                  dataList.add(rmi)
               } else {
                  //否则默认是关闭的
                  lastDataItemBean.expend = false
               }
               timeAdd = timeAll
            } else {
               //每条数据集合
               val rmi = RecordBloodPressureItemBean(item, timeAll)
               groupMap[timeAll]?.add(rmi)
               // groupCount is still the number of the current group, so rows of the first two
               // months go into dataList, while rows of later months stay only in groupMap.
               if (groupCount <= 2) {
                  dataList.add(rmi)
               }
            }
         }
         // Qualified with this@ because the local dataList shadows the LiveData field.
         this@BloodPressureViewModel.dataList.postValue(dataList)
      }

   }

   fun getDataOneDay(
      time: Long,
      appUserId: Long,
      subUserId: Long
   ) {
      val dayTime = getQueryTime(time, appUserId, subUserId)
       // The window runs from zeroStamp through zeroStamp + 86,399,999 ms, an inclusive end one
       // millisecond before the next day's start.
       var zeroStamp =  DataCenterTimeUtils.getZeroStamp(dayTime)
      val data =
         queryOnlyDayDataByTimeRange(
            appUserId,
            subUserId,
            zeroStamp,
            zeroStamp + (24 * 60 * 60 * 1000 ) -1
         )
      dayList.postValue(data)
   }

   private fun queryOnlyDayDataByTimeRange(appUserId: Long, subUserId: Long, startTime: Long, endTime: Long) : BloodPressureDataLineBean {
      // Each segment row becomes one chart point keyed by its uploadTime and segment; data is
      // drawn in the first color and data1 in the second.
      val dataList = dbUserDataHelper.getDailySegmentData(appUserId,subUserId,startTime,endTime)
      var bloodPressureDataLineBean = BloodPressureDataLineBean(startTime,endTime)
      if(dataList.isNotEmpty()){
         val list = mutableListOf<ElinkLinesBean>()
         for(i in 0  until dataList.size){
            val item = dataList[i]
            val line = ElinkLinesBean(item.uploadTime,item.segment,listOf(
               ElinkLinesItemBean(item.data, Color.parseColor("#F34436")),
               ElinkLinesItemBean(item.data1, Color.parseColor("#25A8DA"))
            ))
            list.add(line)
            // maxSbp keeps the largest data value, starting from whatever
            // BloodPressureDataLineBean initializes it to.
            bloodPressureDataLineBean.maxSbp = bloodPressureDataLineBean.maxSbp.coerceAtLeast(item.data)
         }
         // Points are stored in the reverse of the order that getDailySegmentData returned; with
         // no rows, dataList keeps the bean's default.
         bloodPressureDataLineBean.dataList = list.reversed()
      }
      return bloodPressureDataLineBean
   }


   /**
    * 周数据获取
    */
   fun getDataOneWeek(
      time: Long,
      appUserId: Long,
      subUserId: Long
   ) {
      // Resolves 0 like getQueryTime, but by taking the first record of getUserData with limit 1
      // rather than getUserDataLatest.
      val weekTime = time.let {
         if(it == 0L){
            //数据未指定则获取最新
            var curWeekTime: Long = 0
            dbUserDataHelper.getUserData(appUserId,subUserId,1).let {
               curWeekTime = if(it.isNotEmpty()){
                  //如果有记录
                  it[0].uploadTime
               }else{
                  System.currentTimeMillis()
               }
            }
            curWeekTime
         } else {
            it
         }
      }
      val curDay = DataCenterTimeUtils.getDateOfWeekFirstMonday(weekTime)
      val curDayZeroTime = DataCenterTimeUtils.getZeroStamp(weekTime)

      val leftDay = curDay // 本周周一之前还差几天 0 则为周一
      val rightDay = (7-curDay) //本周周日之前还差几天
      // leftDay + rightDay is always 7, so the window spans exactly seven days: with curDay 2 it
      // starts two days before curDayZeroTime and ends 1 ms before five days after it.
      val weekStart = curDayZeroTime - leftDay * 24 * 60 * 60 * 1000L
      val weekEnd = curDayZeroTime + rightDay * 24 * 60 * 60 * 1000L -1
      // Status 1 makes each point's segment its weekday, 1 for Monday through 7 for Sunday.
      val data = queryDayDataByTimeRange(appUserId,subUserId,weekStart,weekEnd,1)
      weekList.postValue(data)
   }

   /**
    * 月数据获取
    */
   fun getDataOneMonth(
      time: Long,
      appUserId: Long,
      subUserId: Long
   ) {
      val monthTime = getQueryTime(time, appUserId, subUserId)

      val curMonthDay = DataCenterTimeUtils.getDateOfMonth(monthTime)
      val monthDaySum = DataCenterTimeUtils.calDays(monthTime)
      val curMonthDayZeroTime = DataCenterTimeUtils.getZeroStamp(monthTime)

      val leftDay = curMonthDay // 本月1号之前还差几天 0 则为1号
      val rightDay = (monthDaySum-curMonthDay) //到本月月末还差几天
      // The window spans monthDaySum days: with curMonthDay 9 and monthDaySum 30 it starts 9 days
      // before curMonthDayZeroTime and ends 1 ms before 21 days after it.
      val weekStart = curMonthDayZeroTime - (leftDay * 24 * 60 * 60 * 1000L)
      val weekEnd = curMonthDayZeroTime + rightDay * 24 * 60 * 60 * 1000L -1

      // Status 2 falls to the else branch, so segments are day-of-month numbers starting at 1.
      val data = queryDayDataByTimeRange(appUserId,subUserId,weekStart,weekEnd,2)
      monthList.postValue(data)
   }

   /**
    * 获取查询时间，没传则向前取最新的，一直没记录则默认今天
    */
   private fun getQueryTime(
      time: Long,
      appUserId: Long,
      subUserId: Long,
   ): Long {
      var queryTime = time

      // Only 0 counts as unspecified; any other value, negative ones included, is returned
      // unchanged.
      if (queryTime == 0L) {
         dbUserDataHelper.getUserDataLatest(appUserId,subUserId)?.let {
            queryTime = it.uploadTime
         }?: run {
            queryTime = System.currentTimeMillis()
         }
      }
      return queryTime
   }
   /**
    * 按天分组，返回每天第一条记录组成的折线数据点集合
    */
   private fun queryDayDataByTimeRange(
      appUserId: Long,
      subUserId: Long,
      startTime: Long,
      endTime: Long,
      curChartStatus : Int = 0,
   ): BloodPressureDataLineBean {
      val allData = dbUserDataHelper.getUserData(appUserId,subUserId,startTime, endTime)
      val bloodPressureDataLineBean = BloodPressureDataLineBean(startTime,endTime)
      if(allData.isNotEmpty()){
         // Both averages use integer division and truncate: sbpStandard values 121 and 124 sum to
         // 245 and average 122.
         var tempSbp = 0
         allData.forEach {
            tempSbp+= it.sbpStandard
         }
         //计算收缩压平均值
         tempSbp /= allData.size

         var tempDbp = 0
         allData.forEach {
            tempDbp+= it.dbpStandard
         }
         //计算舒张压平均值
         tempDbp /= allData.size
         bloodPressureDataLineBean.sbpAvg = tempSbp
         bloodPressureDataLineBean.dbpAvg = tempDbp
         //所有按天分割
         val allDataMap = mutableMapOf<String,MutableList<UserDataBPM>>()
         allData.forEach {
            // Days are keyed by the formatted date in the device's default time zone, so records
            // split by local calendar day; a new formatter is built for each record.
            val date = SimpleDateFormat("yyyy/MM/dd",Locale.getDefault()).format(Date(it.uploadTime))
           if(allDataMap[date] == null){
               val list = mutableListOf<UserDataBPM>(it)
               allDataMap[date] = list
            }else{
               allDataMap[date]!!.add(it)
            }
            //计算最大收缩压
            bloodPressureDataLineBean.maxSbp = bloodPressureDataLineBean.maxSbp.coerceAtLeast(it.sbpStandard)
         }
         //数据处理成当前折线图数据集
         val list = mutableListOf<ElinkLinesBean>()
         // allDataMap is a LinkedHashMap, so its keys are in first-seen order, and reversing them
         // reverses the query's day order.
         val dates = allDataMap.keys.reversed().toList() //反转日期顺序
         for(key in dates){
            val dataList = allDataMap.getValue(key)
            val segment : Int
            val uploadTime : Long
            // Each day's point uses that day's first record in query order; the day's other
            // readings only affect the averages and maxSbp.
            uploadTime = dataList.first().uploadTime
            segment  = when (curChartStatus){
               1 ->{
                  getDayOfWeek(uploadTime)
               }
               else ->{
                  //月数据中需要对应日期所在的月第一天，0开始计算所以加1
                  DataCenterTimeUtils.getDateOfMonth(uploadTime) + 1
               }
            }
            val sbpStandard = dataList.first().sbpStandard
            val dbpStandard = dataList.first().dbpStandard
            list.add(ElinkLinesBean(uploadTime,segment,listOf(
               ElinkLinesItemBean(sbpStandard,Color.parseColor("#F34436")),
               ElinkLinesItemBean(dbpStandard,Color.parseColor("#25A8DA")),
            )))
         }
         bloodPressureDataLineBean.dataList = list
      }
      return bloodPressureDataLineBean
   }

   /**
    * Maps Calendar.DAY_OF_WEEK (Sunday 1 to Saturday 7) to Monday 1 through Sunday 7: Wednesday
    * gives 4 - 1 = 3, and Sunday gives 0, which becomes 7.
    */
   private fun getDayOfWeek(timestamp: Long): Int {
      val calendar = Calendar.getInstance()
      calendar.timeInMillis = timestamp
      calendar.firstDayOfWeek = Calendar.MONDAY //设置每周第一天为周一
      //Calendar中周日为1，减1后周一到周六为1-6，周日为0
      var dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1

      //如果是周日，则改为7
      if (dayOfWeek == 0) {
         dayOfWeek = 7
      }

      return dayOfWeek
   }


   /**
    * Returns the oldest and newest uploadTime; with no records both default to the current time,
    * so the range collapses to now.
    */
   override fun getDataTimeArea(appUserId: Long,subUserId: Long): Array<Long> {
      var times = arrayOf(System.currentTimeMillis(), System.currentTimeMillis())
      dbUserDataHelper.getUserDataOldest(appUserId,subUserId)?.let {
         times[0] = it.uploadTime
      }
      dbUserDataHelper.getUserDataLatest(appUserId,subUserId)?.let {
         times[1] = it.uploadTime
      }
      return times
   }

   /**
    * One timestamp per record, in getUserDataList's order, with duplicates kept.
    */
   override fun getHadDataTimes(appUserId: Long,subUserId: Long): List<Long> {
      var array = dbUserDataHelper.getUserDataList(appUserId,subUserId)
      return array.map { it.uploadTime }
   }

   /**
    * Deletion goes through UserDataHelper with the stored token and reports through delOnListener;
    * groupMap and dataList are not touched here.
    */
   fun deleteItem(itemBean: RecordBloodPressureItemBean, delOnListener: UserDataHelper.OnDelOnListener) {
      var token = SP.getInstance().token
      UserDataHelper.getInstance().delUserBPM(itemBean.data, token, delOnListener)
   }
}
