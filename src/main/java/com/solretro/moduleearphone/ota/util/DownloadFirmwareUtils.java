/*
 * Downloads a firmware file from a URL, saves it in FileUtils' storage folder and passes progress,
 * success and failure to OnDownloadFileListener. mDownloadStatus lets each instance run one
 * download at a time, and further calls return silently until the current one ends. The response
 * body from the HTTP library is handed to DownloadFileUtils to be written. On every failure path
 * the file at the target path is deleted.
 */
package com.solretro.moduleearphone.ota.util;

import android.text.TextUtils;

import com.normevik.httplib.download.DownLoadFileHttpUtils;
import com.normevik.httplib.download.OnResponseDownloadListener;
import com.normevik.modulebase.utils.L;

import okhttp3.ResponseBody;

/**
 *功能描述：下载固件
 */
public class DownloadFirmwareUtils {

    /**
     * ota文件名称
     */
    public static final String OTA_FILE_NAME = "earphone_ota.bin";

    private long mOldUpdateAppTime;
    /**
     * Set when a request starts and cleared on save success or on any failure, so overlapping
     * requests are ignored.
     */
    private boolean mDownloadStatus = false;
    /**
     * The last integer progress value passed on; it is not reset between downloads.
     */
    private int mOldSchedule = 0;

    private DownLoadFileHttpUtils mDownLoadFileHttpUtils = new DownLoadFileHttpUtils();

    /**
     * @param url      下载路径
     * @param fileName 保存文件名称
     */
    public void getDownloadFile(String url, String fileName, OnDownloadFileListener listener) {
        L.i("请求下载文件:" + url);
        if (mDownloadStatus) {
            L.i("当前在下载状态");
            return;
        }
        mDownloadStatus = true;
        // Resolving the path also creates the storage folder when FileUtils has a context.
        String newPath = FileUtils.getInstance().getByFilePath(fileName);
        mDownLoadFileHttpUtils.downloadFile(url, new OnResponseDownloadListener() {
            @Override
            public <T> void onSuccess(T response) {
                L.i("请求下载完成");
                if (listener != null) {
                    // Reports 1 once the request completes, before the body is written to disk.
                    listener.onSchedule(1);
                }
                if (response instanceof ResponseBody) {
                    ResponseBody responseBody = (ResponseBody) response;
                    DownloadFileUtils downloadFileUtils = new DownloadFileUtils();
                    // This callback runs on the main thread; a null or empty path means the save
                    // failed.
                    downloadFileUtils.writeResponseBodyToDisk(responseBody, newPath, filePath -> {
                        mDownloadStatus = false;
                        if (!TextUtils.isEmpty(filePath)) {
                            L.i("保存成功");
                            if (listener != null) {
                                listener.onDownloadSuccess(filePath);
                            }
                        } else {
                            L.e("保存失败");
                            FileUtils.getInstance().deleteFilePath(newPath);
                            if (listener != null) {
                                listener.onDownloadFail();
                            }
                        }
                    });
                } else {
                    // A response that is not a ResponseBody counts as a failure.
                    mDownloadStatus = false;
                    FileUtils.getInstance().deleteFilePath(newPath);
                    if (listener != null) {
                        listener.onDownloadFail();
                    }
                }
            }

            @Override
            public <T> void onFailed(T response) {
                mDownloadStatus = false;
                FileUtils.getInstance().deleteFilePath(newPath);
                if (listener != null) {
                    listener.onDownloadFail();
                }
            }

            @Override
            public <T> void schedule(float schedule) {
                // Truncates progress to an int and forwards it only when it changes. For example,
                // 12.3, 12.9 and 13.0 give onSchedule(12) and then onSchedule(13), and a starting
                // 0.4 is not sent because mOldSchedule begins at 0.
                int s = (int) schedule;
                if (mOldSchedule != s) {
                    mOldSchedule = s;
                    if (listener != null) {
                        listener.onSchedule(s);
                    }
                }
            }
        });
    }

    /**
     * Only onDownloadFail must be implemented; progress and success default to doing nothing.
     */
    public interface OnDownloadFileListener {

        /**
         * 进度
         *
         * @param schedule 进度
         */
        default void onSchedule(float schedule) {
        }

        /**
         * 失败
         */
        void onDownloadFail();


        /**
         * 下载成功
         */
        default void onDownloadSuccess(String filePath) {
        }

    }

}
