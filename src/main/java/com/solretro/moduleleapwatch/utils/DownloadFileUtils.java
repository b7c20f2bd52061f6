/*
 * Copies an OkHttp response body to a file path on a new background thread, 4096 bytes at a time.
 * It reports progress after each chunk and the result once, through a handler on the main looper,
 * so listener callbacks run on the UI thread. The result is the file path on success, or null when
 * an IOException occurs.
 */
package com.solretro.moduleleapwatch.utils;

import android.os.Handler;
import android.os.Looper;

import com.normevik.httplib.utils.HttpLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class DownloadFileUtils {
    /**
     * Bound to the main looper; this is what moves listener callbacks off the download thread.
     */
    private android.os.Handler threadHandler = new android.os.Handler(Looper.getMainLooper());

    /**
     * Returns at once, and each call starts its own thread. The body's stream is read to its end
     * here, so the body should not be consumed elsewhere.
     */
    public void writeResponseBodyToDisk(ResponseBody body, final String filePath, OnDownloadFileListener listener) {
        new Thread(() -> {
            try {
                File file = new File(filePath);
                if (!file.exists()) {
                    // A failed create is only logged; FileOutputStream then tries to open the path
                    // anyway and throws if it can't, which leads to a null result.
                    if (!file.createNewFile()) {
                        HttpLog.e("创建文件失败!");
                    }
                }

                InputStream inputStream = null;
                OutputStream outputStream = null;

                try {
                    byte[] fileReader = new byte[4096];

                    // OkHttp gives -1 when the length is unknown, and that value is passed
                    // unchanged to onDownloading.
                    final long fileSize = body.contentLength();
                    long fileSizeDownloaded = 0;

                    inputStream = body.byteStream();
                    outputStream = new FileOutputStream(file);

                    while (true) {
                        int read = inputStream.read(fileReader);

                        if (read == -1) {
                            break;
                        }

                        outputStream.write(fileReader, 0, read);

                        fileSizeDownloaded += read;
                        if (listener != null) {
                            long finalFileSizeDownloaded = fileSizeDownloaded;
                            // One runnable is posted per chunk. Example: a 10,000-byte body read
                            // in full 4096-byte chunks reports 4096, 8192 and 10000. The copy into
                            // a final local lets the lambda capture each count.
                            runOnMainThread(() -> listener.onDownloading(fileSize, finalFileSizeDownloaded));
                        }
                    }

                    outputStream.flush();
                    if (listener != null) {
                        runOnMainThread(() -> listener.onDownloadStatus(filePath));
                    }
                } catch (IOException e) {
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
                if (listener != null) {
                    runOnMainThread(() -> listener.onDownloadStatus(null));
                }
            }
        }).start();
    }

    /**
     * Runs the task inline on the main thread and posts it otherwise. Posts keep their order, so
     * progress always arrives before the final status.
     */
    private void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            threadHandler.post(runnable);
        }
    }

    public interface OnDownloadFileListener {
        void onDownloadStatus(String filePath);

        /**
         * The default does nothing, so a listener only has to handle the final status.
         */
        default void onDownloading(long fileSize, long fileSizeDownloaded) {

        }

    }
}
