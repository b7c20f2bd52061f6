/*
 * Deletes blood-pressure records on the server first and, once the server confirms, removes the
 * matching local rows before telling the view. Each of the two entry points records in mType which
 * delete is pending and stores what the local step needs: the selected list, or the sub-user and
 * device ids. The shared DeleteSphyBean success callback reads these back. Only one delete should
 * be pending at a time, since a second call overwrites mType and that data before the first reply
 * arrives.
 */
package com.normevik.moduleWifiSphygmometer.record.presenter

import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.httplib.device.sphy.SphyHttpUtils
import com.normevik.httplib.device.sphy.bean.DeleteSphyBean
import com.normevik.sphygmometer.record.contract.SphyDeleteContract
import com.normevik.moduleWifiSphygmometer.record.model.SphyDataModel
import com.normevik.modulebase.listener.HttpCodeIm
import com.normevik.modulebase.utils.L

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class SphyDeletePresenter(var view: SphyDeleteContract.View?) :
    SphyDeleteContract.Presenter, SphyHttpUtils.OnDeleteSphyListener,
    SphyHttpUtils.OnDeleteAllSphyListener {

    private var mSphyHttpUtil: SphyHttpUtils? = SphyHttpUtils()
    private val sphyDataModel by lazy {
        SphyDataModel()
    }
    /**
     * Set in deleteSphyData and read only when mType is 1, so it is always initialized where it is
     * used.
     */
    private lateinit var mList: List<SphyRecord>

    /**
     * 正在删除的数据，0没有正在删除的， 1是删除选中数据，2是删除所有数据
     */
    private var mType = 0
    private var disposable: Disposable? = null
    private var disposable1: Disposable? = null
    /**
     * Kept for the local delete-all step; meaningful only while mType is 2.
     */
    private var subUserId = 0L
    private var deviceId = 0L


    override fun deleteSphyData(
        appUserId: Long,
        token: String,
        list: List<SphyRecord>,
        ids: String
    ) {
        L.i("SphyDeletePresenter", " deleteSphyData 删除选中数据 ids " + ids)
        mType = 1
        mList = list
        mSphyHttpUtil?.postDeleteSphy(
            appUserId,
            token, ids, this
        )
    }

    override fun onSuccess(it: DeleteSphyBean?) {
        if (it != null && it.code == 200) {
            L.iw("SphyDeletePresenter", "SphyDeletePresenter 删除服务器数据成功，删除本地数据")
            // With mType 1 only the passed rows are deleted; with 2, all rows for the stored
            // sub-user and device; with 0 nothing local is removed and the view is not told.
            if (mType == 1) {
                sphyDataModel.deleteSphyDataInDb(mList).observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        L.iw("SphyDeletePresenter", "SphyDeletePresenter 删除本地数据成功")
                        view?.onDeleteSuccess()
                    }
            } else if (mType == 2) {
                sphyDataModel.deleteAllSphyDataInDb(subUserId, deviceId)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe {
                        L.i(
                            "SphyDeletePresenter",
                            "SphyDeletePresenter 删除本地所有数据成功"
                        )
                        view?.onDeleteSuccess()
                    }
            }
            // Reset as soon as the server call succeeds, before the local delete finishes, so a
            // later stray success does nothing locally.
            mType = 0
        } else {
            view?.onDeleteFailure()
            // A non-200 reply also passes its code to the shared HTTP code handler, tagged with
            // the bean name.
            it?.code?.let { code -> HttpCodeIm.getInstance().onCode(code, "DeleteSphyBean") }
        }
    }

    /**
     * Logs here and tells the view.
     */
    override fun onFailed(data: DeleteSphyBean?) {
        L.e("SphyDeletePresenter", "删除服务器血压记录失败:" + data?.code)
        view?.onDeleteFailure()
    }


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
        this.view = null
    }
}
