/*
 * Works in two layers. SphyService is the Retrofit description, with every argument sent as a
 * query parameter of a POST. SphyNetApi is the public face, built once in getSphyNetApi as an
 * anonymous class that wraps each service method with call. call postpones both creating and
 * executing the Retrofit Call until subscription. Each subscription therefore sends a fresh
 * request on the thread it subscribes on.
 */
package com.normevik.sphygmometer.net;

import com.normevik.httplib.RetrofitUtils;

import io.reactivex.Maybe;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 模块自己的血压记录接口（与 httplib 的 SphyHttpUtils 同一组服务器路径），以 Maybe 返回：
 * 订阅时同步发出请求，应答体为空或请求失败时走 onError。
 */
public class SphyNetClient {

    /**
     * Package-private; callers go through SphyNetApi. All values travel in the URL query, none in
     * a request body.
     */
    interface SphyService {
        @POST("api/sphy/save")
        Call<AddSphyDataResponse> uploadSphyData(@Query("appUserId") long appUserId, @Query("token") String token,
                                                 @Query("deviceId") long deviceId, @Query("subUserId") long subUserId,
                                                 @Query("dia") float dia, @Query("sys") float sys, @Query("pul") int pul,
                                                 @Query("unit") String unit, @Query("createTime") long createTime,
                                                 @Query("medicine") int medicine, @Query("feel") int feel);

        /**
         * bpIds is passed as a single string, in whatever format the caller built.
         */
        @POST("api/sphy/delete")
        Call<BaseResponse> deleteSphyData(@Query("appUserId") long appUserId, @Query("token") String token, @Query("ids") String bpIds);

        @POST("api/sphy/deleteAll")
        Call<BaseResponse> deleteAllSphyData(@Query("appUserId") long appUserId, @Query("token") String token,
                                             @Query("subUserId") long subUserId, @Query("deviceId") long deviceId);

        /**
         * maxId is passed through unchanged; the range it selects is decided on the server.
         */
        @POST("api/sphy/getList")
        Call<SphyDataListResponse> getSphyListByUser(@Query("appUserId") long appUserId, @Query("token") String token,
                                                     @Query("subUserId") long subUserId, @Query("maxId") long maxId);
    }

    /**
     * Mirrors SphyService one to one, with each Call replaced by a Maybe.
     */
    public interface SphyNetApi {
        Maybe<AddSphyDataResponse> uploadSphyData(long appUserId, String token, long deviceId, long subUserId, float dia, float sys,
                                                  int pul, String unit, long createTime, int medicine, int feel);

        Maybe<BaseResponse> deleteSphyData(long appUserId, String token, String bpIds);

        Maybe<BaseResponse> deleteAllSphyData(long appUserId, String token, long subUserId, long deviceId);

        Maybe<SphyDataListResponse> getSphyListByUser(long appUserId, String token, long subUserId, long maxId);
    }

    /**
     * Created on first use and kept for the life of the process.
     */
    private static SphyNetApi sApi;

    /**
     * synchronized, so concurrent first calls build only one instance. The Retrofit object is
     * taken from RetrofitUtils at that first call.
     */
    public static synchronized SphyNetApi getSphyNetApi() {
        if (sApi == null) {
            // create builds a proxy that turns each annotated method into an HTTP call.
            SphyService service = RetrofitUtils.getRetrofit().create(SphyService.class);
            sApi = new SphyNetApi() {
                @Override
                public Maybe<AddSphyDataResponse> uploadSphyData(long appUserId, String token, long deviceId, long subUserId, float dia,
                                                                 float sys, int pul, String unit, long createTime, int medicine, int feel) {
                    // Passing a factory rather than a Call lets each subscription make a new Call,
                    // since a Retrofit Call can be executed only once.
                    return call(() -> service.uploadSphyData(appUserId, token, deviceId, subUserId, dia, sys, pul, unit, createTime, medicine, feel));
                }

                @Override
                public Maybe<BaseResponse> deleteSphyData(long appUserId, String token, String bpIds) {
                    return call(() -> service.deleteSphyData(appUserId, token, bpIds));
                }

                @Override
                public Maybe<BaseResponse> deleteAllSphyData(long appUserId, String token, long subUserId, long deviceId) {
                    return call(() -> service.deleteAllSphyData(appUserId, token, subUserId, deviceId));
                }

                @Override
                public Maybe<SphyDataListResponse> getSphyListByUser(long appUserId, String token, long subUserId, long maxId) {
                    return call(() -> service.getSphyListByUser(appUserId, token, subUserId, maxId));
                }
            };
        }
        return sApi;
    }

    private interface CallFactory<T> {
        Call<T> create();
    }

    /**
     * Success emits the body as the single item. This Maybe never completes empty, because a null
     * body throws instead.
     */
    private static <T> Maybe<T> call(CallFactory<T> factory) {
        return Maybe.fromCallable(() -> {
            // execute blocks the subscribing thread, and an IO failure thrown here reaches
            // onError. For a non-2xx status Retrofit leaves body null, so a 401, for example,
            // becomes an IllegalStateException with the message HTTP 401.
            Response<T> response = factory.create().execute();
            if (response.body() == null) {
                throw new IllegalStateException("HTTP " + response.code());
            }
            return response.body();
        });
    }
}
