/*
 * Adds, updates and deletes devices and lists devices shared with the user, through a Retrofit
 * service interface of its own. Each public method builds a HashMap of parameters and passes it
 * through removeMapNullData where nullable arguments are allowed. It then hands the listener, the
 * expected response class and the Retrofit call to the base post. Add and update share deviceMap
 * for their common fields, and add then appends version and HttpConfig.HTTP_KEY.
 */
package com.normevik.httplib.device;

import com.normevik.httplib.BaseHttpUtils;
import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.RetrofitUtils;
import com.normevik.httplib.device.bean.AddDeviceBean;
import com.normevik.httplib.device.bean.DeleteDeviceBean;
import com.normevik.httplib.device.bean.ShareDeviceListBean;
import com.normevik.httplib.device.bean.UpdateDeviceBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 设备的添加、修改、删除和分享给我的设备
 */
public class DeviceHttpUtils extends BaseHttpUtils {

    interface DeviceAPIService {
        @POST("api/device/save")
        Call<AddDeviceBean> addDevice(@QueryMap Map<String, Object> map);

        @POST("api/device/update")
        Call<UpdateDeviceBean> updateDevice(@QueryMap Map<String, Object> map);

        @POST("api/device/delete")
        Call<DeleteDeviceBean> deleteDevice(@QueryMap Map<String, Object> map);

        @POST("api/device/getShareDeviceList")
        Call<ShareDeviceListBean> getShareDeviceList(@QueryMap Map<String, Object> map);
    }

    public interface OnAddDeviceListener extends OnHttpListener<AddDeviceBean> {
    }

    public interface OnUpdateDeviceListener extends OnHttpListener<UpdateDeviceBean> {
    }

    public interface OnDeleteDeviceListener extends OnHttpListener<DeleteDeviceBean> {
    }

    public interface OnShareDeviceListListener extends OnHttpListener<ShareDeviceListBean> {
    }

    /**
     * Creates the service from the shared Retrofit on every request rather than caching it.
     */
    private DeviceAPIService api() {
        return RetrofitUtils.getRetrofit().create(DeviceAPIService.class);
    }

    /**
     * 添加设备
     *
     * @param type 设备类型 cid
     */
    public void postAddDevice(Long appUserId, String token, Long roomId, String deviceName, String mac, Integer type, Integer vid, Integer pid,
                              String supportUnit, String version, OnAddDeviceListener listener) {
        // Passes null for deviceId, since adding has no id to send; the null entry stays in the
        // map until removeMapNullData runs.
        Map<String, Object> map = deviceMap(appUserId, token, null, roomId, deviceName, mac, type, vid, pid, supportUnit);
        map.put("version", version);
        map.put("key", HttpConfig.HTTP_KEY);
        // Called only after version and key are added, so it covers every entry.
        removeMapNullData(map);
        post(listener, AddDeviceBean.class, api().addDevice(map));
    }

    /**
     * 修改设备（名称、房间等）
     */
    public void postUpdateDevice(Long appUserId, String token, Long deviceId, Long roomId, String deviceName, String mac, Integer type, Integer vid, Integer pid,
                                 OnUpdateDeviceListener listener) {
        // Delegates with a null supportUnit; the full overload then treats it like any other null
        // argument.
        postUpdateDevice(appUserId, token, deviceId, roomId, deviceName, mac, type, vid, pid, null, listener);
    }

    public void postUpdateDevice(Long appUserId, String token, Long deviceId, Long roomId, String deviceName, String mac, Integer type, Integer vid, Integer pid,
                                 String supportUnit, OnUpdateDeviceListener listener) {
        // The same fields as adding, but with deviceId set and no version or key.
        Map<String, Object> map = deviceMap(appUserId, token, deviceId, roomId, deviceName, mac, type, vid, pid, supportUnit);
        removeMapNullData(map);
        post(listener, UpdateDeviceBean.class, api().updateDevice(map));
    }

    /**
     * 删除设备
     */
    public void postDeleteDevice(Long appUserId, String token, Long deviceId, OnDeleteDeviceListener listener) {
        // Boxed arguments may be null, so the map goes through removeMapNullData before the call
        // is built.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("deviceId", deviceId);
        removeMapNullData(map);
        post(listener, DeleteDeviceBean.class, api().deleteDevice(map));
    }

    /**
     * 删除登录用户的设备
     */
    public void postDeleteDevice(Long deviceId, OnDeleteDeviceListener listener) {
        // Sends null appUserId and token into the full overload; only deviceId comes from the
        // caller.
        postDeleteDevice(null, null, deviceId, listener);
    }

    /**
     * 别人分享给我的设备
     */
    public void postShareDeviceList(long appUserId, String token, OnShareDeviceListListener listener) {
        // A primitive appUserId cannot be null, and this map is not passed through
        // removeMapNullData.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        post(listener, ShareDeviceListBean.class, api().getShareDeviceList(map));
    }

    /**
     * Puts every field, null or not, and both callers run removeMapNullData afterward. For
     * example, postUpdateDevice with only deviceId and deviceName set yields a map of ten keys,
     * eight of them null.
     */
    private Map<String, Object> deviceMap(Long appUserId, String token, Long deviceId, Long roomId, String deviceName, String mac,
                                          Integer type, Integer vid, Integer pid, String supportUnit) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("deviceId", deviceId);
        map.put("roomId", roomId);
        map.put("deviceName", deviceName);
        map.put("mac", mac);
        map.put("type", type);
        map.put("vid", vid);
        map.put("pid", pid);
        map.put("supportUnit", supportUnit);
        return map;
    }
}
