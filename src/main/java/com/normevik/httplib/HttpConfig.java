/*
 * Holds the library settings in static fields that the three init methods overwrite in groups,
 * while other classes read them directly: RetrofitUtils reads HTTP_API and HTTP_TIMEOUT, and
 * ActiveHttpUtils reads sAppId and DEVICETYPE. Nothing is validated or synchronized, so the init
 * calls belong before the first request.
 */
package com.normevik.httplib;

/**
 * 网络库配置，由 App 启动时从 AppConfig 传入
 */
public class HttpConfig {
    /**
     * 超时时间（秒）
     */
    public static final int HTTP_TIMEOUT = 30;
    /**
     * 设备类型：安卓
     */
    public static final int DEVICETYPE = 1;

    /**
     * 资源服务器（授权列表、文件下载、上传接口）的根地址：设置项 elink.server，默认本机
     */
    public static String HTTP_RES = System.getProperty("elink.server", "http://127.0.0.1:8964/");

    public static String HTTP_QR = "";
    /**
     * 接口根地址，以 "/" 结尾
     */
    public static String HTTP_API = "";
    public static String HTTP_KEY = "";
    public static String APPALIAS = "";
    public static String PUSHPREFIX = "";
    /**
     * Stays 0 until initHttpConfig runs; sent as the appid parameter of the active report.
     */
    public static int sAppId;

    public static String APP_KEY = "";
    public static String APP_SECRET = "";

    /**
     * 云存储配置
     */
    public static String AccessKey = "";
    public static String SecretKey = "";
    public static String endPoint = "";
    public static String BucketName = "";
    public static String FILE_ROOT = "";
    /**
     * 0 阿里云 OSS，1 AWS S3
     */
    public static int CLOUD_STORAGE_PLATFORM;

    /**
     * Changing HTTP_API after requests have run makes getRetrofit build and cache a separate
     * Retrofit for the new root.
     */
    public static void initHttpConfig(String httpQr, String httpApi, String httpKey, String appAlias, String pushPrefix, int appId) {
        HTTP_QR = httpQr;
        HTTP_API = httpApi;
        HTTP_KEY = httpKey;
        APPALIAS = appAlias;
        PUSHPREFIX = pushPrefix;
        sAppId = appId;
    }

    public static void initSolreTroConfig(String appKey, String appSecret) {
        APP_KEY = appKey;
        APP_SECRET = appSecret;
    }

    public static void initUploadConfig(String accessKey, String secretKey, String endPoint, String bucketName, String fileRoot, int platform) {
        AccessKey = accessKey;
        SecretKey = secretKey;
        // Qualified because the endPoint parameter shadows the field; a bare assignment would
        // leave the field unchanged.
        HttpConfig.endPoint = endPoint;
        BucketName = bucketName;
        FILE_ROOT = fileRoot;
        CLOUD_STORAGE_PLATFORM = platform;
    }
}
