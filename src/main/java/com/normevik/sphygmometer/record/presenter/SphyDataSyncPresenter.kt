/*
 * Downloads the user's blood pressure records from the server, stores them locally, then posts
 * every locally held record back to the server one by one. syncData reads the user id and token
 * from SP and starts the list request. Its onSuccess writes the result to the database and, on the
 * main thread, starts the upload and notifies the view. Each upload reply that carries data is
 * written back to the local record. The two onSuccess/onFailed pairs serve the list and add
 * listeners, and Kotlin picks between them by parameter type.
 */
package com.normevik.sphygmometer.record.presenter

import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.greendaolib.db.DBHelper
import com.normevik.httplib.device.sphy.SphyHttpUtils
import com.normevik.httplib.device.sphy.bean.AddSphyBean
import com.normevik.httplib.device.sphy.bean.ListSphyBean
import com.normevik.modulebase.utils.L
import com.normevik.modulebase.utils.SP
import com.normevik.sphygmometer.log_i
import com.normevik.sphygmometer.db.SphyTableUtil
import com.normevik.sphygmometer.record.contract.SphyDataSyncContract
import com.normevik.sphygmometer.record.model.SphyDataModel
import com.normevik.sphygmometer.test.model.UserModel

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 说明：下载服务器数据后上传本地离线数据
 */
class SphyDataSyncPresenter(var view: SphyDataSyncContract.View?) : SphyDataSyncContract.Presenter, SphyHttpUtils.OnAddSphyListener, SphyHttpUtils.OnListSphyListener {
    /**
     * Set only in syncData, so a list reply arriving before syncData has run would throw on this
     * lateinit read.
     */
    private lateinit var token: String
    private var completeCount = 0
    private var userSize = 0
    private var appUserId: Long = 0L
    private var isChanged = false
    private var tokenErrorFlag = false

    private var mSphyHttpUtils: SphyHttpUtils

    private val sphyDataModel: SphyDataModel by lazy { SphyDataModel() }
    private val userModel: UserModel by lazy { UserModel() }


    init {
        mSphyHttpUtils = SphyHttpUtils()
    }

    /**
     * 下载数据
     */
    override fun syncData() {
        log_i("TAg","SphyDataSyncPresenter syncData 开始下载服务器数据 --------------- ")
        // Kept in fields because onSuccess later reuses the same id and token for the upload.
        appUserId = SP.getInstance().appUserId
        token = SP.getInstance().token

        val maxByUser = DBHelper.getInstance().sphy.getMaxByUser(appUserId)
        mSphyHttpUtils.getListSphy(appUserId, token, null, null, maxByUser, null, null, this)
    }

    override fun onSuccess(data: ListSphyBean?) {
        // A null reply or any code other than 200 ends here, so the view gets no completion call.
        if (data != null && data.code == 200) {
            sphyDataModel.addSphyDataToDb(SphyTableUtil.getSphyRecord(data.data))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // True when the server returned at least one record: a list of 3 gives
                        // true, and a null or empty list gives false.
                        isChanged = !data.data?.list.isNullOrEmpty()
                        uploadLocalSphyData(appUserId, token)
                        // The view is notified right after the uploads are started, not when their
                        // replies arrive. completeCount and userSize both start at 0.
                        if (completeCount == userSize) view?.onSyncDataComplete(isChanged)
                    }
        }
    }

    override fun onFailed(data: ListSphyBean?) {
        L.i("SphyDataSyncPresenter","同步血压计历史记录失败:${data?.code}")
    }

    /**
     * 上传手机本地离线数据至服务器，直接全部上传
     */
    private fun uploadLocalSphyData(mAppUserId: Long, mToken: String) {
        sphyDataModel.getLocalAllSphyDateFromDb(mAppUserId).subscribe { t: List<SphyRecord> ->
            log_i("TAG","SphyDataSyncPresenter 本地离线数据 list size ${t.size}")
            t.forEach {
                // Each record is sent as its own request, so one failed post does not stop the
                // others.
                mSphyHttpUtils.postAddSphy(mAppUserId, mToken, it.deviceId, it.subUserId,
                        it.dia,it.unit, it.point, it.sys, it.pul, it.medicine, it.feel,
                        it.createTime,this)
            }
        }
    }

    override fun onSuccess(data: AddSphyBean?) {
        // A reply without data leaves the local record unchanged.
        if (data != null && data.code == 200 && data.data != null) {
            L.i("SphyDataSyncPresenter", "SphyDataSyncPresenter 上传离线数据成功  更新本地数据id ")
            sphyDataModel.updateSphyDataIdToDb(SphyTableUtil.getSphyRecord(data.data)).subscribe()
        }
    }

    override fun onFailed(data: AddSphyBean?) {
        L.i("SphyDataSyncPresenter","SphyDataSyncPresenter 上传离线数据失败:${data?.code}")
    }

    override fun detachView() {
        // Later replies still change the database, and only the view calls are skipped.
        view = null
    }

}
