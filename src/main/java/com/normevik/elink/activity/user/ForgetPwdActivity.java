/*
 * Locks the send button during the minute after the last code request, and sets the new password
 * with the code. The send time lives in MyApplication, so reopening this screen within the minute
 * keeps the button locked. showCountdown redraws the button from that time and, while time is
 * left, posts MSG_COUNTDOWN to mHandler so uiHandlerMessage calls it again a second later. Sending
 * stamps the time before the request and sets it to 0 if the request fails, which unlocks the
 * button on the next tick.
 */
package com.normevik.elink.activity.user;

import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import com.normevik.elink.MyApplication;
import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.databinding.ActivityForgetPwdBinding;
import com.normevik.elink.utils.EncryptUtils;
import com.normevik.httplib.app.bean.ForgetPwdBean;
import com.normevik.httplib.app.bean.SendEmailBean;
import com.normevik.httplib.app.user.ForgetPwdHttpUtils;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.VerificationNamePwdUtils;

import java.util.Locale;

/**
 * 忘记密码: sends a verification code to the account (at most once a minute, counted across the
 * account screens by MyApplication's send time) and sets a new password with it.
 */
public class ForgetPwdActivity extends AppBaseActivity {
    private static final int MSG_COUNTDOWN = 1;
    private static final long RESEND_MILLIS = 60_000;
    private ActivityForgetPwdBinding mBinding;
    private ForgetPwdHttpUtils mHttpUtils;

    @Override
    protected void uiHandlerMessage(Message msg) {
        if (msg.what == MSG_COUNTDOWN) {
            showCountdown();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initView() {
        // Binds the layout already placed under the content frame instead of inflating a second
        // copy.
        mBinding = ActivityForgetPwdBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        mBinding.tvForgetPwdTitle.setText(R.string.forget_pwd_title);
        mBinding.etForgetPwdName.setHint(R.string.forget_pwd_account_hint);
        mBinding.etForgetPwdCode.setHint(R.string.forget_pwd_code_hint);
        mBinding.etForgetPwdNewPwd.setHint(R.string.forget_pwd_new_hint);
        mBinding.tvForgetPwd.setText(R.string.forget_pwd_ok);
    }

    @Override
    protected void initData() {
        mHttpUtils = new ForgetPwdHttpUtils();
        // Run on open so that a code sent less than a minute ago keeps the button locked.
        showCountdown();
    }

    private String account() {
        // Lower-cased with Locale.US and trimmed; read again on every use, so an edit made between
        // clicks is picked up.
        return mBinding.etForgetPwdName.getText().toString().toLowerCase(Locale.US).trim();
    }

    @Override
    protected void initListener() {
        mBinding.tvForgetPwdSendCode.setOnClickListener(v -> {
            // A getUserNameType result of 0 or below means the account is not a valid name, and
            // nothing is sent.
            if (VerificationNamePwdUtils.getUserNameType(account()) <= 0) {
                MyToast.makeText(mContext, R.string.http_error_code_ADDER_ERR, Toast.LENGTH_SHORT);
                return;
            }
            // Stamped before the request so the button locks at once, before any reply arrives.
            MyApplication.getInstance().setSendEmailTime(System.currentTimeMillis());
            showCountdown();
            mHttpUtils.postSendEmail(account(), new ForgetPwdHttpUtils.OnSendEmailListener() {
                @Override
                public void onSuccess(SendEmailBean bean) {
                    if (bean.getCode() == 200) {
                        MyToast.makeText(mContext, R.string.forget_pwd_code_sent, Toast.LENGTH_SHORT);
                    } else {
                        // Setting the time to 0 makes the next countdown tick find no time left
                        // and re-enable the button.
                        MyApplication.getInstance().setSendEmailTime(0);
                        HttpCodeIm.getInstance().onCode(bean.getCode());
                    }
                }

                @Override
                public void onFailed() {
                    MyApplication.getInstance().setSendEmailTime(0);
                    // A failed call is reported as code 400.
                    HttpCodeIm.getInstance().onCode(400);
                }
            });
        });
        mBinding.tvForgetPwd.setOnClickListener(v -> {
            String code = mBinding.etForgetPwdCode.getText().toString().trim();
            String password = mBinding.etForgetPwdNewPwd.getText().toString().trim();
            if (VerificationNamePwdUtils.getUserNameType(account()) <= 0) {
                MyToast.makeText(mContext, R.string.http_error_code_ADDER_ERR, Toast.LENGTH_SHORT);
            } else if (TextUtils.isEmpty(code)) {
                MyToast.makeText(mContext, R.string.forget_pwd_code_hint, Toast.LENGTH_SHORT);
            } else if (!VerificationNamePwdUtils.isPwdOk(password)) {
                MyToast.makeText(mContext, R.string.password_composition, Toast.LENGTH_SHORT);
            } else {
                // The checks run in the order account, code, password, and the first one that
                // fails shows its message; the password goes to the server as the result of
                // EncryptUtils.getMD5, not as typed.
                mHttpUtils.postForgetPwd(account(), EncryptUtils.getMD5(password), code, new ForgetPwdHttpUtils.OnForgetListener() {
                    @Override
                    public void onSuccess(ForgetPwdBean bean) {
                        if (bean.getCode() == 200) {
                            MyToast.makeText(mContext, R.string.forget_pwd_done, Toast.LENGTH_SHORT);
                            finish();
                        } else {
                            HttpCodeIm.getInstance().onCode(bean.getCode());
                        }
                    }

                    @Override
                    public void onFailed() {
                        HttpCodeIm.getInstance().onCode(400);
                    }
                });
            }
        });
    }

    /**
     * The send button counts down the minute after a code was sent.
     */
    private void showCountdown() {
        long left = MyApplication.getInstance().getSendEmailTime() + RESEND_MILLIS - System.currentTimeMillis();
        if (left > 0) {
            mBinding.tvForgetPwdSendCode.setEnabled(false);
            // Example: 59,990 ms left gives 59 + 1 = 60 seconds shown, and 800 ms left gives 0 + 1
            // = 1, so the label does not show 0 while the button is locked.
            mBinding.tvForgetPwdSendCode.setText(getString(R.string.forget_pwd_resend, (int) (left / 1000) + 1));
            // The button is disabled while counting, so a send tap can only start a chain of these
            // messages when none is pending.
            mHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
        } else {
            mBinding.tvForgetPwdSendCode.setEnabled(true);
            mBinding.tvForgetPwdSendCode.setText(R.string.forget_pwd_send_code);
        }
    }
}
