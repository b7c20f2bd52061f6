/*
 * Response carrying a nullable list of bound device entries.
 */
package com.normevik.httplib.userdata.bean

import com.normevik.httplib.BaseHttpBean

data class BeanBindDevice(
    val data: List<BindDeviceItem>?
) : BaseHttpBean()
