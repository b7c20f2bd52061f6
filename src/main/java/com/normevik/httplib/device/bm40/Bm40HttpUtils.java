/*
 * Uploads a BM40 measurement cache together with the user's age, sex, height and weight in one
 * query-string POST. The reply is parsed as AddBm40Bean and delivered to the listener. There is no
 * shared instance; saveData creates the service proxy inline on each call.
 */
package com.normevik.httplib.device.bm40;

import com.normevik.httplib.BaseHttpUtils;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.RetrofitUtils;
import com.normevik.httplib.device.bm40.bean.AddBm40Bean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * BM40 模块（心率、血氧、血压）的缓存数据上传，服务器返回计算结果
 */
public class Bm40HttpUtils extends BaseHttpUtils {

    interface Bm40APIService {
        @POST("api/bm40/save")
        Call<AddBm40Bean> saveData(@QueryMap Map<String, Object> map);
    }

    /**
     * @param mac       设备地址（无冒号）或采集开始时间
     * @param cacheData 缓存数据 json
     * @param head      数据头
     * @param count     缓存条数
     */
    public void saveData(Long appUserId, Long subUserId, String token, Long deviceId, int age, Integer sex, int height, int weight,
                         String mac, String cacheData, String head, int count, String heartRate, String spo, OnHttpNewListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("subUserId", subUserId);
        map.put("token", token);
        map.put("deviceId", deviceId);
        map.put("age", age);
        map.put("sex", sex);
        map.put("height", height);
        map.put("weight", weight);
        map.put("mac", mac);
        map.put("cacheData", cacheData);
        map.put("head", head);
        map.put("count", count);
        // The heartRate argument goes out under the key htrate, the same name HttpBm40Bean uses
        // for the returned heart rate.
        map.put("htrate", heartRate);
        map.put("spo", spo);
        // age, height, weight and count are primitives and so are never null here. The Long,
        // Integer and String arguments can be.
        removeMapNullData(map);
        post(listener, AddBm40Bean.class, RetrofitUtils.getRetrofit().create(Bm40APIService.class).saveData(map));
    }
}
