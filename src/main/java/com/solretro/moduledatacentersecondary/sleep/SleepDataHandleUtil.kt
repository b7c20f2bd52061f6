/*
 * Merges the several sleep records of one day into one SleepRecord. Durations are seconds, and
 * uploadTime is a record's end in milliseconds, since each start is uploadTime minus sleepIn times
 * 1000. getFixSleepRecord sorts by sleepIn and takes from handleDaySleepTime how far overlapping
 * records stretch the longest one before and after. It adds those stretches to stages picked
 * either from the stage fields or from the first and last entries of sleepArraysStr.
 * dealSleepArrayStr, getYPartIndex and fixTypeTime read and apply those entries.
 */
package com.solretro.moduledatacentersecondary.sleep

import com.solretro.moduledatacentersecondary.sleep.bean.SleepRecordDayBean
import com.normevik.greendaolib.bean.SleepRecord
import kotlin.math.roundToInt

@Suppress("unused")
/**
 * 处理单日睡眠数据
 * 以第一条数据（排序后为睡眠时长最大的一段）为准，向前、向后合并与其时间重叠的数据
 * @param dataList List<SleepRecord> 数据列表
 * @param needSort Boolean true 按睡眠时长降序排序，false 直接以列表第一条为准
 * @param isCalOtherTime Boolean 是否计算不在合并范围内的其它数据时长
 * @return 返回一个数组，第一个是睡眠时长，第二个是向前延长的时长，第三个是向后延长的时长，第四个是其它数据时长
 */
fun handleDaySleepTime(dataList: List<SleepRecord>, needSort: Boolean, isCalOtherTime: Boolean = false): Array<Long> {
    if (dataList.isEmpty()) return arrayOf(0, 0, 0, 0)
    if (dataList.size == 1) return arrayOf(dataList[0].sleepIn, 0, 0, 0)
    val retData = if (needSort) {
        dataList.sortedWith { o1, o2 -> o2.sleepIn.compareTo(o1.sleepIn) }
    } else {
        dataList
    }
    val calByMaxTime = retData[0]
    val bedTime = calByMaxTime.uploadTime
    val firstStartTime = bedTime - calByMaxTime.sleepIn * 1000L
    var upTime = firstStartTime
    var endTime = bedTime
    for (i in 1 until retData.size) {
        val calData = retData[i]
        val startTime = calData.uploadTime - calData.sleepIn * 1000L
        // Only records that overlap the longest one's end can push endTime later, for example
        // bedTime 10,000,000 and a record spanning 9,000,000 to 11,000,000 gives an end stretch of
        // 1000 s.
        if (calData.uploadTime > endTime && startTime < bedTime) {
            //向下检索
            endTime = calData.uploadTime
        } else if (calData.uploadTime > firstStartTime && startTime < upTime) {
            //向上检索
            upTime = startTime
        }
    }
    var otherSleepTime: Long = 0
    if (isCalOtherTime) {
        // 计算中间时间
        for (i in 1 until retData.size) {
            val calData = retData[i]
            // Records ending outside the merged span count as other time; records inside it add
            // nothing anywhere.
            if (calData.uploadTime > endTime || calData.uploadTime < upTime) {
                otherSleepTime += calData.sleepIn
            }
        }
    }
    return arrayOf(calByMaxTime.sleepIn, ((firstStartTime - upTime) / 1000L), ((endTime - calByMaxTime.uploadTime) / 1000L), otherSleepTime)
}

/**
 * Splits seconds into hours and whole minutes, rolling 60 minutes into the hour: 7170 s gives 1 h
 * and 59.5 min, which rounds to 60, so the result is 2 h 0 min.
 */
fun handleTimeToHM(time: Long): Array<Int> {
    var hour = (time / 3600).toInt()
    var min = (((time % 3600).toDouble() / 60) * 10.0).roundToInt() / 10.0
    if (min.roundToInt() == 60) {
        hour++
        min = 0.0
    }
    return arrayOf(hour, min.roundToInt())
}

/**
 * Excludes sleepUp, the awake time.
 */
val SleepRecord.sleepTotalTime: Long
    get() = sleepREM + sleepLight + sleepHeavy

val SleepRecordDayBean.sleepTotalTime: Long
    get() = sleepREM + sleepLight + sleepHeavy

/**
 * 调整每条睡眠的数据格式
 * 1. 按睡眠时长降序排序
 */
