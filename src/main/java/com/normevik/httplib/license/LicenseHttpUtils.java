/*
 * Checks license status and fetches the license list for callers. getLicenseToMap sends vid and
 * serviceType through the shared LicenseAPIServiceIm service and the inherited post, then reduces
 * the result to a single boolean. getLicenseList builds a Retrofit on the HTTP_RES base for each
 * call, then passes on the parsed list, or null on failure.
 */
package com.normevik.httplib.license;

import com.normevik.httplib.BaseHttpUtils;
import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.RetrofitUtils;
import com.normevik.httplib.utils.HttpLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LicenseHttpUtils extends BaseHttpUtils {

    /**
     * Base URL for the list file, read once when the class loads.
     */
    private static final String LICENSE_HTTP_BASE = HttpConfig.HTTP_RES;

    public interface OnLicenseListener {
        void onLicense(boolean isLicense);
    }

    /**
     * 获取授权
     *
     * @param appId    appId
     * @param listener 结果回调
     */
    public void getLicenseToMap(long appId, final OnLicenseListener listener) {
        Map<String, Object> objectMap = new HashMap<>();
        // The appId argument is sent under the query name vid.
        objectMap.put("vid", appId);
        objectMap.put("serviceType", 1);
        post(new OnHttpListener<LicenseBean>() {
                     @Override
                     public void onSuccess(LicenseBean t) {
                         // Missing data goes through onFailed, so the caller hears false rather
                         // than nothing.
                         if (t == null || t.getData() == null || listener == null) {
                             onFailed(t);
                         } else {
                             // Only status 1 counts as licensed; for example, status 0 or 2 yields
                             // false.
                             listener.onLicense(t.getData().getStatus() == 1);
                         }
                     }

                     @Override
                     public void onFailed(LicenseBean t) {
                         if (listener != null)
                             listener.onLicense(false);
                     }
                 }, LicenseBean.class,
                LicenseAPIServiceIm.getInstance().httpPost().getLicense(objectMap));

    }

    /**
     * 获取授权列表
     */
    public void getLicenseList(OnHttpListener<List<LicenseHttpBean>> listener) {
        // Uses a Retrofit built on LICENSE_HTTP_BASE instead of the default one, so the fixed list
        // path resolves against that base.
        RetrofitUtils.getRetrofit(LICENSE_HTTP_BASE)
                .create(LicenseAPIService.class).getLicenseList().enqueue(new Callback<List<LicenseHttpBean>>() {
            @Override
            public void onResponse(Call<List<LicenseHttpBean>> call, Response<List<LicenseHttpBean>> response) {
                if (listener != null) {
                    // Requires both a successful code and a non-null body; otherwise it logs the
                    // HTTP code and reports null.
                    if (response.body() != null && response.isSuccessful()) {
                        List<LicenseHttpBean> otaHttpBean = response.body();
                        listener.onSuccess(otaHttpBean);
                    } else {
                        HttpLog.e("onFailed:" + response.code());
                        listener.onFailed(null);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<LicenseHttpBean>> call, Throwable t) {
                HttpLog.e("onFailed:" + t.toString());
                if (listener != null)
                    listener.onFailed(null);
            }
        });
    }


}
