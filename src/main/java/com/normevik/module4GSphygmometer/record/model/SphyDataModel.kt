/*
 * Exposes the server operations and local database operations on blood-pressure records as RxJava
 * Maybes. Every Maybe is subscribed on the io scheduler, so its work runs off the caller's thread
 * and the caller only picks the thread to observe on. Network methods return the API's Maybe
 * directly. Database methods wrap a synchronous DBHelper call in Maybe.create and emit either Unit
 * or the query result. Nothing runs until a Maybe is subscribed, and each new subscription runs
 * the call again.
 */
package com.normevik.module4GSphygmometer.record.model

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
     * 发送数据到服务器
     */
    fun uploadSphyData(
        appUserId: Long, token: String, deviceId: Long, subUserId: Long,
        dia: Float, sys: Float, pul: Int, unit: String, createTime: Long, medicine: Int, feel: Int
    ): Maybe<AddSphyDataResponse> {
        // Values are forwarded unchanged. Adding the record to the local database is a separate
        // call to addSphyDataToDb.
        return SphyNetClient.getSphyNetApi().uploadSphyData(
            appUserId, token, deviceId, subUserId, dia, sys, pul, unit, createTime, medicine, feel
        )
            .subscribeOn(Schedulers.io())
    }

    /**
     * 从服务器删除数据
     */
    fun deleteSphyData(appUserId: Long, token: String, bpIds: String): Maybe<BaseResponse> {
        // bpIds is sent as one string, and its format is set by the caller.
        return SphyNetClient.getSphyNetApi().deleteSphyData(appUserId, token, bpIds)
            .subscribeOn(Schedulers.io())
    }

    fun deleteAllSphyData(
        appUserId: Long,
        token: String,
        subUserId: Long,
        deviceId: Long
    ): Maybe<BaseResponse> {
        // Affects only the server. Local rows for the same subUserId and deviceId are removed
        // through deleteAllSphyDataInDb.
        return SphyNetClient.getSphyNetApi().deleteAllSphyData(appUserId, token, subUserId, deviceId)
            .subscribeOn(Schedulers.io())
    }

    /**
     * 从服务器下载数据
     */
    fun downloadSphyListByUser(
        appUserId: Long,
        token: String,
        subUserId: Long,
        maxId: Long
    ): Maybe<SphyDataListResponse> {
        // maxId is forwarded as given. Saving the downloaded list is left to the caller, for
        // example through the list form of addSphyDataToDb.
        return SphyNetClient.getSphyNetApi().getSphyListByUser(appUserId, token, subUserId, maxId)
            .subscribeOn(Schedulers.io())
    }

    /**
     * 将数据添加到数据库
     */
    fun addSphyDataToDb(sphyRecord: SphyRecord): Maybe<Any> {
        // Unit only signals that the insert finished. If addSphyData throws, Maybe.create routes
        // the exception to onError.
        return Maybe.create<Any> { emitter ->
            DBHelper.getInstance().sphy.addSphyData(sphyRecord)
            emitter.onSuccess(Unit)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * 将数据添加到数据库
     */
    fun addSphyDataToDb(list: List<SphyRecord>): Maybe<Any> {
        // Same as the single-record form, with the whole list handed to DBHelper in one call.
        return Maybe.create<Any> { emitter ->
            DBHelper.getInstance().sphy.addSphyData(list)
            emitter.onSuccess(Unit)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * 将数据从数据库中移除
     */
    fun deleteSphyDataInDb(list: List<SphyRecord>): Maybe<Any> {
        // Each SphyRecord in the list is handed to DBHelper for removal, and the caller only
        // learns that the call finished.
        return Maybe.create<Any> { emitter ->
            DBHelper.getInstance().sphy.deleteSphyData(list)
            emitter.onSuccess(Unit)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * 删除数据库中某个子用户在某个设备上的所有数据
     */
    fun deleteAllSphyDataInDb(subUserId: Long, deviceId: Long): Maybe<Any> {
        // Local counterpart of deleteAllSphyData, scoped to one sub-user on one device.
        return Maybe.create<Any> { emitter ->
            DBHelper.getInstance().sphy.deleteAllSphyData(subUserId, deviceId)
            emitter.onSuccess(Unit)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * 更新数据到数据库
     */
    fun updateSphyDataIdToDb(
        sphyRecord: SphyRecord
    ): Maybe<Any> {
        return Maybe.create<Any> { emitter ->
            DBHelper.getInstance().sphy.updateSphyDataId(sphyRecord)
            emitter.onSuccess(Unit)
        }.subscribeOn(Schedulers.io())
    }


    /**
     * 从数据库获取数据
     */
    fun getSphyDataFromDbBySubUserId(
        subUserId: Long,
        limit: Int,
        offset: Int
    ): Maybe<List<SphyRecord>> {
        // limit and offset are passed unchanged to the query; the presenter's defaults are 20 and
        // 0.
        return Maybe.create<List<SphyRecord>> { emitter ->
            emitter.onSuccess(
                DBHelper.getInstance().sphy.getSphyDataBySubUserId(subUserId, limit, offset)
            )
        }.subscribeOn(Schedulers.io())
    }

    /**
     * 从数据库获取数据
     */
    fun getSphyDataFromDbByDeviceAndSubUserId(
        deviceId: Long,
        subUserId: Long,
        limit: Int,
        offset: Int
    ): Maybe<List<SphyRecord>> {
        // Same as the sub-user query, but additionally filtered by deviceId.
        return Maybe.create<List<SphyRecord>> { emitter ->
            emitter.onSuccess(
                DBHelper.getInstance().sphy
                    .getSphyDataByDeviceAndSubUserId(deviceId, subUserId, limit, offset)
            )
        }.subscribeOn(Schedulers.io())
    }


    /**
     * 从数据库获取某个子用户的本地数据
     */
    fun getLocalSphyDateFromDb(subUserId: Long): Maybe<List<SphyRecord>> {
        return Maybe.create<List<SphyRecord>> { emitter ->
            emitter.onSuccess(
                DBHelper.getInstance().sphy.getLocalData(subUserId)
            )
        }.subscribeOn(Schedulers.io())
    }

    /**
     * 从数据库获取某个用户的全部本地数据
     */
    fun getLocalAllSphyDateFromDb(appUserId: Long): Maybe<List<SphyRecord>> {
        // Selects by appUserId rather than by sub-user, so it spans all of that account's
        // sub-users.
        return Maybe.create<List<SphyRecord>> { emitter ->
            emitter.onSuccess(
                DBHelper.getInstance().sphy.getLocalAllData(appUserId)
            )
        }.subscribeOn(Schedulers.io())
    }

}
