/*
 * Checks a server for newer firmware and fetches the package for an OTA upgrade, publishing each
 * result as single-event LiveData. checkVersion posts the current version and a checking status,
 * then arms a 3-second timer on the main looper. When otaNetType is 0 it also requests the BLE
 * package list, and the last package in that list is compared with the current version. If that
 * package is newer, its version, localized notes and download record are posted. When the timer
 * fires, statusData settles on either latest-version or prepare-upgrade. startDownOTAFile then
 * either passes a supplied file path straight through or downloads the stored package.
 */
package com.solretro.ota.ui.viewmodel

import com.normevik.httplib.manage.UniversalOta.UniversalOtaUtils
import com.normevik.httplib.manage.UniversalOta.UpgradeNewData

import android.annotation.SuppressLint
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log

import androidx.lifecycle.AndroidViewModel

import com.solretro.ota.bean.JumpBean
import com.solretro.ota.bean.NetVersionBean
import com.solretro.ota.bean.OtaDirections
import com.solretro.ota.http.OtaHttpUtil
import com.solretro.ota.util.OtaFileUtils
import com.solretro.ota.util.OtaSingleLiveData
import com.solretro.ota.util.STATUS_CHECKING_NEW_VERSION
import com.solretro.ota.util.STATUS_IS_LATEST_VERSION
import com.solretro.ota.util.STATUS_PREPARE_UPGRADE
import com.solretro.ota.util.STATUS_UPGRADE_DOWN_FILE_FAIL
import com.solretro.ota.util.STATUS_UPGRADING
import com.solretro.ota.util.STATUS_UPGRADING_OTA_START
import com.solretro.ota.util.getOtaSaveName
import com.solretro.ota.util.getVersion
import com.solretro.ota.util.getVersionCodeDefault
import com.solretro.ota.util.getVersionHead
import com.normevik.httplib.utils.JsonHelper

internal class OtaNetViewModel(application: Application) : AndroidViewModel(application) {


    companion object {
        const val TAG = "FirmwareUpgradeViewModel"
        /**
         * While this message is still pending, compareVersion leaves the status decision to the
         * handler.
         */
        const val MSG_CHECKED_NEW_VERSION = 2001
    }

    //旧版本
    val oldVersionData: OtaSingleLiveData<String> = OtaSingleLiveData()

    //新版本
    val newVersionData: OtaSingleLiveData<String> = OtaSingleLiveData()

    //新版本更新内容
    val newVersionContent: OtaSingleLiveData<String> = OtaSingleLiveData()

    //状态
    var statusData: OtaSingleLiveData<Int> = OtaSingleLiveData()

    //OTA文件地址
    var otaFilePathData: OtaSingleLiveData<String> = OtaSingleLiveData()

    //下载
    private val downloadData: OtaSingleLiveData<NetVersionBean> by lazy { OtaSingleLiveData() }

    //网络OTA
    private val otaHttpUtil: OtaHttpUtil by lazy { OtaHttpUtil() }

    /**
     * Filled only while empty, so the first request's language code is kept for later calls;
     * getVersionUpdateContent matches it case-insensitively.
     */
    private var webLanguageFlag: String = ""

    /**
     * 检查版本
     */
    fun checkVersion(bean: JumpBean) {
        val version = bean.curVersion
        oldVersionData.postValue(version)
        statusData.postValue(STATUS_CHECKING_NEW_VERSION)
        // Gives the network reply 3000 ms, after which the handler decides the status from
        // whatever newVersionData holds.
        handler.sendEmptyMessageDelayed(MSG_CHECKED_NEW_VERSION, 3000)
        //网络升级
        if (version.isNotEmpty() && bean.otaNetType == 0) {
            //蓝牙设备 请求版本信息，目前固件OTA
            requestNewVersionBle(bean)
        }
    }

    /**
     * 下载OTA文件
     */
    fun startDownOTAFile(bean: JumpBean) {
        // Posted first so observers see the upgrade begin in both branches.
        statusData.postValue(STATUS_UPGRADING)
        // A file given without a download (OtaJumpManager.setOtaFile) is sent as it is.
        if (!bean.isNeedDownloadOtaFile) {
            // Assigned directly rather than posted, so observers get the path before the start
            // status.
            otaFilePathData.value = bean.otaFilePath
            statusData.value = STATUS_UPGRADING_OTA_START
            return
        }
        // Holds the record posted by compareVersion; when it is null, no newer version was found
        // or the reply has not arrived, nothing is downloaded, and the status stays at upgrading.
        val versionBean = downloadData.value
        versionBean?.apply {
            //保存的文件名
            val otaSaveName = getOtaSaveName(bean.cid, bean.vid, bean.pid, bean.otaType)
            //文件路径
            val filePath = OtaFileUtils.getFilePath(getApplication<Application>().applicationContext, otaSaveName)
            // An earlier file under the same save name is removed so the download writes a fresh
            // copy.
            if (OtaFileUtils.isFileExist(filePath)) {
                //OTA文件已存在
                OtaFileUtils.deleteFilePath(filePath)
            }
            //下载
            downloadOtaFile(downloadUrl ?: "", md5Sign ?: "", filePath)
        }
    }

