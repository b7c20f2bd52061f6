/*
 * Uploads, lists and deletes blood pressure records and handles device records that wait to be
 * claimed, through six query-string POST endpoints. Every public method starts from baseMap, adds
 * its own keys and passes the map through removeMapNullData before calling the inherited post. The
 * add, list and delete methods take their own two-method listeners and wrap each one in an
 * anonymous OnHttpListener that forwards both callbacks. The claim-list, claim and medicine/feel
 * methods pass an OnSphyClaimListListener straight to post.
 */
package com.normevik.httplib.device.sphy;

import com.normevik.httplib.BaseHttpUtils;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.RetrofitUtils;
import com.normevik.httplib.device.sphy.bean.AddSphyBean;
import com.normevik.httplib.device.sphy.bean.DeleteSphyBean;
import com.normevik.httplib.device.sphy.bean.HttpSphyClaimBean;
import com.normevik.httplib.device.sphy.bean.ListSphyBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 血压计记录：上传、同步、删除，以及 WiFi/4G 血压计记录的认领
 */
public class SphyHttpUtils extends BaseHttpUtils {

    /**
     * The update endpoint serves both updateClaim and updateMedicineFeel. The two calls differ
     * only in which keys the map carries.
     */
    interface SphyAPIService {
        @POST("api/sphy/save")
        Call<AddSphyBean> addSphy(@QueryMap Map<String, Object> map);

        @POST("api/sphy/getList")
        Call<ListSphyBean> getListSphy(@QueryMap Map<String, Object> map);

        @POST("api/sphy/delete")
        Call<DeleteSphyBean> deleteSphy(@QueryMap Map<String, Object> map);

        @POST("api/sphy/deleteAll")
        Call<DeleteSphyBean> deleteAllSphy(@QueryMap Map<String, Object> map);

        @POST("api/sphy/getClaimList")
        Call<HttpSphyClaimBean> getClaimList(@QueryMap Map<String, Object> map);

        @POST("api/sphy/update")
        Call<HttpSphyClaimBean> updateSphy(@QueryMap Map<String, Object> map);
    }

    /**
     * 各个监听是独立的接口（不继承 OnHttpListener），一个类可以同时实现几个
     */
    public interface OnAddSphyListener {
        void onSuccess(AddSphyBean bean);

        void onFailed(AddSphyBean bean);
    }

    public interface OnListSphyListener {
        void onSuccess(ListSphyBean bean);

        void onFailed(ListSphyBean bean);
    }

    public interface OnDeleteSphyListener {
        void onSuccess(DeleteSphyBean bean);

        void onFailed(DeleteSphyBean bean);
    }

    public interface OnDeleteAllSphyListener {
        void onSuccess(DeleteSphyBean bean);

        void onFailed(DeleteSphyBean bean);
    }

    /**
     * Extends OnHttpListener, so unlike the four listeners above it goes to post with no wrapper.
     */
    public interface OnSphyClaimListListener extends OnHttpListener<HttpSphyClaimBean> {
    }

    /**
     * Creates a new service proxy on each call.
     */
    private SphyAPIService api() {
        return RetrofitUtils.getRetrofit().create(SphyAPIService.class);
    }

    /**
     * 上传一条血压记录
     *
     * @param dia 舒张压
     * @param sys 收缩压
     * @param pul 脉搏
     */
    public void postAddSphy(Long appUserId, String token, Long deviceId, Long subUserId, String dia, Integer unit, Integer point, String sys,
                            Integer pul, Integer medicine, Integer feel, Long createTime, OnAddSphyListener listener) {
        // baseMap already holds appUserId, token, deviceId and subUserId, any of which may be
        // null.
        Map<String, Object> map = baseMap(appUserId, token, deviceId, subUserId);
        map.put("dia", dia);
        map.put("unit", unit);
        map.put("point", point);
        map.put("sys", sys);
        map.put("pul", pul);
        map.put("medicine", medicine);
        map.put("feel", feel);
        // createTime is a Long, so a caller may pass null here.
        map.put("createTime", createTime);
        removeMapNullData(map);
        // OnAddSphyListener is not an OnHttpListener, so an adapter forwards both callbacks. A
        // null listener is only dereferenced when a callback runs, and it throws
        // NullPointerException at that point.
        post(new OnHttpListener<AddSphyBean>() {
            @Override
            public void onSuccess(AddSphyBean bean) {
                listener.onSuccess(bean);
            }

            @Override
            public void onFailed(AddSphyBean bean) {
                listener.onFailed(bean);
            }
        }, AddSphyBean.class, api().addSphy(map));
    }

