/*
 * Keeps the current User in LiveData so fragments in the same activity can share it.
 */
package com.solretro.datacenter.medical

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.normevik.greendaolib.bean.User

/**
 * 共享User数据
 */
class MedicalThemeViewModel : ViewModel() {
    val userData: MutableLiveData<User> by lazy { MutableLiveData<User>() }
}
