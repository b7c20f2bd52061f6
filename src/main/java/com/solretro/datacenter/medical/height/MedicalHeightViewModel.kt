/*
 * Publishes a user's newest height record through heightData for the height fragments to observe.
 */
package com.solretro.datacenter.medical.height

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.normevik.greendaolib.bean.UserDataHeight
import com.normevik.modulebase.userdata.UserDataHelper

class MedicalHeightViewModel : ViewModel() {
    val heightData by lazy {
        MutableLiveData<UserDataHeight?>()
    }

    fun getLastData(appUserId: Long, subUserId: Long) {
        val userDataHeight =
            UserDataHelper.getInstance().getUserHeight(appUserId, subUserId, 1)
        // An empty result or a null first entry posts null, which the data fragment shows as no
        // data.
        if (userDataHeight.isEmpty() || userDataHeight[0] == null) {
            heightData.postValue(null)
        } else {
            heightData.postValue(userDataHeight[0])
        }
    }
}
