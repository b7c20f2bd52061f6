/*
 * Login screen for email or phone-number sign-in and for WeChat, Facebook and Google sign-in,
 * shown only after the user ticks the terms checkbox. onViewCreated loads the agreement strings,
 * wires the views, creates the HTTP and data helpers and prefills the saved account, in that
 * order. Password and third-party logins both report to one LoginListener: a 200 code hands the
 * LoginBean to saveLoginData, which opens the main or first-login screen; any other result is
 * passed to HttpCodeIm. The ThirdLoginShare singleton calls back into this fragment through the
 * PlatformActionListener methods. The isWxLogin flag and the shared loading dialog tie these steps
 * together.
 */
package com.normevik.elink.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.normevik.elink.AppConfig;
import com.normevik.elink.R;
import com.normevik.elink.activity.main.MainActivity;
import com.normevik.elink.activity.user.http.LoginDataUtils;
import com.normevik.elink.utils.EncryptUtils;
import com.normevik.elink.utils.RoomNameUtils;
import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.httplib.app.user.LoginHttpUtils;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.AppStart;
import com.normevik.modulebase.utils.AppUtils;
import com.normevik.modulebase.utils.ExitActivityManageUtil;
import com.normevik.modulebase.utils.ImageUtils;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.VerificationNamePwdUtils;
import com.normevik.modulethird.GoogleLogin;
import com.normevik.modulethird.ThirdLoginShare;
import com.normevik.modulethird.listener.PlatformActionListener;
import com.normevik.modulethird.utils.ThirdBean;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * Button state lives in the login button's tag, a Boolean set by showBtn, and the consent state
 * lives in isAgree; onClick reads both before any request is sent.
 */
public class LoginFragment extends Fragment implements View.OnClickListener, PlatformActionListener<ThirdBean> {
    public String TAG = "LoginFragment";
    private TextView mTvLogin, mTvLoginForgetPwd;
    private EditText mEdLoginName, mEdLoginPwd;
    private ImageView mImgLoginOtherWechat;
    private ImageView mImgLoginOtherFacebook;

    private ImageView mImgLoginOtherGoogle;
    private Context mContext;

    private LoginHttpUtils mLoginHttpUtils;
    private LoadingIosDialogFragment mDialogFragment;
    private ImageView iv_clause_all;
    /**
     * Starts false on every new fragment instance, so each login path is blocked until the
     * checkbox is tapped once.
     */
    private boolean isAgree = false;
    private TextView tv_clause_all;

