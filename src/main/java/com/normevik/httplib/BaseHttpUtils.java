/*
 * Sends a Retrofit call asynchronously and routes its outcome to one listener. Both post overloads
 * wrap the caller's listener and hand it to enqueue, which stores the call for cancel and then
 * picks onSuccess or onFailed. Failure replies are first parsed from the error body into the reply
 * class, and otherwise failedBean builds one. Subclasses can strip null parameters with
 * removeMapNullData before posting.
 */
package com.normevik.httplib;

import com.google.gson.Gson;
import com.normevik.httplib.utils.HttpLog;

import java.util.Iterator;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 请求的公共处理：发送、解析回应、回调监听。
 * 2xx 且有回应体时回调 onSuccess（业务 code 由调用方判断）；否则回调 onFailed，带上按回应类解析的错误体，
 * 解析不了时是一个新的回应对象，code 为 HTTP 状态码（网络异常时 400），无法创建时为 null。
 */
public class BaseHttpUtils {
    private static final String TAG = BaseHttpUtils.class.getName();
    /**
     * 最近一次发出的请求，cancel 时取消
     */
    private Call<?> mCall;

    /**
     * The wrapper forwards only when listener is non-null, so enqueue's callbacks never check it
     * and a null listener just drops the outcome.
     */
    protected <T> void post(final OnHttpListener<T> listener, final Class<T> cls, Call<T> call) {
        enqueue(call, cls, new OnHttpListener<T>() {
            @Override
            public void onSuccess(T t) {
                if (listener != null) listener.onSuccess(t);
            }

            @Override
            public void onFailed(T t) {
                if (listener != null) listener.onFailed(t);
            }
        });
    }

    /**
     * Same flow for the untyped listener: its generic methods receive the parsed reply as T, and
     * the caller casts it to the bean it expects.
     */
    protected <T> void post(final OnHttpNewListener listener, final Class<T> cls, Call<T> call) {
        enqueue(call, cls, new OnHttpListener<T>() {
            @Override
            public void onSuccess(T t) {
                if (listener != null) listener.onSuccess(t);
            }

            @Override
            public void onFailed(T t) {
                if (listener != null) listener.onFailed(t);
            }
        });
    }

    private <T> void enqueue(Call<T> call, final Class<T> cls, final OnHttpListener<T> listener) {
        // Only the latest call is kept, so with two overlapping posts on one instance, cancel
        // reaches only the second.
        mCall = call;
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                HttpLog.i("发送数据:" + call.request().url());
                T body = response.body();
                // A 2xx with no body, such as 204, falls through; its errorBody is null, so the
                // listener gets failedBean(cls, 204).
                if (response.isSuccessful() && body != null) {
                    HttpLog.i("接收数据:" + new Gson().toJson(body));
                    listener.onSuccess(body);
                    return;
                }
                T error = null;
                try {
                    if (response.errorBody() != null) {
                        // string() reads and closes the error stream, so the body is read only
                        // once here; a body that is not a JSON object makes fromJson throw, which
                        // is caught below and leaves error null.
                        error = new Gson().fromJson(response.errorBody().string(), cls);
                    }
                } catch (Exception e) {
                    HttpLog.e(TAG, "错误体解析失败: " + e);
                }
                HttpLog.e(TAG, "响应失败:" + response.code());
                // Example: a 500 whose body is a JSON object parses into cls and is passed on as
                // is, while a 500 with an HTML page gets failedBean(cls, 500).
                listener.onFailed(error != null ? error : failedBean(cls, response.code()));
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                HttpLog.e(TAG, "error: " + t);
                // A cancelled call also arrives here, and this check keeps cancel from producing
                // an onFailed; network errors and conversion failures get code 400.
                if (!call.isCanceled()) {
                    listener.onFailed(failedBean(cls, 400));
                }
            }
        });
    }

    /**
     * 失败时交给监听的回应对象：回应类的新实例，code 为失败原因；回应类不能直接创建时为 null
     */
    private static <T> T failedBean(Class<T> cls, int code) {
        try {
            // Needs a no-arg constructor reachable by reflection; any exception, such as a missing
            // or private constructor, yields null.
            T bean = cls.getDeclaredConstructor().newInstance();
            // Reply types outside BaseHttpBean come back as a bare instance with no code set.
            if (bean instanceof BaseHttpBean) {
                ((BaseHttpBean) bean).setCode(code);
            }
            return bean;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 取消最近一次请求，之后不再回调
     */
    public void cancel() {
        if (mCall != null) {
            mCall.cancel();
        }
    }

    /**
     * 去掉值为 null 的参数，避免以 "null" 发送给服务器
     */
    protected void removeMapNullData(Map<String, Object> map) {
        // Removing through the iterator avoids ConcurrentModificationException; the map passed in
        // must support remove.
        Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue() == null) {
                it.remove();
            }
        }
    }
}
