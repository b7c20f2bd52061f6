/*
 * Wraps the local user lookup in an RxJava Maybe that runs on the IO scheduler once subscribed.
 */
package com.normevik.moduleWifiSphygmometer.test.model

import com.normevik.greendaolib.bean.User
import com.normevik.greendaolib.db.DBHelper
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers

class UserModel {
    /**
     * 获取本地所有用户数据
     */

    fun getAllUser(): Maybe<List<User>> {
        val maybe = Maybe.create<List<User>> { e ->
            val list= DBHelper.getInstance().findUser()
            // A null list completes the Maybe with no value instead of erroring, while an empty
            // list is still delivered through onSuccess.
            if (list==null){
                e.onComplete()
            }else{
                e.onSuccess(list)
            }

        }.subscribeOn(Schedulers.io())
        return  maybe
    }
}
