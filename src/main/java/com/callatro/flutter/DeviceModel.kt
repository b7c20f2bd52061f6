/*
 * Holds one device record and converts it to and from a positional list of 21 values. toList
 * writes the fields in declaration order and fromList reads them back by the same indices, so that
 * index order is the contract between the two. Integral fields are normalized to Long on the way
 * in.
 */
package com.callatro.flutter

/**
 * Only deviceId and type are required; every other field is nullable and defaults to null.
 */
data class DeviceModel(
    val deviceId: Long,
    val roomId: Long? = null,
    val subUserId: Long? = null,
    val appUserId: Long? = null,
    val deviceName: String? = null,
    val mac: String? = null,
    val createTime: String? = null,
    val type: Long,
    val vid: Long? = null,
    val pid: Long? = null,
    val supportUnit: String? = null,
    val version: String? = null,
    val unit1: Long? = null,
    val unit2: Long? = null,
    val unit3: Long? = null,
    val attach: String? = null,
    val shareId: Long? = null,
    val iconUrl: String? = null,
    val bindUrl: String? = null,
    val deviceUnit: String? = null,
    val imei: String? = null
) {
    fun toList(): List<Any?> {
        // Each element's index is fixed: for example, type is index 7 and imei is index 20. Adding
        // or reordering a field means changing fromList to match.
        return listOf(
            deviceId,
            roomId,
            subUserId,
            appUserId,
            deviceName,
            mac,
            createTime,
            type,
            vid,
            pid,
            supportUnit,
            version,
            unit1,
            unit2,
            unit3,
            attach,
            shareId,
            iconUrl,
            bindUrl,
            deviceUnit,
            imei
        )
    }

    companion object {
        // Integral values may arrive as Int and are widened to Long.
        fun fromList(list: List<Any?>): DeviceModel {
            // A list shorter than 21 elements throws, and extra elements are ignored. For
            // deviceId, Int 5 and Long 5 both give 5L, but null throws. In nullable slots, null
            // stays null. A String in any numeric slot throws ClassCastException.
            return DeviceModel(
                deviceId = (list[0] as? Int)?.toLong() ?: (list[0] as Long),
                roomId = (list[1] as? Int)?.toLong() ?: (list[1] as Long?),
                subUserId = (list[2] as? Int)?.toLong() ?: (list[2] as Long?),
                appUserId = (list[3] as? Int)?.toLong() ?: (list[3] as Long?),
                deviceName = list[4] as String?,
                mac = list[5] as String?,
                createTime = list[6] as String?,
                type = (list[7] as? Int)?.toLong() ?: (list[7] as Long),
                vid = (list[8] as? Int)?.toLong() ?: (list[8] as Long?),
                pid = (list[9] as? Int)?.toLong() ?: (list[9] as Long?),
                supportUnit = list[10] as String?,
                version = list[11] as String?,
                unit1 = (list[12] as? Int)?.toLong() ?: (list[12] as Long?),
                unit2 = (list[13] as? Int)?.toLong() ?: (list[13] as Long?),
                unit3 = (list[14] as? Int)?.toLong() ?: (list[14] as Long?),
                attach = list[15] as String?,
                shareId = (list[16] as? Int)?.toLong() ?: (list[16] as Long?),
                iconUrl = list[17] as String?,
                bindUrl = list[18] as String?,
                deviceUnit = list[19] as String?,
                imei = list[20] as String?
            )
        }
    }
}
