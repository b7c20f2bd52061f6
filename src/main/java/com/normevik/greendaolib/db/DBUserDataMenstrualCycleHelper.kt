/*
 * Stores and reads menstrual cycle records for one app user and sub user through the DAO passed
 * in, which also goes to the base helper. Writes go through addData, which stamps times before an
 * insert-or-replace.
 */
package com.normevik.greendaolib.db

import com.normevik.greendaolib.bean.UserDataMenstrualCycle
import com.normevik.greendaolib.dao.UserDataMenstrualCycleDao

import java.util.Date

import org.greenrobot.greendao.query.WhereCondition

/**
 * 用户的经期
 */
class DBUserDataMenstrualCycleHelper(private val dbHelper: UserDataMenstrualCycleDao) :
    BaseDBHelper<UserDataMenstrualCycleDao>(dbHelper) {

    /**
     * 添加或者更新数据
     */
    fun addData(data: UserDataMenstrualCycle): Long {
        // The creation time is set only on the first save, while the update time is refreshed on
        // every call; the return value is the row id from insertOrReplace.
        if (data.createTime == null) {
            data.createTime = Date()
        }
        data.updateTime = Date()
        return dbHelper.insertOrReplace(data)
    }

    /**
     * 获取数据集合
     */
    fun getDataList(appUserId: Long, subUserId: Long): MutableList<UserDataMenstrualCycle> {
        // The string condition appends GROUP BY on start time, so cycles sharing a start time
        // appear once, newest start first.
        return dbHelper.queryBuilder()
            .where(UserDataMenstrualCycleDao.Properties.AppUserId.eq(appUserId))
            .where(UserDataMenstrualCycleDao.Properties.SubUserId.eq(subUserId))
            .where(
                WhereCondition.StringCondition(
                    "1 GROUP BY T. " + UserDataMenstrualCycleDao.Properties.StartTime.columnName
                )
            )
            .orderDesc(UserDataMenstrualCycleDao.Properties.StartTime).list()
    }

    /**
     * 获取最新的一条
     */
    fun getLatestData(appUserId: Long, subUserId: Long): UserDataMenstrualCycle? {
        val data = dbHelper.queryBuilder()
            .where(UserDataMenstrualCycleDao.Properties.AppUserId.eq(appUserId))
            .where(UserDataMenstrualCycleDao.Properties.SubUserId.eq(subUserId))
            .orderDesc(UserDataMenstrualCycleDao.Properties.StartTime).limit(1).list()
        return if (data.isEmpty()) null else data[0]
    }

    /**
     * 删除数据
     */
    fun deleteData(data: UserDataMenstrualCycle) {
        // Deletes by primary key only; the other fields of the object are ignored.
        dbHelper.deleteByKey(data.id)
    }
}
