/*
 * Saves a newly taken blood pressure reading and uploads readings to the server, acting as its own
 * upload listener. addSphyDataToDb builds a SphyRecord and hands it to UserDataHelper and the
 * local database model. uploadSphyData posts a record's fields through SphyHttpUtils, and the
 * reply arrives in onSuccess or onFailed. A 200 reply with data updates the local row's id, sends
 * a claim update with state 1 and reports success, while every other outcome reports failure. The
 * view is nullable, so callbacks arriving after detachView are dropped.
 */
package com.normevik.moduleWifiSphygmometer.test.presenter

import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.httplib.device.sphy.SphyHttpUtils
import com.normevik.httplib.device.sphy.bean.AddSphyBean
import com.normevik.httplib.userdata.UserDataHttpUtils
import com.normevik.sphygmometer.db.SphyTableUtil
import com.normevik.moduleWifiSphygmometer.record.model.SphyDataModel
import com.normevik.moduleWifiSphygmometer.test.contract.SphyAddDataContract
import com.normevik.modulebase.listener.HttpCodeIm
import com.normevik.modulebase.userdata.UserDataHelper
import com.normevik.modulebase.utils.L
import com.normevik.modulebase.utils.SP
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class SphyAddDataPresenter(var view: SphyAddDataContract.View?) :
    SphyAddDataContract.Presenter, SphyHttpUtils.OnAddSphyListener {

    /**
     * Clearing view turns the view?. calls in the upload callbacks into no-ops once the screen is
     * gone.
     */
    override fun detachView() {
        view = null
        disposable?.dispose()
    }

    /**
     * 添加血压数据到数据库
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
        feel: Int
    ) {
        val sphyRecord = SphyRecord(
            createTime,
            -1,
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
        sphyRecord.setNeedClaim(false)
        UserDataHelper.getInstance().saveBPM(sphyRecord)
        // The insert starts only when subscribe() is called, and its outcome is not passed on to
        // the view here.
        sphyDataModel.addSphyDataToDb(sphyRecord)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
    }

    private var disposable: Disposable? = null
    /**
     * Created on first use, either by a save or by a successful upload reply.
     */
    private val sphyDataModel: SphyDataModel by lazy { SphyDataModel() }

    override fun uploadSphyData(
        appUserId: Long,
        token: String,
        sphyRecord: SphyRecord
    ) {
        L.i("SphyAddDataPresenter", "uploadSphyData")
        // This presenter is the listener, so the server reply comes back through onSuccess or
        // onFailed below.
        mSphyHttpUtils.postAddSphy(appUserId,token,sphyRecord.deviceId,sphyRecord.subUserId,sphyRecord.dia,sphyRecord.unit,sphyRecord.point,sphyRecord.sys,sphyRecord.pul,sphyRecord.medicine,sphyRecord.feel,sphyRecord.createTime,this);
    }

    private var mSphyHttpUtils: SphyHttpUtils = SphyHttpUtils()
    private var mUserDataHttpUtils: UserDataHttpUtils = UserDataHttpUtils()

    override fun onSuccess(bean: AddSphyBean) {
        val code: Int = bean.code
        // Both checks must hold, so a 200 code with null data is handled as a failure and passed
        // to HttpCodeIm like any other code.
        if (code == 200 && bean.data != null) {
            L.i("SphyAddDataPresenter", "SphyAddDataPresenter 血压测量数据上传成功 更新本地数据id ")
            // The record is rebuilt from the reply data, not taken from the one given to
            // uploadSphyData, and the !! below throws if getSphyRecord returns null.
            val sphyRecord = SphyTableUtil.getSphyRecord(bean.data)
            //更新本地数据库数据id
            sphyDataModel.updateSphyDataIdToDb(sphyRecord!!).subscribe()
            //更新数据认领状态 为已提交到后台
            SphyHttpUtils().updateClaim(
                SP.getInstance().appUserId,
                SP.getInstance().token,
                sphyRecord.deviceId,
                sphyRecord.bpId,
                sphyRecord.subUserId,
                1,
                SphyClaimListener()
            )
            view?.onAddDataSuccess()
        } else {
            // Codes other than 200 go to the shared code handler before the view hears of the
            // failure.
            HttpCodeIm.getInstance().onCode(code)
            view?.onAddDataFailure()
        }

    }

    /**
     * The bean may be null and is not read, so every transport failure ends the same way.
     */
    override fun onFailed(bean: AddSphyBean?) {
        view?.onAddDataFailure()
        L.e("SphyAddDataPresenter", "血压测量数据上传失败")

    }

}
