/*
 * Receives measurement calls from Flutter and turns them into user-data records that are passed to
 * the shared UserDataHelper instance. The plugin registers itself as the MeasureDataApi handler
 * when attached to an engine and unregisters when detached. refreshData handles one live reading:
 * it saves heart rate and blood oxygen on every call, and saves blood pressure only when both
 * values pass a guard. syncData picks one of five private mappers by SyncType. Each mapper
 * converts a list of SyncData into one record type and hands the whole list to a single bulk call.
 */
package com.callatro.flutter.plugin

import com.callatro.flutter.MeasureDataApi
import com.callatro.flutter.SyncData
import com.callatro.flutter.SyncType
import com.normevik.bluetoothlib.utils.BleLog
import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.greendaolib.bean.UserDataBloodOxygen
import com.normevik.greendaolib.bean.UserDataEmotion
import com.normevik.greendaolib.bean.UserDataHRV
import com.normevik.greendaolib.bean.UserDataMicrocirculation
import com.normevik.greendaolib.bean.UserDataStress
import com.normevik.greendaolib.bean.UserDataTired
import com.normevik.modulebase.userdata.UserDataHelper

import io.flutter.embedding.engine.plugins.FlutterPlugin

class MeasureDataPlugin : FlutterPlugin, MeasureDataApi {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Registering routes incoming MeasureDataApi messages to refreshData and syncData, so this
        // must run before Dart sends any call.
        MeasureDataApi.setUp(binding.binaryMessenger, this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Passing null clears the handler, so the messenger keeps no reference to this instance
        // after detach.
        MeasureDataApi.setUp(binding.binaryMessenger, null)
    }

    /**
     * All values arrive as Long; heartRate and spo are narrowed with toInt, which keeps only the
     * low 32 bits.
     */
    override fun refreshData(appUserId: Long, subUserId: Long, token: String, deviceId: Long, uploadTime: Long, heartRate: Long, spo: Long, sbp: Long, dbp: Long) {
        BleLog.d("MeasureDataPlugin", "appUserId: $appUserId, subUserId: $subUserId, deviceId: $deviceId, uploadTime: $uploadTime, heartRate: $heartRate, spo: $spo, sbp: $sbp, dbp: $dbp")
        val userDataHelper = UserDataHelper.getInstance()
        // Heart rate is saved without any check, so a reading of 0 is still stored.
        userDataHelper.saveHeartRate(uploadTime, appUserId, subUserId, token, deviceId, heartRate.toInt())

        // 保存血压数据
        if (sbp != 0L && dbp != 0L && sbp != 255L && dbp != 255L) {
            // Reached only when neither sbp nor dbp is 0 or 255. For example, sbp 120 with dbp 80
            // is stored, while sbp 120 with dbp 0 is dropped.
            val sphyRecord = SphyRecord()
            sphyRecord.createTime = uploadTime
            sphyRecord.appUserId = appUserId
            sphyRecord.deviceId = deviceId
            sphyRecord.subUserId = subUserId
            sphyRecord.pul = heartRate.toInt()
            // Pressures are stored as strings, so 120L becomes "120".
            sphyRecord.sys = sbp.toString()
            sphyRecord.dia = dbp.toString()
            sphyRecord.unit = 0
            sphyRecord.point = 0
            userDataHelper.saveBPM(sphyRecord)
        }

        // Unlike blood pressure, blood oxygen has no guard, so spo 0 is still saved. pi and pr are
        // zeroed because this method receives no such values.
        val userDataBloodOxygen = UserDataBloodOxygen()
        userDataBloodOxygen.appUserId = appUserId
        userDataBloodOxygen.subUserId = subUserId
        userDataBloodOxygen.deviceId = deviceId
        userDataBloodOxygen.stamp = uploadTime
        userDataBloodOxygen.spo2 = spo.toInt()
        userDataBloodOxygen.pi = 0f
        userDataBloodOxygen.pr = 0
        // The token goes to saveHeartRate and saveBloodOxygen but not to saveBPM.
        userDataHelper.saveBloodOxygen(appUserId, subUserId, deviceId, token, userDataBloodOxygen)
    }

