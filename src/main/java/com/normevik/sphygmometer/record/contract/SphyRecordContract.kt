package com.normevik.sphygmometer.record.contract

import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.greendaolib.bean.User

/**
 * 读取本地血压记录
 */
class SphyRecordContract {
    interface Presenter {
        /**
         * limit and offset page the results, newest first; a null deviceId reads every device.
         */
        fun getSphyDataList(deviceId: Long?, subUserId: Long, limit: Int = 20, offset: Int = 0)

        fun getAllUserSphyDataByDevice(appUserId: Long, deviceId: Long, limit: Int = 20, offset: Int = 0)

        fun detachView()
    }

    interface View {
        fun onGetSphyDataList(list: List<SphyRecord>) {}

        /**
         * The same page as onGetSphyDataList, with the offset it was read from (0 is a new first page).
         */
        fun onGetSphyDataListNew(list: List<SphyRecord>, offset: Int) {}

        fun onGetAllUserSphyDataByDevice(list: ArrayList<Pair<User, List<SphyRecord>>>) {}

        fun onGetSphyDataListFailure() {}

        fun onGetAllUserSphyDataByDeviceFailure() {}
    }
}
