/*
 * Declares a multipart POST to the server's upload endpoint that carries one file part, with the
 * token and app user id sent as query parameters.
 */
package com.normevik.httplib.upload.oss;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

interface OssAPIService {

    @POST("api/aliOSS/uploadFile")
    @Multipart
    Call<ResponseBody> postUploadFile(@Query("token") String token,
                                      @Query("appUserId") long appUserId,
                                      @Part MultipartBody.Part file);


}
