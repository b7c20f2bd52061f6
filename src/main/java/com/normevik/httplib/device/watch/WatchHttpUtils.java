/*
 * Turns each watch-dial operation into a parameter map, builds the matching Retrofit call and
 * hands it to the inherited post together with the listener and the response class. Because the
 * service uses @QueryMap, every map entry goes out as a URL query parameter on a POST, not in a
 * body. Store-side calls key on the device's cid/vid/pid. User-side calls use either dialId
 * (install status) or the record id (delete, update). The methods share no state, so they can be
 * called in any order.
 */
package com.normevik.httplib.device.watch;

import com.normevik.httplib.BaseHttpUtils;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.RetrofitUtils;
import com.normevik.httplib.device.watch.bean.HttpWatchDialInfoAllBean;
import com.normevik.httplib.device.watch.bean.HttpWatchDialMoveBean;
import com.normevik.httplib.device.watch.bean.HttpWatchDialTypeAllBean;
import com.normevik.httplib.device.watch.bean.HttpWatchUserDialInfoAllBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 手表表盘：表盘市场、分类、用户的表盘和自定义表盘（登录用户由 RetrofitUtils 补上）
 */
public class WatchHttpUtils extends BaseHttpUtils {

    /**
     * Each endpoint takes one query map; the three user-dial writes all decode into
     * HttpWatchDialMoveBean.
     */
    interface WatchAPIService {
        @POST("api/dial/getDialProductPage")
        Call<HttpWatchDialInfoAllBean> getDialProductPage(@QueryMap Map<String, Object> map);

        @POST("api/dial/getDialTypeAll")
        Call<HttpWatchDialTypeAllBean> getDialTypeAll(@QueryMap Map<String, Object> map);

        @POST("api/dialAppUser/getPage")
        Call<HttpWatchUserDialInfoAllBean> getDialAppUserPage(@QueryMap Map<String, Object> map);

        @POST("api/dialAppUser/setInstallStatus")
        Call<HttpWatchDialMoveBean> setDialInfoInstallStatus(@QueryMap Map<String, Object> map);

        @POST("api/dialAppUser/delete")
        Call<HttpWatchDialMoveBean> deleteDialInfo(@QueryMap Map<String, Object> map);

        @POST("api/dialAppUser/saveOrUpdate")
        Call<HttpWatchDialMoveBean> updateDialInfo(@QueryMap Map<String, Object> map);
    }

    /**
     * A fresh service proxy is created from RetrofitUtils.getRetrofit() on every request, so this
     * class caches nothing.
     */
    private WatchAPIService api() {
        return RetrofitUtils.getRetrofit().create(WatchAPIService.class);
    }

    /**
     * 表盘市场
     *
     * @param dialTypeId 分类，-1 为全部
     */
    public void postGetDialProductPage(int cid, int vid, int pid, int dialTypeId, int pageSize, OnHttpListener<HttpWatchDialInfoAllBean> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("cid", cid);
        map.put("vid", vid);
        map.put("pid", pid);
        // -1 is never sent; any other value, including 0, goes out as a dialTypeId filter.
        if (dialTypeId != -1) {
            map.put("dialTypeId", dialTypeId);
        }
        // start is fixed at 1, so callers can change only pageSize, never the page offset.
        map.put("start", 1);
        map.put("pageSize", pageSize);
        post(listener, HttpWatchDialInfoAllBean.class, api().getDialProductPage(map));
    }

    public void postGetDialTypeAll(int vid, OnHttpListener<HttpWatchDialTypeAllBean> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("vid", vid);
        post(listener, HttpWatchDialTypeAllBean.class, api().getDialTypeAll(map));
    }

    /**
     * 用户安装过的表盘
     */
    public void postGetDialAppUserPage(OnHttpListener<HttpWatchUserDialInfoAllBean> listener) {
        // The map is empty, so no query parameters are added here.
        post(listener, HttpWatchUserDialInfoAllBean.class, api().getDialAppUserPage(new HashMap<>()));
    }

    /**
     * @param installStatus 1 已安装 0 未安装
     */
    public void postSetDialInfoInstallStatus(int dialId, int installStatus, OnHttpListener<HttpWatchDialMoveBean> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("dialId", dialId);
        map.put("installStatus", installStatus);
        post(listener, HttpWatchDialMoveBean.class, api().setDialInfoInstallStatus(map));
    }

    /**
     * id is the record's long id (HttpWatchDialInfoBean.id), not the int dialId used for install
     * status.
     */
    public void postSetDeleteDialInfo(long id, OnHttpListener<HttpWatchDialMoveBean> listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        post(listener, HttpWatchDialMoveBean.class, api().deleteDialInfo(map));
    }

    /**
     * 保存自定义表盘
     *
     * @param id 已保存的表盘 id，0 为新表盘
     */
    public void postUpdateDialInfo(long id, int cid, int vid, int pid, String dialLogoUrlPrivate, String dialName, String dialConfPrivate,
                                   OnHttpListener<HttpWatchDialMoveBean> listener) {
        Map<String, Object> map = new HashMap<>();
        // A value of 0 or below leaves out the id key entirely. For example, id=0 sends no id,
        // while id=57 sends id=57.
        if (id > 0) {
            map.put("id", id);
        }
        map.put("cid", cid);
        map.put("vid", vid);
        map.put("pid", pid);
        map.put("dialLogoUrlPrivate", dialLogoUrlPrivate);
        map.put("dialName", dialName);
        map.put("dialConfPrivate", dialConfPrivate);
        // The three String arguments may be null; the map goes through removeMapNullData before
        // the call is built.
        removeMapNullData(map);
        post(listener, HttpWatchDialMoveBean.class, api().updateDialInfo(map));
    }
}
