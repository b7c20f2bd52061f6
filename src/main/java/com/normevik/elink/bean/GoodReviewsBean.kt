package com.normevik.elink.bean

import java.util.Calendar

/**
 * 好评弹窗
 */
class GoodReviewsBean @JvmOverloads constructor(
    /**
     * 连续几天才好评
     */
    private val continuousDayNum:Int=5
){

    /**
     * 上次弹窗时的版本号
     */
    var version = ""

    /**
     * 上次加入天数时间
     */
    var oldTime:Long = 0

    /**
     * 连续天数
     */
    var num = 1
    /**
     * 上一次好评时间
     */
    var oldGoodTime = 0L


    fun addListTime (newVersion:String){
        addListTime(System.currentTimeMillis(), newVersion)
    }

    /**
     * 加一个时间戳
     */
    private fun addListTime(newTime: Long, newVersion: String){
        // After clearListTime stores this version, no more days are counted for it.
        if (version.equals(newVersion, true)) return
        val timeStamp = getZeroStamp(newTime)
        // Both times are local midnights, so a gap equal to the length of the previous local day means
        // consecutive days; any other gap resets the streak to 1.
        val offsetStamp = timeStamp - oldTime
        //判断这次时间和上回时间的相差值
        when (offsetStamp){
            //如果相隔一天
            timeStamp - getZeroStamp(timeStamp - 1) -> {
                num++
                oldTime = timeStamp
            }
            //如果是同一天
            0L -> {
                return
            }
            //如果不是同一天
            else -> {
                num = 1
                oldTime = timeStamp
            }
        }
    }

    /**
     * 是否满足连续n天
     */
    fun getSatisfyDayNum(newVersion: String):Boolean{
        if (version.equals(newVersion, true)) return false
        //如果当前时间距离上次时间小于31天，不弹
        if (System.currentTimeMillis() -  oldGoodTime < 86400000L*31) return false
        // The prompt fires once the streak reaches at least continuousDayNum, 5 by
        // default.
        val isGoodComments =  num >= continuousDayNum
        if (isGoodComments){
            // Calling this has a side effect: it starts a new 31-day window.
            oldGoodTime = System.currentTimeMillis()
        }
        return isGoodComments
    }
    /**
     * 清除记录，并重新计算
     */
    fun clearListTime(newVersion:String){
        version = newVersion
        oldTime = 0
        num = 0
    }

    /**
     * 获取时间戳的零点
     */
    private fun getZeroStamp(stamp: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = stamp
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }
}
