/*
 * Pairs view callbacks for the blood-pressure record screen with the presenter requests that
 * trigger them. Each load request has a success callback and a failure callback. Because every
 * View method has an empty default body, implementers override only the callbacks they need.
 */
package com.normevik.module4GSphygmometer.record.contract

import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.greendaolib.bean.User

class SphyRecordContract {


    /**
     * V层（view层）
     */
    interface View {
        fun onGetSphyDataList(list: List<SphyRecord>) {}
        fun onGetSphyDataListFailure() {}
        /**
         * Each pair holds a user together with that user's records for the requested device.
         */
        fun onGetAllUserSphyDataByDevice(list: ArrayList<Pair<User, List<SphyRecord>>>) {}
        fun onGetAllUserSphyDataByDeviceFailure() {}

    }

    /**
     * P层（presenter层）
     */
    interface Presenter {
        /**
         * The page size defaults to 20 and the offset to 0 when callers omit them.
         */
        fun getSphyDataList(deviceId: Long?, subUserId: Long, limit: Int = 20, offset: Int = 0)
        fun getAllUserSphyDataByDevice(
            appUserId: Long,
            deviceId: Long,
            limit: Int = 20,
            offset: Int = 0
        )
        fun detachView()
    }

}
