package com.normevik.httplib.userdata.bean

import com.normevik.httplib.BaseHttpBean

/**
 * 添加健康数据
 */
data class AddEmotionBean(
    val data: EmotionBean
) : BaseHttpBean()