    override fun syncData(type: SyncType, appUserId: Long, subUserId: Long, token: String, dataList: List<SyncData>) {
        // The token is not passed to any mapper, and SyncType values without a branch are ignored
        // silently.
        when (type) {
            SyncType.BK -> syncBK(appUserId, subUserId, dataList)
            SyncType.HRV -> syncHRV(appUserId, subUserId, dataList)
            SyncType.EMOTION -> syncEmotion(appUserId, subUserId, dataList)
            SyncType.STRESS -> syncStress(appUserId, subUserId, dataList)
            SyncType.TIRED -> syncTired(appUserId, subUserId, dataList)
            else -> {}
        }
    }

    /**
     * Both ids come from the call arguments, while deviceId and uploadTime come from each entry,
     * so one list may mix devices. An empty list is passed through as an empty list.
     */
    private fun syncBK(appUserId: Long, subUserId: Long, list: List<SyncData>) {
        val userDataHelper = UserDataHelper.getInstance()
        userDataHelper.uploadMicrocirculationRecordAll(appUserId, subUserId, list.map {
            UserDataMicrocirculation().also { data ->
                data.appUserId = appUserId
                data.subUserId = subUserId
                data.deviceId = it.deviceId
                data.uploadTime = it.uploadTime
                data.dataSource = 0
                data.microcirculation = it.data
            }
        }, null)
    }

    /**
     * Same mapping as syncBK, but SyncData.data fills the hrv field of UserDataHRV.
     */
    private fun syncHRV(appUserId: Long, subUserId: Long, list: List<SyncData>) {
        val userDataHelper = UserDataHelper.getInstance()
        userDataHelper.uploadHRVRecordAll(appUserId, subUserId, list.map {
            UserDataHRV().also { data ->
                data.appUserId = appUserId
                data.subUserId = subUserId
                data.deviceId = it.deviceId
                data.uploadTime = it.uploadTime
                data.dataSource = 0
                data.hrv = it.data
            }
        }, null)
    }

    /**
     * Same mapping as syncBK, but data fills the emotion field.
     */
    private fun syncEmotion(appUserId: Long, subUserId: Long, list: List<SyncData>) {
        val userDataHelper = UserDataHelper.getInstance()
        userDataHelper.uploadEmotionRecordAll(appUserId, subUserId, list.map {
            UserDataEmotion().also { data ->
                data.appUserId = appUserId
                data.subUserId = subUserId
                data.deviceId = it.deviceId
                data.uploadTime = it.uploadTime
                data.dataSource = 0
                data.emotion = it.data
            }
        }, null)
    }

    /**
     * Same mapping as syncBK, but data fills the stress field.
     */
    private fun syncStress(appUserId: Long, subUserId: Long, list: List<SyncData>) {
        val userDataHelper = UserDataHelper.getInstance()
        userDataHelper.uploadStressRecordAll(appUserId, subUserId, list.map {
            UserDataStress().also { data ->
                data.appUserId = appUserId
                data.subUserId = subUserId
                data.deviceId = it.deviceId
                data.uploadTime = it.uploadTime
                data.dataSource = 0
                data.stress = it.data
            }
        }, null)
    }

    /**
     * Same mapping as syncBK, but data fills the tired field, and the list goes to
     * uploadTiredRecordAll.
     */
    private fun syncTired(appUserId: Long, subUserId: Long, list: List<SyncData>) {
        val userDataHelper = UserDataHelper.getInstance()
        userDataHelper.uploadTiredRecordAll(appUserId, subUserId, list.map {
            UserDataTired().also { data ->
                data.appUserId = appUserId
                data.subUserId = subUserId
                data.deviceId = it.deviceId
                data.uploadTime = it.uploadTime
                data.dataSource = 0
                data.tired = it.data
            }
        }, null)
    }
}
