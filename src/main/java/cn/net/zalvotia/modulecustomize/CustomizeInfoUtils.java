/*
 * Fetches a per-customer info record keyed by three ids, serving a locally stored copy first and
 * asking an HTTP service either as a fallback or as a refresh. A singleton holds the HTTP client,
 * a Gson parser and a weak reference to the Context most recently passed to getInstance; later
 * lookups use that Context for the locale and for broadcasts. Records fetched from the network are
 * written to the database, and on the refresh path the matching devices get new icon URLs and a
 * refresh broadcast follows. On failure, a record built from the ids alone is stored before the
 * listener is told. Two helpers pick a localized string out of a JSON map keyed by language.
 */
package cn.net.zalvotia.modulecustomize;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.net.zalvotia.modulecustomize.db.CustomizeTabUtils;

import com.google.gson.Gson;
import com.normevik.greendaolib.bean.CustomizeInfo;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.customize.CustomizeHttpUtils;
import com.normevik.httplib.customize.bean.CustomizeInfoHttpBean;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.SP;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * <pre>
 *     desc   : 客户信息获取
 * </pre>
 */
public class CustomizeInfoUtils {
    private static CustomizeInfoUtils instance;
    /**
     * Bound to the main looper so runOnMainThread can hand a local hit to the listener on the UI
     * thread.
     */
    private Handler threadHandler = new Handler(Looper.getMainLooper());
    private CustomizeHttpUtils mCustomizeHttpUtils;
    /**
     * Replaced on every getInstance call, so the last Context passed wins; its referent may be
     * gone once that Context is collected.
     */
    private WeakReference weakReference;
    private Gson mGson ;

    public void setWeakReference(WeakReference weakReference) {
        this.weakReference = weakReference;
    }

    /**
     * Each getCustomizeInfo call reports at most one result: the local record if one exists,
     * otherwise the outcome of the network request.
     */
    public interface onCustomizeInfoListener {
        /**
         * 成功
         */
        void onSuccess(CustomizeInfo customizeInfo);

        /**
         * 失败
         */
        void onFailure();

    }

    private CustomizeInfoUtils() {
        mCustomizeHttpUtils = new CustomizeHttpUtils();
        mGson = new Gson();
    }


