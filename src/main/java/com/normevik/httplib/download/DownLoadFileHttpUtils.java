/*
 * Downloads a file from a URL and reports progress, success or failure to an
 * OnResponseDownloadListener. downloadFile builds one callback that serves both as the Retrofit
 * callback and as the object handed to the progress-reporting body. getRetrofit builds a new
 * OkHttpClient and Retrofit on every call. Its interceptor swaps each response body for a
 * FileResponseBody that holds that same callback. The base URL is read from the static HTTP_API at
 * build time, so a call to init changes it for every later download.
 */
package com.normevik.httplib.download;

import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.utils.HttpLog;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DownLoadFileHttpUtils {

    /**
     * Shared by all instances; starts as HttpConfig.HTTP_RES and is overwritten by init.
     */
    private static String HTTP_API = HttpConfig.HTTP_RES;

    public static void init(String url) {
        HTTP_API = url;
    }

    /**
     * @param url      文件地址
     * @param listener 下载监听
     */
    public void downloadFile(String url, final OnResponseDownloadListener listener) {
        OnRetrofitDownloadCallback<ResponseBody> callback = new OnRetrofitDownloadCallback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (listener != null) {
                    if (response.isSuccessful()) {
                        listener.onSuccess(response.body());
                    } else {
                        HttpLog.e("异常:" + response.toString());
                        // The listener gets null on failure, so the only detail of a non-2xx
                        // response is the logged text.
                        listener.onFailed(null);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                HttpLog.e("异常:" + t.toString());
                if (listener != null) {
                    listener.onFailed(null);
                }

            }

            @Override
            public void onLoading(long total, long progress) {
                // Multiplying by this float makes the long progress/total division run in float
                // instead of truncating to zero.
                float contentInt = 1.0F;
                // 百分比，保留两位小数
                float baifen = Math.round(((contentInt * progress / total) * 100f) * 100f) / 100f;
                if (listener != null) {
                    listener.schedule(baifen);
                }
            }
        };

        // The same callback is passed to the interceptor (through httpPost) and to enqueue, so
        // progress and completion reach one listener.
        httpPost(callback).downloadOtaFileLoad(url).enqueue(callback);

    }

    private <T> DownloadAPIService httpPost(OnRetrofitDownloadCallback<T> callback) {
        return getRetrofit(HTTP_API, callback).create(DownloadAPIService.class);
    }

    private <T> Retrofit getRetrofit(String url, OnRetrofitDownloadCallback<T> callback) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(HttpConfig.HTTP_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(HttpConfig.HTTP_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(HttpConfig.HTTP_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    // The request is sent unchanged; only the response body is replaced before
                    // Retrofit reads it.
                    okhttp3.Response originalResponse = chain.proceed(chain.request());
                    return originalResponse.newBuilder()
                            .body(new FileResponseBody(originalResponse.body(), callback))
                            .build();
                })
                .build();
        Retrofit retrofit = new Retrofit.Builder()   //Retrofit
                .client(okHttpClient)                 //OkHttp
                .baseUrl(url)            //请求接口根地址
                .addConverterFactory(GsonConverterFactory.create())//数据解析器
                .build();//构建
        return retrofit;
    }

}
