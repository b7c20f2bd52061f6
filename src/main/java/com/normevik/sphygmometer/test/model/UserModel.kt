/*
 * Loads the stored user from the database as an RxJava Maybe.
 */
package com.normevik.sphygmometer.test.model

import com.normevik.greendaolib.bean.User
import com.normevik.greendaolib.db.DBHelper
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers

class UserModel {

    fun getAllUser(): Maybe<List<User>> {
        // Maybe.create is lazy, so the query runs only on subscription; a null result completes
        // empty rather than emitting, and callers must observe on their own thread.
        return Maybe.create<List<User>> {
            val user = DBHelper.getInstance().findUser()
            if (user == null) {
                it.onComplete()
            } else {
                it.onSuccess(user)
            }
        }.subscribeOn(Schedulers.io()) // 被观察者耗时操作工作在子线程
    }

}
