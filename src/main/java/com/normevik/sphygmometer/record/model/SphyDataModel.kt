/*
 * Gives the blood-pressure screens one place to reach both the remote API and the local store,
 * returning every operation as an RxJava Maybe. Network methods forward their arguments unchanged
 * to SphyNetClient.getSphyNetApi() and only add subscribeOn(Schedulers.io()). Local methods wrap
 * one synchronous call on DBHelper.getInstance().sphy in Maybe.create, also subscribed on the IO
 * scheduler. The class keeps no fields, so any instance behaves like any other. Each Maybe is
 * cold: nothing is sent or written until a caller subscribes, and callers must add observeOn
 * themselves before touching views.
 */
package com.normevik.sphygmometer.record.model

import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.greendaolib.db.DBHelper
import com.normevik.sphygmometer.net.AddSphyDataResponse
import com.normevik.sphygmometer.net.BaseResponse
import com.normevik.sphygmometer.net.SphyDataListResponse
import com.normevik.sphygmometer.net.SphyNetClient
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers

class SphyDataModel {

    //上传血压数据
    fun uploadSphyData(
        appUserId: Long,
        token: String,
        deviceId: Long,
        subUserId: Long,
        dia: Float,
        sys: Float,
        pul: Int,
        unit: String,
        createTime: Long,
        medicine: Int,
        feel: Int
    ): Maybe<AddSphyDataResponse> {
        // The request runs on an IO thread once subscribed, and the result arrives on that thread
        // unless the caller switches. The readings and unit are sent as given, with no conversion
        // here.
        return SphyNetClient.getSphyNetApi().uploadSphyData(
            appUserId,
            token,
            deviceId,
            subUserId,
            dia,
            sys,
            pul,
            unit,
            createTime,
            medicine,
            feel
        ).subscribeOn(Schedulers.io())
    }

    //删除血压数据
    fun deleteSphyData(appUserId: Long, token: String, bpIds: String): Maybe<BaseResponse> {
        // bpIds goes to the API as one string, so its format is up to the caller.
        return SphyNetClient.getSphyNetApi().deleteSphyData(
            appUserId,
            token,
            bpIds
        ).subscribeOn(Schedulers.io())
    }

    //删除全部血压数据
    fun deleteAllSphyData(
        appUserId: Long,
        token: String,
        subUserId: Long,
        deviceId: Long
    ): Maybe<BaseResponse> {
        return SphyNetClient.getSphyNetApi().deleteAllSphyData(
            appUserId,
            token,
            subUserId,
            deviceId
        ).subscribeOn(Schedulers.io())
    }

    //根据用户下载血压数据
    fun downloadSphyListByUser(
        appUserId: Long,
        token: String,
        subUserId: Long,
        maxId: Long
    ): Maybe<SphyDataListResponse> {
        return SphyNetClient.getSphyNetApi().getSphyListByUser(appUserId, token, subUserId, maxId)
            .subscribeOn(Schedulers.io())
    }

    //把血压数据添加到本地数据库
    fun addSphyDataToDb(sphyRecord: SphyRecord): Maybe<Any> {
        // The DAO call runs inside the emitter at subscription time; if it throws, Maybe.create
        // turns the exception into onError instead of onSuccess.
        return Maybe.create<Any> {
            DBHelper.getInstance().sphy.addSphyData(sphyRecord)
            // Unit serves only as a done signal, because onSuccess needs a non-null value for
            // Maybe<Any>.
            it.onSuccess(Unit)
        }.subscribeOn(Schedulers.io())
    }

    //把血压数据列表添加到本地数据库
    fun addSphyDataToDb(list: List<SphyRecord>): Maybe<Any> {
        // Same pattern as the single-record overload, but the whole list goes to the DAO in one
        // call.
        return Maybe.create<Any> {
            DBHelper.getInstance().sphy.addSphyData(list)
            it.onSuccess(Unit)
        }.subscribeOn(Schedulers.io())
    }

    //从本地数据库删除血压数据列表
    fun deleteSphyDataInDb(list: List<SphyRecord>): Maybe<Any> {
        return Maybe.create<Any> {
            DBHelper.getInstance().sphy.deleteSphyData(list)
            it.onSuccess(Unit)
        }.subscribeOn(Schedulers.io())
    }

    //从本地数据库删除全部数据列表
    fun deleteAllSphyDataInDb(subUserId: Long, deviceId: Long): Maybe<Any> {
        return Maybe.create<Any> {
            // The delete is scoped by the subUserId and deviceId pair. This method does not touch
            // the network, so the remote deleteAllSphyData must be subscribed to separately.
            DBHelper.getInstance().sphy.deleteAllSphyData(subUserId, deviceId)
            it.onSuccess(Unit)
        }.subscribeOn(Schedulers.io())
    }

    //把本地数据库数据更新id
    fun updateSphyDataIdToDb(sphyRecord: SphyRecord): Maybe<Any> {
        return Maybe.create<Any> {
            DBHelper.getInstance().sphy.updateSphyDataId(sphyRecord)
            it.onSuccess(Unit)
        }.subscribeOn(Schedulers.io())
    }

    //从本地数据库查询血压数据列表根据用户id
    fun getSphyDataFromDbBySubUserId(
        subUserId: Long,
        limit: Int,
        offset: Int
    ): Maybe<List<SphyRecord>> {
        // The query result itself is emitted as the success value, with limit and offset passed to
        // the DAO unchanged.
        return Maybe.create<List<SphyRecord>> {
            it.onSuccess(
                DBHelper.getInstance().sphy.getSphyDataBySubUserId(
                    subUserId,
                    limit,
                    offset
                )
            )
        }.subscribeOn(Schedulers.io())
    }

    //从本地数据库查询血压数据列表根据用户id和设备id
    fun getSphyDataFromDbByDeviceAndSubUserId(
        deviceId: Long,
        subUserId: Long,
        limit: Int,
        offset: Int
    ): Maybe<List<SphyRecord>> {
        // Same as the query above, but also narrowed by deviceId.
        return Maybe.create<List<SphyRecord>> {
            it.onSuccess(
                DBHelper.getInstance().sphy.getSphyDataByDeviceAndSubUserId(
                    deviceId,
                    subUserId,
                    limit,
                    offset
                )
            )
        }.subscribeOn(Schedulers.io())
    }

    fun getLocalSphyDateFromDb(subUserId: Long): Maybe<List<SphyRecord>> {
        return Maybe.create<List<SphyRecord>> {
            // let only forwards the DAO's list to onSuccess; this query is keyed by subUserId,
            // while the next one is keyed by appUserId.
            DBHelper.getInstance().sphy.getLocalData(
                subUserId
            ).let { list ->
                it.onSuccess(list)
            }
        }.subscribeOn(Schedulers.io())
    }

    fun getLocalAllSphyDateFromDb(appUserId: Long): Maybe<List<SphyRecord>> {
        return Maybe.create<List<SphyRecord>> {
            DBHelper.getInstance().sphy.getLocalAllData(
                appUserId
            ).let { list ->
                it.onSuccess(list)
            }
        }.subscribeOn(Schedulers.io())
    }
}
