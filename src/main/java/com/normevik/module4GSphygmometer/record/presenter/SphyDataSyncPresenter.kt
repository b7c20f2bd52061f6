/*
 * Downloads this user's blood pressure records from the server, stores them locally, then uploads
 * each local record one request at a time. syncData reads the user id and token from SP and starts
 * the list request. The list callback writes the rows through SphyDataModel and then starts the
 * uploads. Each upload callback writes the server-returned record back to the database. The
 * presenter is the listener for both requests, so all callbacks share the fields that syncData
 * sets.
 */
package com.normevik.module4GSphygmometer.record.presenter

import com.normevik.greendaolib.db.DBHelper
import com.normevik.httplib.device.sphy.SphyHttpUtils
import com.normevik.httplib.device.sphy.bean.AddSphyBean
import com.normevik.httplib.device.sphy.bean.ListSphyBean
import com.normevik.sphygmometer.db.SphyTableUtil
import com.normevik.sphygmometer.log_i
import com.normevik.sphygmometer.record.contract.SphyDataSyncContract
import com.normevik.module4GSphygmometer.record.model.SphyDataModel
import com.normevik.sphygmometer.test.model.UserModel
import com.normevik.modulebase.utils.L
import com.normevik.modulebase.utils.SP
import io.reactivex.android.schedulers.AndroidSchedulers

class SphyDataSyncPresenter(view: SphyDataSyncContract.View?) : SphyDataSyncContract.Presenter, SphyHttpUtils.OnAddSphyListener, SphyHttpUtils.OnListSphyListener{

    var view: SphyDataSyncContract.View? = view

    private val sphyDataModel by lazy {
        SphyDataModel()
    }
    private val userModel by lazy {
        UserModel()
    }
    private var mSphyHttpUtils = SphyHttpUtils()//血压记录
    private var isChanged = false//数据是否被修改过
    private var tokenErrorFlag = false //token 失效处理
    private var userSize = 0//列表总数量
    private var completeCount = 0//完成的数量
    private var appUserId = 0L
    /**
     * syncData sets this, and it must run before any callback reads it, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var token:String

    override fun syncData() {
        log_i("TAg", "SphyDataSyncPresenter syncData 开始下载服务器数据 --------------- ")
        appUserId = SP.getInstance().appUserId
        token = SP.getInstance().token
        // The largest value the local table holds for this user is sent with the list request.
        val maxByUser = DBHelper.getInstance().sphy.getMaxByUser(appUserId)
        mSphyHttpUtils.getListSphy(appUserId, token, null,  null, maxByUser, null, null, this);
    }

    override fun onSuccess(data: ListSphyBean?) {
        if (data == null || data.getCode() != 200) {
            return
        }
        // This is true only when the server returned a non-null, non-empty list, and it is the
        // flag the view later receives.
        isChanged = !data.getData()?.list.isNullOrEmpty()
        sphyDataModel.addSphyDataToDb(SphyTableUtil.getSphyRecord(data.getData())).observeOn(AndroidSchedulers.mainThread()).subscribe {
            // The upload starts only after the downloaded rows are stored, on the main thread.
            uploadLocalSphyData(appUserId,  token)
            if (completeCount == userSize) {
                view?.onSyncDataComplete(isChanged)
            }
        }
    }

    override fun onFailed(data: ListSphyBean?) {
        L.i("SphyDataSyncPresenter", "同步血压计历史记录失败:" + data?.getCode())

    }

    private fun uploadLocalSphyData(appUserId: Long,  token: String) {
        // Every local record is posted separately, and each result arrives in the AddSphyBean
        // onSuccess or onFailed.
        sphyDataModel.getLocalAllSphyDateFromDb(appUserId).subscribe {
            log_i(
                "TAG", "SphyDataSyncPresenter 本地离线数据 list size " + it.size)
            for (item in it) {
                mSphyHttpUtils.postAddSphy(appUserId,  token, item.deviceId,
                    item.subUserId,  item.getDia(),item.getUnit(), item.getPoint(), item.getSys(), item.getPul(), item.getMedicine(), item.getFeel(), item.getCreateTime(), this)
            }
        }
    }

    //上传血压成功
    override fun onSuccess(data: AddSphyBean?) {
        if (data == null || data.getCode() != 200){
                return
        }
        if (data.getData() != null) {
            L.i("SphyDataSyncPresenter", "SphyDataSyncPresenter 上传离线数据成功  更新本地数据id ")
            // A 200 reply with null data leaves the database untouched.
            sphyDataModel.updateSphyDataIdToDb(SphyTableUtil.getSphyRecord(data.getData())).subscribe()
        }
    }

    //上传血压失败
    override fun onFailed(data: AddSphyBean?) {
        L.i("SphyDataSyncPresenter","SphyDataSyncPresenter 上传离线数据失败:" + data?.getCode())
    }

    override fun detachView() {
        view = null
    }
}
