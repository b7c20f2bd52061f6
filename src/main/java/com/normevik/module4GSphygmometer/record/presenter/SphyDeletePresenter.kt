/*
 * Deletes blood pressure records on the server and, after the server confirms, deletes the same
 * records locally. Both delete requests report to one onSuccess. The presenter keeps mType, mList,
 * subUserId and deviceId from the latest request to choose which local delete to run. A second
 * request made before the reply arrives overwrites them.
 */
package com.normevik.module4GSphygmometer.record.presenter

import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.httplib.device.sphy.SphyHttpUtils
import com.normevik.httplib.device.sphy.bean.DeleteSphyBean
import com.normevik.sphygmometer.record.contract.SphyDeleteContract
import com.normevik.module4GSphygmometer.record.model.SphyDataModel
import com.normevik.modulebase.listener.HttpCodeIm
import com.normevik.modulebase.utils.L
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class SphyDeletePresenter(view: SphyDeleteContract.View?) : SphyDeleteContract.Presenter, SphyHttpUtils.OnDeleteSphyListener, SphyHttpUtils.OnDeleteAllSphyListener {

    var view: SphyDeleteContract.View? = view

    private val sphyDataModel by lazy {
        SphyDataModel()
    }
    private var mSphyHttpUtil: SphyHttpUtils? = SphyHttpUtils()

    override fun deleteSphyData(appUserId: Long, token: String, list: List<SphyRecord>, ids: String) {
        L.i("SphyDeletePresenter", " deleteSphyData 删除选中数据 ids " + ids);
        // ids goes only to the server, while list is what the local delete removes.
        mType = 1
        mList = list
        if (null != mSphyHttpUtil) {
            mSphyHttpUtil!!.postDeleteSphy(appUserId, token, ids, this)
        }
    }

    private lateinit var mList: List<SphyRecord>
    private var disposable: Disposable? = null
    private var disposable1: Disposable? = null


    override fun onSuccess(data: DeleteSphyBean?) {
        if (data == null || data.getCode() != 200) {
            view?.onDeleteFailure()
            // A null reply reports no code. Otherwise the code goes to HttpCodeIm, and mType is
            // left as it was.
            data?.getCode()?.let { HttpCodeIm.getInstance().onCode(it, "DeleteSphyBean") }
            return
        }
        L.iw("SphyDeletePresenter", "SphyDeletePresenter 删除服务器数据成功，删除本地数据")
        if (mType == 1) {
            sphyDataModel.deleteSphyDataInDb(mList).observeOn(AndroidSchedulers.mainThread()).subscribe {
                L.iw("SphyDeletePresenter", "SphyDeletePresenter 删除本地数据成功")
                view?.onDeleteSuccess()
            }
        } else if (mType == 2) {
            // The sub-user and device come from the fields stored by deleteAllSphyData.
            sphyDataModel.deleteAllSphyDataInDb(subUserId, deviceId).observeOn(AndroidSchedulers.mainThread()).subscribe {
                L.i("SphyDeletePresenter","SphyDeletePresenter 删除本地所有数据成功")
                view?.onDeleteSuccess()
            }
        }
        // This reset runs right after subscribing, not after the local delete finishes. With mType
        // 0, a further success deletes nothing locally.
        mType = 0;
    }

    /**
     * Logs here and tells the view.
     */
    override fun onFailed(data: DeleteSphyBean?) {
        L.e("SphyDeletePresenter","删除服务器血压记录失败:" + data?.getCode())
        view?.onDeleteFailure()
    }

    override fun deleteAllSphyData(appUserId: Long, token: String, subUserId: Long, deviceId: Long) {
        L.i("SphyDeletePresenter","SphyDeletePresenter deleteAllSphyData 删除服务器所有数据 ");
        mType = 2;
        this.subUserId = subUserId
        this.deviceId = deviceId
        if (null != mSphyHttpUtil) {
            mSphyHttpUtil!!.postDeleteAllSphy(appUserId, token, subUserId, deviceId, this)
        }
    }


    /**
     * 1 means the selected records, 2 means all records of one sub-user and device, and 0 is set
     * after a successful reply.
     */
    private var mType = 0//1删除单条，//2删除所有
    private var subUserId = 0L
    private var deviceId = 0L
    override fun detachView() {
        view = null
    }


}
