/*
 * Holds process-wide step state and reconciles today's totals from the sport step service with
 * stored records. compareTodayData looks up the service through ARouter and takes its step target.
 * It then sums today's stored step records in getDataToday and saves any surplus steps as a
 * temporary WatchRecord. Because this is an object, the target and friend flag are shared by all
 * callers until clearTempData resets them and deletes the temporary data.
 */
package com.solretro.moduledatacentersecondary.step

import com.alibaba.android.arouter.launcher.ARouter
import com.solretro.moduledatacentersecondary.bean.StepsSelfInfo
import com.normevik.greendaolib.bean.WatchRecord
import com.normevik.modulebase.listener.ISportStepService
import com.normevik.modulebase.userdata.UserDataHelper
import com.normevik.modulebase.utils.TimeUtils

object StepHelper {

    /**
     * -1 marks an unset target, which getStepTarget reports as 0.
     */
    private var stepTarget = -1
    private var isFriend = false
    fun setStepTarget(stepTarget: Int) {
        this.stepTarget = stepTarget
    }

    fun getStepTarget(): Int {
        if (stepTarget == -1) {
            return 0
        }
        return stepTarget
    }

    fun isFriend() = isFriend

    fun setFriend(friend: Boolean) {
        isFriend = friend
    }

    // Saves the part of today's values from the sport step service that is not yet stored as a temporary record
    fun compareTodayData(appUserId: Long, subUserId: Long) {
        // If the route does not resolve to an ISportStepService, the method returns before
        // changing stepTarget or saving anything.
        val service = ARouter.getInstance().build("/app/serviceSportStep").navigation()
        if (service !is ISportStepService) return
        val todaySteps = service.getTodaySteps()
        stepTarget = service.getStepTarget()
        // The array is read as steps, kilocalories and meters; the !! throws if the service
        // returns null.
        val stepNumber = todaySteps!![0]
        val kcal = todaySteps[1]
        val meter = todaySteps[2]
        if (stepNumber == 0L) {
            return
        }
        val dataToday = getDataToday(appUserId, subUserId)
        // Only a surplus is saved. For example, the service reports 5000 steps, 300 kcal and 3200
        // m, and storage holds 4200, 250 and 2700, so the record gets 800 steps, "50" calories and
        // "500" length.
        if (stepNumber > dataToday.stepsCount) {
            val temp = WatchRecord()
            temp.stepNumber = (stepNumber - dataToday.stepsCount).toInt()
            temp.appUserId = appUserId
            temp.subUserId = subUserId
            val todayKcal = (kcal - dataToday.kilocalories).toInt()
            temp.runCalories = "$todayKcal"
            val todayMeter = (meter - dataToday.walkingDistance).toInt()
            temp.runLength = "$todayMeter"
            temp.runType = 0
            temp.uploadTime = System.currentTimeMillis()
            temp.watchId = -2
            UserDataHelper.getInstance().saveTempData(temp)
        }
    }

    private fun getDataToday(appUserId: Long, subUserId: Long): StepsSelfInfo {
        val zeroStamp = TimeUtils.getZeroStamp(System.currentTimeMillis())
        // The window runs from zeroStamp to 86,399,999 ms later, inclusive, so a record stamped
        // exactly 24 hours after zeroStamp is excluded.
        val userData = UserDataHelper.getInstance().getUserStepDataNoZeroTimeRange(appUserId, subUserId, zeroStamp, zeroStamp + 1000L * 60 * 60 * 24 - 1)
        if (userData.isNotEmpty()) {
            var stepDatas = 0
            var runLengthTotal = 0
            var runCaloryTotal = 0
            for (i in userData.indices) {
                val steps = userData[i].stepNumber
                stepDatas += steps
                // Steps are added before parsing. A record with a non-integer runLength adds steps
                // only, and one whose runCalories alone fails still counts its length.
                try {
                    val runLength = userData[i].runLength.toInt()
                    runLengthTotal += runLength
                    val runCalories = userData[i].runCalories.toInt()
                    runCaloryTotal += runCalories
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return StepsSelfInfo(stepDatas, 0, runLengthTotal.toFloat(), runCaloryTotal)
        } else {
            return StepsSelfInfo(0, 0, 0F, 0)
        }
    }

    fun clearTempData() {
        stepTarget = -1
        isFriend = false
        UserDataHelper.getInstance().deleteTempData()
    }
}
