/*
 * Keeps each user's bleed length and cycle period in one private SharedPreferences file and uses
 * them to choose the menstrual-cycle entry screen. Keys append the user id to a fixed name, and -1
 * marks a value never stored.
 */
package com.solretro.moduledatacentersecondary.util

import android.content.Context
import android.content.SharedPreferences
import com.solretro.moduledatacentersecondary.menstrualCycle.SecondaryMenstrualCycleActivity
import com.solretro.moduledatacentersecondary.menstrualCycle.pre.PreMenstrualCycleActivity

class SpSecondary private constructor(context: Context) {

    companion object {
        private const val PREFS_NAME = "secondary_prefs"
        private const val MENSTRUAL_CYCLE_DAYS = "menstrual_cycle_days"
        private const val MENSTRUAL_CYCLE_PERIOD = "menstrual_cycle_period"

        private var instance: SpSecondary? = null

        // 获取单例对象
        fun getInstance(context: Context): SpSecondary? {
            if (instance == null) {
                synchronized(SpSecondary::class.java) {
                    if (instance == null) {
                        instance = SpSecondary(context)
                    }
                }
            }
            return instance
        }
    }

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Each access creates a fresh Editor, so each setter writes its single change asynchronously
     * through apply.
     */
    private val editor: SharedPreferences.Editor
        get() = sharedPreferences.edit()

    fun getMenstrualCycleDays(appUserId: Long): Int {
        return sharedPreferences.getInt("${MENSTRUAL_CYCLE_DAYS}_$appUserId", -1)
    }

    fun setMenstrualCycleDays(appUserId: Long, value: Int) {
        editor.putInt("${MENSTRUAL_CYCLE_DAYS}_$appUserId", value).apply()
    }

    fun getMenstrualCyclePeriod(appUserId: Long): Int {
        return sharedPreferences.getInt("${MENSTRUAL_CYCLE_PERIOD}_$appUserId", -1)
    }

    fun setMenstrualCyclePeriod(appUserId: Long, value: Int) {
        editor.putInt("${MENSTRUAL_CYCLE_PERIOD}_$appUserId", value).apply()
    }

    private fun isMenstrualCycleHadSet(appUserId: Long): Boolean {
        return getMenstrualCycleDays(appUserId) != -1
    }

    /**
     * Only the stored bleed length decides: once it is set the main cycle screen is returned, even
     * if the period is still -1; otherwise the setup screen is returned.
     */
    fun getMenstrualCycleMain(appUserId: Long): Class<*> {
        return if (isMenstrualCycleHadSet(appUserId)) {
            SecondaryMenstrualCycleActivity::class.java
        } else {
            PreMenstrualCycleActivity::class.java
        }
    }
}
