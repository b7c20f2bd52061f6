/*
 * Fetches an account's families by posting appUserId and token through the shared APIServiceIm
 * service; the base post parses the reply into ListFamilyBean for the listener.
 */
package com.normevik.httplib.app.family;

import com.normevik.httplib.BaseHttpUtils;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.app.APIServiceIm;
import com.normevik.httplib.app.bean.ListFamilyBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 家庭、房间和其中的设备
 */
public class FamilyHttpUtils extends BaseHttpUtils {

    /**
     * A named listener type, so callers need not spell out the generic OnHttpListener.
     */
    public interface OnListFamilyListener extends OnHttpListener<ListFamilyBean> {
    }

    public void getListFamily(long appUserId, String token, OnListFamilyListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        post(listener, ListFamilyBean.class, APIServiceIm.getInstance().httpPost().getListFamily(map));
    }
}
