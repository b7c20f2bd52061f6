/*
 * Wraps the body fat server endpoints. Each call builds a flat parameter map, usually starting
 * from the stored app user id and token, and posts it through BaseHttpUtils.post with a Retrofit
 * service. The private listener adapter turns an answer whose code is not 200 into a failure.
 * Sub-user profile calls go to SubUserHttpUtils instead of this service.
 */
package cn.net.zalvotia.modulebodyfatscale.Util;

import android.text.TextUtils;

import cn.net.zalvotia.modulebodyfatscale.Bean.AddHistoryBean;
import cn.net.zalvotia.modulebodyfatscale.Bean.HistoryBean;

import com.normevik.greendaolib.bean.BM40Data;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.BaseHttpUtils;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.RetrofitUtils;
import com.normevik.httplib.app.bean.SubUserDataBean;
import com.normevik.httplib.app.bean.UpdateSubUserBean;
import com.normevik.httplib.app.user.SubUserHttpUtils;
import com.normevik.httplib.utils.BeanMapUtil;
import com.normevik.httplib.utils.JsonHelper;
import com.normevik.modulebase.utils.SP;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The body fat scale's server calls: weighing records (save, list, the scale's unassigned
 * records, claim, ignore, delete) and the family members' profiles.
 */
public class HttpUtil extends BaseHttpUtils {
    private static HttpUtil httpUtil;

    /**
     * Created lazily on first use and then shared by every caller.
     */
    public static HttpUtil getHttpUtil() {
        if (httpUtil == null) {
            httpUtil = new HttpUtil();
        }
        return httpUtil;
    }

    /**
     * onSuccess is reached through listener only for answers with code 200, or for answers that
     * are not BaseHttpBean.
     */
    public interface ResultCallback<T> {
        void onSuccess(T data);

        void onFailed();
    }

    interface BodyFatRecordService {
        @POST("api/bodyFat/saveOrUpdate")
        Call<AddHistoryBean> saveOrUpdate(@QueryMap Map<String, Object> map);

        @POST("api/bodyFat/getList")
        Call<HistoryBean> getList(@QueryMap Map<String, Object> map);

        @POST("api/bodyFat/getOfflineList")
        Call<HistoryBean> getOfflineList(@QueryMap Map<String, Object> map);

        @POST("api/bodyFat/claim")
        Call<AddHistoryBean> claim(@QueryMap Map<String, Object> map);

        @POST("api/bodyFat/ignore")
        Call<BaseHttpBean> ignore(@QueryMap Map<String, Object> map);

        @POST("api/bodyFat/delete")
        Call<BaseHttpBean> delete(@QueryMap Map<String, Object> map);
    }

    /**
     * Builds a new service proxy from the shared Retrofit instance on each call.
     */
    private BodyFatRecordService api() {
        return RetrofitUtils.getRetrofit().create(BodyFatRecordService.class);
    }

    /**
     * With a null callback, results are dropped. A BaseHttpBean with any code other than 200, for
     * example 401, is reported as onFailed, and the failure body itself is not passed on.
     */
    private static <T> OnHttpListener<T> listener(ResultCallback<T> callback) {
        return new OnHttpListener<T>() {
            @Override
            public void onSuccess(T t) {
                if (callback == null) {
                    return;
                }
                if (t instanceof BaseHttpBean && ((BaseHttpBean) t).getCode() != 200) {
                    callback.onFailed();
                } else {
                    callback.onSuccess(t);
                }
            }

            @Override
            public void onFailed(T t) {
                if (callback != null) {
                    callback.onFailed();
                }
            }
        };
    }

    /**
     * A fresh map each time, so callers can add their own keys without affecting other requests.
     */
    private static Map<String, Object> login() {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", SP.getInstance().getAppUserId());
        map.put("token", SP.getInstance().getToken());
        return map;
    }