    /**
     * 请求新版本信息，BLE设备
     */
    private fun requestNewVersionBle(bean: JumpBean) {
        if (webLanguageFlag.isEmpty()) {
            //如果返回的语言编码不规范替换下
            webLanguageFlag = bean.webLanguageFlag.replace("-", "_")
        }

        val cid = bean.cid.toString()
        val vid = bean.vid.toString()
        val pid = bean.pid.toString()
        val macAddress: String = bean.macAddress
        // curVersion is split by getVersionHead and getVersion into the two parts the request
        // sends.
        val versionHead: String = getVersionHead(bean.curVersion)
        val version: String = getVersion(bean.curVersion)
        otaHttpUtil.upgradeBleHttp(macAddress, versionHead, version, cid, vid, pid, object : UniversalOtaUtils.OnUpGradeDataNewListener {
            override fun onFail(error: String) {
                // A failed request is only logged; the pending timer then reports latest-version
                // unless a new version was already posted.
                Log.e(TAG, error)
            }

            override fun onSuccess(dataBean: UpgradeNewData.DataBean) {
                try {
                    //有新版本
                    val list = dataBean.blePackages
                    // Only the last package is considered; a null or empty list posts nothing and
                    // leaves the outcome to the timer.
                    if (list != null && list.isNotEmpty()) {
                        val index = list.size - 1
                        val upgrade = list[index]
                        compareVersion(bean.curVersion, formatVersionBean(upgrade))
                    }
                } catch (e: Exception) {
                    // Exceptions while comparing are printed and dropped, so the timer still
                    // decides the status.
                    e.printStackTrace()
                }

            }
        })
    }

    /**
     * Entity类型转换
     */
    private fun formatVersionBean(upgrade: UpgradeNewData.DataBean.BlePackagesBean): NetVersionBean {
        return NetVersionBean(upgrade.createTime, upgrade.updateTime, upgrade.mustUpload, upgrade.version,
                upgrade.updateContent, upgrade.downloadUrl, upgrade.devicePoint, upgrade.uploadWay, upgrade.versionHead,
                upgrade.md5Sign)
    }

    /**
     * 版本比较
     */
    private fun compareVersion(oldVersion: String, netVersionBean: NetVersionBean) {
        // The head and number are joined, so head "V" and version "2.1" give "V2.1".
        val newVersion = netVersionBean.versionHead + netVersionBean.version
        if (!TextUtils.isEmpty(newVersion)) {
            // Both sides pass through getVersion and then getVersionCodeDefault, so the check
            // compares codes, not text.
            val oldVersionCode = getVersionCodeDefault(getVersion(oldVersion))
            val newVersionCode = getVersionCodeDefault(getVersion(newVersion))
            if (newVersionCode > oldVersionCode) {
                //需要升级
                newVersionData.postValue(newVersion)
                newVersionContent.postValue(getVersionUpdateContent(netVersionBean))
                downloadData.postValue(netVersionBean)
                // If the timer is still pending, the handler sets the status; only a reply after
                // the 3 s window posts prepare-upgrade here.
                if (!handler.hasMessages(MSG_CHECKED_NEW_VERSION)) {
                    statusData.postValue(STATUS_PREPARE_UPGRADE)
                }
            } else {
                //不需要升级
                downloadData.postValue(null)
            }
        }

    }

    /**
     * 获取更新内容
     */
    private fun getVersionUpdateContent(netVersionBean: NetVersionBean): String {
        val updateContent: String = netVersionBean.updateContent ?: ""
        // The content is parsed as a list of per-language entries; the first entry whose language
        // matches webLanguageFlag wins, otherwise the result is an empty string.
        val jsonStrList: ArrayList<OtaDirections> = JsonHelper.jsonToArrayList(updateContent, OtaDirections::class.java)
        for (body in jsonStrList) {
            //本地语言
            if (body.language.equals(webLanguageFlag, true)) {
                return body.updateContent ?: ""
            }
        }
        return ""
    }

    /**
     * 下载ota文件
     */
    private fun downloadOtaFile(url: String, md5: String, savePath: String) {
        otaHttpUtil.downOtaPackage(url, savePath, md5, object : UniversalOtaUtils.OnDownListener {
            override fun onFail(error: String?) {
                //下载失败
                otaFilePathData.postValue("")
                statusData.postValue(STATUS_UPGRADE_DOWN_FILE_FAIL)
            }

            // Download progress is not forwarded, so the UI shows upgrading until success or
            // failure.
            override fun onDowning(progress: Int) {
            }

            override fun onSuccess() {
                //下载成功
                otaFilePathData.postValue(savePath)
                statusData.postValue(STATUS_UPGRADING_OTA_START)
            }
        })

    }

    /**
     * The handler is bound to the main looper, so handleMessage can assign values directly.
     */
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Latest-version is chosen when no new version was posted or when it equals the
                // old one; for example, old "V1.0" with an empty new version gives latest-version.
                MSG_CHECKED_NEW_VERSION -> {
                    //请求新版本信息失败、没有新版本
                    statusData.value = if (newVersionData.value.isNullOrEmpty() || newVersionData.value == oldVersionData.value) STATUS_IS_LATEST_VERSION else STATUS_PREPARE_UPGRADE
                }
            }
        }

    }


}
