/*
 * Sends user feedback and asks how many feedback items have new replies, both as maps posted
 * through APIServiceIm's shared service. Each method fills a HashMap and hands it, with the
 * listener and the expected bean class, to the base post. The listener then receives the parsed
 * FeedbackDataBean or FeedbackDataCountBean.
 */
package com.normevik.httplib.app.user;

import com.normevik.httplib.BaseHttpUtils;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.app.APIServiceIm;
import com.normevik.httplib.app.bean.FeedbackDataBean;
import com.normevik.httplib.app.bean.FeedbackDataCountBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 问题与建议
 */
public class FeedbackHttpUtils extends BaseHttpUtils {

    public interface OnFeedbackListener extends OnHttpListener<FeedbackDataBean> {
    }

    /**
     * 提交反馈
     *
     * @param imageUrls   已上传图片的地址，逗号分隔
     * @param problemType 问题类型
     * @param phone       联系方式
     */
    public void postFeedback(long appUserId, String token, String content, String phoneModel, String phoneVersion, String appVersion, String phoneLanguage,
                             String imageUrls, int problemType, String phone, int cid, int vid, int pid, OnFeedbackListener listener) {
        // The string fields may be null here, while the int and long values are boxed and never
        // null.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("content", content);
        map.put("phoneModel", phoneModel);
        map.put("phoneVersion", phoneVersion);
        map.put("appVersion", appVersion);
        map.put("phoneLanguage", phoneLanguage);
        map.put("imageUrls", imageUrls);
        map.put("problemType", problemType);
        map.put("phone", phone);
        map.put("cid", cid);
        map.put("vid", vid);
        map.put("pid", pid);
        // Runs after every put, so it sees the whole map, including any null strings from the
        // caller.
        removeMapNullData(map);
        post(listener, FeedbackDataBean.class, APIServiceIm.getInstance().httpPost().postFeedback(map));
    }

    /**
     * 有新回复的反馈数量
     */
    public void getFeedbackCount(long appUserId, String token, OnHttpListener<FeedbackDataCountBean> listener) {
        // Only the two identity fields go out, and this map does not go through removeMapNullData.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        post(listener, FeedbackDataCountBean.class, APIServiceIm.getInstance().httpPost().getFeedbackCount(map));
    }
}
