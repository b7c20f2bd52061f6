/*
 * Holds blood glucose state for the medical screens: the latest stored record and the result of
 * saving a reading entered by hand. Both go through UserDataHelper, and results are posted to
 * LiveData, so callers observe userDataGluData and uploadResultData instead of getting return
 * values.
 */
package com.solretro.datacenter.medical.bloodglucose

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.solretro.moduledatacentersecondary.bloodglucose.getJudgeStatus
import com.solretro.moduledatacentersecondary.bloodglucose.getSectionArrayStr
import com.normevik.greendaolib.bean.BloodSugarRecord
import com.normevik.greendaolib.bean.UserDataGlu
import com.normevik.modulebase.listener.OnUserDataUpdateListener
import com.normevik.modulebase.userdata.UserDataHelper
import com.normevik.modulebase.utils.SingleLiveData
import com.normevik.modulebase.utils.TimeUtils

class MedicalBloodGlucoseViewModel : ViewModel() {

    val uploadResultData : SingleLiveData<Boolean> by lazy { SingleLiveData() }
    val userDataGluData: MutableLiveData<UserDataGlu?> by lazy { MutableLiveData() }

    // 取最近一条血糖数据
    fun getLastData(appUserId: Long, subUserId: Long) {
        val userGluList = UserDataHelper.getInstance().getUserGlu(appUserId, subUserId, 1)
        // Posts the first record, or null when the list is empty or its first entry is null.
        // Observers therefore also see the no-data case and can drop a stale value.
        if (userGluList.isNotEmpty() && userGluList[0] != null) {
            userDataGluData.postValue(userGluList[0])
        } else {
            userDataGluData.postValue(null)
        }
    }

    // 上传手动录入数据
    fun uploadInputValue(appUserId: Long, subUserId: Long, uploadTime: Long, bsValue: Float, periodType: Int) {
        // Builds a record for a reading entered by hand, with fixed id, device, unit, point and
        // source fields. The judged status comes from getJudgeStatus, using the chosen period and
        // value.
        val userDataGlu = BloodSugarRecord()
        userDataGlu.bsId = -1L
        userDataGlu.deviceId = 0L
        userDataGlu.appUserId = appUserId
        userDataGlu.subUserId = subUserId

        userDataGlu.uploadTime = uploadTime
        userDataGlu.bsValue = bsValue
        userDataGlu.bsUnit = 1
        userDataGlu.bsPoint = 1
        userDataGlu.timeType = periodType
        // Scaled by 1000, so 5.5 becomes 5500.
        userDataGlu.bsStandard = 1000 * bsValue

        userDataGlu.gluFastingResult = getJudgeStatus(periodType, bsValue)
        userDataGlu.gluFastingInterval = getSectionArrayStr()
        userDataGlu.timeAllDate = TimeUtils.getTimeDayAll(uploadTime)
        userDataGlu.dataFrom = 1

        // The caller learns the outcome only through uploadResultData: true on success, false on
        // failure.
        UserDataHelper.getInstance().saveGlu(userDataGlu, object : OnUserDataUpdateListener {
            override fun onUpdateSuccess() {
                uploadResultData.postValue(true)
            }

            override fun onUpdateFailure() {
                uploadResultData.postValue(false)
            }
        })
    }
}
