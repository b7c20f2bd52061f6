/*
 * Uploads files to S3-style storage with a plain HTTP PUT to endPoint, bucket name and object key
 * joined as a path, using one OkHttp client per instance. The single-file upFileToCloud blocks the
 * calling thread and reports the result to an optional listener. ProgressBody streams the file and
 * reports bytes sent while it writes. The list variant hands the whole batch to the shared
 * ThreadHelper pool and loops over the single-file call with no listener.
 */
package com.normevik.httplib.upload.aws;

import android.content.Context;

import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.upload.IUploadHttp;
import com.normevik.httplib.upload.OnUploadListener;
import com.normevik.httplib.upload.ThreadHelper;
import com.normevik.httplib.utils.HttpLog;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * 使用 S3 存储上传文件：按路径方式 PUT 到 endPoint/BucketName/objectKey，边写边报告进度
 */
public class AwsS3UploadUtils implements IUploadHttp {
    private static final String TAG = AwsS3UploadUtils.class.getName();
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(HttpConfig.HTTP_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(HttpConfig.HTTP_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(HttpConfig.HTTP_TIMEOUT, TimeUnit.SECONDS)
            .build();

    /**
     * Runs the request synchronously, so on Android it must not be called on the main thread. A
     * non-2xx reply and an IOException both end in onFailed, and onUploading calls may come before
     * either outcome.
     */
    @Override
    public void upFileToCloud(Context context, String objectKey, String filePath, OnUploadListener listener) {
        File file = new File(filePath);
        // Adds a trailing slash only when one is missing, so "host" and "host/" both give
        // "host/bucket/key" with no doubled slash.
        String endPoint = HttpConfig.endPoint.endsWith("/") ? HttpConfig.endPoint : HttpConfig.endPoint + "/";
        Request request = new Request.Builder()
                .url(endPoint + HttpConfig.BucketName + "/" + objectKey)
                .put(new ProgressBody(file, listener))
                .build();
        // try-with-resources closes the response, which releases the connection even though the
        // body is never read.
        try (Response response = mClient.newCall(request).execute()) {
            HttpLog.i("上传:" + objectKey + " " + response.code());
            if (listener != null) {
                if (response.isSuccessful()) {
                    listener.onSuccess();
                } else {
                    listener.onFailed();
                }
            }
        } catch (IOException e) {
            // A missing or unreadable file also lands here, because ProgressBody opens the file
            // only while the request body is being written.
            HttpLog.e(TAG, "上传失败:" + e);
            if (listener != null) {
                listener.onFailed();
            }
        }
    }

    /**
     * Does nothing when filesPath is empty or shorter than objectKeys. For example, 3 keys with 2
     * paths uploads nothing, while 2 keys with 3 paths uploads two files and ignores the third
     * path. Files go one after another on a single pool thread, and their outcomes only reach the
     * log.
     */
    @Override
    public void upFileToCloud(Context context, List<String> objectKeys, List<String> filesPath) {
        if (filesPath.size() > 0 && filesPath.size() >= objectKeys.size()) {
            ThreadHelper.INSTANCE.getExecutorService().execute(() -> {
                for (int i = 0; i < objectKeys.size(); i++) {
                    upFileToCloud(context, objectKeys.get(i), filesPath.get(i), null);
                }
            });
        }
    }

    /**
     * 文件请求体，写出时报告进度
     */
    private static class ProgressBody extends RequestBody {
        private final File mFile;
        private final OnUploadListener mListener;

        ProgressBody(File file, OnUploadListener listener) {
            mFile = file;
            mListener = listener;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("application/octet-stream");
        }

        @Override
        public long contentLength() {
            return mFile.length();
        }

        /**
         * Reads up to 8192 bytes per step into the sink's buffer and flushes each chunk, so
         * onUploading tracks bytes handed on rather than bytes read ahead. A 20000-byte file read
         * in full chunks reports 8192, 16384, then 20000 of 20000.
         */
        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            try (Source source = Okio.source(mFile)) {
                long total = 0;
                long read;
                while ((read = source.read(sink.getBuffer(), 8192)) != -1) {
                    total += read;
                    sink.flush();
                    if (mListener != null) {
                        mListener.onUploading(total, mFile.length());
                    }
                }
            }
        }
    }
}
