/*
 * Holds one lazily created Retrofit proxy for the upload API. getInstance keeps a single shared
 * holder, and httpPost builds the proxy on first use under a class lock with a second null check,
 * then returns that same proxy on every later call.
 */
package com.normevik.httplib.upload.oss;

import com.normevik.httplib.HttpConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

class OssAPIServiceIm {

    private static OssAPIServiceIm sAPIServiceIm;
    private OssAPIService mAPIService;

    public static OssAPIServiceIm getInstance() {
        if (sAPIServiceIm == null) {
            sAPIServiceIm = new OssAPIServiceIm();
        }
        return sAPIServiceIm;
    }

    /**
     * 获取上传API.
     */
    public OssAPIService httpPost() {
        if (mAPIService == null) {
            synchronized (OssAPIServiceIm.class){
                if (mAPIService == null) {
                    Retrofit retrofit = getRetrofit();
                    mAPIService = retrofit.create(OssAPIService.class);
                }
            }
        }
        return mAPIService;
    }


    /**
     * Connecting times out after 5 s, and each read or write after 3 s; HttpConfig.HTTP_RES is
     * read only when the proxy is first built.
     */
    private Retrofit getRetrofit() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(3, TimeUnit.SECONDS)
                .writeTimeout(3, TimeUnit.SECONDS).build();
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(HttpConfig.HTTP_RES)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

}
