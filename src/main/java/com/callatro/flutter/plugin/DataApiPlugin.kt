/*
 * Answers Flutter's DataApi queries from the local user-data store and a step service found by
 * ARouter path. Blood-pressure reads and step inserts go through UserDataHelper. Earliest-record
 * times come from per-metric DB helpers, and the step goal is read and written through
 * ISportStepService.
 */
package com.callatro.flutter.plugin

import com.alibaba.android.arouter.launcher.ARouter
import com.callatro.flutter.DataApi
import com.callatro.flutter.DataBloodPressure
import com.callatro.flutter.ElinkStepInfo
import com.callatro.flutter.utils.toWatchRecord
import com.normevik.greendaolib.db.DBHelper
import com.normevik.greendaolib.db.DBUserDataHelper
import com.normevik.modulebase.listener.ISportStepService
import com.normevik.modulebase.userdata.UserDataHelper

import io.flutter.embedding.engine.plugins.FlutterPlugin

class DataApiPlugin : FlutterPlugin, DataApi {

    /**
     * Resolved once, on first use. If routing yields nothing, or something other than an
     * ISportStepService, this stays null and the step-goal calls fall back or do nothing.
     */
    private val stepService by lazy {
        ARouter.getInstance().build("/app/serviceSportStep")
            .navigation() as? ISportStepService
    }
    /**
     * This is a getter, not a stored field, so each access asks DBHelper again.
     */
    private val dbUserDataHelper: DBUserDataHelper
        get() = DBHelper.getInstance().getsDBUserDataHelper()

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        DataApi.setUp(binding.binaryMessenger, this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        DataApi.setUp(binding.binaryMessenger, null)
    }

    override fun onGetBpData(appUserId: Long, subUserId: Long, limit: Long): List<DataBloodPressure> {
        // limit is narrowed to Int. Each record maps to id, dbpStandard, sbpStandard (both widened
        // to Long) and uploadTime, in that order.
        val userBPM = UserDataHelper.getInstance().getUserBPM(appUserId, subUserId, limit.toInt())
        return userBPM.map {
            DataBloodPressure(
                it.id,
                it.dbpStandard.toLong(),
                it.sbpStandard.toLong(),
                it.uploadTime
            )
        }
    }

    /**
     * When the user pair has no stored record, Long.MAX_VALUE is returned so that any real
     * timestamp compares as earlier. The four methods below follow the same rule.
     */
    override fun getBkEarliestTime(appUserId: Long, subUserId: Long): Long {
        val time = dbUserDataHelper.dbUserDataMicrocirculationHelper.getUserDataOldest(appUserId, subUserId)?.uploadTime
        return time ?: Long.MAX_VALUE
    }

    override fun getHrvEarliestTime(appUserId: Long, subUserId: Long): Long {
        val time = dbUserDataHelper.dbUserDataHRVHelper.getUserDataOldest(appUserId, subUserId)?.uploadTime
        return time ?: Long.MAX_VALUE
    }

    override fun getEmotionEarliestTime(appUserId: Long, subUserId: Long): Long {
        val time = dbUserDataHelper.dbUserDataEmotionHelper.getUserDataOldest(appUserId, subUserId)?.uploadTime
        return time ?: Long.MAX_VALUE
    }

    override fun getStressEarliestTime(appUserId: Long, subUserId: Long): Long {
        val time = dbUserDataHelper.dbUserDataStressHelper.getUserDataOldest(appUserId, subUserId)?.uploadTime
        return time ?: Long.MAX_VALUE
    }

    override fun getTiredEarliestTime(appUserId: Long, subUserId: Long): Long {
        val time = dbUserDataHelper.dbUserDataTiredHelper.getUserDataOldest(appUserId, subUserId)?.uploadTime
        return time ?: Long.MAX_VALUE
    }

    override fun getTargetStep(): Long {
        // Falls back to 5000 when no step service or target is available.
        return stepService?.getStepTarget()?.toLong() ?: 5000L
    }

    override fun setTargetStep(targetStep: Long) {
        stepService?.setStepTarget(targetStep.toInt())
    }

    override fun refreshDatacenter(appUserId: Long, subUserId: Long, token: String) {
        // The literals 1, 1200 and 1 are passed unchanged on every refresh.
        UserDataHelper.getInstance().getUserAllData(appUserId, token, subUserId, 1, 1200, 1)
    }

    override fun updateSteps(steps: List<ElinkStepInfo>) {
        // Entries with a null uploadTime are dropped before conversion, so a list of only such
        // entries inserts an empty list.
        val data = steps.filter { it.uploadTime != null }.map { it.toWatchRecord() }
        UserDataHelper.getInstance().insertStepRecords(data)
    }
}