    /**
     * Saves a weighing of the user. head is the health indicators the server computed for it
     * (JSON, may be empty); with them the answer carries their id, and they are kept locally.
     */
    public void addHistoryRecord(User user, long deviceId, BodyFatRecord record, String token, String head, ResultCallback<AddHistoryBean> callback) {
        // Every record field becomes a parameter except bm40Id's cache data, which is removed so
        // it is not sent.
        Map<String, Object> map = BeanMapUtil.convertToMap(record);
        map.remove("bm40CacheData");
        // These puts come after the conversion, so they replace any record fields of the same
        // name.
        map.put("appUserId", user.getAppUserId());
        map.put("subUserId", user.getSubUserId());
        map.put("deviceId", deviceId);
        map.put("token", token);
        // head is parsed only when non-empty, and its bm40Id is sent only when positive.
        BM40Data bm40Data = TextUtils.isEmpty(head) ? null : JsonHelper.transToObject(head, BM40Data.class);
        if (bm40Data != null && bm40Data.getBm40Id() > 0) {
            map.put("bm40Id", bm40Data.getBm40Id());
        }
        removeMapNullData(map);
        // This callback sits inside listener, so the local steps below run only for an answer with
        // code 200.
        post(listener(new ResultCallback<AddHistoryBean>() {
            @Override
            public void onSuccess(AddHistoryBean data) {
                // The indicators are saved locally only after the server accepted them, stamped
                // with the device and the weighing's time.
                if (bm40Data != null && bm40Data.getBm40Id() > 0) {
                    bm40Data.setDeviceId(deviceId);
                    bm40Data.setCreateTime(record.getCreateTime());
                    DBHelper.getInstance().getDbBm40Helper().addData(bm40Data);
                }
                // The cache data was not sent, so an answer that lacks it gets the record's own
                // copy back.
                if (data.getData() != null && data.getData().getBm40CacheData() == null) {
                    data.getData().setBm40CacheData(record.getBm40CacheData());
                }
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onFailed() {
                if (callback != null) {
                    callback.onFailed();
                }
            }
        }), AddHistoryBean.class, api().saveOrUpdate(map));
    }

    /**
     * The user's records on the device newer than server id maxId.
     */
    public void getHistoryRecord(long appUserId, long subUserId, long deviceId, int maxId, String token, boolean isOffline, ResultCallback<HistoryBean> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("subUserId", subUserId);
        map.put("deviceId", deviceId);
        map.put("maxId", maxId);
        map.put("token", token);
        // Sent as 1 or 0 rather than as a boolean.
        map.put("isofflineRecord", isOffline ? 1 : 0);
        post(listener(callback), HistoryBean.class, api().getList(map));
    }

    /**
     * Takes the raw OnHttpListener, so a code other than 200 reaches the caller's onSuccess
     * unchanged.
     */
    public void getHistoryRecord(long subUserId, long deviceId, int maxId, OnHttpListener<HistoryBean> listener) {
        Map<String, Object> map = login();
        map.put("subUserId", subUserId);
        map.put("deviceId", deviceId);
        map.put("maxId", maxId);
        post(listener, HistoryBean.class, api().getList(map));
    }

    /**
     * Weighings the scale uploaded itself that no user has claimed yet, newer than maxId.
     */
    public void getOfflineHistoryRecord(long deviceId, int maxId, OnHttpListener<HistoryBean> listener) {
        // Also a raw listener, so the caller checks the answer code itself.
        Map<String, Object> map = login();
        map.put("deviceId", deviceId);
        map.put("maxId", maxId);
        post(listener, HistoryBean.class, api().getOfflineList(map));
    }

    /**
     * Gives an unclaimed weighing to the sub-user, with the composition computed for them.
     */
    public void updataHistoryBean(Long subUserId, BodyFatRecord record, ResultCallback<AddHistoryBean> callback) {
        Map<String, Object> map = BeanMapUtil.convertToMap(record);
        map.remove("bm40CacheData");
        // login goes in after the record, so the stored app user id and token replace any in the
        // record. isofflineRecord 0 marks the weighing as no longer unassigned.
        map.putAll(login());
        map.put("subUserId", subUserId);
        map.put("isofflineRecord", 0);
        removeMapNullData(map);
        post(listener(callback), AddHistoryBean.class, api().claim(map));
    }

    /**
     * Drops an unclaimed weighing: nobody's.
     */
    public void loseHistoryBean(BodyFatRecord record, ResultCallback<BaseHttpBean> callback) {
        Map<String, Object> map = login();
        // The weighing is identified only by its server id together with the login parameters.
        map.put("bodyFatId", record.getBodyFatId());
        removeMapNullData(map);
        post(listener(callback), BaseHttpBean.class, api().ignore(map));
    }

    public void delHistoryRecord(long bodyFatId, ResultCallback<BaseHttpBean> callback) {
        Map<String, Object> map = login();
        map.put("bodyFatId", bodyFatId);
        post(listener(callback), BaseHttpBean.class, api().delete(map));
    }

    /**
     * Sends the member's profile; the answer is not waited for.
     */
    public void updateUser(User user) {
        updateUser(user, null);
    }

    /**
     * A missing sex is sent as 1. The bean goes straight to the callback with no code check,
     * unlike calls that go through listener.
     */
    public void updateUser(User user, ResultCallback<UpdateSubUserBean> callback) {
        // The whole profile, goal and mode included.
        new SubUserHttpUtils().postUpdateSubUser(SP.getInstance().getAppUserId(), SP.getInstance().getToken(),
                user.getSubUserId(), user.getNickname(), user.getPhoto(),
                user.getSex() == null ? 1 : user.getSex(), user.getBirthday(), user.getHeight(), user.getWeight(),
                user.getHeightUnit(), user.getWeightUnit(), user.getWieghtGoal(), user.getWeightGoalUnit(), user.getModeType(),
                new SubUserHttpUtils.OnUpdateSubUserListener() {
                    @Override
                    public void onSuccess(UpdateSubUserBean bean) {
                        if (callback != null) {
                            callback.onSuccess(bean);
                        }
                    }

                    @Override
                    public void onFailed() {
                        if (callback != null) {
                            callback.onFailed();
                        }
                    }
                });
    }

    /**
     * Adds a family member; the answer carries the new sub-user.
     */
    public void addUser(User user, ResultCallback<SubUserDataBean> callback) {
        // Uses listener, so an answer with a code other than 200 reaches the callback as onFailed.
        new SubUserHttpUtils().postAddSubUser(SP.getInstance().getAppUserId(), SP.getInstance().getToken(), user.getNickname(),
                user.getPhoto(), user.getSex() == null ? 1 : user.getSex(), user.getBirthday(), user.getHeight(), user.getWeight(),
                user.getHeightUnit(), user.getWeightUnit(), user.getRelation(), user.getWieghtGoal(), user.getWeightGoalUnit(),
                listener(callback));
    }
}
