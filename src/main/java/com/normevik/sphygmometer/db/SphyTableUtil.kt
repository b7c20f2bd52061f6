/*
 * Turns server beans into SphyRecord rows. The single-record overload does the field mapping with
 * null defaults. The page overload maps each bean of a page through it. The claim variant reuses
 * the page overload and then flags every result as needing a claim.
 */
package com.normevik.sphygmometer.db

import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.httplib.device.sphy.bean.HttpSphyBean
import com.normevik.httplib.device.sphy.bean.HttpSphyClaimBean
import com.normevik.httplib.userdata.bean.BaseUserData

/**
 * 服务器血压记录与本地表 SphyRecord 之间的转换
 */
object SphyTableUtil {

    /**
     * 一条服务器记录转成本地记录；未填的服药/心情记为 -1（未记录）
     */
    @JvmStatic
    fun getSphyRecord(bean: HttpSphyBean): SphyRecord {
        // Null createTime, pul, unit and point become 0, and null sys and dia become the string
        // "0". The ids are passed through unchanged.
        return SphyRecord(
            bean.createTime ?: 0L,
            bean.bpId,
            bean.appUserId,
            bean.deviceId,
            bean.subUserId,
            bean.pul ?: 0,
            bean.sys ?: "0",
            bean.dia ?: "0",
            bean.unit ?: 0,
            bean.point ?: 0,
            bean.medicine ?: -1,
            bean.feel ?: -1,
            false
        )
    }

    /**
     * 一页服务器记录转成本地记录，空页为空列表
     */
    @JvmStatic
    fun getSphyRecord(data: BaseUserData<HttpSphyBean>?): List<SphyRecord> {
        // A null page, a page with a null list and an empty list all give an empty list; the
        // server order is kept.
        return data?.list?.map { getSphyRecord(it) } ?: emptyList()
    }

    /**
     * 服务器上待认领的记录（还没有子用户）转成本地记录，标记为待认领
     */
    @JvmStatic
    fun getSphyClaimRecord(bean: HttpSphyClaimBean?): List<SphyRecord> {
        // onEach changes each converted record in place and returns the same list; a null bean
        // gives an empty list.
        return getSphyRecord(bean?.data).onEach { it.needClaim = true }
    }
}
