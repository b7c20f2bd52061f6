package com.normevik.httplib.device.dualEight

import com.normevik.httplib.BaseHttpBean

/**
 * 双频八电极计算结果，status 为 "1" 时 data 有效
 */
data class RespDualEightBean(
    val status: String?,
    val data: ReqDualEightItemBean?
) : BaseHttpBean()
