/*
 * Uploads an activity record once per distinct user-and-day key, and checks again whenever the
 * clock, timezone or date changes. initActiveData registers the receiver, loads the last accepted
 * key from SP and makes the first check, and each matching broadcast repeats that check.
 * mOldActiveData mirrors the SP entry under APP_ACTIVE_DATA. unregisterReceiver must be paired
 * with an earlier initActiveData call.
 */
package com.normevik.elink.activity.main.model

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel

import com.normevik.httplib.BaseHttpBean
import com.normevik.httplib.OnHttpListener
import com.normevik.httplib.active.ActiveHttpUtils
import com.normevik.modulebase.utils.L
import com.normevik.modulebase.utils.SP
import com.normevik.modulebase.utils.TimeUtils

class MainViewModule:ViewModel() {
    val APP_ACTIVE_DATA="APP_ACTIVE_DATA"
    private var mOldActiveData=""

    private val mSystemReceiver: BroadcastReceiver= object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action == null){
               return
            }
            if (action.equals(Intent.ACTION_TIME_CHANGED , true)
                || action.equals(Intent.ACTION_TIMEZONE_CHANGED , true)
                || action.equals(Intent.ACTION_DATE_CHANGED , true)){
                //时间发生变化
                addActiveData()
            }
        }
    }
    fun initActiveData(context:Context){
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_TIME_CHANGED)
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED)
        filter.addAction(Intent.ACTION_DATE_CHANGED)
        // On API 33 and above the overload with an explicit export flag is used; older versions
        // use the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {

            context.registerReceiver(mSystemReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(mSystemReceiver, filter)
        }

        mOldActiveData= SP.getInstance().get(APP_ACTIVE_DATA,"") as String
        addActiveData()
    }

    private fun addActiveData(){
        // The key is the user id, an underscore, then the current time passed through
        // TimeUtils.getTimeDayAll, so a change in either part counts as new activity.
        val  activeData=SP.getInstance().appUserId.toString()+"_"+TimeUtils.getTimeDayAll(System.currentTimeMillis())
        if (activeData != mOldActiveData){
            ActiveHttpUtils().addActive(object :OnHttpListener<BaseHttpBean>{
                override fun onSuccess(data: BaseHttpBean?) {
                    // Only a code of 200 stores the key; a failure or any other code leaves
                    // mOldActiveData unchanged, so the next trigger tries again.
                    if (data?.code==200){
                        L.i("上传活跃数据成功:$activeData")
                        mOldActiveData=activeData
                        SP.getInstance().put(APP_ACTIVE_DATA,activeData)
                    }
                }

                override fun onFailed(data: BaseHttpBean?) {
                    L.i("上传活跃数据失败:${activeData}")
                }
            })
        }else{
            L.i("活跃数据相同，不上传:$mOldActiveData")
        }
    }
    fun unregisterReceiver(context: Context){
        context.unregisterReceiver(mSystemReceiver)
    }
}
