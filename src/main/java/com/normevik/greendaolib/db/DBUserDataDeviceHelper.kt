/*
 * Writes user-to-device mapping rows through the DAO that BaseDBHelper exposes as mDBHelper.
 */
package com.normevik.greendaolib.db

import com.normevik.greendaolib.bean.UserDataDevice
import com.normevik.greendaolib.dao.UserDataDeviceDao

/**
 * 用户和设备映射
 */
class DBUserDataDeviceHelper(dbHelper: UserDataDeviceDao) : BaseDBHelper<UserDataDeviceDao>(dbHelper) {


    /**
     * greenDAO inserts the whole list in one transaction, replacing rows with matching keys.
     */
    fun insertList(dataList: List<UserDataDevice>) {
        mDBHelper.insertOrReplaceInTx(dataList)
    }
}
