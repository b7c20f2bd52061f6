/*
 * Converts a chosen start time and a length in days into a start-of-day to end-of-day range, then
 * saves it with the cycle period as a new menstrual cycle record for the given app and sub user.
 */
package com.solretro.moduledatacentersecondary.menstrualCycle.setting

import com.solretro.moduledatacentersecondary.base.BaseBindingViewModel
import com.solretro.moduledatacentersecondary.util.SecondaryMenstrualUtils
import com.normevik.greendaolib.bean.UserDataMenstrualCycle
import com.normevik.greendaolib.db.DBHelper
import com.normevik.greendaolib.db.DBUserDataMenstrualCycleHelper

class MenstrualCycleSettingsVM : BaseBindingViewModel() {

    private val dbHelper: DBUserDataMenstrualCycleHelper by lazy {
        DBHelper.getInstance().getsDBUserDataHelper().dbUserDataMenstrualCycleHelper
    }

    fun addData(appUserId: Long, subUserId: Long, time: Long, days: Int, period: Int) {
        val calStart = SecondaryMenstrualUtils.getDayOfStartCalendar(time).timeInMillis
        // Steps forward (days - 1) whole days so the range includes the start day; for example,
        // days = 5 ends four days after time.
        val endTime = time + ((days - 1)) * 86400 * 1000L
        val calEnd = SecondaryMenstrualUtils.getDayOfEndCalendar(endTime).timeInMillis
        val addData = UserDataMenstrualCycle().apply {
            this.appUserId = appUserId
            this.subUserId = subUserId
            startTime = calStart
            this.endTime = calEnd
            this.days = days
            this.period = period
        }
        dbHelper.addData(addData)
    }
}
