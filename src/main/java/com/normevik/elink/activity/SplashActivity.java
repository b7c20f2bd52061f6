/*
 * Decides where the app goes after launch. initData runs the storage-permission check, then
 * routeByLogin reads the stored user id and token. If both are set and a main user exists in the
 * database, it starts a token refresh and schedules OPEN_APP after outTime milliseconds; otherwise
 * it schedules LOGIN_APP. The handler does the navigation, showing the privacy agreement dialog
 * first when the user has not yet agreed. A token reply reporting expired identity swaps the
 * pending OPEN_APP for LOGIN_APP and wipes stored preferences and the database.
 */
package com.normevik.elink.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.solretro.modulepermission.permission.CheckStorageWritePermissionUtils;
import com.normevik.bluetoothlib.AILinkSDK;
import com.normevik.bluetoothlib.bean.AilinkLicenseBean;
import com.normevik.elink.AppConfig;
import com.normevik.elink.MyApplication;
import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.activity.main.MainActivity;
import com.normevik.elink.activity.user.SelectLoginRegisteredActivity;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.app.bean.TokenBean;
import com.normevik.httplib.app.user.ToKenHttpUtils;
import com.normevik.httplib.license.LicenseHttpBean;
import com.normevik.httplib.license.LicenseHttpUtils;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 描述： -启动页
 */

public class SplashActivity extends AppBaseActivity {
    /**
     * Handler message codes; routeByLogin posts one of them with a delay, and refreshToken can
     * replace a pending OPEN_APP with LOGIN_APP.
     */
    private final int OPEN_APP = 1;//跳转到主页
    private final int LOGIN_APP = 2;//跳转到登录页

