/*
 * Wraps SphyRecord operations as Maybe values subscribed on the io scheduler. Remote calls go
 * through SphyNetClient's API, and local calls go through DBHelper's sphy accessor. Nothing runs
 * until a caller subscribes, and the caller chooses the thread it observes on. Network methods
 * return the API's Maybe with only the scheduler added. Database methods wrap a blocking DBHelper
 * call in Maybe.create and emit either Unit or the query result.
 */
package com.normevik.moduleWifiSphygmometer.record.model

import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.greendaolib.db.DBHelper
import com.normevik.sphygmometer.net.AddSphyDataResponse
import com.normevik.sphygmometer.net.BaseResponse
import com.normevik.sphygmometer.net.SphyDataListResponse
import com.normevik.sphygmometer.net.SphyNetClient

import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers

class SphyDataModel {
    /**
     * Every argument goes to the API unchanged, so the caller decides the unit string and the
     * createTime encoding.
     */
    fun uploadSphyData(
        appUserId: Long, token: String, deviceId: Long, subUserId: Long, dia: Float, sys: Float,
        pul: Int, unit: String, createTime: Long, medicine: Int, feel: Int
    ): Maybe<AddSphyDataResponse> {
        return SphyNetClient.getSphyNetApi()
            .uploadSphyData(
                appUserId, token, deviceId, subUserId, dia, sys,
                pul, unit, createTime, medicine, feel
            )
            .subscribeOn(Schedulers.io())
    }

    /**
     * bpIds is passed through as one string, with no parsing or checks here.
     */
    fun deleteSphyData(appUserId: Long, token: String, bpIds: String): Maybe<BaseResponse> {
        return SphyNetClient.getSphyNetApi()
            .deleteSphyData(appUserId,token, bpIds)
            .subscribeOn(Schedulers.io())
    }

    /**
     * Clears one sub-user's records for a device on the server only. deleteAllSphyDataInDb clears
     * the local copy separately.
     */
    fun deleteAllSphyData(appUserId: Long, token: String, subUserId: Long, deviceId: Long): Maybe<BaseResponse> {
        return SphyNetClient.getSphyNetApi()
            .deleteAllSphyData(appUserId,token, subUserId,deviceId)
            .subscribeOn(Schedulers.io())
    }

    /**
     * maxId is forwarded unchanged to getSphyListByUser.
     */
    fun downloadSphyListByUser(appUserId: Long, token: String, subUserId: Long, maxId: Long): Maybe<SphyDataListResponse> {
        return SphyNetClient.getSphyNetApi().getSphyListByUser(appUserId, token, subUserId, maxId)
            .subscribeOn(Schedulers.io())
    }

    /**
     * Each database write emits Unit once the DBHelper call returns. If DBHelper throws inside
     * Maybe.create, the subscriber receives it as an error.
     */
    fun addSphyDataToDb(sphyRecord: SphyRecord): Maybe<Any> {
        return Maybe.create<Any> {
            DBHelper.getInstance().sphy.addSphyData(sphyRecord)
            it.onSuccess(Unit)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * This overload hands the whole list to DBHelper in a single call.
     */
    fun addSphyDataToDb(list: List<SphyRecord>): Maybe<Any> {
        return Maybe.create<Any> {
            DBHelper.getInstance().sphy.addSphyData(list)
            it.onSuccess(Unit)
        }.subscribeOn(Schedulers.io())
    }

    fun deleteSphyDataInDb(list: List<SphyRecord>): Maybe<Any> {
        return Maybe.create<Any> {
            DBHelper.getInstance().sphy.deleteSphyData(list)
            it.onSuccess(Unit)
        }.subscribeOn(Schedulers.io())
    }

    fun deleteAllSphyDataInDb(subUserId: Long, deviceId: Long): Maybe<Any> {
        return Maybe.create<Any> {
            DBHelper.getInstance().sphy.deleteAllSphyData(subUserId, deviceId)
            it.onSuccess(Unit)
        }.subscribeOn(Schedulers.io())
    }

    fun updateSphyDataIdToDb(sphyRecord: SphyRecord): Maybe<Any> {
        return Maybe.create<Any> {
            DBHelper.getInstance().sphy.updateSphyDataId(sphyRecord)
            it.onSuccess(Unit)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * limit and offset are passed unchanged to DBHelper, and its list is emitted as the single
     * success value.
     */
    fun getSphyDataFromDbBySubUserId(subUserId: Long, limit: Int, offset: Int): Maybe<List<SphyRecord>> {
        return Maybe.create<List<SphyRecord>> {
            it.onSuccess(DBHelper.getInstance().sphy.getSphyDataBySubUserId(subUserId, limit, offset))
        }.subscribeOn(Schedulers.io())
    }

    fun getSphyDataFromDbByDeviceAndSubUserId(
        deviceId: Long, subUserId: Long,
        limit: Int, offset: Int
    ): Maybe<List<SphyRecord>> {
        return Maybe.create<List<SphyRecord>> {
            it.onSuccess(DBHelper.getInstance().sphy.getSphyDataByDeviceAndSubUserId(deviceId, subUserId, limit, offset))
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Unlike the paged queries, these two take no limit or offset and emit DBHelper's whole result
     * at once.
     */
    fun getLocalSphyDateFromDb(subUserId: Long): Maybe<List<SphyRecord>> {
        return Maybe.create<List<SphyRecord>> {
            it.onSuccess(DBHelper.getInstance().sphy.getLocalData(subUserId))
        }.subscribeOn(Schedulers.io())
    }

    fun getLocalAllSphyDateFromDb(appUserId:Long): Maybe<List<SphyRecord>> {
        return Maybe.create<List<SphyRecord>> {
            it.onSuccess(DBHelper.getInstance().sphy.getLocalAllData(appUserId))
        }.subscribeOn(Schedulers.io())
    }

}
