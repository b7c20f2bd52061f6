/*
 * Saves body fat scale weighing records and fetches them through two query-string POST endpoints.
 * Saving turns an HttpBodyFatBean into the map through BeanMapUtil and adds the token, while
 * fetching builds its map by hand. Both pass the map through removeMapNullData before the
 * inherited post delivers an AddBodyFatBean or a ListBodyFatBean.
 */
package com.normevik.httplib.device.bodyFatScale;

import com.normevik.httplib.BaseHttpUtils;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.RetrofitUtils;
import com.normevik.httplib.device.bodyFatScale.bean.AddBodyFatBean;
import com.normevik.httplib.device.bodyFatScale.bean.HttpBodyFatBean;
import com.normevik.httplib.device.bodyFatScale.bean.ListBodyFatBean;
import com.normevik.httplib.utils.BeanMapUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 体脂秤称重记录
 */
public class BodyFatScaleHttpUtils extends BaseHttpUtils {

    interface BodyFatAPIService {
        @POST("api/bodyFat/saveOrUpdate")
        Call<AddBodyFatBean> addHistoryRecord(@QueryMap Map<String, Object> map);

        @POST("api/bodyFat/getList")
        Call<ListBodyFatBean> getHistoryRecord(@QueryMap Map<String, Object> map);
    }

    private BodyFatAPIService api() {
        return RetrofitUtils.getRetrofit().create(BodyFatAPIService.class);
    }

    public void addHistoryRecord(HttpBodyFatBean bean, String token, OnHttpNewListener listener) {
        // The request keys come from the bean through BeanMapUtil, and only the token is added
        // afterwards.
        Map<String, Object> map = BeanMapUtil.convertToMap(bean);
        map.put("token", token);
        removeMapNullData(map);
        post(listener, AddBodyFatBean.class, api().addHistoryRecord(map));
    }

    /**
     * 获取比 maxId 新的记录
     *
     * @param deviceId   只取这台设备的记录
     * @param isOffline  是否只取离线记录
     */
    public void getHistoryRecord(Long appUserId, Long subUserId, long deviceId, Long maxId, String token, boolean isOffline, OnHttpNewListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("subUserId", subUserId);
        map.put("deviceId", deviceId);
        // maxId is a Long and may be null, unlike the primitive deviceId.
        map.put("maxId", maxId);
        map.put("token", token);
        // The flag becomes a number under the same key as HttpBodyFatBean's isofflineRecord field:
        // true sends isofflineRecord=1, and false sends 0.
        map.put("isofflineRecord", isOffline ? 1 : 0);
        removeMapNullData(map);
        post(listener, ListBodyFatBean.class, api().getHistoryRecord(map));
    }
}
