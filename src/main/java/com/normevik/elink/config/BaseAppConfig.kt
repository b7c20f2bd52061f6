/*
 * Holds the app's server addresses, platform keys and feature switches as open getter-only
 * properties, so a subclass such as AppConfig can override single values. Every address is built
 * from SERVER, which reads the elink.server system property on each access. Changing that property
 * therefore changes every address read afterwards.
 */
package com.normevik.elink.config

/**
 * App 的配置：服务器地址、第三方平台的 key、功能开关。AppConfig 按版本覆盖其中一部分。
 *
 * 所有服务器地址都来自设置项 elink.server（系统属性，默认 http://127.0.0.1:8964/），即本机的服务器替代品；
 * 每次读取时取值，测试可以在创建 Application 之前设置它。key 和 secret 都是占位值。
 */
open class BaseAppConfig {

    /**
     * 服务器根地址，以 "/" 结尾
     */
    protected val SERVER: String
        get() = System.getProperty("elink.server", "http://127.0.0.1:8964/").let { if (it.endsWith("/")) it else "$it/" }

    /** 接口根地址 */
    open val HTTP_API: String get() = SERVER

    /** 二维码（分享、加好友）地址 */
    open val HTTP_QR: String get() = SERVER + "qr/"

    /** 资源（头像、上传文件、升级包）地址 */
    open val HTTP_UPDATE_URL_BASE: String get() = SERVER

    /**
     * Web pages are SERVER plus a fixed path, so they follow elink.server without being
     * overridden.
     */
    open val PRIVACY_URL: String get() = SERVER + "web/privacy.html"
    open val SERVICE_URL: String get() = SERVER + "web/service.html"
    open val APP_UPDATE_VERSION_URL: String get() = SERVER + "app/download/index.html"
    open val HTTP_FIND_DEVICE_HELP: String get() = SERVER + "help/findDevice.html"
    /**
     * Ends with the query key, so callers must append a language value.
     */
    open val USING_HELP: String get() = SERVER + "help/using.html?language="
    open val SHORTCUT_HELP: String get() = SERVER + "help/createLinkIcon.html"
    /**
     * Like USING_HELP, this expects a language value to be appended after "lang=".
     */
    open val WATCH_HELP_URL: String get() = SERVER + "help/watch.html?lang="
    /**
     * Empty by default, unlike APP_ICP_URL, which always has a value.
     */
    open val APP_ICP: String get() = ""
    open val APP_ICP_URL: String get() = SERVER + "web/icp.html"
    open val FITBIT_CALL_URL: String get() = SERVER + "fitbit/callback"

    /**
     * Plain values returned as they stand; a subclass overrides the ones it needs.
     */
    open val HTTP_KEY: String get() = "YOUR_HTTP_KEY"
    /**
     * An integer identifier of the app, kept next to the text alias and the push prefix.
     */
    open val APPID: Int get() = 1
    open val APPALIAS: String get() = "elink"
    open val PUSHPREFIX: String get() = "elink_"
    open val WEB_VIEW_SCHEME: String get() = "elinkhealth"
    open val APP_ELINK_THINGS_KEY: String get() = "YOUR_APP_KEY"
    open val APP_ELINK_THINGS_SECRET: String get() = "YOUR_APP_SECRET"
    open val BUGLY_SECRET: String get() = "YOUR_BUGLY_APP_ID"
    open val FB_APP_ID: String get() = "YOUR_FACEBOOK_APP_ID"
    open val WX_APPID: String get() = "YOUR_WECHAT_APP_ID"
    open val WX_APPSECRET: String get() = "YOUR_WECHAT_APP_SECRET"
    open val FITBIT_CLIENT_ID: String get() = "YOUR_FITBIT_CLIENT_ID"
    open val FITBIT_CLIENT_SECRET: String get() = "YOUR_FITBIT_CLIENT_SECRET"
    open val GOOGLE_ID: String get() = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com"

    /**
     * 云存储：0 阿里云 OSS，1 AWS S3（按路径方式上传到 UPLOAD_ENDPOINT/UPLOAD_BUCKETNAME/文件名）
     */
    open val UPLOAD_PLATFORM: Int get() = 1
    /**
     * Derived from SERVER, so uploads go to the same host as the API unless a subclass overrides
     * this.
     */
    open val UPLOAD_ENDPOINT: String get() = SERVER + "upload"
    open val UPLOAD_BUCKETNAME: String get() = "elink"
    open val UPLOAD_FILEROOT: String get() = "elink"
    /**
     * Returned as written; a subclass replaces these for real uploads.
     */
    open val UPLOAD_ACCESSKEY: String get() = "YOUR_ACCESS_KEY"
    open val UPLOAD_SECRETKEY: String get() = "YOUR_SECRET_KEY"

    /** 添加设备页：1 旧的列表页，其他为自动扫描页 */
    open val ADD_DEVICE_ACTIVITY_STYLE_DEFAULT: Int get() = 0

    /** 每个用户只能绑定一台的设备类型（手表、健康戒指） */
    open val getSingleBindingCid: List<Int> get() = listOf(62, 93)

    /**
     * Feature switches; each is read on every access, so a subclass can compute its value.
     */
    open val SHOW_FAMILY: Boolean get() = true
    open val SHOW_ROOM: Boolean get() = true
    open val SHOW_STEP_CARD: Boolean get() = true
    /** 扫描到的设备显示广播名；否则显示类型的绑定名（名称与换行后的“(连接方式)”）及服务器的定制名与图标 */
    open val SHOW_BROADCAST_DEVICE_NAME: Boolean get() = false
    open val SHOW_GOOGLE_FIT: Boolean get() = true
    open val SHOW_APP_AUTO_START_DIALOG: Boolean get() = true
    open val SUPPORT_FACE_BOOK: Boolean get() = true
    open val SUPPORT_WECHAT: Boolean get() = false
    open val SUPPORT_GOOD_REVIEWS: Boolean get() = false
    open val SUPPORT_GOOGLE_LOGIN: Boolean get() = false
}
