/*
 * Builds request maps for the firmware-upgrade lookup and hands them, with the caller's listener,
 * to one lazily created UniversalOtaUtils, which also downloads the package. MCU and BLE lookups
 * differ only in their version keys and the optional chipType entry. Results arrive through the
 * listener, not as a return value.
 */
package com.solretro.ota.http

import com.normevik.httplib.manage.UniversalOta.UniversalOtaUtils
import android.text.TextUtils

class OtaHttpUtil {
    private val universalOtaUtils by lazy { UniversalOtaUtils() }

    /**
     * 获取升级所需数据，Http手动调用
     * H7B2_00_TH22_11000000_00000000
     * @param mcuVersionHead
     * @param mcuVersion
     */
    fun upgradeMcuHttp(
        mac: String?,
        mcuVersionHead: String?,
        mcuVersion: String?,
        cid: String?,
        vid: String?,
        pid: String?,
        listener: UniversalOtaUtils.OnUpGradeDataNewListener?,
    ) {
        // Passes an empty chipType, which the full overload treats as absent, so no chipType key
        // is sent.
        upgradeMcuHttp(mac, mcuVersionHead, mcuVersion, cid, vid, pid, "", listener);
    }


    /**
     * 获取升级所需数据，Http手动调用
     * H7B2_00_TH22_11000000_00000000
     * @param mcuVersionHead
     * @param mcuVersion
     */
    fun upgradeMcuHttp(
        mac: String?,
        mcuVersionHead: String?,
        mcuVersion: String?,
        cid: String?,
        vid: String?,
        pid: String?,
        chipType: String?,
        listener: UniversalOtaUtils.OnUpGradeDataNewListener?,
    ) {
        // Null arguments are still stored as null values under their keys, since HashMap accepts
        // nulls.
        val map: MutableMap<String, Any?> = HashMap()
        map["deviceID"] = mac
        map["mcuVersionHead"] = mcuVersionHead //硬件版本
        map["mcuVersion"] = mcuVersion //软件版本
        map["cid"] = cid
        map["vid"] = vid
        map["pid"] = pid
        // TextUtils.isEmpty is true for both null and "", so chipType is added only when it has at
        // least one character; passing "" or null leaves the key out.
        if (!TextUtils.isEmpty(chipType)) {
            map["chipType"] = chipType
        }
        universalOtaUtils.newUpGradeDataHttp(map, listener)
    }

    /**
     * 获取升级所需数据，Http手动调用
     * H7B2_00_TH22_11000000_00000000
     * @param bleVersionHead
     * @param bleVersion
     */
    fun upgradeBleHttp(
        mac: String?,
        bleVersionHead: String?,
        bleVersion: String?,
        cid: String?,
        vid: String?,
        pid: String?,
        listener: UniversalOtaUtils.OnUpGradeDataNewListener?,
    ) {
        val map: MutableMap<String, Any?> = HashMap()
        map["deviceID"] = mac
        map["bleVersionHead"] = bleVersionHead //硬件版本
        map["bleVersion"] = bleVersion //软件版本
        map["cid"] = cid
        map["vid"] = vid
        map["pid"] = pid
        // Unlike the MCU request, this map never carries chipType.
        universalOtaUtils.newUpGradeDataHttp(map, listener)
    }

    /**
     * 下载OTA文件
     * @param url
     * @param path
     * @param onDownListener
     */
    fun downOtaPackage(
        url: String,
        path: String,
        md5: String,
        onDownListener: UniversalOtaUtils.OnDownListener,
    ) {
        universalOtaUtils.downOtaPackage(url, path, md5, onDownListener)
    }

}
