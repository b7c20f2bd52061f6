/*
 * Loads all users from UserModel and hands them to the view on the main thread. The error and
 * completion callbacks both call onNoUser.
 */
package com.normevik.moduleWifiSphygmometer.test.presenter

import com.normevik.moduleWifiSphygmometer.test.contract.UserContract
import com.normevik.moduleWifiSphygmometer.test.model.UserModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class UserPresenter(
    private var view: UserContract.View?
) : UserContract.Presenter {

    private val userModel by lazy { UserModel() }
    private var disposable : Disposable? = null

    override fun getAllUser() {

        disposable = userModel.getAllUser()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.onAllUser(it)
            },{
                view?.onNoUser()
            },{
                view?.onNoUser()
            })
    }

    /**
     * Disposing cancels a load that is still running, so no callback reaches a view that has
     * already gone.
     */
    override fun detachView() {
        disposable?.dispose()
        disposable = null
        this.view = null
    }
}
