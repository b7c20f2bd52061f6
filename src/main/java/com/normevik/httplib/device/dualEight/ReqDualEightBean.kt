package com.normevik.httplib.device.dualEight

/**
 * 双频八电极测量的请求参数：用户信息和 20kHz / 100kHz 各部位阻抗
 */
data class ReqDualEightBean(
    val age: String?,
    val sex: String?,
    val subUserId: String?,
    val weight: String?,
    val height: String?,
    val deviceType: Int?,
    val z20KHzLeftArm: String?,
    val z100KHzLeftArm: String?,
    val z20KHzLeftLeg: String?,
    val z100KHzLeftLeg: String?,
    val z20KHzTrunk: String?,
    val z100KHzTrunk: String?,
    val z20KHzRightArm: String?,
    val z100KHzRightArm: String?,
    val z20KHzRightLeg: String?,
    val z100KHzRightLeg: String?
)
