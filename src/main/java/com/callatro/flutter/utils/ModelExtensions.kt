/*
 * Converts between the plugin's Flutter-side models and the greenDAO beans stored locally, using
 * standalone extension functions with no shared state. Plugin models carry numbers as Long while
 * the beans use Int, so each mapping widens with toLong or narrows with toInt, and narrowing keeps
 * only the low 32 bits. Nullable plugin fields mostly pass through as null, but toUser substitutes
 * defaults. DeviceModel.toDevice lets a caller override the stored name and version.
 */
package com.callatro.flutter.utils

import com.callatro.flutter.CustomizeInfo
import com.callatro.flutter.DeviceModel
import com.callatro.flutter.ElinkStepInfo
import com.callatro.flutter.UserModel
import com.normevik.greendaolib.bean.CustomizeInfo as GreenDaoCustomizeInfo
import com.normevik.greendaolib.bean.Device
import com.normevik.greendaolib.bean.User
import com.normevik.greendaolib.bean.WatchRecord
import com.normevik.modulebase.utils.TimeUtils

/**
 * Model 转换扩展函数。
 */

// ---- UserModel → User ----

fun UserModel.toUser(): User = User().also {
    // subUserId is copied unchanged with no default, unlike the fields below.
    it.subUserId = subUserId
    // A missing app user id becomes 0L, so a later toUserModel reports 0 rather than null.
    it.appUserId = appUserId ?: 0L
    // Null text fields are stored as empty strings.
    it.nickname = nickname ?: ""
    it.photo = photo ?: ""
    // Null numeric codes become 0, and Long values narrow to Int, so sex 1L gives 1. A round trip
    // through toUserModel therefore turns a null sex into 0L.
    it.sex = sex?.toInt() ?: 0
    it.birthday = birthday ?: ""
    it.height = height ?: ""
    it.weight = weight ?: ""
    it.heightUnit = heightUnit ?: ""
    it.weightUnit = weightUnit ?: ""
    it.createTime = createTime ?: ""
    it.relation = relation ?: ""
    it.userFlag = userFlag?.toInt() ?: 0
    // The bean property is spelled wieghtGoal, and toUserModel reads that same property back into
    // weightGoal.
    it.wieghtGoal = weightGoal ?: ""
    it.weightGoalUnit = weightGoalUnit ?: ""
    it.modeType = modeType?.toInt() ?: 0
    it.skipRopeTargetNum = skipRopeTargetNum?.toInt() ?: 0
    it.skipRopeTop = skipRopeTop?.toInt() ?: 0
    it.ageType = ageType?.toInt() ?: 0
}

// ---- User → UserModel ----

fun User.toUserModel(): UserModel = UserModel(
    subUserId = subUserId,
    appUserId = appUserId,
    nickname = nickname,
    photo = photo,
    sex = sex?.toLong(),
    birthday = birthday,
    height = height,
    weight = weight,
    heightUnit = heightUnit,
    weightUnit = weightUnit,
    createTime = createTime,
    relation = relation,
    userFlag = userFlag?.toLong(),
    weightGoal = wieghtGoal,
    weightGoalUnit = weightGoalUnit,
    modeType = modeType?.toLong(),
    skipRopeTargetNum = skipRopeTargetNum?.toLong(),
    skipRopeTop = skipRopeTop?.toLong(),
    ageType = ageType?.toLong(),
)

// ---- Device → DeviceModel ----

fun Device.toDeviceModel(): DeviceModel = DeviceModel(
    deviceId = deviceId,
    roomId = roomId,
    subUserId = subUserId,
    appUserId = appUserId,
    deviceName = deviceName,
    mac = mac,
    createTime = createTime,
    type = type.toLong(),
    vid = vid?.toLong(),
    pid = pid?.toLong(),
    supportUnit = supportUnit,
    version = version,
    unit1 = unit1?.toLong(),
    unit2 = unit2?.toLong(),
    unit3 = unit3?.toLong(),
    attach = attach,
    shareId = shareId,
    iconUrl = iconUrl,
    bindUrl = bindUrl,
    deviceUnit = deviceUnit,
    imei = imei,
)

// ---- DeviceModel → Device ----

fun DeviceModel.toDevice(
    name: String? = null,
    version: String? = null,
): Device = Device(
    deviceId,
    roomId,
    subUserId,
    appUserId,
    name ?: deviceName,
    mac,
    createTime,
    type.toInt(),
    vid?.toInt(),
    pid?.toInt(),
    supportUnit,
    version ?: this.version,
    unit1?.toInt(),
    unit2?.toInt(),
    unit3?.toInt(),
    attach,
    shareId,
    iconUrl,
    bindUrl,
    deviceUnit,
    imei,
)

// ---- greendao CustomizeInfo → plugin CustomizeInfo ----

fun GreenDaoCustomizeInfo.toFlutterCustomizeInfo(): CustomizeInfo = CustomizeInfo(
    icon = icon,
    buyTelPhone = buyTelPhone,
    buyEmail = buyEmail,
    buyFaq = buyFaq,
    buyLink = buyLink,
    name = name,
    bindIcon = bindIcon,
    vid = vid?.toLong(),
    pid = pid?.toLong(),
    cid = cid?.toLong(),
)

// ---- ElinkStepInfo → WatchRecord ----

fun ElinkStepInfo.toWatchRecord(): WatchRecord = WatchRecord().also {
    // An ElinkStepInfo without uploadTime throws NullPointerException here, before any record
    // field is set. The value is kept in a local so that the last line uses the same non-null
    // Long.
    val uploadTime: Long = this.uploadTime!!
    it.uploadTime = uploadTime
    it.createTime = this.createTime
    it.appUserId = this.appUserId
    it.deviceId = this.deviceId
    it.subUserId = this.subUserId
    // Step counts narrow from Long to Int and stay null when absent.
    it.stepNumber = this.stepNumber?.toInt()
    it.stepNumberTarget = this.stepNumberTarget?.toInt()
    // Absent run fields stay null rather than being stored as text.
    it.runLength = this.runLength?.toString()
    it.runLengthUnit = this.runLengthUnit?.toString()
    it.runTime = this.runTime?.toString()
    it.runTimeUnit = this.runTimeUnit?.toString()
    it.runCalories = this.runCalories?.toString()
    it.runCaloriesUnit = this.runCaloriesUnit?.toString()
    it.runType = this.runType?.toInt()
    // timeAllDate is derived from the same asserted uploadTime, so it matches the uploadTime
    // stored above.
    it.timeAllDate = TimeUtils.getTimeDayAll(uploadTime)
}
