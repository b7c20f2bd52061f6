/*
 * Builds and caches one Retrofit per base URL, all sharing a single OkHttpClient whose interceptor
 * appends the stored login parameters to each request's query string. getRetrofit() uses
 * HttpConfig.HTTP_API, so initHttpConfig must set it before the first call. The client is built
 * lazily on first use.
 */
package com.normevik.httplib;

import android.os.Handler;
import android.os.Looper;

import com.normevik.httplib.utils.SPHttp;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 实例，按根地址缓存。每个请求没有带 appUserId / token 时从 SPHttp 补上登录信息。
 * 回调在主线程执行（与 Retrofit 在安卓设备上的默认一致）。
 */
public class RetrofitUtils {
    /**
     * Keyed by the exact string, so a root with and without a trailing slash yields two instances;
     * reads and writes happen under the lock of getRetrofit.
     */
    private static final Map<String, Retrofit> sRetrofitMap = new HashMap<>();
    private static OkHttpClient sClient;

    /**
     * 默认根地址 HttpConfig.HTTP_API
     */
    public static Retrofit getRetrofit() {
        return getRetrofit(HttpConfig.HTTP_API);
    }

    public static synchronized Retrofit getRetrofit(String url) {
        Retrofit retrofit = sRetrofitMap.get(url);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .client(getClient())
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
            sRetrofitMap.put(url, retrofit);
        }
        return retrofit;
    }

    private static OkHttpClient getClient() {
        // Its only caller is the synchronized getRetrofit, so the class lock keeps two clients
        // from being built.
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(HttpConfig.HTTP_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(HttpConfig.HTTP_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(HttpConfig.HTTP_TIMEOUT, TimeUnit.SECONDS)
                    .addInterceptor(chain -> chain.proceed(addLoginParams(chain.request())))
                    .build();
        }
        return sClient;
    }

    /**
     * 补上登录用户的 appUserId 和 token（已带的不改）
     */
    private static Request addLoginParams(Request request) {
        HttpUrl url = request.url();
        HttpUrl.Builder builder = url.newBuilder();
        long appUserId = SPHttp.getAppUserId();
        // SPHttp is read on every request, so a login or logout applies without rebuilding the
        // client; stored ids of 0 or below are not sent.
        if (url.queryParameter("appUserId") == null && appUserId > 0) {
            builder.addQueryParameter("appUserId", String.valueOf(appUserId));
        }
        String token = SPHttp.getToken();
        // Example: a URL with token=a keeps a; a URL without token and a stored token b gets
        // token=b appended; a null or empty stored token is skipped.
        if (url.queryParameter("token") == null && token != null && !token.isEmpty()) {
            builder.addQueryParameter("token", token);
        }
        // Only the URL changes and method, headers and body carry over, which is enough because
        // APIService sends its parameters in the query.
        return request.newBuilder().url(builder.build()).build();
    }
}
