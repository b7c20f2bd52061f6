/*
 * Groups the observable values the home screen passes between its parts: watch and health ring
 * status codes, step and health refresh triggers, the current User and the ThemeBean. Each holder
 * is created lazily on first access and lives as long as this ViewModel. The two status values,
 * the step refresh and the theme use SingleLiveData, and the other two use MutableLiveData.
 */
package com.normevik.elink.activity.main.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.normevik.elink.activity.theme.bean.ThemeBean
import com.normevik.greendaolib.bean.User
import com.normevik.modulebase.utils.SingleLiveData

/***************************************
 * @Des     :首页展示数据的总类
 * @Package : com.normevik.elink.activity.main.model
 ***************************************/

class HealthDataViewModel: ViewModel(){
    //手表状态
    val watchStatusData : SingleLiveData<Int> by lazy {
        SingleLiveData()
    }

    //健康戒指状态
    val healthRingStatusData : SingleLiveData<Int> by lazy {
        SingleLiveData()
    }

    //刷新今日步数
    val refreshStepData : SingleLiveData<Boolean> by lazy {
        SingleLiveData()
    }


    //刷新健康数据
    val refreshUserHealthData : MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }


    val refreshUser : MutableLiveData<User> by lazy {
        MutableLiveData()
    }

    //刷新主题
    val themeData : SingleLiveData<ThemeBean> by lazy {
        SingleLiveData()
    }
}