    /**
     * The instance is created lazily under a class lock, but the weak Context is rebound on every
     * call, including calls that reuse an existing instance.
     */
    public static CustomizeInfoUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (CustomizeInfoUtils.class) {
                if (instance == null) {
                    instance = new CustomizeInfoUtils();
                }
            }
        }
        instance.setWeakReference(new WeakReference(context));
        return instance;
    }

    public void getCustomizeInfo(long userid, String toKen, final int cid, int vid, final int pid, onCustomizeInfoListener listener) {
        // Defaults to the cache-only path, where the network is asked only when no local record
        // exists.
        getCustomizeInfo(userid, toKen, cid, vid, pid, false, listener);
    }

    public void getCustomizeInfo(final long userid, final String toKen, final int cid, final int vid, final int pid, final boolean isHtpp, final onCustomizeInfoListener listener) {
        // All work runs on a new thread, so the database read never blocks the caller and the
        // method returns before any callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //优先读取本地数据
                final CustomizeInfo customizeInfo = DBHelper.getInstance().getCustomize().getCustomizeInfo(cid, vid, pid);
                // A local hit is delivered first, posted to the main thread.
                if (customizeInfo != null) {
                    runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                //更新一次数据
                                listener.onSuccess(customizeInfo);
                            }
                        }
                    });
                }
                // With isHtpp set, the request is sent even after a local hit, to refresh the
                // stored record and the devices that show it.
                if (isHtpp) {
                    mCustomizeHttpUtils.postGetCustomizeInfo(userid, toKen, cid, vid, pid, new CustomizeHttpUtils.OnCustomizeInfoListener() {
                        @Override
                        public void onSuccess(CustomizeInfoHttpBean customizeInfoHttpBean) {
                            // Only code 200 is processed; any other code reports a failure when
                            // nothing local was delivered.
                            if (customizeInfoHttpBean.getCode() == 200) {
                                final CustomizeInfo newCustomizeInfo = CustomizeTabUtils.getCustomizeInfo(customizeInfoHttpBean);
                                if (newCustomizeInfo != null) {
                                    // Database writes and device updates run on yet another
                                    // thread, so this callback does not wait for them.
                                    new Thread(() -> {
                                        //更新数据 存数据库
                                        DBHelper.getInstance().getCustomize().setCustomizeInfo(newCustomizeInfo);
                                        //数据有变动 更新设备数据
                                        List<Device> list = DBHelper.getInstance().findDevice(cid, vid, pid);
                                        if (list != null) {
                                            for (Device device : list) {
                                                // Both URLs carry the record's update time, so a
                                                // changed record gives the same image path a new
                                                // URL.
                                                device.setIconUrl(formalIconUrl(newCustomizeInfo.getIcon(), newCustomizeInfo.getUpdateTime()));
                                                device.setBindUrl(formalIconUrl(newCustomizeInfo.getBindIcon(), newCustomizeInfo.getUpdateTime()));
                                            }
                                            DBHelper.getInstance().addDevice(list);
                                            //推送刷新设备列表
                                            Context context = (Context) weakReference.get();
                                            if (context != null) {
                                                // When the Context has been collected the broadcast
                                                // is skipped, but the devices are still saved.
                                                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
                                            }
                                        }
                                    }).start();
                                    //本地无数据时回调网络数据
                                    if (customizeInfo == null && listener != null) {
                                        // Fires only when nothing local was delivered, which keeps
                                        // one success per call; unlike the local hit, it is not
                                        // posted to the main thread.
                                        listener.onSuccess(newCustomizeInfo);
                                    }
                                } else {
                                    if (listener != null) {
                                        if (customizeInfo == null) {//本地无数据
                                            onCustomizeInfoFailure(cid, vid, pid, listener);
                                        }
                                    }
                                }
                            } else if (customizeInfo == null && listener != null) {
                                onCustomizeInfoFailure(cid, vid, pid, listener);
                            }
                        }

                        @Override
                        public void onFailed(CustomizeInfoHttpBean customizeInfoHttpBean) {
                            //返回失败  本地无数据
                            if (listener != null) {
                                if (customizeInfo == null) {
                                    onCustomizeInfoFailure(cid, vid, pid, listener);
                                }
                            }
                        }
                    });
                } else {
                    // Without isHtpp, a local hit ends the work here and no request is made.
                    if (customizeInfo == null) {
                        //本地无数据 就去请求
                        mCustomizeHttpUtils.postGetCustomizeInfo(userid, toKen, cid, vid, pid, new CustomizeHttpUtils.OnCustomizeInfoListener() {
                            @Override
                            public void onSuccess(CustomizeInfoHttpBean customizeInfoHttpBean) {
                                // On this path only the conversion result decides success; the
                                // response code is not checked.
                                final CustomizeInfo customizeInfo = CustomizeTabUtils.getCustomizeInfo(customizeInfoHttpBean);
                                if (customizeInfo != null) {
                                    //更新数据 存数据库
                                    DBHelper.getInstance().getCustomize().setCustomizeInfo(customizeInfo);
                                    if (listener != null) {
                                        listener.onSuccess(customizeInfo);
                                    }
                                } else {
                                    // listener may be null here; onCustomizeInfoFailure checks it
                                    // before calling.
                                    onCustomizeInfoFailure(cid, vid, pid, listener);
                                }
                            }

                            @Override
                            public void onFailed(CustomizeInfoHttpBean customizeInfoHttpBean) {
                                onCustomizeInfoFailure(cid, vid, pid, listener);
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * A null or empty url comes back unchanged; otherwise the update time is appended, e.g.
     * "a.png" with 42 gives "a.png?timestamp=42", and a null updateTime gives
     * "a.png?timestamp=null".
     */
    private static String formalIconUrl(String url, Long updateTime) {
        if (TextUtils.isEmpty(url)) {
            return url;
        } else {
            return url + "?timestamp=" + updateTime;
        }
    }

    /**
     * Stores the record CustomizeTabUtils builds from the ids alone, so that record is in the
     * database before the listener hears of the failure.
     */
    private void onCustomizeInfoFailure(int cid, int vid, int pid, onCustomizeInfoListener listener) {
        //本地数据初始化
        DBHelper.getInstance().getCustomize().setCustomizeInfo(CustomizeTabUtils.getCustomizeInfo(cid, vid, pid));
        //超时或者其他解析异常 再次赋值
        if (listener != null) {
            listener.onFailure();
        }
    }


    /**
     * 获取设备名
     */
    public String getDeviceBindNameByClient(int deviceType, String json) {
        // The user's chosen language is tried before the device locale.
        int languageId = SP.getInstance().getLanguageId();
        if (json != null) {
            try {
                // Malformed JSON throws here and is swallowed, so the device-type default below is
                // used instead.
                Map<String, String> map = mGson.fromJson(json, Map.class);
                if (map != null) {
                    String deviceBindName = map.get(LanguageUtils.getWebLanguage(languageId));
                    if (deviceBindName == null) {
                        // Falls back to the device locale key, e.g. with a map {"fr":"Lampe"} and
                        // a French locale, "Lampe" is returned when the chosen language's key is
                        // absent.
                        deviceBindName = map.get(getlanguageStr());
                    }
                    if (deviceBindName != null) {
                        return deviceBindName;
                    }
                }
            } catch (Exception e) {
            }
        }
        // Used when json is null, unparsable or has neither language key.
        return DeviceTypeUtils.getDeviceBindName((Context) weakReference.get(), deviceType);

    }

    /**
     * 购买地址
     */
    public String getDeviceBuyFapByClient(String json) {
        int languageId = SP.getInstance().getLanguageId();
        if (json != null) {
            try {
                Map<String, String> map = mGson.fromJson(json, Map.class);
                if (map != null) {
                    String deviceBindName = map.get(LanguageUtils.getWebLanguage(languageId));
                    if (deviceBindName == null) {
                        deviceBindName = map.get(getlanguageStr());
                    }
                    // Returns null when neither language key is present; there is no default here,
                    // unlike getDeviceBindNameByClient.
                    return deviceBindName;
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    private String getlanguageStr() {
        Context mContext = (Context) weakReference.get();
        // With no Context available, English is assumed.
        if (mContext == null)
            return "en";
        Locale locale = mContext.getResources().getConfiguration().locale;
        String language = locale.toString();
        // Locale strings look like "zh_CN" or "zh_TW": the first gives "zh-CN", any other Chinese
        // variant gives "zh-HK", and other locales give their bare language code, e.g. "fr_FR"
        // gives "fr".
        if (language.startsWith(Locale.CHINESE.toString())) {
            if (language.startsWith(Locale.SIMPLIFIED_CHINESE.toString())) {
                return "zh-CN";
            }
            return "zh-HK";
        }
        return locale.getLanguage();

    }


    /**
     * Runs the task inline when already on the main thread; otherwise it queues the task on the
     * main looper and returns at once.
     */
    private void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            threadHandler.post(runnable);
        }
    }


}
