/*
 * Fetches the first body-index record for an app user and sub-user and posts it to observers,
 * posting null when the query returns nothing.
 */
package com.solretro.datacenter.medical.bodyfat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.normevik.greendaolib.bean.UserDataBodyindex
import com.normevik.modulebase.userdata.UserDataHelper

class MedicalBodyFatViewModel : ViewModel() {

    val dataBodyIndex: MutableLiveData<UserDataBodyindex> by lazy {
        MutableLiveData()
    }

    fun getLastData(appUserId: Long, subUserId: Long) {
        val userUserDataBodyIndex:List<UserDataBodyindex> =
            UserDataHelper.getInstance().getUserUserDataBodyIndex(appUserId, subUserId, 1)
        if (userUserDataBodyIndex.isNotEmpty() && userUserDataBodyIndex[0] != null) {
            // postValue allows getLastData to run off the main thread, and LiveData delivers the
            // value to observers on the main thread.
            dataBodyIndex.postValue(userUserDataBodyIndex[0])
        }else{
            dataBodyIndex.postValue(null)
        }
    }
}
