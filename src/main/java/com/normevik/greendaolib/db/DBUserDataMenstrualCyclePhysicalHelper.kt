/*
 * Keeps one record of flow, pain, symptom flags and a note per day for an app user and sub user.
 * getData returns the stored record for the local calendar day of a timestamp, or a fresh blank
 * one when there is none. addData either saves that record or, when its flow, pain, flags and note
 * are all empty, deletes it, so a cleared day is removed rather than kept. getDataList reads a
 * range of days newest first.
 */
package com.normevik.greendaolib.db

import com.normevik.greendaolib.bean.UserDataMenstrualCyclePhysical
import com.normevik.greendaolib.dao.UserDataMenstrualCyclePhysicalDao

import java.util.Date

import org.greenrobot.greendao.query.WhereCondition

/**
 * 用户的经期
 */
class DBUserDataMenstrualCyclePhysicalHelper(private val dbHelper: UserDataMenstrualCyclePhysicalDao) :
    BaseDBHelper<UserDataMenstrualCyclePhysicalDao>(dbHelper) {

    /**
     * 添加或者更新数据
     */
    fun addData(data: UserDataMenstrualCyclePhysical) {
        // A flag that is null rather than false does not count as empty, so such a record is still
        // saved.
        if (data.flow == null
            && data.dysmenorrhea == null
            && data.abdominalCramps == false
            && data.breastTenderness == false
            && data.headache == false
            && data.dizziness == false
            && data.acne == false
            && data.backPain == false
            && data.nausea == false
            && data.fatigue == false
            && data.bloating == false
            && data.others.isNullOrEmpty()
        ) {
            // A blank record that was never saved has no id and is simply dropped.
            if (data.id != null) {
                dbHelper.delete(data)
            }
            return
        }
        if (data.createTime == null) {
            data.createTime = Date()
        }
        data.updateTime = Date()
        dbHelper.insertOrReplace(data)
    }

    /**
     * 通过日期获取
     */
    fun getData(
        appUserId: Long,
        subUserId: Long,
        timestamp: Long
    ): UserDataMenstrualCyclePhysical {
        // Matching is by local calendar day of the timestamp, not its exact value, and the newest
        // record that day wins; the timestamp is written into the SQL as a number.
        return dbHelper.queryBuilder()
            .where(UserDataMenstrualCyclePhysicalDao.Properties.AppUserId.eq(appUserId))
            .where(UserDataMenstrualCyclePhysicalDao.Properties.SubUserId.eq(subUserId))
            .where(
                WhereCondition.StringCondition(
                    """
                    strftime('%Y-%m-%d', datetime(${UserDataMenstrualCyclePhysicalDao.Properties.DataTime.columnName} / 1000, 'unixepoch', 'localtime')) 
                    = strftime('%Y-%m-%d', datetime($timestamp / 1000, 'unixepoch', 'localtime'))
                """.trimIndent()
                )
            )
            .orderDesc(UserDataMenstrualCyclePhysicalDao.Properties.DataTime)
            .limit(1).list().let {
                // The blank record is unsaved, with no id, every flag false and an empty note, so
                // handing it straight back to addData stores and deletes nothing as long as flow
                // and dysmenorrhea stay null.
                if (it.isEmpty()) {
                    UserDataMenstrualCyclePhysical().apply {
                        this.appUserId = appUserId
                        this.subUserId = subUserId
                        this.dataTime = Date().apply { time = timestamp }
                        abdominalCramps = false
                        breastTenderness = false
                        headache = false
                        dizziness = false
                        acne = false
                        backPain = false
                        nausea = false
                        fatigue = false
                        bloating = false
                        others = ""
                    }
                } else {
                    return@let it[0]
                }
            }
    }

    /**
     * 获取数据集合
     */
    fun getDataList(
        appUserId: Long,
        subUserId: Long,
        startTimestamp: Long,
        endTimeStamp: Long
    ): MutableList<UserDataMenstrualCyclePhysical> {
        // Both bounds are taken to whole seconds and are inclusive: the end runs to the last
        // millisecond of its second, so an end of 1700000000000 still takes a record at
        // 1700000000500.
        return dbHelper.queryBuilder()
            .where(UserDataMenstrualCyclePhysicalDao.Properties.AppUserId.eq(appUserId))
            .where(UserDataMenstrualCyclePhysicalDao.Properties.SubUserId.eq(subUserId))
            .where(UserDataMenstrualCyclePhysicalDao.Properties.DataTime.ge((startTimestamp / 1000) * 1000))
            .where(UserDataMenstrualCyclePhysicalDao.Properties.DataTime.le((endTimeStamp / 1000) * 1000 + 999))
            .orderDesc(UserDataMenstrualCyclePhysicalDao.Properties.DataTime)
            .list()
    }
}
