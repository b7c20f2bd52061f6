/*
 * Fetches discovery content (slideshow, paged discover list, type list and per-type list) and
 * reports each result through its own listener interface. Each method fills a parameter map and
 * sends it through the service held by DiscoverAPIServiceIm. On response, it logs the request URL
 * and body, then checks the payload. A listener gets onSuccess only when the body exists, its code
 * is 200 and the needed data is present. Every other outcome, including transport failure, goes to
 * onFailed without details. Listeners are called without a null check, so callers must pass a
 * non-null one.
 */
package com.normevik.httplib.health;

import com.normevik.httplib.utils.HttpLog;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiscoverHttpUtils {

    /**
     * Copies the request body into a new Buffer for logging; the buffer stays empty when there is
     * no body or writing throws IOException.
     */
    private static Buffer requestBuffer(Call<?> call) {
        Buffer buffer = new Buffer();
        try {
            if (call.request().body() != null) {
                call.request().body().writeTo(buffer);
            }
        } catch (IOException ignored) {
            // Content stays empty when the body cannot be written.
        }
        return buffer;
    }


    public interface OnReportListener {
        void onSuccess(List<SlideshowBean.Content> contentList);

        void onFailed();
    }

    /**
     * Sends key, token, appUserId and language; success delivers the content list from the
     * response data.
     */
    public void getSlideShow(String token, long userId, String lang, OnReportListener onReportListener) {

        Map<String, Object> map = new HashMap<>();
        map.put("key", "inet_elink");
        map.put("token", token);
        map.put("appUserId", userId);
        map.put("language", lang);
        DiscoverAPIServiceIm.getInstance().httpPost().getRotation(map).enqueue(new Callback<SlideshowBean>() {
            @Override
            public void onResponse(Call<SlideshowBean> call, Response<SlideshowBean> response) {
                Buffer bufferRequest = requestBuffer(call);
                // readString drains the buffer and decodes it with the platform default charset.
                HttpLog.i("发送数据:" + "url:" + call.request().url().toString() + " \n内容:" + bufferRequest.readString(Charset.defaultCharset()));
                // Retrofit leaves the body null for non-2xx responses, so HTTP errors reach the
                // else branch and onFailed.
                SlideshowBean bean = response.body();
                if (bean != null) {
                    // A code other than 200, a null data object or a null content list each count
                    // as failure, even when HTTP succeeded.
                    if (bean.getCode() == 200 && bean.getData() != null && bean.getData().getContent() != null) {
                        onReportListener.onSuccess(bean.getData().getContent());
                    } else {
                        onReportListener.onFailed();
                    }
                } else {
                    onReportListener.onFailed();
                }
            }

            @Override
            public void onFailure(Call<SlideshowBean> call, Throwable t) {
                onReportListener.onFailed();
            }
        });

    }

    public interface OnDiscoverListener {
        void onSuccess(List<SlideshowBean.Content> contentList, int totalElements);

        void onFailed();
    }

    /**
     * Same parameters as getSlideShow plus page; success also delivers totalElements from the
     * response data.
     */
    public void getDiscoverList(String token, long userId, String lang, int page, OnDiscoverListener onDiscoverListener) {

        Map<String, Object> map = new HashMap<>();
        map.put("key", "inet_elink");
        map.put("token", token);
        map.put("appUserId", userId);
        map.put("language", lang);
        map.put("page", page);
        DiscoverAPIServiceIm.getInstance().httpPost().getDiscoverList(map).enqueue(new Callback<SlideshowBean>() {
            @Override
            public void onResponse(Call<SlideshowBean> call, Response<SlideshowBean> response) {
                Buffer bufferRequest = requestBuffer(call);
                HttpLog.i("发送数据:" + "url:" + call.request().url().toString() + " \n内容:" + bufferRequest.readString(Charset.defaultCharset()));
                SlideshowBean bean = response.body();
                if (bean != null) {
                    if (bean.getCode() == 200 && bean.getData() != null && bean.getData().getContent() != null) {
                        onDiscoverListener.onSuccess(bean.getData().getContent(), bean.getData().getTotalElements());
                    } else {
                        onDiscoverListener.onFailed();
                    }
                } else {
                    onDiscoverListener.onFailed();
                }
            }

            @Override
            public void onFailure(Call<SlideshowBean> call, Throwable t) {
                onDiscoverListener.onFailed();
            }
        });

    }

    public interface OnDiscoverTypeListener {
        void onSuccess(ExploreTypeBean bean);

        void onFailed();
    }

    /**
     * Sends token, appUserId and appid, with no key or language entry.
     */
    public void getDiscoverTypeAll(String token, long userId, int appId, OnDiscoverTypeListener onDiscoverTypeListener) {

        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("appUserId", userId);
        map.put("appid", appId);

        DiscoverAPIServiceIm.getInstance().httpPost().getDiscoverTypeAll(map).enqueue(new Callback<ExploreTypeBean>() {
            @Override
            public void onResponse(Call<ExploreTypeBean> call, Response<ExploreTypeBean> response) {
                Buffer bufferRequest = requestBuffer(call);
                HttpLog.i("发送数据:" + "url:" + call.request().url().toString() + " \n内容:" + bufferRequest.readString(Charset.defaultCharset()));
                ExploreTypeBean bean = response.body();
                if (bean != null) {
                    // At least four entries are required; for example, code 200 with three entries
                    // still calls onFailed.
                    if (bean.getCode() == 200 && bean.getData() != null && bean.getData().size() >= 4) {
                        onDiscoverTypeListener.onSuccess(bean);
                    } else {
                        onDiscoverTypeListener.onFailed();
                    }
                } else {
                    onDiscoverTypeListener.onFailed();
                }
            }

            @Override
            public void onFailure(Call<ExploreTypeBean> call, Throwable t) {
                onDiscoverTypeListener.onFailed();
            }
        });

    }

    public interface OnDiscoverListTypeListener {
        void onSuccess(ExploreTypePagerBean bean);

        void onFailed();
    }

    /**
     * Sends appId, token, appUserId, type and language; success hands over the whole bean.
     */
    public void getDiscoverTypeList(String token, long userId, int appId, int type, String language, OnDiscoverListTypeListener onDiscoverListTypeListener) {

        Map<String, Object> map = new HashMap<>();
        map.put("appId", appId);
        map.put("token", token);
        map.put("appUserId", userId);
        map.put("type", type);
        map.put("language", language);

        DiscoverAPIServiceIm.getInstance().httpPost().getDiscoverTypeList(map).enqueue(new Callback<ExploreTypePagerBean>() {
            @Override
            public void onResponse(Call<ExploreTypePagerBean> call, Response<ExploreTypePagerBean> response) {
                Buffer bufferRequest = requestBuffer(call);
                HttpLog.i("发送数据:" + "url:" + call.request().url().toString() + " \n内容:" + bufferRequest.readString(Charset.defaultCharset()));
                ExploreTypePagerBean bean = response.body();
                if (bean != null) {
                    // Success requires a non-null list inside the data; an empty list still
                    // passes.
                    if (bean.getCode() == 200 && bean.getData() != null && bean.getData().getList() != null) {
                        onDiscoverListTypeListener.onSuccess(bean);
                    } else {
                        onDiscoverListTypeListener.onFailed();
                    }
                } else {
                    onDiscoverListTypeListener.onFailed();
                }
            }

            @Override
            public void onFailure(Call<ExploreTypePagerBean> call, Throwable t) {
                onDiscoverListTypeListener.onFailed();
            }
        });

    }
}
