/*
 * Collects device, version, icon, theme, battery and download settings in a Builder, then packs
 * them into one JumpBean and opens FirmwareUpgradeActivity through the caller's result launcher.
 * Setters can be called in any order, and all but jump return the Builder for chaining. Only jump
 * reads the values. For an otaType other than 1, jump launches nothing and the settings are
 * discarded.
 */
package com.solretro.ota.manager

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import com.solretro.ota.bean.JumpBean
import com.solretro.ota.ui.FirmwareUpgradeActivity

class OtaJumpManager {
    class Builder(
        val activity: AppCompatActivity,
        val otaType: Int,
    ) {
        /**
         * Until the matching setters run, these fields keep the defaults below, and jump sends
         * those defaults unchanged.
         */
        private var cid = 0
        private var vid = 0
        private var pid = 0
        private var macAddress = ""
        private var iconResId = 0
        private var iconUrl = ""
        private var webLanguageFlag = "en"
        private var themeColor = 0//ABRRGGBB
        private var curVersion = ""//版本号
        private var otaRequestType = 0
        private var otaFilePath = ""//本地存储地址
        private var moduleVersion = ""//国家或地区码
        private var extraStr = ""
        /**
         * Both battery values stay null unless setBatteryLimit is called, and they are then passed
         * to the bean as null.
         */
        private var curBattery: Int? = null
        private var batteryLimit: Int? = null

        /**
         * True by default, so a download is requested unless setOtaFile passes false. In that
         * default case the file path stays empty.
         */
        private var isNeedDownloadOtaFile = true

        /**
         * 版本信息设置
         * @param cid 公司标识:设备公司标识.16进制
         * @param vid 厂商标识:设备公司下的厂商标识.16进制
         * @param pid 产品标识:设备产品标识.16进制
         * @param macAddress 设备MAC地址
         */
        fun setDeviceInfo(cid: Int, vid: Int, pid: Int, macAddress: String): Builder {
            this.cid = cid
            this.vid = vid
            this.pid = pid
            this.macAddress = macAddress
            return this
        }

        /**
         * 图标信息设置
         * @param iconResId 图标资源ID
         * @param iconUrl 图标Url地址
         */
        fun setIconInfo(iconResId: Int, iconUrl: String): Builder {
            this.iconResId = iconResId
            this.iconUrl = iconUrl
            return this
        }

        /**
         * @param versionName 固件版本号
         * BLE:BLE：十六进制。
         * MCU:原始软件版本信息，不能传单独的大版本号和小版本号(大版本号 = 原始软件版本信息)。
         * @param otaRequestType 手动:0 自动:1手动按钮自带红点标识。
         */
        fun setCurVersion(versionName: String, otaRequestType: Int = 0): Builder {
            // With the default argument, setCurVersion("1.2") records otaRequestType 0, the manual
            // mode described above.
            this.curVersion = versionName
            this.otaRequestType = otaRequestType
            return this
        }

        /**
         * 是否需要下载ota升级文件
         * @param isNeedDownload 是否需要下载ota升级文件
         * @param otaFilePath 文件地址
         */
        fun setOtaFile(isNeedDownload: Boolean, otaFilePath: String): Builder {
            // The flag and the path are always set together; e.g. setOtaFile(false, path) stores
            // the path and turns the default download request off.
            this.isNeedDownloadOtaFile = isNeedDownload
            this.otaFilePath = otaFilePath
            return this
        }

        /**
         * 设置主题色，导航栏，状态栏，进度条等以此为主色调
         * @param themeColor 颜色值。ABRRGGBB
         */
        fun setThemeColor(themeColor: Int): Builder {
            this.themeColor = themeColor
            return this
        }

        /**
         * 版本信息设置，H7B2_00_TH22_11000000_00000000
         * @param moduleVersion 模组版本信息，Http需要手动调用
         */
        fun setModuleVersion(moduleVersion: String): Builder {
            this.moduleVersion = moduleVersion
            return this
        }

        /**
         * 版本信息设置，H7B2_00_TH22_11000000_00000000
         * @param extraStr 透传数据，该字段上传服务器透传用于返回进行版本比较是固定参数
         */
        fun setExtraString(extraStr: String): Builder {
            this.extraStr = extraStr
            return this
        }

        /**
         * 设置升级门槛电量
         * @param curBattery 当前设备电量
         * @param batteryLimit 门槛电量
         */
        fun setBatteryLimit(curBattery: Int?, batteryLimit: Int?): Builder {
            // Either argument may be null, and null overwrites any earlier value.
            this.curBattery = curBattery
            this.batteryLimit = batteryLimit
            return this
        }

        /**
         * 设置语言(Web)，网页端，国际化标识
         * 如: 中文: zh_CN, 英文: en_US, 日语： ja_JN, 韩语:ko_KR等。
         */
        fun setWebLanguageFlag(languageFlag: String): Builder {
            this.webLanguageFlag = languageFlag
            return this
        }

        /**
         * 页面跳转
         */
        fun jump(launcher: ActivityResultLauncher<Intent>) {
            // The first eight values are positional, so their order must match JumpBean's
            // constructor. The rest are named and can be reordered.
            if (1 == otaType) {
                // moduleVersion goes out as countryCode; the download flag and file path are the
                // ones given to setOtaFile (download by default).
                val jumpBean = JumpBean(
                    otaType,
                    cid,
                    vid,
                    pid,
                    macAddress,
                    iconResId,
                    iconUrl,
                    curVersion,
                    otaFilePath = otaFilePath,
                    themeColor = themeColor,
                    isNeedDownloadOtaFile = isNeedDownloadOtaFile,
                    moduleVersion = moduleVersion,
                    extraStr = extraStr,
                    batteryLimit = batteryLimit,
                    battery = curBattery,
                    otaNetType = otaRequestType,
                    webLanguageFlag = webLanguageFlag
                )
                val intent = Intent(activity, FirmwareUpgradeActivity::class.java)
                // The whole configuration travels as this single extra, which can be read back
                // only under the exact key "JUMP_BEAN".
                intent.putExtra("JUMP_BEAN", jumpBean)
                // The result comes back to the callback registered with this launcher, not to the
                // Builder.
                launcher.launch(intent)
            }
        }
    }
}
