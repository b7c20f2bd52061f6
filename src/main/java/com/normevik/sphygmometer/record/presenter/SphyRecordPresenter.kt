/*
 * Presents stored records to a view, either grouped per user for one device or as a page for a
 * single sub-user. For the grouped load, it fetches every user from UserModel, then starts one
 * SphyDataModel query per user and gathers the non-empty results. Each result is handled on the
 * Android main thread and reported through the nullable view. detachView clears the view and
 * disposes the two stored subscriptions.
 */
package com.normevik.sphygmometer.record.presenter

import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.greendaolib.bean.User
import com.normevik.sphygmometer.log_i
import com.normevik.sphygmometer.record.contract.SphyRecordContract
import com.normevik.sphygmometer.record.model.SphyDataModel
import com.normevik.sphygmometer.test.model.UserModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * The view is nullable so that results arriving after detachView are dropped by the safe calls.
 */
class SphyRecordPresenter(var view: SphyRecordContract.View?) :
    SphyRecordContract.Presenter {
    /**
     * Each new call to the matching load method overwrites this reference, so only the latest
     * subscription is kept.
     */
    private var disposable: Disposable? = null
    private var disposable1: Disposable? = null
    private val sphyDataModel by lazy { SphyDataModel() }
    private val userModel by lazy { UserModel() }

    override fun getAllUserSphyDataByDevice(
        appUserId: Long,
        deviceId: Long,
        limit: Int,
        offset: Int
    ) {
        // Every callback that touches this list runs on the main thread, so it is never mutated
        // concurrently. Pairs are appended in completion order, not in user order.
        val deviceDataList = ArrayList<Pair<User, List<SphyRecord>>>()
        disposable = userModel.getAllUser().observeOn(AndroidSchedulers.mainThread())
            .subscribe { uList ->
                log_i("TAG", "getAllUserSphyDataByDevice uList size ${uList.size}")
                // Counts finished per-user queries (success or failure) so the view is notified once all are done
                var completeCount = 0
                // The loop below never runs for an empty list, so the view is notified exactly
                // once here.
                if (uList.isEmpty()) {
                    view?.onGetAllUserSphyDataByDevice(deviceDataList)
                }
                for (i in uList.indices) {
                    sphyDataModel.getSphyDataFromDbByDeviceAndSubUserId(
                        deviceId,
                        uList[i].subUserId,
                        limit,
                        offset
                    )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ list ->
                            completeCount++
                            if (list.isNotEmpty()) {
                                // Users without records are left out; for example, with 3 users
                                // and only one having data, the view gets a list with one pair.
                                deviceDataList.add(Pair(uList[i], list))
                            }
                            // Fires only once every user's query has finished, so the view gets
                            // one callback. An empty user list is reported before the loop.
                            if (completeCount == uList.size) {
                                view?.onGetAllUserSphyDataByDevice(deviceDataList)
                            }
                        }) {
                            // A failed query still counts toward completion. With 2 users, where
                            // the first returns data and the second fails, the count reaches 2 and
                            // the success callback receives one pair.
                            completeCount++
                            if (completeCount == uList.size) {
                                if (deviceDataList.isEmpty()) {
                                    view?.onGetAllUserSphyDataByDeviceFailure()
                                } else {
                                    view?.onGetAllUserSphyDataByDevice(deviceDataList)
                                }
                            }
                        }

                }
            }
    }

    override fun getSphyDataList(deviceId: Long?, subUserId: Long, limit: Int, offset: Int) {
        // A null deviceId loads all of the sub-user's records; otherwise only that device's
        // records are loaded.
        val sphyDataFromDbBySubUserId = if (deviceId == null) {
            log_i("TAG", "加载用户的所有数据--------------------------")
            sphyDataModel
                .getSphyDataFromDbBySubUserId(subUserId, limit, offset)
        } else {
            log_i("TAG", "加载该用户该设备的所有数据--------------------------")
            sphyDataModel.getSphyDataFromDbByDeviceAndSubUserId(deviceId, subUserId, limit, offset)
        }

        disposable1 = sphyDataFromDbBySubUserId
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { list ->
                    view?.onGetSphyDataList(list)
                    // Both view callbacks get the same list, and this one also receives the
                    // requested offset.
                    view?.onGetSphyDataListNew(list, offset)
                }) {
                view?.onGetSphyDataListFailure()
            }
    }

    override fun detachView() {
        view = null
        disposable?.dispose()
        disposable1?.dispose()
    }
}
