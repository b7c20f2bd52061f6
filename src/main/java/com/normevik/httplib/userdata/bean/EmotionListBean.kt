/*
 * Response wrapping emotion records in a nullable BaseUserData container.
 */
package com.normevik.httplib.userdata.bean

import com.normevik.httplib.BaseHttpBean

data class EmotionListBean(
    val data: BaseUserData<EmotionBean>?
) : BaseHttpBean()
