/*
 * Builds chart x-axis label maps keyed by position index for week, month and year views, plus the
 * localized month names for a selector. Week positions run from Monday at 0 to Sunday at 6; year
 * positions 0–11 carry labels 1–12. Month labels are derived from the first day of the month that
 * contains the given time, using TimeUtils for the day offset, month length, month number and
 * weekday.
 */
package com.solretro.moduledatacentersecondary.util

import android.content.Context
import android.util.SparseArray
import com.solretro.moduledatacentersecondary.R
import com.normevik.modulebase.utils.TimeUtils
import java.util.Calendar

object SecondaryDateHelper {

    fun getCoordinatesArrayWeek(context: Context): SparseArray<String> {
        val mWeekCoordinatesArray = SparseArray<String>()
        mWeekCoordinatesArray.append(0, context.getString(R.string.time_week_monday))
        mWeekCoordinatesArray.append(1, context.getString(R.string.time_week_tuesday))
        mWeekCoordinatesArray.append(2, context.getString(R.string.time_week_wednesday))
        mWeekCoordinatesArray.append(3, context.getString(R.string.time_week_thursday))
        mWeekCoordinatesArray.append(4, context.getString(R.string.time_week_friday))
        mWeekCoordinatesArray.append(5, context.getString(R.string.time_week_saturday))
        mWeekCoordinatesArray.append(6, context.getString(R.string.time_week_sunday))
        return mWeekCoordinatesArray
    }

    fun getCoordinatesArrayMonth(
        time: Long,
        justShowMonday: Boolean = false,
        isFixZero: Boolean = false
    ): SparseArray<String> {
        val dateOfMonth: Int = TimeUtils.getDateOfMonth(time) //当前天数相差值
        val zeroStamp = TimeUtils.getZeroStamp(time) //当前天的0点时间
        // Steps back dateOfMonth calendar days from midnight, reaching the 1st when dateOfMonth is
        // the day's offset from it; Calendar.add keeps the wall-clock time even across a
        // daylight-saving change.
        val firstDayOfMonthTime: Long = Calendar.getInstance().apply {
            timeInMillis = zeroStamp
            add(Calendar.DAY_OF_MONTH, -dateOfMonth)
        }.timeInMillis
        val monthDays: Int = TimeUtils.calDays(firstDayOfMonthTime)
        val month = TimeUtils.getMonthByTime(firstDayOfMonthTime)
        val dateOfWeekFirstMonday = TimeUtils.getDateOfWeekFirstMonday(firstDayOfMonthTime)
        // 当月第一个星期一的下标
        val margin =
            if (dateOfWeekFirstMonday == 0) 0 else 7 - dateOfWeekFirstMonday
        val mMonthCoordinatesArray = SparseArray<String>()
        for (i in 0 until monthDays) {
            if (justShowMonday) {
                // 只显示星期一
                if ((i - margin) % 7 == 0)
                    mMonthCoordinatesArray.append(
                        i,
                        "${fixZeroNum(month, isFixZero)}/${fixZeroNum(i + 1, isFixZero)}"
                    )
            } else {
                //意思即使每周都要显示
                if (i % 7 == 0)
                    mMonthCoordinatesArray.append(
                        i, "${fixZeroNum(month,isFixZero)}/${fixZeroNum(i + 1,isFixZero)}"
                    )
            }
        }
        return mMonthCoordinatesArray
    }

    fun fixZeroNum(num:Int, isFix:Boolean):String{
        // Pads only when isFix is set: 5 gives "05", while 12 stays "12".
        return if(isFix && num<10){
             "0${num}"
        }else{
            "$num"
        }
    }

    fun getCoordinatesArrayYear(): SparseArray<String> {
        val mYearCoordinatesArray = SparseArray<String>()
        for (i in 0 until 12) {
            mYearCoordinatesArray.append(i, "${i + 1}")
        }
        return mYearCoordinatesArray
    }

    fun getSelectedShowMonthArray(context: Context): Array<String> {
        // January sits at index 0, so a zero-based Calendar.MONTH value indexes this array
        // directly.
        val list = ArrayList<String>()
        list.add(context.getString(R.string.health_data_details_january))
        list.add(context.getString(R.string.health_data_details_february))
        list.add(context.getString(R.string.health_data_details_march))
        list.add(context.getString(R.string.health_data_details_april))
        list.add(context.getString(R.string.health_data_details_may))
        list.add(context.getString(R.string.health_data_details_june))
        list.add(context.getString(R.string.health_data_details_july))
        list.add(context.getString(R.string.health_data_details_august))
        list.add(context.getString(R.string.health_data_details_september))
        list.add(context.getString(R.string.health_data_details_october))
        list.add(context.getString(R.string.health_data_details_november))
        list.add(context.getString(R.string.health_data_details_december))
        return list.toTypedArray()
    }
}
