/*
 * Uploads toothbrush brushing records and settings and fetches them back, through one lazily
 * created shared instance. Each public method builds a parameter map and passes it through
 * removeMapNullData. It then creates a call on ToothBrushAPIService and hands the call, the
 * response class and the caller's listener to the inherited post. Both record queries use the same
 * getPage endpoint; the offline one only fixes subUserId to -1 and adds a start value.
 */
package com.normevik.httplib.device.ToothBrush;

import com.normevik.httplib.BaseHttpUtils;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.RetrofitUtils;
import com.normevik.httplib.utils.BeanMapUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 牙刷刷牙记录和设置
 */
public class ToothbrushHttpUtil extends BaseHttpUtils {
    private static ToothbrushHttpUtil sInstance;

    interface ToothBrushAPIService {
        @POST("api/toothbrush/save")
        Call<AddToothBrushBean> addToothBrush(@QueryMap Map<String, Object> map);

        @POST("api/toothbrush/getPage")
        Call<ToothBrushHttpBean> getToothBrushRecord(@QueryMap Map<String, Object> map);

        @POST("api/toothbrushConfig/get")
        Call<ToothBrushConfigHttp> getToothBrushConfig(@QueryMap Map<String, Object> map);

        @POST("api/toothbrushConfig/saveOrUpdate")
        Call<ToothBrushConfigHttp> addToothBrushConfig(@QueryMap Map<String, Object> map);
    }

    /**
     * Synchronized so two threads making the first call at the same time cannot each create an
     * instance.
     */
    public static synchronized ToothbrushHttpUtil getInstance() {
        if (sInstance == null) {
            sInstance = new ToothbrushHttpUtil();
        }
        return sInstance;
    }

    /**
     * Builds a fresh service proxy on every call from whatever Retrofit instance RetrofitUtils
     * returns at that moment.
     */
    private ToothBrushAPIService api() {
        return RetrofitUtils.getRetrofit().create(ToothBrushAPIService.class);
    }

    /**
     * 上传一条刷牙记录
     *
     * @param toothbrushId 服务器记录 id，-1 为新记录
     * @param createTime   刷牙时间
     */
    public void addToothBrush(Long appUserId, String token, long deviceId, Long subUserId, Long toothbrushId, Long createTime,
                              Integer brushTimeDefault, Integer brushModel, Integer brushTime, Integer brushTimeLeft, Integer brushTimeRight,
                              Integer lastBattery, Integer dataFrom, OnHttpNewListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("deviceId", deviceId);
        map.put("subUserId", subUserId);
        // Only a positive id is sent. null, 0 and -1 all leave "id" out of the request, while 42
        // goes out as id=42.
        if (toothbrushId != null && toothbrushId > 0) {
            map.put("id", toothbrushId);
        }
        map.put("uploadTime", createTime);
        map.put("brushTimeDefault", brushTimeDefault);
        map.put("brushModel", brushModel);
        map.put("brushTime", brushTime);
        map.put("brushTimeLeft", brushTimeLeft);
        map.put("brushTimeRight", brushTimeRight);
        map.put("lastBattery", lastBattery);
        map.put("dataFrom", dataFrom);
        // Retrofit's @QueryMap rejects null values, and most arguments here are boxed and may be
        // null. This step runs on the finished map, before api() builds the call.
        removeMapNullData(map);
        post(listener, AddToothBrushBean.class, api().addToothBrush(map));
    }

    /**
     * 获取某个用户比 maxId 新的刷牙记录
     */
    public void getToothBrushRecord(Long appUserId, String token, Long subUserId, long maxId, long deviceId, OnHttpNewListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("subUserId", subUserId);
        map.put("maxId", maxId);
        map.put("deviceId", deviceId);
        removeMapNullData(map);
        post(listener, ToothBrushHttpBean.class, api().getToothBrushRecord(map));
    }

    /**
     * 获取设备上还没有分配用户的离线记录（subUserId 为 -1）
     */
    public void getToothBrushOffLineRecord(Long appUserId, String token, long maxId, int start, long deviceId, OnHttpNewListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        // Replaces the caller-supplied subUserId that getToothBrushRecord sends. The start key is
        // sent only by this query.
        map.put("subUserId", -1);
        map.put("maxId", maxId);
        map.put("start", start);
        map.put("deviceId", deviceId);
        removeMapNullData(map);
        post(listener, ToothBrushHttpBean.class, api().getToothBrushRecord(map));
    }

    public void getToothBrushConfig(Long appUserId, String token, Long subUserId, long deviceId, OnHttpNewListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("subUserId", subUserId);
        map.put("deviceId", deviceId);
        removeMapNullData(map);
        post(listener, ToothBrushConfigHttp.class, api().getToothBrushConfig(map));
    }

    public void addToothBrushConfig(ToothBrushConfigBean config, String token, OnHttpNewListener listener) {
        Map<String, Object> map = BeanMapUtil.convertToMap(config);
        // The check here is null or below zero, so an id of 0 is still sent. This differs from
        // addToothBrush, which also drops 0.
        if (config.getId() == null || config.getId() < 0) {
            map.remove("id");
        }
        // Added after the conversion because the config object has no token field.
        map.put("token", token);
        removeMapNullData(map);
        post(listener, ToothBrushConfigHttp.class, api().addToothBrushConfig(map));
    }
}
