package com.normevik.httplib.app.user;

import com.google.gson.Gson;
import com.normevik.httplib.BaseHttpUtils;
import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.app.APIServiceIm;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.httplib.utils.HttpLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login requests. Password login handles the reply itself; third-party login goes through
 * BaseHttpUtils.post.
 */
public class LoginHttpUtils extends BaseHttpUtils {
    /**
     * Guard for third-party login: set while a request is on its way, cleared by its reply, so
     * each instance sends one third-party login at a time.
     */
    private boolean mThirdLoginStatus = false;

    public interface OnLoginListener extends OnHttpListener<LoginBean> {
    }

    private String TAG = LoginHttpUtils.class.getName();

    public LoginHttpUtils() {

    }

    /**
     * 获取登录的Alias（带随机后缀）
     *
     * @return
     */
    public String getALIAS() {
        // Builds the alias as APPALIAS, "_" and a four-digit number, for example "<alias>_4821".
        return HttpConfig.APPALIAS + "_" + randomInt(1000, 9999);
    }

    private int randomInt(int min, int max) {
        // With min 1000 and max 9999: nextInt(9999) gives 0..9998, % 9000 gives 0..8999, and +
        // 1000 gives 1000..9999.
        return new Random().nextInt(max) % (max - min + 1) + min;
    }


    /**
     * @param userName     用户名
     * @param password     密码
     * @param deviceInfo   deviceInfo 设备码
     * @param appAlias     应用别名
     * @param userLanguage 语言类型
     */
    public void postLoginUser(String userName, String password, String deviceInfo, String appAlias, int userLanguage, final OnLoginListener onLoginListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("username", userName);//用户名
        map.put("password", password);//密码
        map.put("deviceInfo", deviceInfo);
        map.put("key", HttpConfig.HTTP_KEY);
        map.put("appAlias", appAlias);//应用别名
        map.put("userLanguage", userLanguage);
        map.put("deviceType", HttpConfig.DEVICETYPE);
        APIServiceIm.getInstance().httpPost().postLoginUser(map).enqueue(new Callback<LoginBean>() {
            @Override
            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {

                // Logs the full request and the parsed body. A null body is logged as "null".
                HttpLog.i("发送数据:" + call.request().toString());
                HttpLog.i("接收数据:" + new Gson().toJson(response.body()));

                if (response.isSuccessful()) {
                    LoginBean bean = response.body();
                    if (bean != null) {
                        onLoginListener.onSuccess(bean);
                    } else {
                        // A 2xx reply with no body is reported as onFailed(null).
                        onLoginListener.onFailed(null);
                    }
                } else {
                    // A non-2xx reply with an error body goes to onSuccess, not onFailed, as a new
                    // LoginBean with code 20103. Callers must check the code.
                    if (response.errorBody() != null) {
                        LoginBean bean = new LoginBean();
                        bean.setCode(20103);
                        onLoginListener.onSuccess(bean);
                    } else {
                        onLoginListener.onFailed(null);
                    }
                }
            }

            @Override
            public void onFailure(Call<LoginBean> call, Throwable e) {
                // No detail reaches the listener. The cause is only in the log.
                HttpLog.e(TAG, "error: " + e.toString());
                onLoginListener.onFailed(null);
            }
        });
    }


    /**
     * 第三方登录
     *
     * @param thirdId      第三方的ID
     * @param type         第三方类型
     * @param deviceInfo   deviceInfo 设备码
     * @param roomList     房间列表
     * @param appAlias     应用别名
     * @param userLanguage 语言类型
     */
    public void postThirdLoginUser(String thirdId, int type, String deviceInfo, String roomList, String appAlias, int userLanguage, final OnLoginListener onLoginListener) {
        // A call while one is on its way is dropped silently. No request is sent and no listener
        // method is called.
        if (mThirdLoginStatus) {
            return;
        }
        mThirdLoginStatus = true;

        Map<String, Object> map = new HashMap<>();
        map.put("thirdId", thirdId);//第三方的唯一值
        map.put("type", type);//第三方类型
        map.put("deviceInfo", deviceInfo);//设备码
        map.put("roomList", roomList);//房间列表
        map.put("key", HttpConfig.HTTP_KEY);
        map.put("appAlias", appAlias);//应用别名
        // DEVICETYPE is sent as a string here, while postLoginUser puts the value as is.
        map.put("deviceType", HttpConfig.DEVICETYPE + "");//设备类型
        map.put("userLanguage", userLanguage);//语言类型
        post(new OnLoginListener() {
            @Override
            public void onSuccess(LoginBean bean) {
                mThirdLoginStatus = false;
                if (onLoginListener != null) onLoginListener.onSuccess(bean);
            }

            @Override
            public void onFailed(LoginBean bean) {
                mThirdLoginStatus = false;
                if (onLoginListener != null) onLoginListener.onFailed(bean);
            }
        }, LoginBean.class, APIServiceIm.getInstance().httpPost().postThirdLoginUser(map));
    }


}
