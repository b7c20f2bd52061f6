/*
 * Keeps the user's cycle records in LiveData as a copy of the database rows for one appUserId and
 * subUserId pair. getDataList fills the list, and each change writes to the database first and
 * then posts a rebuilt list. The query methods answer calendar questions by matching a timestamp
 * against record start or end days. postValue applies the new list later, so reading value
 * straight after a change can still return the old list.
 */
package com.solretro.moduledatacentersecondary.menstrualCycle

import androidx.lifecycle.MutableLiveData
import com.solretro.moduledatacentersecondary.base.BaseBindingViewModel
import com.solretro.moduledatacentersecondary.util.SecondaryMenstrualUtils
import com.solretro.moduledatacentersecondary.util.copy
import com.solretro.viewlib.fragment.datepicker.ElinkDatePickerUtils
import com.normevik.greendaolib.bean.UserDataMenstrualCycle
import com.normevik.greendaolib.db.DBHelper
import com.normevik.greendaolib.db.DBUserDataMenstrualCycleHelper
import java.util.Calendar
import java.util.concurrent.TimeUnit

class SecondaryMenstrualCycleVM: BaseBindingViewModel() {

    /**
     * The value stays null until getDataList posts. While it is null, add and update write only to
     * the database.
     */
    var userDataList = MutableLiveData<List<UserDataMenstrualCycle>?>()

   private val dbHelper: DBUserDataMenstrualCycleHelper by lazy {
       DBHelper.getInstance().getsDBUserDataHelper().getDBUserDataMenstrualCycleHelper()
   }

    /**
     * 添加数据
     * @param time 经期开始日期
     * @param days 经期持续天数
     * @param period 月经周期
     */
    fun addData(appUserId: Long, subUserId: Long, time: Long, days: Int, period: Int) {
        val startTime = SecondaryMenstrualUtils.getDayOfStartCalendar(time).timeInMillis
        // The end lies days-1 whole days after time. For example, days=5 puts the end four days
        // after the start day.
        val calendar = SecondaryMenstrualUtils.getDayOfEndCalendar(time + (days - 1) * 24 * 60 * 60 * 1000L)
        val endTime = calendar.timeInMillis
        val data = UserDataMenstrualCycle().apply {
            this.appUserId = appUserId
            this.subUserId = subUserId
            this.startTime = startTime
            this.endTime = endTime
            this.days = days
            this.period = period
        }
        val id  = dbHelper.addData(data)
        // Stores the id returned for the new row so that updateData can later match this entry by
        // id.
        data.id = id
        userDataList.value?.let {
            val newList = it + data
            userDataList.postValue(newList)
        }
    }

    fun updateData(data: UserDataMenstrualCycle) {
        // The update goes through the same addData call that inserts new records.
        dbHelper.addData(data)
        userDataList.value?.let {
            // Only entries with the same id are replaced, by item.copy(data); every other entry is
            // kept as it is.
            val newList = it.map { item ->
                if(item.id == data.id) {
                    item.copy(data)
                } else
                    item
            }
            userDataList.postValue(newList)
        }
    }

    fun getDataList(appUserId: Long, subUserId: Long) {
        val dataList = dbHelper.getDataList(appUserId, subUserId)
        userDataList.postValue(dataList)
    }

    fun deleteData(timestamp: Long) {
        // Returns early when the list is not loaded or when no record starts on the same day as
        // timestamp.
        val data: UserDataMenstrualCycle? = userDataList.value?.find {
            ElinkDatePickerUtils.isSameDay(it.startTime, timestamp)
        }
        if(data == null) return
        dbHelper.deleteData(data)
        val newList = userDataList.value?.filter {
            !ElinkDatePickerUtils.isSameDay(it.startTime, timestamp)
        }
        userDataList.postValue(newList)
    }

    /**
     * 是否为月经开始日期
     * @param timestamp 毫秒时间戳
     */
    fun isPeriodStart(timestamp: Long): Boolean {
        // Returns false when the list has not been loaded.
        val isPeriodStart = userDataList.value?.find {
            ElinkDatePickerUtils.isSameDay(timestamp, it.startTime)
        } != null
        return isPeriodStart
    }

    fun isPeriodEnd(timestamp: Long): Boolean {
        val isPeriodEnd = userDataList.value?.find {
            ElinkDatePickerUtils.isSameDay(timestamp, it.endTime)
        } != null
        return isPeriodEnd
    }

    /**
     * Returns true when the list is null or empty. Otherwise it walks the records in start order,
     * and the first rule that matches decides the result. The predicted next start is the last
     * record's start day plus period days; for example, period=28 puts it 28 days after that day.
     */
    fun  showPeriodStart(targetTime: Long, period: Int) : Boolean {
        var canShowPeriodStart = true
        userDataList.value?.let {
            val sortedList = it.sortedBy { data -> data.startTime }
            if(sortedList.isEmpty()) return@let
            val last = sortedList.last()
            val startCalendar = SecondaryMenstrualUtils.getDayOfStartCalendar(last.startTime)
            startCalendar.add(Calendar.DAY_OF_MONTH, period)
            val nextStartTimestamp = startCalendar.timeInMillis
            for (elem in sortedList) {
                //距经期结束少于五天 则不显示开始按钮
                if(targetTime - elem.endTime > 0) {
                    // toDays truncates, so an end 4.9 days before target counts as 4 and hides the
                    // start button, but only while target is before the predicted next start.
                    val intervalTime = TimeUnit.MILLISECONDS.toDays(targetTime - elem.endTime)
                    if(intervalTime < 5 && targetTime < nextStartTimestamp)  {
                        canShowPeriodStart = false
                        break
                    }
                }
                // A target on a recorded start day keeps the button shown, which allows that
                // period to be edited again.
                if(ElinkDatePickerUtils.isSameDay(targetTime, elem.startTime)) {
                    canShowPeriodStart = true
                    break
                }
                if(ElinkDatePickerUtils.isSameDay(targetTime, elem.endTime)) {
                    canShowPeriodStart = false
                    break
                }
                //目标日期大于经期开始日期,小于结束日期  不显示开始按钮
                if(targetTime > elem.startTime && targetTime < elem.endTime) {
                    canShowPeriodStart = false
                    break
                }
                //目标日期大于结束日期,小于结束日后5天 不显示开始
                if(targetTime > elem.endTime &&
                   targetTime < (elem.endTime + 5 * 24 * 60 * 60 * 1000L) && targetTime < nextStartTimestamp
                    ) {
                    canShowPeriodStart = false
                    break
                }
            }
        }
        return canShowPeriodStart
    }

}
