/*
 * Shows the about screen, with the app version, links that open the privacy policy and service
 * agreement pages, and the APP_ICP text from AppConfig, which opens APP_ICP_URL in a browser. When
 * the version name contains "beta", a hidden text view appears holding the version, the HTTP API
 * value and a fixed watch protocol version. Tapping that view copies its text, and a long press
 * logs device details and offers the default log file through the system share sheet. initData
 * uses the views that initView looks up, so initView has to run first.
 */
package com.normevik.elink;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.solretro.keepalivelib.utils.AppPhoneInfoUtils;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.utils.AppStart;
import com.normevik.modulebase.utils.AppUtils;
import com.normevik.modulebase.utils.FileProvider7;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.TextUtils;

import java.io.File;

public class AboutActivity extends AppBaseActivity {

    private TextView tv_about_name;
    private TextView tv_about_version;
    private TextView tv_privacy;
    private TextView tv_service;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(mContext.getString(R.string.about_us_txt));
        }
        // Shown as the localised word for version, then ":V", then the version name.
        tv_about_version.setText(mContext.getString(R.string.version) + ":V" + AppUtils.getVersionName(mContext));
        tv_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppStart.startWebPrivacy(mContext, mContext.getString(R.string.privacy_policy), AppConfig.INSTANCE.getPRIVACY_URL());
            }
        });

        tv_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppStart.startWebPrivacy(mContext, mContext.getString(R.string.service_agreemen), AppConfig.INSTANCE.getSERVICE_URL());
            }
        });
        TextView tv_home_test = (TextView) findViewById(R.id.tv_home_test);

        String versionName = AppUtils.getVersionName(this);
        if (versionName.contains("beta")) {
            tv_home_test.setVisibility(View.VISIBLE);
            // The watch protocol version here is a fixed string and is not read from any device.
            tv_home_test.setText(versionName + "  " + MyApplication.getInstance().getHttpApi() + "\n手表协议:V" + "1.10.4");
            tv_home_test.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TextUtils.copyTextToSystem(mContext, tv_home_test.getText().toString().trim());
                }
            });
            tv_home_test.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // App and phone details are written to the log just before the log file is
                    // shared.
                    L.iw("包名:" + BuildConfig.APPLICATION_ID + "" +
                            "\nApp版本:" + AppPhoneInfoUtils.getVersionName(mContext) +
                            "\n手机型号:" + AppPhoneInfoUtils.getPhoneInfo() + "  " + AppPhoneInfoUtils.getBrand() +
                            "\n手机系统:" + AppPhoneInfoUtils.getSystemVersionString());
                    String defaultLogPath = L.getDefaultLogPath(AboutActivity.this);
                    String defaultLogName = L.getDefaultLogName();
                    File file = new File(defaultLogPath, defaultLogName);
                    // The file is handed over as a URI from FileProvider7 rather than as a raw
                    // path.
                    Uri uri1 = FileProvider7.getUriForFile(mContext, file);
                    Intent it = new Intent();
                    it.setAction(Intent.ACTION_SEND);
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    it.putExtra(Intent.EXTRA_STREAM, uri1);
                    // The wildcard MIME type lets any app that accepts a shared stream appear as a
                    // target.
                    it.setType("*/*");
                    startActivity(it);
                    // Returning true consumes the long press, so the click listener does not also
                    // copy the text.
                    return true;
                }
            });
        }
    }

    @Override
    protected void initView() {
        tv_about_version = (TextView) findViewById(R.id.tv_about_version);
        tv_about_name = (TextView) findViewById(R.id.tv_about_name);
        tv_service = (TextView) findViewById(R.id.tv_service);
        tv_privacy = (TextView) findViewById(R.id.tv_privacy);
        //运行许可证号
        TextView tvAppIcp = findViewById(R.id.tv_app_icp);
        // The layout may lack this view, so the ICP text and its link are set only when the view
        // exists.
        if (tvAppIcp != null) {
            tvAppIcp.setText(AppConfig.INSTANCE.getAPP_ICP());
            tvAppIcp.setOnClickListener(v -> {
                com.normevik.modulebase.utils.AppStart.startSysWeb(mContext, AppConfig.INSTANCE.getAPP_ICP_URL());
            });
        }
    }

    /**
     * Nothing to attach here, because the click handlers are set in initData.
     */
    @Override
    protected void initListener() {

    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }
}
