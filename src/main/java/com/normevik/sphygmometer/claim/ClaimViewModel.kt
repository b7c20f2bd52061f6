/*
 * Reads, updates and adds locally stored blood-pressure records for a device that are pending a
 * claim. getClaimData posts the device's pending records to claimListData. ignoreClaimData and
 * claimDataToSubUser set needClaim to false and write each record back through dbSphyHelper;
 * claiming also uploads every record. On upload success, the returned record's id is stored
 * locally and the record is saved as the user's BPM data. addClaimData stores new pending records
 * and skips any device and timestamp pair already in the database.
 */
package com.normevik.sphygmometer.claim

import androidx.lifecycle.ViewModel
import com.normevik.bluetoothlib.utils.BleDensityUtil
import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.greendaolib.db.DBHelper
import com.normevik.httplib.device.sphy.SphyHttpUtils
import com.normevik.httplib.device.sphy.bean.AddSphyBean
import com.normevik.modulebase.userdata.UserDataHelper
import com.normevik.modulebase.utils.L
import com.normevik.modulebase.utils.SP
import com.normevik.modulebase.utils.SingleLiveData
import com.normevik.sphygmometer.db.SphyTableUtil

/**
 * 认领功能查询本地数据
 */
class ClaimViewModel : ViewModel() {

    /**
     * 回显数据
     */
    val claimListData by lazy { SingleLiveData<List<SphyRecord>>() }
    /**
     * The database helper is fetched once, when the view model is constructed.
     */
    private val dbSphyHelper = DBHelper.getInstance().sphy
    private val sphyHttpUtils by lazy { SphyHttpUtils() }
    private val httpListener by lazy {
        object : SphyHttpUtils.OnAddSphyListener {
            /**
             * Local data changes only for a non-null response with code 200 and non-null data. Any
             * other response, and every onFailed call, leaves the local record with the id it
             * already had.
             */
            override fun onSuccess(data: AddSphyBean?) {
                if (data != null) {
                    if (200 == data.code) {
                        if (data.data != null) {
                            L.i("ClaimViewModel", "血压测量数据上传成功 更新本地数据id ")
                            val sphyRecord = SphyTableUtil.getSphyRecord(data.data)
                            dbSphyHelper.updateSphyDataId(sphyRecord)
                            UserDataHelper.getInstance()
                                .saveBPM(sphyRecord)
                        }
                    }
                }
            }

            override fun onFailed(data: AddSphyBean?) {
            }
        }
    }

    /**
     * 获取需要认领的数据
     */
    fun getClaimData(deviceId: Long) {
        val claimSphyData = dbSphyHelper.getClaimSphyData(deviceId)
        // postValue allows this to be called off the main thread; observers receive the list later
        // on the main thread.
        claimListData.postValue(claimSphyData)
    }

    /**
     * 忽略此数据
     */
    fun ignoreClaimData(ignoreList: MutableList<SphyRecord>) {
        ignoreList.forEach {
            it.needClaim = false
            dbSphyHelper.updateSphyDataId(it)
        }
    }

    /**
     * 认领到指定子用户
     */
    fun claimDataToSubUser(claimList: MutableList<SphyRecord>, subUserId: Long) {
        claimList.forEach {
            it.needClaim = false
            // The record is saved locally with its new owner before the upload starts. One request
            // is sent per record, and all requests share httpListener.
            it.subUserId = subUserId
            dbSphyHelper.updateSphyDataId(it)
            sphyHttpUtils.postAddSphy(
                it.appUserId,
                SP.getInstance().token,
                it.deviceId,
                subUserId,
                it.dia,
                it.unit,
                it.point,
                it.sys,
                it.pul,
                it.medicine,
                it.feel,
                it.createTime,
                httpListener
            )
        }
    }

    /**
     * 添加至待认领数据
     */
    fun addClaimData(
        deviceId: Long,
        dia: Int,
        sys: Int,
        point: Int,
        pul: Int,
        unit: Int,
        stamp: Long
    ) {
        // A device and timestamp pair that is already stored is not added a second time.
        if (dbSphyHelper.hasData(deviceId, stamp)) {
            //数据库有此数据的 忽略
            return
        }
        val instance = BleDensityUtil.getInstance()
        // dia and sys go through holdDecimals with point before they are stored, while pul is
        // stored unchanged.
        val diaData = instance.holdDecimals(dia, point)
        val sysData = instance.holdDecimals(sys, point)
        val sphyRecord = SphyRecord(
            stamp,
            -1,
            SP.getInstance().appUserId,
            deviceId,
            null,
            pul,
            sysData,
            diaData,
            unit,
            point,
            -1,
            -1,
            true
        )
        dbSphyHelper.addClaimData(sphyRecord)
    }

}
