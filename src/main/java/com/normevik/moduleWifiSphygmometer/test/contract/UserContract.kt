/*
 * A presenter loads all local users, and its view gets either the list or a call saying there are
 * none.
 */
package com.normevik.moduleWifiSphygmometer.test.contract

import com.normevik.greendaolib.bean.User

/**
 * 读取本地所有家庭成员
 */
class UserContract {
    interface Presenter {
        fun getAllUser()

        fun detachView()
    }

    interface View {
        fun onAllUser(users: List<User>)

        fun onNoUser()
    }
}