fun getFixSleepRecord(it: List<SleepRecord>): SleepRecord {
    // An empty list fails at fixList[0].
    val fixList = it.sortedWith(Comparator { o1, o2 -> o2.sleepIn.compareTo(o1.sleepIn) })
    val sleepArrayCalTime = handleDaySleepTime(fixList, needSort = false)
    val retRecord = fixList[0]
    val isSleepArrayNull = retRecord.run {
        checkIsNullSleepArray(sleepArraysStr)
    }
    // Example: sleepIn 28800, up 600, light 18000, heavy 7200 and REM 0 gives REM 3000. This write
    // changes the caller's record itself.
    if (retRecord.sleepREM == 0L &&
        !isSleepArrayNull
    ) {
        // 睡眠各个分类得相加可能存在误差，如果总时间和其它时间不匹配，需要以总时间为准，减去其它时间才是REM时间
        val sleepTotal = retRecord.run { sleepUp + sleepREM + sleepLight + sleepHeavy }
        if (retRecord.sleepIn != sleepTotal) {
            retRecord.sleepREM = retRecord.sleepIn - sleepTotal
        }
    }
    // Index order awake, REM, light, heavy matches the indices from getYPartIndex.
    var tempSleepData = arrayOf(retRecord.sleepUp, retRecord.sleepREM, retRecord.sleepLight, retRecord.sleepHeavy)
    val sleepStartTime = sleepArrayCalTime[1]
    val sleepEndTime = sleepArrayCalTime[2]
    if (sleepStartTime != 0L || sleepEndTime != 0L) {
        // Without a stage array, the start stretch goes to light, else heavy, else awake. The end
        // stretch goes to awake, else heavy, else light.
        if (isSleepArrayNull) {
            if (sleepStartTime != 0L) {
                if (retRecord.sleepLight == 0L) {
                    if (retRecord.sleepHeavy == 0L) {
                        tempSleepData[0] = tempSleepData[0] + sleepStartTime
                    } else {
                        tempSleepData[3] = tempSleepData[3] + sleepStartTime
                    }
                } else {
                    tempSleepData[2] = tempSleepData[2] + sleepStartTime
                }
            }
            if (sleepEndTime != 0L) {
                if (retRecord.sleepUp == 0L) {
                    if (retRecord.sleepHeavy == 0L) {
                        tempSleepData[2] = tempSleepData[2] + sleepEndTime
                    } else {
                        tempSleepData[3] = tempSleepData[3] + sleepEndTime
                    }
                } else {
                    tempSleepData[0] = tempSleepData[0] + sleepEndTime
                }
            }
        } else {
            val updateSleepStartTime = sleepStartTime != 0L
            val updateSleepEndTime = sleepEndTime != 0L
            val sleepList = dealSleepArrayStr(retRecord.sleepArraysStr)
            // Stage codes map 3 to REM, 5 to light, 7 to heavy and anything else to awake (index
            // 0). The end extension uses the type of the last entry.
            val startTypeData = sleepList[0].split("-")
            val typeStr = startTypeData[0]
            val startSleepTypeIndex = getYPartIndex(typeStr)
            val lastTypeData = sleepList[sleepList.lastIndex].split("-")[0]
            val sleepEndTypeIndex = getYPartIndex(lastTypeData)
            if (updateSleepStartTime) {
                tempSleepData = fixTypeTime(startSleepTypeIndex, sleepStartTime, tempSleepData)
            }
            if (updateSleepEndTime) {
                tempSleepData = fixTypeTime(sleepEndTypeIndex, sleepEndTime, tempSleepData)
            }
        }
    }
    val fixRecord = SleepRecord(retRecord.uploadTime)
    // The total is the longest record plus both stretches, since other time stays 0 here.
    fixRecord.sleepIn = sleepArrayCalTime.sum()
    // Awake time, including any stretch added at index 0, is not carried into the result.
    fixRecord.sleepUp = 0
    fixRecord.sleepREM = tempSleepData[1]
    fixRecord.sleepLight = tempSleepData[2]
    fixRecord.sleepHeavy = tempSleepData[3]
    return fixRecord
}

fun dealNotNull(record: SleepRecord): SleepRecord {
    // Sets these fields to 0 in place when null and returns the same record.
    record.sleepUp = record.sleepUp ?: 0
    record.sleepREM = record.sleepREM ?: 0
    record.sleepLight = record.sleepLight ?: 0
    record.sleepHeavy = record.sleepHeavy ?: 0
    record.sleepIn = record.sleepIn ?: 0
    return record
}

fun checkIsNullSleepArray(sleepArraysStr: String?): Boolean {
    return sleepArraysStr.isNullOrEmpty() || sleepArraysStr == "[]"
}

fun fixTypeTime(sleepType: Int, duration: Long, array: Array<Long>): Array<Long> {
    // Any other index is ignored, though getYPartIndex only yields 0 to 3.
    if (sleepType in 0..3) {
        array[sleepType] = array[sleepType] + duration
    }
    return array
}

fun getYPartIndex(typeStr: String): Int {
    return when (typeStr.trim()) {
        "3" -> 1
        "5" -> 2
        "7" -> 3
        else -> 0
    }
}

fun dealSleepArrayStr(sleepArraysStr: String): List<String> {
    // Brackets are stripped and entries split on commas, so "[]" or "" yields one empty entry,
    // which maps to index 0.
    return sleepArraysStr.replace("[\\[\\]]".toRegex(), "").split(",").toList()
}
