/*
 * Client for the scale's weighing records on the server, built on Retrofit through
 * BaseHttpUtils.post. Each request puts its parameters in a map, and every request adds a token.
 * listener() turns the reply into a ResultCallback result, reporting a BaseHttpBean code other
 * than 200 as a failure. Saving also stores the record's BM40 data in the local database after the
 * server accepts it, and returns the server's record.
 */
package zalvotia.net.eightscale.Utils;

import android.text.TextUtils;

import zalvotia.net.eightscale.Bean.AddHistoryBean;
import zalvotia.net.eightscale.Bean.HistoryBean;

import com.normevik.greendaolib.bean.BM40Data;
import com.normevik.greendaolib.bean.EightBodyFatRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.BaseHttpUtils;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.RetrofitUtils;
import com.normevik.httplib.utils.BeanMapUtil;
import com.normevik.modulebase.utils.SP;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The 8-electrode scale's weighing records on the server: save one, list a family member's
 * records on a device newer than a server id, delete.
 */
public class HttpUtil extends BaseHttpUtils {
    /**
     * Created lazily on first use and shared after that.
     */
    private static HttpUtil httpUtil;

    public static HttpUtil getHttpUtil() {
        if (httpUtil == null) {
            httpUtil = new HttpUtil();
        }
        return httpUtil;
    }

    /**
     * onSuccess gets the server's answer (AddHistoryBean, HistoryBean or BaseHttpBean); a
     * refused request (code other than 200) or no answer goes to onFailed.
     */
    public interface ResultCallback {
        void onSuccess(Object object);

        void onFailed();
    }

    interface EightBodyFatService {
        @POST("api/eightBodyFat/saveOrUpdate")
        Call<AddHistoryBean> saveOrUpdate(@QueryMap Map<String, Object> map);

        @POST("api/eightBodyFat/getList")
        Call<HistoryBean> getList(@QueryMap Map<String, Object> map);

        @POST("api/eightBodyFat/delete")
        Call<BaseHttpBean> delete(@QueryMap Map<String, Object> map);
    }

    /**
     * Builds a fresh service proxy from RetrofitUtils' Retrofit on every request.
     */
    private EightBodyFatService api() {
        return RetrofitUtils.getRetrofit().create(EightBodyFatService.class);
    }

    /**
     * With a null callback the reply is ignored. A reply that is not a BaseHttpBean is always
     * passed on as a success.
     */
    private static <T> OnHttpListener<T> listener(ResultCallback callback) {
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
     * Saves a weighing. bm40Json is the health indicators the server worked out from the
     * weighing's pulse wave (HttpBm40Bean as JSON, may be empty): they are kept locally and the
     * record names them by bm40Id.
     */
    public void addHistoryRecord(EightBodyFatRecord record, String token, String bm40Json, ResultCallback callback) {
        // The record's fields become the request parameters. bm40CacheData is removed so the local
        // cache is not sent.
        Map<String, Object> map = BeanMapUtil.convertToMap(record);
        map.remove("bm40CacheData");
        // An id of 0 or less, such as the -1 on a record saved offline, is left out of the
        // request.
        if (record.getBodyFatId() != null && record.getBodyFatId() <= 0) {
            map.remove("bodyFatId");
        }
        map.put("token", token);
        // Empty or unreadable JSON gives null, since JsonHelper returns null on a parse error. The
        // bm40Id goes into the request only when it is above 0.
        BM40Data bm40Data = TextUtils.isEmpty(bm40Json) ? null : JsonHelper.transToObject(bm40Json, BM40Data.class);
        if (bm40Data != null && bm40Data.getBm40Id() > 0) {
            map.put("bm40Id", bm40Data.getBm40Id());
        }
        removeMapNullData(map);
        post(listener(new ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                AddHistoryBean bean = (AddHistoryBean) object;
                // The BM40 data is written to the database only after the server accepted the
                // record, stamped with that record's device id and time. A failed request
                // therefore stores nothing.
                if (bm40Data != null && bm40Data.getBm40Id() > 0) {
                    bm40Data.setDeviceId(record.getDeviceId());
                    bm40Data.setCreateTime(record.getCreateTime());
                    DBHelper.getInstance().getDbBm40Helper().addData(bm40Data);
                }
                // If the server's copy came back without BM40 cache data, it takes the local
                // record's, so the caller's copy still carries it.
                if (bean.getData() != null && bean.getData().getBm40CacheData() == null) {
                    bean.getData().setBm40CacheData(record.getBm40CacheData());
                }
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
        }), AddHistoryBean.class, api().saveOrUpdate(map));
    }

    /**
     * The member's records on the device with a server id above maxId, oldest first.
     */
    public void getHistoryRecord(Long appUserId, Long subUserId, Long deviceId, long maxId, String token, ResultCallback callback) {
        // maxId is a primitive and is always set. The three ids are boxed, so the caller may pass
        // null.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("subUserId", subUserId);
        map.put("deviceId", deviceId);
        map.put("maxId", maxId);
        map.put("token", token);
        removeMapNullData(map);
        post(listener(callback), HistoryBean.class, api().getList(map));
    }

    /**
     * Unlike the other requests, the user id and token come from SP, not from the caller.
     */
    public void delHistoryRecord(long bodyFatId, ResultCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", SP.getInstance().getAppUserId());
        map.put("token", SP.getInstance().getToken());
        map.put("bodyFatId", bodyFatId);
        post(listener(callback), BaseHttpBean.class, api().delete(map));
    }
}
