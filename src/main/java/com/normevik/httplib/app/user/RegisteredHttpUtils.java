/*
 * Registers a new account and closes an existing one by building request maps and passing each
 * call to the inherited post helper, together with its listener and bean class. Registration adds
 * the shared key, the configured app alias and the device type itself. Closing an account sends
 * only the user id and the token.
 */
package com.normevik.httplib.app.user;

import android.content.Context;

import com.normevik.httplib.BaseHttpUtils;
import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.app.APIServiceIm;
import com.normevik.httplib.app.bean.RegisteredBean;
import com.normevik.httplib.app.bean.StopUserBean;

import java.util.HashMap;
import java.util.Map;

public class RegisteredHttpUtils extends BaseHttpUtils {
    private Context mContext;
    /**
     * Checked before each registration and set just before sending. Nothing in this class sets it
     * back to false, so once one registration has been sent, this instance drops later calls
     * without sending a request or calling the listener.
     */
    private boolean mRegisteredStatus = false;

    public RegisteredHttpUtils() {

    }

    public RegisteredHttpUtils(Context context) {
        this.mContext = context;
    }

    public interface OnStopUserListener extends OnHttpListener<StopUserBean> {

    }


    public interface OnRegisteredListener extends OnHttpListener<RegisteredBean> {
    }

    private String TAG = RegisteredHttpUtils.class.getName();

    /**
     * 用户注册
     *
     * @param userName     用户名
     * @param password     密码
     * @param roomList     房间列表
     * @param userLanguage 语言类型
     */
    public void postRegisteredUser(String userName, String password, String roomList, int userLanguage, final OnRegisteredListener onRegisteredListener) {
        if (mRegisteredStatus) {
            return;
        }
        mRegisteredStatus = true;
        Map<String, Object> map = new HashMap<>();
        map.put("username", userName);
        map.put("password", password);
        map.put("roomList", roomList);
        map.put("key", HttpConfig.HTTP_KEY);
        map.put("appAlias", HttpConfig.APPALIAS);
        map.put("userLanguage", userLanguage);
        // deviceType is turned into a String here, while userLanguage stays a boxed int in the
        // map.
        map.put("deviceType", HttpConfig.DEVICETYPE + "");
        post(onRegisteredListener, RegisteredBean.class, APIServiceIm.getInstance().httpPost().postRegisteredUser(map));

    }

    /**
     * 销户
     *
     * @param appUserId 用户id
     * @param token     token
     */
    public void postStopUser(Long appUserId, String token, final OnStopUserListener deleteTokenListener) {
        // There is no duplicate guard here, so each call sends a request. No shared key or alias
        // is added.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        post(deleteTokenListener, StopUserBean.class, APIServiceIm.getInstance().httpPost().postStopUser(map));
    }
}
