/*
 * Fetches customization info for one device model, identified by cid, vid and pid, through its own
 * Retrofit service interface rather than APIServiceIm.
 */
package com.normevik.httplib.customize;

import com.normevik.httplib.BaseHttpUtils;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.RetrofitUtils;
import com.normevik.httplib.customize.bean.CustomizeInfoHttpBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 设备定制信息（按 cid、vid、pid）
 */
public class CustomizeHttpUtils extends BaseHttpUtils {

    interface CustomizeAPIService {
        @POST("api/customize/getCustomizeInfo")
        Call<CustomizeInfoHttpBean> getCustomizeInfo(@QueryMap Map<String, Object> map);
    }

    public interface OnCustomizeInfoListener extends OnHttpListener<CustomizeInfoHttpBean> {
    }

    public void postGetCustomizeInfo(long appUserId, String token, int cid, int vid, int pid, OnCustomizeInfoListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("cid", cid);
        map.put("vid", vid);
        map.put("pid", pid);
        // A new service proxy is created on each call.
        post(listener, CustomizeInfoHttpBean.class, RetrofitUtils.getRetrofit().create(CustomizeAPIService.class).getCustomizeInfo(map));
    }
}