    private LoginDataUtils mLoginDataUtils;
    private LoginListener mLoginListener;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_login, container, false);
        // Kept for later drawable, colour and toast lookups; thirdLogin(ThirdBean) returns early
        // while it is still null.
        mContext = view.getContext();
        mEdLoginName = view.findViewById(R.id.et_login_name);
        mEdLoginPwd = view.findViewById(R.id.et_login_pwd);
        mTvLoginForgetPwd = view.findViewById(R.id.tv_login_forget_pwd);
        mTvLogin = view.findViewById(R.id.tv_login);
        mImgLoginOtherWechat = view.findViewById(R.id.img_login_other_wechat);
        mImgLoginOtherFacebook = view.findViewById(R.id.img_login_other_facebook);
        mImgLoginOtherGoogle = view.findViewById(R.id.img_login_other_google);

        tv_clause_all = view.findViewById(R.id.tv_clause_all);
        iv_clause_all = view.findViewById(R.id.iv_clause_all);
        TextView tv_app_icp = view.findViewById(R.id.tv_app_icp);
        // The ICP label is wired only when the inflated layout contains that view, so a layout
        // without it leaves nothing to set up.
        if (tv_app_icp != null) {
            tv_app_icp.setText(AppConfig.INSTANCE.getAPP_ICP());
            tv_app_icp.setOnClickListener(v -> {
                AppStart.startSysWeb(getContext(), AppConfig.INSTANCE.getAPP_ICP_URL());
            });
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These four strings must be loaded before initPrivacy, which joins them and computes the
        // span offsets from their lengths.
        registration_txt = getContext().getString(R.string.massage_agree_bt);
        service_agreemen = getContext().getString(R.string.service_agreemen);
        privacy_policy = getContext().getString(R.string.privacy_policy);
        and_text = getContext().getString(R.string.and_txt);
        // initListener registers the text watcher before initData writes the saved account into
        // the name field, so that setText fires afterTextChanged and the button state is
        // recomputed for the prefilled name.
        initListener();
        initData();
        initPrivacy();
    }


    protected void initListener() {
        // Each third-party button is hidden when its AppConfig flag is off; a hidden button gets
        // no clicks, although the listener is still attached below.
        if (!AppConfig.INSTANCE.getSUPPORT_FACE_BOOK()) {
            mImgLoginOtherFacebook.setVisibility(View.GONE);
        }
        if (!AppConfig.INSTANCE.getSUPPORT_WECHAT()) {
            mImgLoginOtherWechat.setVisibility(View.GONE);
        }

        if (!AppConfig.INSTANCE.getSUPPORT_GOOGLE_LOGIN()) {
            mImgLoginOtherGoogle.setVisibility(View.GONE);
        }

        // Restores the tinted checked icon when isAgree is already true at this point; on a new
        // instance it is false and the layout's default icon stays.
        if (isAgree) {
            Drawable clause = ContextCompat.getDrawable(mContext, R.drawable.log_in_agree_user_agreement_on);
            ImageUtils.tintDrawable(clause, ContextCompat.getColor(mContext, R.color.colorPrimary));
            iv_clause_all.setImageDrawable(clause);
        }

        mTvLoginForgetPwd.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);
        mImgLoginOtherWechat.setOnClickListener(this);
        mImgLoginOtherFacebook.setOnClickListener(this);
        mImgLoginOtherGoogle.setOnClickListener(this);
        iv_clause_all.setOnClickListener(this);
        mEdLoginName.addTextChangedListener(mTextWatcher);
        mEdLoginPwd.addTextChangedListener(mTextWatcher);
        // IME Done acts like a tap on the login button, so it goes through the same tag and
        // consent checks in onClick. A plain Enter key event is consumed and does nothing.
        mEdLoginPwd.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mTvLogin.callOnClick();
                return true;
            }
            if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                return true;
            }
            return false;
        });
        // Sets the first Boolean tag on the login button; onClick casts that tag, so it must exist
        // before the button can be tapped.
        showBtn(mEdLoginName.getText().toString().trim(), mEdLoginPwd.getText().toString().trim());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_login_forget_pwd) {
            startActivity(new Intent(getContext(), ForgetPwdActivity.class));
        } else if (id == R.id.tv_login) {
            // A false tag means showBtn found the name or password too short, so the tap is
            // silently ignored before the consent check runs.
            if ((Boolean) mTvLogin.getTag()) {
                if (!isAgree) {
                    MyToast.makeText(getContext(), getString(R.string.approved_clause_txt_tip), Toast.LENGTH_SHORT);
                } else {
                    String account = mEdLoginName.getText().toString().toLowerCase(Locale.US).trim();
                    String password = mEdLoginPwd.getText().toString().trim();
                    login(account, password);
                }
            }
        } else if (id == R.id.img_login_other_wechat) {
            if (!isAgree) {
                MyToast.makeText(getContext(), getString(R.string.approved_clause_txt_tip), Toast.LENGTH_SHORT);
            } else {
                thirdLogin(1);
            }
        } else if (id == R.id.img_login_other_facebook) {
            if (!isAgree) {
                MyToast.makeText(getContext(), getString(R.string.approved_clause_txt_tip), Toast.LENGTH_SHORT);
            } else {
                thirdLogin(2);
            }
        } else if (id == R.id.img_login_other_google) {
            if (!isAgree) {
                MyToast.makeText(getContext(), getString(R.string.approved_clause_txt_tip), Toast.LENGTH_SHORT);
            } else {
                thirdLogin(6);
            }
        } else if (id == R.id.iv_clause_all) {
            // Toggles consent. Unchecking uses the plain off icon, while checking tints the on
            // icon with the primary colour, matching initListener.
            if (isAgree) {
                iv_clause_all.setImageResource(R.drawable.log_in_agree_user_agreement_off);
                isAgree = false;
            } else {
                Drawable clause = ContextCompat.getDrawable(mContext, R.drawable.log_in_agree_user_agreement_on);
                ImageUtils.tintDrawable(clause, ContextCompat.getColor(mContext, R.color.colorPrimary));
                iv_clause_all.setImageDrawable(clause);
                isAgree = true;
            }
        }
    }

    /**
     * Validates the account first and returns on a type of 0 or less, so a bad account shows the
     * address error even when the password is also bad. With a valid account and password it shows
     * the loading dialog, stores the push alias, then posts the account, the EncryptUtils.getMD5
     * result for the password, device info, alias and current language, with the result going to
     * mLoginListener.
     */
    void login(String account, String password) {

        boolean pwdOk = VerificationNamePwdUtils.isPwdOk(password);

        int userNameType = VerificationNamePwdUtils.getUserNameType(account);
        if (userNameType <= 0) {// 验证
            MyToast.makeText(mContext, getResources().getString(R.string.http_error_code_ADDER_ERR), Toast.LENGTH_SHORT);
            return;
        }
        if (pwdOk) {
            if (mLoginHttpUtils != null) {
                showLoading();
                String alias = mLoginHttpUtils.getALIAS();
                SP.getInstance().put(HttpConfig.PUSHPREFIX, alias);
                mLoginHttpUtils.postLoginUser(account, EncryptUtils.getMD5(password), AppUtils.getPhoneInfo(), alias, LanguageUtils.getCurrentLanguage(SP.getInstance().getLanguageId()), mLoginListener);
            }
        } else {
            MyToast.makeText(getContext(), getContext().getString(R.string.password_composition), Toast.LENGTH_SHORT);
        }

    }

    // 1: WeChat, 2: Facebook, 6: Google
    private void thirdLogin(int type) {
        if (type == 1) {
            wxLogin();
        } else if (type == 2) {
            facebookLogin();
        } else if (type == 6) {
            googleLogin();
        }
    }

    /**
     * Set only by wxLogin. onComplete, onError, onCancel and onActivityResult clear it, so
     * onResume sees it still true only when the user returns to this screen with no WeChat result,
     * and then closes the spinner.
     */
    private boolean isWxLogin = false;

    @Override
    public void onResume() {
        super.onResume();
        if (isWxLogin) {
            isWxLogin = false;
            dismissLoading();
        }
    }

    private void wxLogin() {
        // Starts WeChat only when the app is installed; the listener is registered before the
        // request so the result comes back to this fragment.
        if (ThirdLoginShare.getInstance().isWXAppInstalled()) {
            isWxLogin = true;
            showLoading();
            ThirdLoginShare.getInstance().setListener(this);
            ThirdLoginShare.getInstance().wxLogin();
        } else {
            L.i(TAG, "未安装微信");
            MyToast.makeText(getContext(), getContext().getString(R.string.not_install_wechat_tips), Toast.LENGTH_SHORT);
        }
    }

    private void facebookLogin() {
        if (ThirdLoginShare.getInstance().isFacebookInstalled(getContext())) {
            showLoading();
            ThirdLoginShare.getInstance().setListener(this);

            // The loading dialog and listener are already set even when there is no host activity,
            // in which case no Facebook request is made.
            if (getActivity() != null) {
                ThirdLoginShare.getInstance().facebookLogin(getActivity());
            }
        } else {
            L.i(TAG, "未安装Facebook");
            MyToast.makeText(getContext(), getContext().getString(R.string.not_install_facebook_tips), Toast.LENGTH_SHORT);
        }
    }

    private void googleLogin() {

        // Google availability is checked through GoogleLogin, but the request itself goes through
        // ThirdLoginShare like the other providers.
        if (GoogleLogin.getInstance().isEnable(getActivity())) {
            showLoading();
            ThirdLoginShare.getInstance().setListener(this);
            ThirdLoginShare.getInstance().googleLogin(getActivity());
        } else {
            L.i(TAG, "不支持 google 登录");
            MyToast.makeText(getContext(), getContext().getString(R.string.not_install_google_tips), Toast.LENGTH_SHORT);
        }

    }


    @Override
    public void onComplete(ThirdBean thirdBean) {
        // A null bean counts as a finished share, not a login: the method logs and returns without
        // posting to the server. A non-null bean goes on to the server login below.
        isWxLogin = false;
        if (thirdBean == null) {
            L.i(TAG, "第三方分享成功");
            return;
        }
        L.i(TAG, "第三方登录成功:" + thirdBean.getType() + "||" + thirdBean.getOpenId());
        thirdLogin(thirdBean);
    }

    @Override
    public void onError(int type) {
        isWxLogin = false;
        L.i(TAG, "第三方登录失败");
        // Error and cancel both clear the WeChat flag, show a toast and close the spinner, so no
        // further server call is made.
        MyToast.makeText(getContext(), getContext().getString(R.string.authorized_failed_tips_txt), Toast.LENGTH_SHORT);
        dismissLoading();
    }

    @Override
    public void onCancel(int type) {
        isWxLogin = false;
        L.i(TAG, "第三方登录取消");
        MyToast.makeText(getContext(), getContext().getString(R.string.authorization_cancelled_tips_txt), Toast.LENGTH_SHORT);
        dismissLoading();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        isWxLogin = false;
        // Forwards the activity result to ThirdLoginShare, which turns it into one of the
        // PlatformActionListener callbacks above.
        ThirdLoginShare.getInstance().onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Sends the provider's open id with the same type code the button used (1, 2 or 6), plus
     * device info, the room list from RoomNameUtils, the push alias and the language. Any other
     * type sends nothing, and the loading dialog stays open.
     */
    private void thirdLogin(ThirdBean mThirdBean) {

        if (mContext == null) {
            return;
        }
        String mRoomList = RoomNameUtils.getRoomList(mContext);
        String alias = mLoginHttpUtils.getALIAS();
        // The alias is stored under HttpConfig.PUSHPREFIX before the request, the same as in the
        // password login.
        SP.getInstance().put(HttpConfig.PUSHPREFIX, alias);
        if (mThirdBean.getType() == 1) {//微信
            if (mLoginHttpUtils != null) {
                mLoginHttpUtils.postThirdLoginUser(mThirdBean.getOpenId(), 1, AppUtils.getPhoneInfo(), mRoomList, alias, LanguageUtils.getCurrentLanguage(SP.getInstance().getLanguageId()), mLoginListener);
            }
        } else if (mThirdBean.getType() == 2) {//facebook

            if (mLoginHttpUtils != null) {
                mLoginHttpUtils.postThirdLoginUser(mThirdBean.getOpenId(), 2, AppUtils.getPhoneInfo(), mRoomList, alias, LanguageUtils.getCurrentLanguage(SP.getInstance().getLanguageId()), mLoginListener);
            }
        } else if (mThirdBean.getType() == 6) {//google

            if (mLoginHttpUtils != null) {
                mLoginHttpUtils.postThirdLoginUser(mThirdBean.getOpenId(), 6, AppUtils.getPhoneInfo(), mRoomList, alias, LanguageUtils.getCurrentLanguage(SP.getInstance().getLanguageId()), mLoginListener);
            }
        }


    }

    /**
     * Called only for a 200 response. The data helper saves the bean, and its OnSuccess callback
     * chooses the next screen and then finishes the host activity. The loading dialog stays open
     * until that callback runs, or until the fragment is destroyed.
     */
    private void saveLoginData(LoginBean loginBean) {

        if (mLoginDataUtils != null) {

            //保存数据
            mLoginDataUtils.saveLoginData(loginBean);

            mLoginDataUtils.setListener(new LoginDataUtils.LoginListener() {
                @Override
                public void OnSuccess() {
                    dismissLoading();
                    // A non-null last-login value means the account has signed in before: the open
                    // activities are cleared and the main screen starts. Otherwise the first-login
                    // screen starts instead.
                    if (loginBean.getData().getLastLogin() != null) {
                        //登录进入首页
                        ExitActivityManageUtil.getInstance().exitActivity();

                        if (getContext() != null) {
                            startActivity(new Intent(getContext(), MainActivity.class));
                        }
                    } else {
                        // Defaults to -1 when the helper is gone, so the first-login screen always
                        // gets a subUserId extra.
                        long subUserId = -1;
                        if (mLoginDataUtils != null) {
                            subUserId = mLoginDataUtils.getSubUserMain(loginBean);
                        }
                        if (getContext() != null) {
                            Intent intent = new Intent(getContext(), FirstLoginActivity.class);
                            intent.putExtra("subUserId", subUserId);
                            startActivity(intent);
                        }
                    }
                    // The host activity is finished on both branches, even when there was no
                    // context and no new screen was started.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }


                }
            });
        }


    }

    private class LoginListener implements LoginHttpUtils.OnLoginListener {
        @Override
        public void onSuccess(LoginBean loginBean) {
            // The response is written to the log as JSON before the code is checked. A 200 code
            // keeps the spinner open for saveLoginData, and any other code closes it and goes to
            // HttpCodeIm.
            int code = loginBean.getCode();
            L.writeJson(loginBean, loginBean.getClass());
            if (code == 200) {
                //登录成功
                saveLoginData(loginBean);

            } else {
                dismissLoading();
                httpDataProcess(code);
            }
        }

        @Override
        public void onFailed(LoginBean loginBean) {
            dismissLoading();

            // A failed request is reported to HttpCodeIm as code 400, the same way as a 400 sent
            // by the server.
            httpDataProcess(400);
        }


    }

    private void httpDataProcess(int code) {
        HttpCodeIm.getInstance().onCode(code);
    }

    private TextWatcher mTextWatcher = new WeakReference<TextWatcher>(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads both fields rather than the edited Editable, so a change to either field
            // re-checks the pair.
            showBtn(mEdLoginName.getText().toString().trim(), mEdLoginPwd.getText().toString().trim());
        }
    }).get();


    /**
     * 根据条件判断按钮颜色及状态
     *
     * @param name
     * @param pwd
     */
    private void showBtn(String name, String pwd) {
        // The limits are on trimmed text: a name of "ab12" (4) with a password of "123456" (6)
        // enables the button, while "abc" with any password leaves the tag false and the button
        // grey.
        if (pwd.length() >= 6 && name.length() >= 4) {
            mTvLogin.setBackgroundResource(R.drawable.bg_btn_rectangle_blue);
            mTvLogin.setTag(true);
        } else {
            mTvLogin.setTag(false);
            mTvLogin.setBackgroundResource(R.drawable.bg_btn_rectangle_gray);
        }
    }

    /**
     * One dialog instance is reused for every request and shown through the child fragment
     * manager, so dismissLoading can close whichever login started it.
     */
    private void showLoading() {
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        mDialogFragment.show(getChildFragmentManager());
    }

    private void dismissLoading() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }


    /**
     * Helpers are created only when null, so calling this again after the view is recreated keeps
     * the existing instances and listener.
     */
    protected void initData() {
        if (mLoginHttpUtils == null) {
            mLoginHttpUtils = new LoginHttpUtils();
        }

        if (mLoginDataUtils == null) {
            mLoginDataUtils = new LoginDataUtils();
        }

        if (mLoginListener == null) {
            mLoginListener = new LoginListener();
        }

        String email = SP.getInstance().getEmail();
        //去除异常电话号码登陆名
        if (!VerificationNamePwdUtils.isEmailOk(email) && !VerificationNamePwdUtils.isMobilePhone(email)) {
            email = "";
        }
        mEdLoginName.setText(email);
        mEdLoginName.setSelection(mEdLoginName.getText().length());
    }


    private String registration_txt = "";
    private String service_agreemen = "";
    private String privacy_policy = "";

    private String and_text = "";

    /**
     * Builds one text from the consent prompt, the service agreement, the joining word and the
     * privacy policy, then makes the two document titles clickable. For example, with lengths 10,
     * 4, 3 and 6, the first link covers offsets 10 to 14 and the second covers 17 to 23 of the 23
     * characters.
     */
    private void initPrivacy() {

        int agree_len = registration_txt.length();
        int service_agreemen_len = service_agreemen.length();
        int privacy_policy_len = privacy_policy.length();
        int and_len = and_text.length();
        int and_len2 = agree_len + service_agreemen_len;
        int all_len = agree_len + service_agreemen_len + and_len + privacy_policy_len;
        String agreementText = registration_txt + service_agreemen + and_text + privacy_policy;

        SpannableStringBuilder spannable = new SpannableStringBuilder(agreementText);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannable.setSpan(underlineSpan, agree_len, and_len2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(underlineSpan, and_len2 + and_len, all_len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                // Opens the service agreement page with its localized title and the URL from
                // AppConfig; the second span does the same with the privacy policy.
                com.normevik.elink.utils.AppStart.startWebPrivacy(getContext(), service_agreemen, AppConfig.INSTANCE.getSERVICE_URL());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);    // set to false to remove underline
                // Each link is drawn in the primary colour instead of the platform link colour.
                ds.setColor(ContextCompat.getColor(LoginFragment.this.getContext(), R.color.colorPrimary));
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                com.normevik.elink.utils.AppStart.startWebPrivacy(getContext(), privacy_policy, AppConfig.INSTANCE.getPRIVACY_URL());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);    // set to false to remove underline
                ds.setColor(ContextCompat.getColor(LoginFragment.this.getContext(), R.color.colorPrimary));
            }
        };

        spannable.setSpan(clickableSpan1, agree_len, and_len2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(clickableSpan2, and_len2 + and_len, all_len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //需要额外添加此方法以激活点击事件
        tv_clause_all.setMovementMethod(LinkMovementMethod.getInstance());
        tv_clause_all.setText(spannable);

    }


    /**
     * Closes and drops the shared dialog, clears the spanned text that holds the clickable spans,
     * and removes this fragment as the ThirdLoginShare listener, so the singleton no longer calls
     * back into a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
            mDialogFragment = null;
        }
        if (tv_clause_all != null) {
            tv_clause_all.setText("");
        }

        ThirdLoginShare.getInstance().setListener(null);
    }

}
