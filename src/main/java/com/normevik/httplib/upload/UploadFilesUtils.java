/*
 * Starts cloud uploads and builds the object keys that files are stored under. The first upload
 * call on an instance picks a backend from HttpConfig.CLOUD_STORAGE_PLATFORM and reuses it for
 * every later call. Single-file uploads run on the shared ThreadHelper executor, while the list
 * overload calls the backend on the calling thread. The path helpers only build strings.
 */
package com.normevik.httplib.upload;

import android.content.Context;

import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.upload.aws.AwsS3UploadUtils;
import com.normevik.httplib.upload.oss.OssUploadHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class UploadFilesUtils implements OnUploadListener {
    private static final String TAG = UploadFilesUtils.class.getName();

    private IUploadHttp mUploadHttpUtil;
    /**
     * The three listener methods below forward to this, so they need a single-file upload to have
     * run first.
     */
    private OnUploadListener mListener;


    /**
     * 上传文件到对应的云存储
     *
     * @param url     上传到服务器的文件名
     */
    public void upFileToCloud(Context context, String url, String path, OnUploadListener listener) {
        if (mUploadHttpUtil == null) {
            mUploadHttpUtil = initUploadHttpUtil();
        }
        // The backend gets the caller's listener, not this object, so this class never sees the
        // upload events.
        mListener = listener;
        // Returns without waiting for the upload.
        ThreadHelper.INSTANCE.getExecutorService().execute(() -> mUploadHttpUtil.upFileToCloud(context, url, path, listener));
    }

    /**
     * Copied from HttpConfig.FILE_ROOT when the object is made; the path helpers read HttpConfig
     * directly, not this field.
     */
    public String startStr = HttpConfig.FILE_ROOT;

    /**
     * 初始化上传文件工具类
     */
    private IUploadHttp initUploadHttpUtil() {
        // A value of 1 selects AwsS3UploadUtils; any other value falls back to OssUploadHttpUtils.
        if (HttpConfig.CLOUD_STORAGE_PLATFORM == 1) {
            return new AwsS3UploadUtils();
        } else {
            return new OssUploadHttpUtils();
        }
    }

    @Override
    public void onSuccess() {
        mListener.onSuccess();
    }

    @Override
    public void onUploading(long current, long max) {
        mListener.onUploading(current, max);
    }

    @Override
    public void onFailed() {
        mListener.onFailed();
    }


    /**
     * 获取新的图片存储url
     */
    public String newImagePath() {
        //当前时间戳
        long timestamp = System.currentTimeMillis();
        Date date = new Date(timestamp);
        // Locale.US keeps the digits ASCII on any device; the default time zone decides which
        // month folder is used.
        SimpleDateFormat sdf12 = new SimpleDateFormat("yyyyMM", Locale.US);
        //当前时间
        String strTimes = sdf12.format(date);

        // Folder and name come from the same instant, giving ROOT/yyyyMM/<millis>.jpg; two calls
        // in the same millisecond yield the same key.
        String strTimestamp = timestamp + "";
        //这里设计为  HttpConfig.FILE_ROOT/年月/时间戳.jpg
        return HttpConfig.FILE_ROOT + "/" + strTimes + "/" + strTimestamp + ".jpg";
    }

    /**
     * 自定义表盘保存的服务器路径
     *
     * @param userId              用户id
     * @param smallCommodityId    小表盘类型
     * @param smallStyleType      小表盘样式编号
     * @param smallMainAxleType   小按键轴类型
     */
    public String watchCustomizeDialPath(long userId, int smallCommodityId, int smallStyleType, int smallMainAxleType) {
        // The key depends only on the inputs: user 42, commodity 3, style 7 and axle 1 give a name
        // ending watch_42_3_7_1.png under a fixed prefix, so equal inputs give equal keys.
        StringBuilder sb = new StringBuilder();
        sb.append("ZalvoTia");
        sb.append("/");

        sb.append("watch");
        sb.append("/");

        sb.append("customize");
        sb.append("/");

        //这里设计为  ZalvoTia/watch/customize/watch_userId_smallCommodityId_smallStyleType_smallMainAxleType.png

        sb.append("watch");
        sb.append("_");
        sb.append(userId);
        sb.append("_");
        sb.append(smallCommodityId);
        sb.append("_");
        sb.append(smallStyleType);
        sb.append("_");
        sb.append(smallMainAxleType);

        sb.append(".png");

        return sb.toString();
    }

    /**
     * 获取日志地址
     */
    public String logPath(long userId) {
        //当前时间戳
        long timestamp = System.currentTimeMillis();
        /**
         * 这里设计为  AppLogs/FILE_ROOT/Android/userId_时间戳.txt
         */
        String strTimestamp = userId + "_" + timestamp;
        // User 42 gets AppLogs/<FILE_ROOT>/Android/42_<millis>.txt, with no month folder.
        return "AppLogs" + "/" + HttpConfig.FILE_ROOT + "/" + "Android" + "/" + strTimestamp + ".txt";
    }

    /**
     * 上传多个文件到云存储
     *
     * @param objectKeyss 多文件上传，名字组
     * @param filesPath   多文件上传，路径组
     */
    public void upFileToCloud(Context context, List<String> objectKeyss, List<String> filesPath) {
        if (mUploadHttpUtil == null) {
            mUploadHttpUtil = initUploadHttpUtil();
        }
        // Null lists are ignored, though only after the backend has been created.
        if (objectKeyss == null || filesPath == null) {
            return;
        }
        // No listener is passed; length checks and any background work are left to the backend.
        mUploadHttpUtil.upFileToCloud(context, objectKeyss, filesPath);
    }

}
