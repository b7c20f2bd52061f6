/*
 * Deletes blood pressure records on the server first and removes the local copies only after the
 * server reports success. deleteSphyData and deleteAllSphyData store in mType which kind of delete
 * is pending. They also save the list, or the sub-user and device, needed later, then send the
 * request with this presenter as listener. The single onSuccess handler reads mType to pick the
 * matching local delete and tells the view on the main thread.
 */
package com.normevik.sphygmometer.record.presenter

import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.httplib.device.sphy.SphyHttpUtils
import com.normevik.httplib.device.sphy.bean.DeleteSphyBean
import com.normevik.modulebase.listener.HttpCodeIm
import com.normevik.modulebase.utils.L
import com.normevik.sphygmometer.record.contract.SphyDeleteContract
import com.normevik.sphygmometer.record.model.SphyDataModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * 说明：删除多条血压计数据
 */
class SphyDeletePresenter(var view: SphyDeleteContract.View?) : SphyDeleteContract.Presenter, SphyHttpUtils.OnDeleteSphyListener,
    SphyHttpUtils.OnDeleteAllSphyListener {

    private var mSphyHttpUtil: SphyHttpUtils? = null
    /**
     * 0 无操作
     * 1 删除指定数据
     * 2 删除所有数据
     */
    private var mType = 0

    private val sphyDataModel: SphyDataModel by lazy { SphyDataModel() }


    /**
     * Set by deleteSphyData before the type 1 request is sent, and read only in the type 1 branch.
     */
    private lateinit var mList: List<SphyRecord>

    private var disposable: Disposable? = null

    private var disposable1: Disposable? = null

    /**
     * Saved with deviceId so that the type 2 branch deletes locally with the same values that were
     * sent to the server.
     */
    private var subUserId: Long = 0

    private var deviceId: Long = 0


    init {
        mSphyHttpUtil =SphyHttpUtils()
    }


    /**
     * 删除服务器数据，删除成功则操作本地数据
     */
    override fun deleteSphyData(appUserId: Long, token: String, list: List<SphyRecord>, ids: String) {
        L.i("SphyDeletePresenter", " deleteSphyData 删除选中数据 ids $ids")
        mType = 1
        mList = list
        mSphyHttpUtil?.postDeleteSphy(appUserId, token, ids, this)
    }

    override fun onSuccess(data: DeleteSphyBean?) {
        if (data != null && data.code == 200) {
            L.iw("SphyDeletePresenter", "SphyDeletePresenter 删除服务器数据成功，删除本地数据")
            // This one handler serves both requests, and mType tells them apart.
            when (mType) {
                1 -> {
                    sphyDataModel.deleteSphyDataInDb(mList)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                L.iw("SphyDeletePresenter", "SphyDeletePresenter 删除本地数据成功")
                                view?.onDeleteSuccess()
                            }
                }
                2 -> {
                    sphyDataModel.deleteAllSphyDataInDb(subUserId, deviceId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                L.i("SphyDeletePresenter", "SphyDeletePresenter 删除本地所有数据成功")
                                view?.onDeleteSuccess()
                            }
                }
                else -> {

                }
            }
            // Reset right after the local delete is started, so a later success that arrives with
            // type 0 changes nothing locally.
            mType = 0
        } else {
            // A null reply or a code other than 200 counts as failure, and a non-null code is also
            // handed to HttpCodeIm.
            view?.onDeleteFailure()
            data?.code?.let { HttpCodeIm.getInstance().onCode(it, "DeleteSphyBean") }
        }
    }

    /**
     * Logs here and tells the view.
     */
    override fun onFailed(data: DeleteSphyBean?) {
        L.e("SphyDeletePresenter","删除服务器血压记录失败:${data?.code}")
        view?.onDeleteFailure()
    }


    /**
     * 删除服务器所有数据，删除成功则操作本地数据
     */
    override fun deleteAllSphyData(
        appUserId: Long,
        token: String,
        subUserId: Long,
        deviceId: Long
    ) {
        L.i("SphyDeletePresenter", "SphyDeletePresenter deleteAllSphyData 删除服务器所有数据 ")
        mType = 2
        this.subUserId = subUserId
        this.deviceId = deviceId
        mSphyHttpUtil?.postDeleteAllSphy(appUserId, token, subUserId, deviceId, this)
    }


    override fun detachView() {
        // Replies that arrive after this still update the database, but no longer reach a view.
        view = null
    }
}
