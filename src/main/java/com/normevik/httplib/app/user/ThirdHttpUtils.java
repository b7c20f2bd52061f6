/*
 * Fetches the account's bound third-party login info and adapts the generic OnHttpListener result
 * to a simpler two-method listener.
 */
package com.normevik.httplib.app.user;

import com.normevik.httplib.BaseHttpUtils;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.app.APIServiceIm;
import com.normevik.httplib.app.bean.BindThirdInfoHttpBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号绑定的第三方登录信息
 */
public class ThirdHttpUtils extends BaseHttpUtils {

    /**
     * onFailed takes no argument, so callers never see the failed response's bean.
     */
    public interface OnBindThirdInfoListener {
        void onSuccess(BindThirdInfoHttpBean infoHttpBean);

        void onFailed();
    }

    /**
     * listener is final so the anonymous class can capture it.
     */
    public void getBindThirdInfo(long appUserId, String token, final OnBindThirdInfoListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        // An anonymous adapter: success forwards the parsed bean unchanged, while failure drops it
        // and only signals the failure.
        post(new OnHttpListener<BindThirdInfoHttpBean>() {
            @Override
            public void onSuccess(BindThirdInfoHttpBean bean) {
                listener.onSuccess(bean);
            }

            @Override
            public void onFailed(BindThirdInfoHttpBean bean) {
                listener.onFailed();
            }
        }, BindThirdInfoHttpBean.class, APIServiceIm.getInstance().httpPost().getBindThirdInfo(map));
    }
}