    /**
     * 获取比 maxId 新的记录
     */
    public void getListSphy(Long appUserId, String token, Long subUserId, Long deviceId, Long maxId, Integer start, Integer pageSize, OnListSphyListener listener) {
        Map<String, Object> map = baseMap(appUserId, token, deviceId, subUserId);
        map.put("maxId", maxId);
        // start and pageSize are both boxed and optional.
        map.put("start", start);
        map.put("pageSize", pageSize);
        removeMapNullData(map);
        post(new OnHttpListener<ListSphyBean>() {
            @Override
            public void onSuccess(ListSphyBean bean) {
                listener.onSuccess(bean);
            }

            @Override
            public void onFailed(ListSphyBean bean) {
                listener.onFailed(bean);
            }
        }, ListSphyBean.class, api().getListSphy(map));
    }

    /**
     * @param ids 记录 id，逗号分隔
     */
    public void postDeleteSphy(Long appUserId, String token, String ids, OnDeleteSphyListener listener) {
        // Passes null for deviceId and subUserId, so the request is built from appUserId, token
        // and ids.
        Map<String, Object> map = baseMap(appUserId, token, null, null);
        // Sent as a single value without splitting, for example ids=12,15.
        map.put("ids", ids);
        removeMapNullData(map);
        post(new OnHttpListener<DeleteSphyBean>() {
            @Override
            public void onSuccess(DeleteSphyBean bean) {
                listener.onSuccess(bean);
            }

            @Override
            public void onFailed(DeleteSphyBean bean) {
                listener.onFailed(bean);
            }
        }, DeleteSphyBean.class, api().deleteSphy(map));
    }

    public void postDeleteAllSphy(Long appUserId, String token, Long subUserId, Long deviceId, OnDeleteAllSphyListener listener) {
        // Sends only the four base keys, with no extra filter.
        Map<String, Object> map = baseMap(appUserId, token, deviceId, subUserId);
        removeMapNullData(map);
        post(new OnHttpListener<DeleteSphyBean>() {
            @Override
            public void onSuccess(DeleteSphyBean bean) {
                listener.onSuccess(bean);
            }

            @Override
            public void onFailed(DeleteSphyBean bean) {
                listener.onFailed(bean);
            }
        }, DeleteSphyBean.class, api().deleteAllSphy(map));
    }

    /**
     * 设备上待认领的记录
     */
    public void getClaimList(Long appUserId, String token, Long deviceId, Long maxId, int pageNum, OnSphyClaimListListener listener) {
        Map<String, Object> map = baseMap(appUserId, token, deviceId, null);
        map.put("maxId", maxId);
        // pageNum goes out under the key start, the same key getListSphy uses for paging.
        map.put("start", pageNum);
        removeMapNullData(map);
        post(listener, HttpSphyClaimBean.class, api().getClaimList(map));
    }

    /**
     * 认领或忽略一条记录
     *
     * @param subUserId   认领的用户（忽略时为空）
     * @param claimStatus 1 认领 2 忽略
     */
    public void updateClaim(Long appUserId, String token, Long deviceId, Long bpId, Long subUserId, int claimStatus, OnSphyClaimListListener listener) {
        Map<String, Object> map = baseMap(appUserId, token, deviceId, subUserId);
        map.put("bpId", bpId);
        // claimStatus is a primitive int, so it is always sent. For example, ignoring record 7
        // sends bpId=7 and claimStatus=2, with subUserId left null.
        map.put("claimStatus", claimStatus);
        removeMapNullData(map);
        post(listener, HttpSphyClaimBean.class, api().updateSphy(map));
    }

    /**
     * 修改记录的服药和心情
     */
    public void updateMedicineFeel(Long appUserId, String token, Long deviceId, Long bpId, Long subUserId, Integer medicine, Integer feel, OnSphyClaimListListener listener) {
        // Uses the same update endpoint as updateClaim but puts no claimStatus key in the map.
        Map<String, Object> map = baseMap(appUserId, token, deviceId, subUserId);
        map.put("bpId", bpId);
        map.put("medicine", medicine);
        map.put("feel", feel);
        removeMapNullData(map);
        post(listener, HttpSphyClaimBean.class, api().updateSphy(map));
    }

    /**
     * Builds a new HashMap on each call and puts all four keys even when their values are null.
     * That is why every caller runs removeMapNullData before post.
     */
    private Map<String, Object> baseMap(Long appUserId, String token, Long deviceId, Long subUserId) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("deviceId", deviceId);
        map.put("subUserId", subUserId);
        return map;
    }
}
