/*
 * Holds blood-pressure state for the medical screens. getLastData loads the newest stored reading
 * into bmpData, and uploadInputValue saves a manually entered reading and reports the outcome
 * through uploadResultData. Both publish with postValue, so callers may run them off the main
 * thread.
 */
package com.solretro.datacenter.medical.bloodpressure

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.greendaolib.bean.UserDataBPM
import com.normevik.modulebase.listener.OnUserDataUpdateListener
import com.normevik.modulebase.userdata.UserDataHelper
import com.normevik.modulebase.utils.SingleLiveData

class MedicalBloodPressureViewModel : ViewModel() {

    val bmpData by lazy { MutableLiveData<UserDataBPM?>() }

    val uploadResultData by lazy { SingleLiveData<Boolean?>() }

    fun getLastData(appUserId: Long, subUserId: Long) {
        val bpmList = UserDataHelper.getInstance().getUserBPM(appUserId, subUserId, 1)
        // An empty list or a null first element posts null, so observers can tell there is no
        // previous reading.
        if (bpmList.isNotEmpty() && bpmList[0] != null) {
            bmpData.postValue(bpmList[0])
        } else {
            bmpData.postValue(null)
        }
    }

    fun uploadInputValue(
        appUserId: Long,
        subUserId: Long,
        uploadTime: Long,
        dbpValue: Int,
        sbpValue: Int
    ) {
        val sphyRecord = SphyRecord()
        sphyRecord.createTime = uploadTime
        sphyRecord.appUserId = appUserId
        sphyRecord.subUserId = subUserId
        sphyRecord.deviceId = 0L
        // Systolic and diastolic are stored as strings.
        sphyRecord.sys = sbpValue.toString()
        sphyRecord.dia = dbpValue.toString()
        sphyRecord.unit = 0
        sphyRecord.point = 0
        sphyRecord.pul = 0
        // true is posted from the success callback and false from the failure callback, and the
        // entry screen closes on either.
        UserDataHelper.getInstance().saveBPM(sphyRecord, object : OnUserDataUpdateListener {
            override fun onUpdateSuccess() {
                uploadResultData.postValue(true)
            }

            override fun onUpdateFailure() {
                uploadResultData.postValue(false)
            }

        }, false, true)
    }
}
