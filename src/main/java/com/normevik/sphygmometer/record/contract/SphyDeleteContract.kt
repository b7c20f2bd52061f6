/*
 * Presenter deletes the listed records, or all records for a sub-user and device; View hooks have
 * empty defaults, so overriding either is optional.
 */
package com.normevik.sphygmometer.record.contract

import com.normevik.greendaolib.bean.SphyRecord

/**
 * 删除血压记录：先删服务器，成功后删本地
 */
class SphyDeleteContract {
    interface Presenter {
        fun deleteSphyData(appUserId: Long, token: String, list: List<SphyRecord>, ids: String)

        fun deleteAllSphyData(appUserId: Long, token: String, subUserId: Long, deviceId: Long)

        fun detachView()
    }

    interface View {
        fun onDeleteSuccess() {}

        fun onDeleteFailure() {}
    }
}
