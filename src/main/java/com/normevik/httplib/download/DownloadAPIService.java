/*
 * Retrofit service that fetches a file with GET, streaming the body instead of buffering it all in
 * memory.
 */
package com.normevik.httplib.download;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

interface DownloadAPIService {

    /**
     * 下载文件（完整地址或相对根地址的路径）
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadOtaFileLoad(@Url String url);
}
