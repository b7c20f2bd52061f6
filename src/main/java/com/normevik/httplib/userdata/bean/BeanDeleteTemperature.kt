package com.normevik.httplib.userdata.bean

import com.normevik.httplib.BaseHttpBean

/**
 *删除体温数据
 */
data class BeanDeleteTemperature(
    val data: Int
) : BaseHttpBean()
