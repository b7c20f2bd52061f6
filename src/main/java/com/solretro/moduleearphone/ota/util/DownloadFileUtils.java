/*
 * Copies an HTTP response body to a file on a new background thread and reports progress and the
 * result on the main thread through OnDownloadFileListener. Progress is reported after every chunk
 * of up to 4096 bytes. Success is reported with the path 500 ms after the final flush, and an
 * IOException is reported as a null path. The handler made in the constructor is bound to the main
 * looper and carries all callbacks.
 */
package com.solretro.moduleearphone.ota.util;

import android.os.Handler;
import android.os.Looper;

import com.normevik.httplib.utils.HttpLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * 功能描述：下载文件
 */
public class DownloadFileUtils {


    /**
     * Bound to the main looper, so every posted callback runs on the UI thread.
     */
    private android.os.Handler threadHandler;

    public DownloadFileUtils() {
        threadHandler = new Handler(Looper.getMainLooper());
    }

    public void writeResponseBodyToDisk(ResponseBody body, String path, OnDownloadFileListener listener) {
        // Each call starts its own thread, and the method returns at once.
        new Thread(() -> {
            try {
                // 指定要保存下载文件的路径
                File file = new File(path);

                //如果文件不存在,则需要创建一个
                if (!file.exists()) {
                    // A failed create is only logged; whether the copy fails is decided when the
                    // FileOutputStream below opens the file.
                    if (!file.createNewFile()){
                        HttpLog.e("创建文件失败!");
                    }
                }

                InputStream inputStream = null;
                OutputStream outputStream = null;
                try {
                    //用于寄存缓冲数据
                    byte[] fileReader = new byte[4096];
                    //获取文件总共大小
                    long fileSize = body.contentLength();
                    // fileSize is -1 when the body length is unknown, and it is passed to
                    // onDownloading unchanged.
                    inputStream = body.byteStream();
                    outputStream = new FileOutputStream(file);

                    long fileSizeDownloaded = 0;
                    int read;
                    while ((read = inputStream.read(fileReader)) != -1) {
                        //将读取数据写入到本地文件当中
                        outputStream.write(fileReader, 0, read);
                        fileSizeDownloaded += read;

                        // Copies the running total into a final local for the lambda; for example,
                        // after chunks of 4096 and 1000 bytes, onDownloading gets (fileSize,
                        // 5096).
                        final long sum = fileSizeDownloaded;
                        if (listener != null) {
                            runOnMainThread(() -> listener.onDownloading(fileSize, sum));
                        }
                    }
                    outputStream.flush();
                    if (listener != null) {
                        // Success is posted 500 ms later, after the progress posts that are
                        // already queued.
                        threadHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listener.onDownloadStatus(path);
                            }
                        },500);
                    }
                } catch (IOException e) {
                    // A read or write error reports null. The finally block still closes both
                    // streams, and an IOException from closing goes to the outer catch, which also
                    // reports null.
                    if (listener != null) {
                        runOnMainThread(() -> listener.onDownloadStatus(null));
                    }
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                }
            } catch (IOException e) {
                // Also catches errors from creating the file and from closing the streams.
                if (listener != null) {
                    runOnMainThread(() -> listener.onDownloadStatus(null));
                }
            }
        }).start();
    }

    private void runOnMainThread(Runnable action) {
        Looper mainLooper = Looper.getMainLooper();

        // Runs the action at once when already on the main thread and otherwise posts it to the
        // main handler; calls from the download thread always take the post path.
        if (Looper.myLooper() == mainLooper) {
            action.run();
        } else {
            threadHandler.post(action);
        }
    }

    public interface OnDownloadFileListener {

        /**
         * 下载完成
         *
         * @param filePath 文件的路径
         */
        void onDownloadStatus(String filePath);

        /**
         * 下载中
         *
         * @param fileSize           文件总大小
         * @param fileSizeDownloaded 已下载大小
         */
        default void onDownloading(long fileSize, long fileSizeDownloaded) {
        }
    }

}
