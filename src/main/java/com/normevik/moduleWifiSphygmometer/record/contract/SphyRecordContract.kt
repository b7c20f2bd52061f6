/*
 * Pairs a presenter that loads pages of SphyRecord lists with a view that receives the results or
 * a failure callback. The presenter loads for one sub-user, or per user for one device.
 */
package com.normevik.moduleWifiSphygmometer.record.contract

import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.greendaolib.bean.User

class SphyRecordContract {
    interface Presenter {
        /**
         * Unless the caller passes other values, limit and offset ask for the first 20 records.
         */
        fun getSphyDataList(deviceId: Long?, subUserId: Long, limit: Int = 20, offset: Int = 0)

        fun getAllUserSphyDataByDevice(appUserId: Long, deviceId: Long, limit: Int = 20, offset: Int = 0)

        fun detachView()
    }

    interface View {
        /**
         * Every callback has an empty default body, so an implementer overrides only the ones it
         * needs.
         */
        fun onGetSphyDataList(list: List<SphyRecord>) {}

        fun onGetAllUserSphyDataByDevice(list: ArrayList<Pair<User, List<SphyRecord>>>) {}

        fun onGetSphyDataListFailure() {}

        fun onGetAllUserSphyDataByDeviceFailure() {}
    }
}
