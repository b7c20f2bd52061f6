/*
 * Holds the form state and turns it into a UserDataTemp record that goes to
 * UserDataHelper.uploadTemp. The date and time come from the base view model, and temperature
 * comes from the ruler. initData must run before addTempData so date and time hold values for the
 * timestamp string.
 */
package com.solretro.moduledatacentersecondary.temperature.input

import androidx.lifecycle.MutableLiveData
import com.solretro.moduledatacentersecondary.base.BaseInputViewModel
import com.normevik.greendaolib.bean.UserDataTemp
import com.normevik.modulebase.listener.OnDataUpdateListener
import com.normevik.modulebase.userdata.UserDataHelper
import com.normevik.modulebase.utils.TimeUtils
import kotlin.math.roundToInt

class TemperatureInputVM : BaseInputViewModel() {

    private val mUserDataHelper: UserDataHelper = UserDataHelper.getInstance()

    /**
     * Starts at 36.5 so a save without touching the ruler still has a value.
     */
    val temperature: MutableLiveData<Float> = MutableLiveData<Float>().also {
        it.value = 36.5f
    }

    fun initData() {
        val nowTime = System.currentTimeMillis()
        // Date is the full day string for now, and time is at minute resolution using the base's
        // timeGap.
        date.value = TimeUtils.getTimeDayAll(nowTime)
        time.value = TimeUtils.getTimeMin(nowTime, timeGap)
    }

    fun addTempData(appUserId: Long, subUserId: Long, callback: (timeMs: Long) -> Unit) {
        val nowTime = System.currentTimeMillis()
        val ssss = TimeUtils.getTimeSSSS(nowTime)
        val date = date.value
        val time = time.value
        // selected date and time, completed with the current seconds and milliseconds
        val dateLong = TimeUtils.strToLong(
            "$date $time:$ssss",
            "yyyy-MM-dd HH:mm:ss.SSS"
        )
        val userDataJoy = UserDataTemp()
        userDataJoy.appUserId = appUserId
        userDataJoy.subUserId = subUserId
        userDataJoy.dataSource = 1
        // The Float as text, e.g. 36.5f gives "36.5".
        userDataJoy.temperatureValue = temperature.value.toString()
        userDataJoy.temperaturePoint = 1
        userDataJoy.temperatureUnit = 0
        userDataJoy.deviceId = 0
        // Stored as an integer in hundredths, e.g. 36.5 becomes 3650. Rounding instead of
        // truncating keeps a float product just below a whole number from losing one.
        userDataJoy.temperatureValueStandard = (temperature.value!! * 100).roundToInt()
        // The record's time is the user's chosen date and minute plus the current seconds and
        // milliseconds.
        userDataJoy.uploadTime = dateLong
        // Both outcomes pass dateLong to the callback, so the screen closes whether or not the
        // upload succeeded.
        mUserDataHelper.uploadTemp(userDataJoy,object : OnDataUpdateListener {
            override fun onUpdateSuccess(id: Long) {
                callback.invoke(dateLong)
            }

            override fun onUpdateFailure(id: Long) {
                callback.invoke(dateLong)
            }
        })

    }

}
