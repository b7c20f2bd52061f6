/*
 * Loads stored blood-pressure records for a view and delivers them on the Android main thread. One
 * path fetches every user, runs one device-filtered query per user and counts completions to
 * decide when to report the grouped result. The other path loads one page for a single sub-user,
 * with or without a device filter. detachView clears the view and disposes the two stored
 * subscriptions.
 */
package com.normevik.module4GSphygmometer.record.presenter

import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.greendaolib.bean.User
import com.normevik.sphygmometer.log_i
import com.normevik.module4GSphygmometer.record.contract.SphyRecordContract
import com.normevik.module4GSphygmometer.record.model.SphyDataModel
import com.normevik.sphygmometer.test.model.UserModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class SphyRecordPresenter(var view: SphyRecordContract.View?) :
    SphyRecordContract.Presenter {

    private val sphyDataModel by lazy { SphyDataModel() }
    private val userModel by lazy { UserModel() }

    /**
     * Holds only the outer user-list subscription; the per-user queries started inside it are not
     * kept here.
     */
    private var disposable: Disposable? = null
    private var disposable1: Disposable? = null

    override fun getAllUserSphyDataByDevice(
        appUserId: Long,
        deviceId: Long,
        limit: Int,
        offset: Int
    ) {
        // Shared by all per-user callbacks, and each of them is observed on the main thread, so
        // this list and the counter are only touched from that thread.
        val data = ArrayList<Pair<User, List<SphyRecord>>>()

        disposable = userModel.getAllUser().observeOn(AndroidSchedulers.mainThread()).subscribe {uList->
            log_i("TAG","getAllUserSphyDataByDevice uList size ${uList.size}")
            var count = 0 //完成计数
            // With no users the loop never runs and the counter could never match, so the empty
            // result is reported here directly.
            if (uList.isEmpty()) view?.onGetAllUserSphyDataByDevice(data)
            for (index in uList.indices) {
                val model = sphyDataModel.getSphyDataFromDbByDeviceAndSubUserId(
                    deviceId,
                    uList[index].subUserId,
                    limit,
                    offset
                ).observeOn(AndroidSchedulers.mainThread())
                // Success and error both raise the count, so the report fires once, after the last
                // query. For example, with 3 users where one query errors and two return records,
                // the third callback reports 2 pairs.
                model.subscribe({ u: List<SphyRecord> ->
                    //成功
                    count++
                    if (u.isNotEmpty()) {
                        // Users whose query returned no records are left out of the result.
                        data.add(Pair(uList[index], u))
                    }
                    if (count == uList.size) {
                        view?.onGetAllUserSphyDataByDevice(data)
                    }

                }, {
                    //失败
                    count++
                    if (count == uList.size) {
                        //成功个数为0，返回失败
                        if (data.isEmpty()) {
                            // Reached only when the last query to finish errored and no pair was
                            // collected; if the last one succeeds with data still empty, the empty
                            // list is reported as a success instead.
                            view?.onGetAllUserSphyDataByDeviceFailure()
                        } else {
                            view?.onGetAllUserSphyDataByDevice(data)
                        }
                    }
                })
            }
        }
    }

    override fun getSphyDataList(
        deviceId: Long?,
        subUserId: Long,
        limit: Int,
        offset: Int
    ) {
        // A null device id selects every record of the sub-user; otherwise records are also
        // filtered by device.
        val records = if (deviceId == null) {
            log_i("TAG","加载用户的所有数据--------------------------")
            sphyDataModel.getSphyDataFromDbBySubUserId(subUserId, limit, offset)
        } else {
            log_i("TAG","加载该用户该设备的所有数据--------------------------")
            sphyDataModel.getSphyDataFromDbByDeviceAndSubUserId(
                deviceId,
                subUserId,
                limit,
                offset
            )
        }.observeOn(AndroidSchedulers.mainThread())
        disposable1 = records.subscribe({ u: List<SphyRecord> ->
            //成功
            view?.onGetSphyDataList(u)
        }, {
            //失败
            view?.onGetSphyDataListFailure()
        })
    }


    override fun detachView() {
        // Clearing the view first turns any late callback into a no-op through the safe calls.
        this.view = null
        disposable?.dispose()
        disposable1?.dispose()
    }

}
