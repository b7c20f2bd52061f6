/*
 * Downloads blood-pressure records newer than the latest local update time for the current app
 * user, stores them, then uploads each locally stored record with its own request. syncData starts
 * the chain. The list callback writes to the database, then on the main thread starts the upload
 * and tells the view whether anything was downloaded. Each add callback writes the server's copy
 * of a record back so the local id matches. The user id and token captured in syncData are reused
 * by the callbacks, so syncData must run first.
 */
package com.normevik.moduleWifiSphygmometer.record.presenter

import com.normevik.greendaolib.db.DBHelper
import com.normevik.httplib.device.sphy.SphyHttpUtils
import com.normevik.httplib.device.sphy.bean.AddSphyBean
import com.normevik.httplib.device.sphy.bean.ListSphyBean
import com.normevik.sphygmometer.log_i
import com.normevik.sphygmometer.db.SphyTableUtil
import com.normevik.sphygmometer.record.contract.SphyDataSyncContract
import com.normevik.moduleWifiSphygmometer.record.model.SphyDataModel
import com.normevik.moduleWifiSphygmometer.test.model.UserModel
import com.normevik.modulebase.utils.L
import com.normevik.modulebase.utils.SP

import io.reactivex.android.schedulers.AndroidSchedulers

class SphyDataSyncPresenter(var view: SphyDataSyncContract.View?) :
    SphyDataSyncContract.Presenter, SphyHttpUtils.OnAddSphyListener,
    SphyHttpUtils.OnListSphyListener {

    private val sphyDataModel by lazy { SphyDataModel() }
    private val userModel by lazy { UserModel() }
    /**
     * Set only in syncData; reading it in a callback before syncData has run would throw.
     */
    private lateinit var token: String
    private var appUserId: Long = 0
    private var tokenErrorFlag = false
    private var userSize = 0
    private var completeCount = 0
    private var isChanged = false

    private var mSphyHttpUtils: SphyHttpUtils = SphyHttpUtils()

    override fun syncData() {
        log_i("TAg", "SphyDataSyncPresenter syncData 开始下载服务器数据 --------------- ")
        appUserId = SP.getInstance().appUserId
        token = SP.getInstance().token
        // Incremental sync: only records updated after the newest time stored for this user are
        // requested, and the other query arguments are passed as null.
        var updateTime = DBHelper.getInstance().sphy.getMaxByUser(appUserId)
        mSphyHttpUtils.getListSphy(appUserId, token, null, null, updateTime, null, null, this)
    }

    override fun onSuccess(data: ListSphyBean?) {
        if (data == null) {
            return
        }

        if (data.code == 200) {
            // True only when the server returned at least one record, so an empty or null list
            // reports no change to the view.
            isChanged = !data.data?.list.isNullOrEmpty()
            sphyDataModel.addSphyDataToDb(SphyTableUtil.getSphyRecord(data.data))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Uploading starts only after the downloaded records are written; a failed or
                    // non-200 download never reaches this point, so nothing is uploaded.
                    uploadLocalSphyData(appUserId, token)

                    if (completeCount == userSize) {
                        view?.onSyncDataComplete(isChanged)
                    }
                }

        }
    }

    override fun onFailed(data: ListSphyBean?) {
        L.i("SphyDataSyncPresenter", "同步血压计历史记录失败:" + data?.code)
    }

    private fun uploadLocalSphyData(appUserId: Long, token: String) {

        // Each local record gets its own add request, and each reply arrives in the AddSphyBean
        // overload of onSuccess or onFailed.
        sphyDataModel.getLocalAllSphyDateFromDb(appUserId).subscribe {
            log_i("TAG", "SphyDataSyncPresenter 本地离线数据 list size ${it.size}")
            it.forEach { item ->
                mSphyHttpUtils.postAddSphy(
                    appUserId,
                    token,
                    item.deviceId,
                    item.subUserId,
                    item.dia,
                    item.unit,
                    item.point,
                    item.sys,
                    item.pul,
                    item.medicine,
                    item.feel,
                    item.createTime,
                    this
                )
            }
        }
    }

    /**
     * Add-listener overload: on code 200 with data, the returned record is written back so the
     * local row takes the server id; other replies cause no action.
     */
    override fun onSuccess(it: AddSphyBean?) {
        if (it?.code == 200) {
            if (it.data != null) {
                L.i("SphyDataSyncPresenter", "SphyDataSyncPresenter 上传离线数据成功  更新本地数据id ")
                sphyDataModel.updateSphyDataIdToDb(SphyTableUtil.getSphyRecord(it.data))
                    .subscribe()
            }


        }
    }

    /**
     * Only logs; the local record is left unchanged.
     */
    override fun onFailed(data: AddSphyBean?) {
        L.i("SphyDataSyncPresenter", "SphyDataSyncPresenter 上传离线数据失败:" + data?.code)
    }

    /**
     * Later view callbacks become no-ops through the safe calls; requests already sent are not
     * cancelled here.
     */
    override fun detachView() {
        this.view = null
    }

}