    /**
     * Loaded from SP in routeByLogin and reused by refreshToken; a zero id or an empty token
     * counts as logged out.
     */
    private long appUserId;
    private String token;
    /**
     * Milliseconds before either routing message is handled, which is the window the token request
     * has before OPEN_APP cancels it.
     */
    private int outTime = 2000;//启动的时长
    /**
     * Held so the click and dismiss listeners can dismiss the agreement dialog.
     */
    private Dialog mDialog;
    /**
     * Created lazily in refreshToken; both routing paths cancel it so the request is stopped once
     * the screen moves on.
     */
    private ToKenHttpUtils mGetToKenUtils;

    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            case OPEN_APP:
                if (null != mGetToKenUtils) {
                    mGetToKenUtils.cancel();
                }
                refreshLicenseData();
                // Reaching OPEN_APP means a logged-in user, so agreement is recorded silently and
                // application-wide init runs only the first time the flag flips.
                if (!SP.getInstance().isAgreePolicy()) {
                    SP.getInstance().setIsAgreePolicy(true);
                    MyApplication.getInstance().init();
                }
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
                break;
            case LOGIN_APP:
                // Users who already agreed skip the dialog and go straight to the login/register
                // chooser.
                if (SP.getInstance().isAgreePolicy()) {
                    refreshLicenseData();
                    startActivity(new Intent(this, SelectLoginRegisteredActivity.class));
                    finish();
                } else {
                    // If building or showing the dialog throws, the policy is treated as accepted
                    // so startup still reaches the login screen; this fallback does not fetch
                    // licenses.
                    try {
                        //显示用户协议弹框
                        showAgreePrivacyDialog(this, new DialogListener() {   //同意
                            @Override
                            public void onConfirm() {
                                if (null != mGetToKenUtils) {
                                    mGetToKenUtils.cancel();
                                }
                                SP.getInstance().setIsAgreePolicy(true);
                                MyApplication.getInstance().init();
                                refreshLicenseData();
                                Intent intent = new Intent(SplashActivity.this, SelectLoginRegisteredActivity.class);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onCancel() {
                                finish();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        SP.getInstance().setIsAgreePolicy(true);
                        MyApplication.getInstance().init();
                        startActivity(new Intent(this, SelectLoginRegisteredActivity.class));
                        finish();
                    }


                }
                break;
            default:
                break;
        }
    }

    /**
     * Filled by the success callback of refreshLicenseData and handed whole to the SDK.
     */
    private List<AilinkLicenseBean> mLicenseBeans = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initWindows() {
        super.initWindows();
        // Lets the layout extend under the status bar, which is made transparent, so the splash
        // fills the screen.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }


    /**
     * 刷新token
     */
    private void refreshToken() {
        if (mGetToKenUtils == null) mGetToKenUtils = new ToKenHttpUtils();
        // Nothing is sent without both credentials, and the already scheduled routing message
        // stays as it is.
        if (appUserId != 0 && null != token && !token.equals("")) {
            mGetToKenUtils.getToKen(appUserId, token, new ToKenHttpUtils.OnTokenListener() {
                @Override
                public void onSuccess(TokenBean bean) {
                    int code = bean.getCode();
                    // 200 stores the new token. 20998 has no break and continues into the 20999
                    // branch, so both log and then force a logout. Any other code goes to
                    // HttpCodeIm.
                    switch (code) {
                        case 200:
                            SP.getInstance().putToken(bean.getToken());
                            break;
                        case 20998:
                            L.e(TAG, "账号在其他设备登录");
                        case 20999:
                            L.e(TAG, "身份信息过期");
                            // The delayed OPEN_APP must be removed first; otherwise it would still
                            // open MainActivity after the stored data is wiped.
                            mHandler.removeMessages(OPEN_APP);
                            mHandler.sendEmptyMessage(LOGIN_APP);
                            SP.getInstance().clear();
                            DBHelper.getInstance().clean();
                            break;
                        default:
                            httpDataProcess(code);
                            break;

                    }
                }

                @Override
                public void onFailed(TokenBean bean) {
                    // A failed request is reported as code 400 to the shared code handler, and the
                    // scheduled routing continues unchanged.
                    httpDataProcess(400);
                }
            });
        }
    }

    /**
     * Passes a response code to the app-wide HttpCodeIm handler.
     */
    private void httpDataProcess(int code) {
        HttpCodeIm.getInstance().onCode(code);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // Routing waits for the permission check; see initPermissions.
        initPermissions();
    }

    /**
     * Example: id 5, token "abc" and a stored main user start a token refresh, mark devices
     * detached and fire OPEN_APP after 2000 ms; id 0 or an empty token fires LOGIN_APP after 2000
     * ms.
     */
    private void routeByLogin() {
        appUserId = SP.getInstance().getAppUserId();
        token = SP.getInstance().getToken();
        if (appUserId != 0 && null != token && !token.equals("")) {
            if (DBHelper.getInstance().findUserMain() != null) {
                refreshToken();
                // Each device that findDevice(62) returns gets its attach flag set to the string
                // "false" and is written back, so none start out marked as attached.
                List<Device> devices = DBHelper.getInstance().findDevice(62);
                if (devices != null) {
                    for (Device device : devices) {
                        device.setAttach(Boolean.FALSE.toString());
                    }
                    DBHelper.getInstance().addDevice(devices);
                }
                mHandler.sendEmptyMessageDelayed(OPEN_APP, outTime);
            } else {
                mHandler.sendEmptyMessageDelayed(LOGIN_APP, outTime);
            }
        } else {
            mHandler.sendEmptyMessageDelayed(LOGIN_APP, outTime);
        }
    }


    /**
     * Fetches the license list and turns each non-null entry into an AilinkLicenseBean carrying
     * cid, vid and pid. The list goes to the SDK only if the SDK reports it is initialised and at
     * least one entry exists. A failed request is ignored.
     */
    private void refreshLicenseData() {
        new LicenseHttpUtils().getLicenseList(new OnHttpListener<List<LicenseHttpBean>>() {
            @Override
            public void onSuccess(List<LicenseHttpBean> bean) {
                if (null == bean) return;
                L.i("License:" + Arrays.toString(bean.toArray()));
                for (LicenseHttpBean httpBean : bean) {
                    if (null == httpBean) continue;
                    AilinkLicenseBean ailinkLicenseBean = new AilinkLicenseBean();
                    ailinkLicenseBean.setCid(httpBean.getCid());
                    ailinkLicenseBean.setVid(httpBean.getVid());
                    ailinkLicenseBean.setPid(httpBean.getPid());
                    mLicenseBeans.add(ailinkLicenseBean);
                }
                // If the SDK is not yet initialised, the converted entries stay in mLicenseBeans
                // and are not passed on here.
                if (AILinkSDK.getInstance().isInitOk() && null != mLicenseBeans && mLicenseBeans.size() > 0) {
                    AILinkSDK.getInstance().initLicense(mLicenseBeans);
                }
            }

            @Override
            public void onFailed(List<LicenseHttpBean> bean) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * The jump (routeByLogin) runs at once when storage write permission is already granted,
     * otherwise once the permission request returns, granted or not.
     */
    protected void initPermissions() {
        if (CheckStorageWritePermissionUtils.checkPermissionIsOk(this)) {
            routeByLogin();
        } else {
            new CheckStorageWritePermissionUtils(this).requestPermission(isOk -> routeByLogin());
        }
    }

    /**
     * Builds and shows the agreement dialog with two clickable document links and agree/disagree
     * buttons. It does nothing for a null activity.
     */
    public void showAgreePrivacyDialog(final Activity activity, DialogListener listener) {
        if (activity == null) {
            return;
        }
        mDialog = new Dialog(activity);
        mDialog.setContentView(R.layout.dialog_agree_policy);
        // The platform title divider is looked up by name and may not resolve to a view, which is
        // why the null check follows.
        int dividerId = activity.getResources().getIdentifier("android:id/titleDivider", null, null);
        View dividerView = mDialog.findViewById(dividerId);
        if (dividerView != null) {
            dividerView.setBackgroundColor(Color.TRANSPARENT);
        }
        if (null != mDialog.getWindow()) {
            mDialog.getWindow().setBackgroundDrawable(activity.getResources().getDrawable(android.R.color.transparent));
            mDialog.getWindow().setWindowAnimations(R.style.DialogSlideAnimation);
        }
        TextView tv_title = mDialog.findViewById(R.id.tv_title);
        TextView tv_text = mDialog.findViewById(R.id.tv_text);
        TextView tv_confirm = mDialog.findViewById(R.id.tv_confirm);
        TextView tv_cancel = mDialog.findViewById(R.id.tv_cancel);
        tv_title.setText(activity.getString(R.string.warm_reminder_title));
        // "%@" placeholders are filled in: the title takes the app name, the first one in the body
        // takes the bracketed privacy-policy name, and every later one takes the bracketed
        // service-agreement name.
        String title = activity.getString(R.string.splash_thank_use_title).replace("%@", activity.getString(R.string.app_name));
        String content = activity.getString(R.string.splash_thank_use_text);
        String privacyPragma = "《" + activity.getString(R.string.privacy_policy) + "》";
        String host = "《" + activity.getString(R.string.service_agreemen) + "》";
        String result = title + "\n" + content.replaceFirst("%@", privacyPragma).replace("%@", host);
        //拿到点击部分的位置
        int pragmaIndex = result.indexOf(privacyPragma);
        int userAgreementEndIndex = pragmaIndex + privacyPragma.length();
        int hostIndex = result.indexOf(host);
        int privacyAgreementEndIndex = hostIndex + host.length();

        SpannableString spannableString = new SpannableString(result);
        //隐私政策的点击事件
        ClickableSpan userProtocolSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", mContext.getString(R.string.privacy_policy));
                intent.putExtra("url", AppConfig.INSTANCE.getPRIVACY_URL());
                intent.putExtra("jsCode", WebViewActivity.PRIVACY_CODE);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(activity, R.color.colorMain));
                ds.setUnderlineText(false);
            }
        };
        //服务协议的点击事件
        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, WebViewActivity.class);
                intent.putExtra("title", mContext.getString(R.string.service_agreemen));
                intent.putExtra("url", AppConfig.INSTANCE.getSERVICE_URL());
                intent.putExtra("jsCode", WebViewActivity.PRIVACY_CODE);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(activity, R.color.colorMain));
                ds.setUnderlineText(false);
            }
        };
        //给两部分文字设置点击事件
        spannableString.setSpan(userProtocolSpan, pragmaIndex, userAgreementEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(privacySpan, hostIndex, privacyAgreementEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        tv_text.setMovementMethod(LinkMovementMethod.getInstance());  //这一步是必须的。不然点击事件会失效

        tv_text.setHighlightColor(ContextCompat.getColor(activity, android.R.color.transparent));  //去除点击高亮
        tv_text.setText(spannableString);

        tv_confirm.setText(activity.getString(R.string.splash_agree));
        tv_cancel.setText(activity.getString(R.string.splash_disagree));
        tv_cancel.setTextColor(ContextCompat.getColor(activity, R.color.lightGrayTextColor));

        // Each button calls its listener method before dismissing the dialog.
        tv_confirm.setOnClickListener(v -> {
            if (listener != null) listener.onConfirm();
            mDialog.dismiss();
        });
        tv_cancel.setOnClickListener(v -> {
            if (listener != null) listener.onCancel();
            mDialog.dismiss();

        });
        mDialog.setOnDismissListener(dialog -> {
            if (listener != null) listener.onCancel();
            mDialog.dismiss();
        });
        // Shown only while the activity is alive. After showing, the width is set to 85% of the
        // screen, e.g. 1080 px gives 918 px.
        if (null != mDialog && !activity.isDestroyed()) {
            mDialog.show();

            mDialog.setCanceledOnTouchOutside(true);
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

            if (windowManager != null && mDialog.getWindow() != null) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
                double scale = 0.85;
                lp.width = (int) (displayMetrics.widthPixels * scale);
                mDialog.getWindow().setAttributes(lp);
            }
        }
        // Leaves the dialog so that outside touches do not cancel it, replacing the earlier true
        // setting.
        if (null != mDialog) {
            mDialog.setCanceledOnTouchOutside(false);
        }
    }


    /**
     * Callbacks for the agreement dialog; both default to no-ops so a caller overrides only what
     * it needs.
     */
    public interface DialogListener {
        default void onConfirm() {

        }

        default void onCancel() {

        }
    }


}
