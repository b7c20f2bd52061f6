/*
 * Uploads files to an OSS bucket with the Alibaba OSS SDK, and separately posts a file to the app
 * server's upload API. The single-file method builds a put request and a new client from
 * HttpConfig settings, then starts an async put whose progress and outcome go to an optional
 * listener. The list method queues one task that calls it for each pair of key and path.
 */
package com.normevik.httplib.upload.oss;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.upload.IUploadHttp;
import com.normevik.httplib.upload.OnUploadListener;
import com.normevik.httplib.upload.ThreadHelper;
import com.normevik.httplib.utils.HttpLog;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 使用OSS存储云上传文件
 */
public class OssUploadHttpUtils implements IUploadHttp {
    private static final String TAG = OssUploadHttpUtils.class.getName();



    /**
     * 上传文件到对应的云存储
     *
     * @param objectKey 文件名
     */
    @Override
    public void upFileToCloud(Context context, String objectKey, String filePath, OnUploadListener listener) {

        HttpLog.i("服务器地址:" + objectKey);
        // objectKey is the full name inside the bucket, for example one built by
        // UploadFilesUtils.newImagePath; the SDK reads the local file at filePath.
        PutObjectRequest put = new PutObjectRequest(HttpConfig.BucketName, objectKey, filePath);
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                if (listener != null) {
                    listener.onUploading(currentSize, totalSize);
                }
            }
        });
        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(HttpConfig.AccessKey, HttpConfig.SecretKey);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(5 * 1000); // 连接超时
        conf.setSocketTimeout(5 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        // Each call makes a new client, so the limits set above apply to this one upload, not
        // across a batch.
        OSSClient oss = new OSSClient(context, HttpConfig.endPoint, credentialProvider, conf);
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // Success is reported only if the SDK supplies the request; the log line is
                // written either way.
                if (request != null && listener != null) {
                    listener.onSuccess();
                }
                HttpLog.i("UploadSuccess");
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException
                    serviceException) {
                // clientExcepion是客户端错误，例如网络异常等。
                // serviceException是服务端返回的错误。
                if (listener != null) {
                    // The listener is told first and gets no detail; the cause is only logged
                    // below.
                    listener.onFailed();
                }

                if (clientExcepion != null) {
                    // 本地异常如网络异常等。
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常。
                    HttpLog.e(TAG, "ErrorCode" + serviceException.getErrorCode());
                    HttpLog.e(TAG, "RequestId" + serviceException.getRequestId());
                    HttpLog.e(TAG, "HostId" + serviceException.getHostId());
                    HttpLog.e(TAG, "RawMessage" + serviceException.getRawMessage());
                }
            }
        });

    }

    public void upAvatarOssNew(Context context, String url, String path, OnUploadListener listener) {
        // Session values come from the app_data preferences; if they are absent, the defaults are
        // sent as they are.
        SharedPreferences preferences = context.getSharedPreferences("app_data", Context.MODE_PRIVATE);
        String token = preferences.getString("TOKEN_DATA", "");
        long userId = preferences.getLong("USER_ID", -1);


        File file = new File(path);
        RequestBody fileRQ = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        // The whole file is sent as generic binary in the form field file, named by its local file
        // name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileRQ);

        // enqueue sends the request in the background; on Android, Retrofit delivers these
        // callbacks on the main thread.
        OssAPIServiceIm.getInstance().httpPost().postUploadFile(token, userId, part).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Any 2xx code counts as success; the body is read only for the log, and a read
                // error still reports success.
                if (response.isSuccessful()) {
                    try {
                        HttpLog.i("上传成功:" + response.body().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else {
                    HttpLog.i("上失败:" + response.code());
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network errors and failures to build the call or parse the reply end up here.
                HttpLog.i("上传失败:" + t.getMessage());
                if (listener != null) {
                    listener.onFailed();
                }
            }
        });
    }


    /**
     * 异步上传
     */
    @Override
    public void upFileToCloud(Context context, List<String> objectKeyss, List<String> filesPath) {
        // Null or empty path lists return at once; otherwise one task is queued for the whole
        // batch.
        if (filesPath != null && objectKeyss != null && filesPath.size() > 0) {
            ThreadHelper.INSTANCE.getExecutorService().execute(() -> {
                // If there are more paths than keys, nothing is uploaded, and extra keys are
                // ignored: keys [a,b,c] with paths [p,q] upload p as a and q as b.
                if (filesPath.size() <= objectKeyss.size()) {
                    for (int i = 0; i < filesPath.size(); i++) {
                        // Each call only starts an async put, so the uploads overlap and their
                        // results reach nothing but the log.
                        upFileToCloud(context.getApplicationContext(), objectKeyss.get(i), filesPath.get(i), null);
                    }
                }
            });
        }
    }
}
