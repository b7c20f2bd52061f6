/*
 * Sends two password-related requests as asynchronous form maps through the shared API service:
 * one that sends a message for a user name, and one that sets a new password with a verification
 * code. Each reply becomes a success or failure call on a listener the caller supplies. No state
 * is kept between calls, and the class enforces no order between the two methods.
 */
package com.normevik.httplib.app.user;

import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.app.APIServiceIm;
import com.normevik.httplib.app.bean.ForgetPwdBean;
import com.normevik.httplib.app.bean.SendEmailBean;
import com.normevik.httplib.utils.HttpLog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPwdHttpUtils {
    /**
     * Used only to label the error log written from the failure callbacks.
     */
    private String TAG= "ForgetPwdHttpUtils";

    /**
     * Result of postForgetPwd. onFailed carries no detail, so a caller cannot tell an HTTP error,
     * an empty body and a network fault apart.
     */
    public interface OnForgetListener {
        void onSuccess(ForgetPwdBean forgetPwdBean);
        void onFailed();
    }
    /**
     * Result of postSendEmail, with the same no-detail failure as the reset listener.
     */
    public interface OnSendEmailListener {
        void onSuccess(SendEmailBean sendEmailBean);
        void onFailed();
    }

    /**
     *
     * @param userName 用户名
     * @param password 密码
     * @param verificationCode 验证码
     */
    public void postForgetPwd(String userName, String password, String verificationCode, final OnForgetListener onForgetListener) {
        // Every value in this map is a String. A null argument is stored as it comes, because
        // HashMap accepts null values.
        Map<String, String> map = new HashMap<>();
        map.put("username", userName);
        map.put("password", password);
        map.put("code", verificationCode);//验证码
        map.put("codeType", "2");//忘记密码2
        map.put("key", HttpConfig.HTTP_KEY);
        // enqueue returns at once, and the listener is called later from one of the two callbacks
        // below.
        APIServiceIm.getInstance().httpPost().postForgetPwd(map).enqueue(new Callback<ForgetPwdBean>() {
            @Override
            public void onResponse(Call<ForgetPwdBean> call, Response<ForgetPwdBean> response) {
                // A 2xx status with a null body, such as a 204, still ends in onFailed. This is
                // why onSuccess always receives a non-null bean.
                if (response.isSuccessful()) {
                    ForgetPwdBean forgetPwdBean = response.body();
                    if (forgetPwdBean != null) {
                        onForgetListener.onSuccess(forgetPwdBean);
                    } else {
                        onForgetListener.onFailed();
                    }
                } else {
                    onForgetListener.onFailed();
                }
            }

            @Override
            public void onFailure(Call<ForgetPwdBean> call, Throwable e) {
                // Transport and parsing errors land here. The throwable is only logged and is not
                // passed to the listener.
                HttpLog.e(TAG, "error: " + e.toString());
                onForgetListener.onFailed();
            }
        });
    }


    /**
     *
     * @param userName 用户名
     */
    public void postSendEmail(String userName, final OnSendEmailListener onSendEmailListener) {
        // Only the user name and the shared key are sent. No verification code or code type goes
        // with this request.
        Map<String, String> map = new HashMap<>();
        map.put("username", userName);
        map.put("key", HttpConfig.HTTP_KEY);
        APIServiceIm.getInstance().httpPost().postSendEmail(map).enqueue(new Callback<SendEmailBean>() {
            @Override
            public void onResponse(Call<SendEmailBean> call, Response<SendEmailBean> response) {
                if (response.isSuccessful()) {
                    SendEmailBean sendEmailBean = response.body();
                    if (sendEmailBean != null) {
                        onSendEmailListener.onSuccess(sendEmailBean);
                    } else {
                        onSendEmailListener.onFailed();
                    }
                } else {
                    onSendEmailListener.onFailed();
                }
            }

            @Override
            public void onFailure(Call<SendEmailBean> call, Throwable e) {
                HttpLog.e(TAG, "error: " + e.toString());
                onSendEmailListener.onFailed();
            }
        });
    }
}
