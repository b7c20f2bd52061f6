/*
 * Maps a medical tab flag to the integer group used to find that tab's devices. Each group is a
 * lazily built IntArray. findCurFlagDeviceCID picks one by flag. MedicalDeviceViewModel then
 * expands each value through the device service into the type IDs that are matched against stored
 * devices.
 */
package com.solretro.datacenter.medical

/**
 * 记录健康身体指数
 */
const val MEDICAL_DEVICE_HEALTH_ALL = 0

/**
 * 可穿戴设备
 */
const val MEDICAL_DEVICE_WEAR = 1

/**
 * 身体脂肪
 */
const val MEDICAL_DEVICE_BODY_FAT = 2

/**
 * 血氧
 */
const val MEDICAL_DEVICE_BLOOD_OXYGEN = 3

/**
 * 血压
 */
const val MEDICAL_DEVICE_BLOOD_PRESSURE = 4

/**
 * 血糖
 */
const val MEDICAL_DEVICE_BLOOD_GLUCOSE = 5

/**
 * 温度
 */
const val MEDICAL_DEVICE_TEMPERATURE = 6

/**
 * 身高
 */
const val MEDICAL_DEVICE_HEIGHT = 7

/**
 * wear cid
 */
val WEAR_GROUP: IntArray by lazy {
    intArrayOf(
        62,
        93,
        4167,
    )
}

/**
 * 身体脂肪cid
 */
val BODY_FAT_GROUP: IntArray by lazy {
    intArrayOf(
        14,
        17,
        19,
        86,
        38,
        4,
    )
}

/**
 * 血氧
 */
val BLOOD_OXYGEN_GROUP: IntArray by lazy {
    intArrayOf(
        33
    )
}

/**
 * 血压
 */
val BLOOD_PRESSURE_GROUP: IntArray by lazy {
    intArrayOf(
        1,
        56,
        48,
    )
}

/**
 * 血糖
 */
val BLOOD_GLUCOSE_GROUP: IntArray by lazy {
    intArrayOf(
        28,
        44,
        100,
    )
}

/**
 * 体温
 */
val TEMPERATURE_GROUP: IntArray by lazy {
    intArrayOf(
        2,
        3,
    )
}

/**
 * 身高
 */
val HEIGHT_GROUP: IntArray by lazy {
    // 38 also appears in BODY_FAT_GROUP, so a device matched through it counts for both the body
    // fat and height tabs.
    intArrayOf(
        5,
        38,
    )
}

/**
 * 获取当前模块的所有CID设备
 */
fun findCurFlagDeviceCID(flag: Int): IntArray {
    // MEDICAL_DEVICE_HEALTH_ALL (0) has no branch, so it and any unknown flag fall through to the
    // empty array, which findCurFlagDevice turns into null.
    return when (flag) {
        MEDICAL_DEVICE_WEAR -> WEAR_GROUP
        MEDICAL_DEVICE_BODY_FAT -> BODY_FAT_GROUP
        MEDICAL_DEVICE_BLOOD_OXYGEN -> BLOOD_OXYGEN_GROUP
        MEDICAL_DEVICE_BLOOD_PRESSURE -> BLOOD_PRESSURE_GROUP
        MEDICAL_DEVICE_BLOOD_GLUCOSE -> BLOOD_GLUCOSE_GROUP
        MEDICAL_DEVICE_TEMPERATURE -> TEMPERATURE_GROUP
        MEDICAL_DEVICE_HEIGHT -> HEIGHT_GROUP
        else -> IntArray(0)
    }
}
