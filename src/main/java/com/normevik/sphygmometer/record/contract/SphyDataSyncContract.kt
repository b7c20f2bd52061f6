/*
 * Presenter exposes syncData and detachView; the View receives onSyncDataComplete with an
 * isChanged flag.
 */
package com.normevik.sphygmometer.record.contract

/**
 * 下载服务器记录后上传本地离线记录
 */
class SphyDataSyncContract {
    interface Presenter {
        fun syncData()

        fun detachView()
    }

    interface View {
        fun onSyncDataComplete(isChanged: Boolean)
    }
}
