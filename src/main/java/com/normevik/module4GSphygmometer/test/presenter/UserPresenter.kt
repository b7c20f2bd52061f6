/*
 * Fetches every user from UserModel and hands the list to the view on the main thread. An error or
 * the completion callback both report that there are no users. detachView disposes the
 * subscription and drops the view.
 */
package com.normevik.module4GSphygmometer.test.presenter

import com.normevik.moduleWifiSphygmometer.test.contract.UserContract
import com.normevik.sphygmometer.test.model.UserModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class UserPresenter(private var view: UserContract.View?) : UserContract.Presenter {

    /**
     * Created on the first getAllUser call.
     */
    private val userModel by lazy {
        UserModel()
    }

    private var disposable: Disposable? = null

    override fun getAllUser() {
        disposable = userModel
            .getAllUser()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ users ->
                view?.onAllUser(users!!)
            }, { throwable ->
                view?.onNoUser()
            }, {
                view?.onNoUser()
            })
    }

    /**
     * Disposing first stops further callbacks, and clearing view turns any that still run into
     * no-ops.
     */
    override fun detachView() {
        disposable?.dispose()
        disposable = null
        view = null
    }
}
