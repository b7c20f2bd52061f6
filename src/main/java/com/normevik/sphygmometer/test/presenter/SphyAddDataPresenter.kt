/*
 * Saves a new reading locally and uploads it to the server, then updates the local row from the
 * server's reply. addSphyDataToDb builds a SphyRecord, passes it to UserDataHelper.saveBPM and
 * inserts it through SphyDataModel. uploadSphyData posts the same fields, and this presenter
 * receives the reply as the OnAddSphyListener. On a good reply the returned data is converted and
 * written back through updateSphyDataIdToDb before the view is told. updateData does a similar
 * round trip for medicine and feel. The view is nullable and detachView clears it, so late replies
 * reach no screen.
 */
package com.normevik.sphygmometer.test.presenter

import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.httplib.device.sphy.SphyHttpUtils
import com.normevik.httplib.device.sphy.bean.AddSphyBean
import com.normevik.httplib.device.sphy.bean.HttpSphyClaimBean
import com.normevik.httplib.userdata.UserDataHttpUtils
import com.normevik.modulebase.listener.HttpCodeIm
import com.normevik.modulebase.userdata.UserDataHelper
import com.normevik.modulebase.utils.L
import com.normevik.sphygmometer.db.SphyTableUtil
import com.normevik.sphygmometer.record.model.SphyDataModel
import com.normevik.sphygmometer.test.contract.SphyAddDataContract
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class SphyAddDataPresenter(var view: SphyAddDataContract.View?) : SphyAddDataContract.Presenter,
    SphyHttpUtils.OnAddSphyListener {

    /**
     * 数据模型层
     */
    private val sphyDataModel by lazy {
        SphyDataModel()
    }

    /**
     * 网络请求
     */
    private var mSphyHttpUtils: SphyHttpUtils = SphyHttpUtils()

    private var mUserDataHttpUtils: UserDataHttpUtils = UserDataHttpUtils()

    private var disposable: Disposable? = null

    /**
     * 添加数据到本地数据库
     */
    override fun addSphyDataToDb(
        appUserId: Long,
        token: String,
        deviceId: Long,
        subUserId: Long,
        dia: String,
        sys: String,
        pul: Int,
        unit: Int,
        point: Int,
        createTime: Long,
        medicine: Int,
        feel: Int,
    ) {
        // The record is built from the arguments in constructor order and carries false as its
        // last argument; token is not used here, and upload is a separate call to uploadSphyData.
        val sphyRecord = SphyRecord(
            createTime,
            -1L,
            appUserId,
            deviceId,
            subUserId,
            pul,
            sys,
            dia,
            unit,
            point,
            medicine,
            feel,
            false
        )

        // 更新本地数据
        UserDataHelper.getInstance().saveBPM(sphyRecord)

        // The insert is subscribed with no handlers, so its result and any error are not reported
        // to the view.
        sphyDataModel.addSphyDataToDb(sphyRecord)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    override fun uploadSphyData(appUserId: Long, token: String, sphyRecord: SphyRecord) {
        L.i(TAG, "uploadSphyData")
        // Passing this as the listener routes the server reply to onSuccess or onFailed below.
        mSphyHttpUtils.postAddSphy(
            appUserId,
            token,
            sphyRecord.deviceId,
            sphyRecord.subUserId,
            sphyRecord.dia,
            sphyRecord.unit,
            sphyRecord.point,
            sphyRecord.sys,
            sphyRecord.pul,
            sphyRecord.medicine,
            sphyRecord.feel,
            sphyRecord.createTime,
            this
        )
    }

    override fun onSuccess(it: AddSphyBean) {
        // Success needs both code 200 and non-null data; for example, a 200 reply with null data
        // takes the failure branch and its code goes to HttpCodeIm.
        if (it.code == 200 && it.data != null) {
            L.i(TAG, "SphyAddDataPresenter 血压测量数据上传成功 更新本地数据id ")
            /**
             * 更新本地数据库数据
             */
            sphyDataModel.updateSphyDataIdToDb(SphyTableUtil.getSphyRecord(it.data))
                .subscribe()
            // The view is reached through a null-safe call because detachView may already have
            // cleared it.
            view?.onAddDataSuccess()
        } else {
            HttpCodeIm.getInstance().onCode(it.code)
            view?.onAddDataFailure()
        }
    }
    
    /**
     * Called when the request itself fails; the view hears the same failure as for a rejected
     * reply.
     */
    override fun onFailed(data: AddSphyBean?) {
        view?.onAddDataFailure()
        L.e(TAG, "血压测量数据上传失败")
    }

    /**
     * Nothing in this class assigns disposable, so only the view reference is cleared here.
     */
    override fun detachView() {
        view = null
        disposable?.dispose()
    }

    /**
     * Sends the record's medicine and feel values, keyed by its bpId, with a fresh SphyHttpUtils;
     * only a successful reply writes the record to the local database.
     */
    fun updateData(appUserId: Long, token: String, sphyRecord: SphyRecord) {
        SphyHttpUtils().updateMedicineFeel(
            appUserId,
            token,
            sphyRecord.deviceId,
            sphyRecord.bpId,
            sphyRecord.subUserId,
            sphyRecord.medicine,
            sphyRecord.feel,
            object : SphyHttpUtils.OnSphyClaimListListener {

                override fun onSuccess(httpBean: HttpSphyClaimBean?) {
                    sphyDataModel.updateSphyDataIdToDb(sphyRecord)
                        .subscribe()
                }

                override fun onFailed(httpBean: HttpSphyClaimBean?) {

                }

            })
    }

    companion object {
        const val TAG: String = "SphyAddDataPresenter"
    }

}
