/*
 * Loads stored records for the record screen and hands results to the view through its callbacks.
 * One entry point fetches all users, then queries each user's records for one device and gathers
 * the non-empty lists paired with their user. The other entry point queries a single user's
 * records, either for one device or for all of them. Results are observed on the main thread, and
 * detachView clears the view and disposes the two stored subscriptions.
 */
package com.normevik.moduleWifiSphygmometer.record.presenter

import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.greendaolib.bean.User
import com.normevik.sphygmometer.log_i
import com.normevik.moduleWifiSphygmometer.record.contract.SphyRecordContract
import com.normevik.moduleWifiSphygmometer.record.model.SphyDataModel
import com.normevik.moduleWifiSphygmometer.test.model.UserModel
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * The view is nullable so that, after detachView sets it to null, later callbacks are dropped by
 * the safe calls.
 */
class SphyRecordPresenter(var view: SphyRecordContract.View?) : SphyRecordContract.Presenter {

    private val userModel by lazy { UserModel() }
    private val sphyDataModel by lazy { SphyDataModel() }

    /**
     * Holds the user-list subscription from the device query; each new call replaces the stored
     * reference.
     */
    private var disposable: Disposable? = null
    /**
     * Holds the subscription from getSphyDataList; each new call replaces it.
     */
    private var disposable1: Disposable? = null

    override fun getAllUserSphyDataByDevice(appUserId: Long, deviceId: Long, limit: Int, offset: Int) {
        val deviceDataList = arrayListOf<Pair<User, List<SphyRecord>>>()

        disposable = userModel.getAllUser()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ uList ->
                log_i("TAG", "getAllUserSphyDataByDevice uList size ${uList.size}")
                // Counts finished per-user queries; the view is notified once all users have answered
                var completeCount = 0

                // All per-user callbacks are observed on the main thread, so completeCount and
                // deviceDataList are only touched from one thread. An empty user list is reported
                // before the loop.
                if (uList.isEmpty()) view?.onGetAllUserSphyDataByDevice(deviceDataList)
                for (i in uList.indices) {
                    sphyDataModel.getSphyDataFromDbByDeviceAndSubUserId(deviceId, uList[i].subUserId, limit, offset)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            if (it.isNotEmpty()) {
                                // Pairs are appended in the order the queries finish, not in user
                                // order.
                                deviceDataList.add(Pair(uList[i], it))
                            }
                            completeCount++

                            if (completeCount == uList.size) {
                                view?.onGetAllUserSphyDataByDevice(deviceDataList)
                            }
                        }, {
                            // A failed query still counts, so the final report is still sent.
                            // Failure is reported only when the last answer to arrive is an error
                            // and no lists were gathered, for example when two users' queries both
                            // fail.
                            completeCount++

                            if (completeCount == uList.size) {
                                if (deviceDataList.isEmpty()) {
                                    view?.onGetAllUserSphyDataByDeviceFailure()
                                } else {
                                    view?.onGetAllUserSphyDataByDevice(deviceDataList)
                                }
                            }
                        })
                }
            })
    }

    override fun getSphyDataList(deviceId: Long?, subUserId: Long, limit: Int, offset: Int) {
        // A null deviceId means the user's records from every device.
        val maybe = if (deviceId == null) {
            log_i("TAG", "加载用户的所有数据--------------------------")
            sphyDataModel.getSphyDataFromDbBySubUserId(subUserId, limit, offset)
        } else {
            log_i("TAG", "加载该用户该设备的所有数据--------------------------")
            sphyDataModel.getSphyDataFromDbByDeviceAndSubUserId(deviceId, subUserId, limit, offset)
        }

        disposable1 = maybe.observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.onGetSphyDataList(it)
            }, {
                view?.onGetSphyDataListFailure()
            })
    }

    /**
     * Call this when the view goes away, so that no callback reaches it afterwards.
     */
    override fun detachView() {
        view = null
        disposable?.dispose()
        disposable1?.dispose()
    }
}
