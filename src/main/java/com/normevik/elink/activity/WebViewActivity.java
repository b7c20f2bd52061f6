/*
 * Shows a web page whose URL and title come from the launching intent, then injects JavaScript
 * each time a page finishes loading. initView finds the WebView, and initListener and initData
 * both use it. initData configures the settings and loads the intent's URL, and onNewIntent loads
 * again from new extras. The "jsCode" extra picks what the script sends: language, app name and
 * company details for PRIVACY_CODE, only the language for OTHER_CODE.
 */
package com.normevik.elink.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.launcher.ARouter;
import com.normevik.elink.AppConfig;
import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.SP;

/**
 * 描述：WebView
 */
public class WebViewActivity extends AppBaseActivity {

    /**
     * Values of the "jsCode" extra, stored in mJsCode and switched on in initJs.
     */
    public final static int PRIVACY_CODE = 1;
    public final static int OTHER_CODE = 2;
    private WebView mWebView;
    /**
     * Starts as PRIVACY_CODE, which is also the default read when the extra is absent.
     */
    private int mJsCode = 1;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_public_web;
    }

    @Override
    protected void initListener() {
        mWebView.setWebViewClient(new WebOnclick());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress is only logged and drives no UI.
                L.i(TAG, "加载进度:" + newProgress + "%");
            }
        });
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initUrlTitle(intent);
    }

    @Override
    protected void initData() {
        WebSettings webSettings = mWebView.getSettings();
        //其他细节操作
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setLoadsImagesAutomatically(true);
        // Local file access is off. JavaScript and DOM storage are on because initJs calls
        // functions defined by the page.
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        initUrlTitle(getIntent());
    }


    private void initUrlTitle(Intent intent) {
        if (intent == null) return;
        String url = intent.getStringExtra("url");
        String titleText = intent.getStringExtra("title");

        if (TextUtils.isEmpty(url)) {
            L.e(TAG, "访问的URL为空");
            url = AppConfig.INSTANCE.getPRIVACY_URL();
        }
        if (TextUtils.isEmpty(titleText)) {
            titleText = getString(R.string.privacy_policy);
        }
        // Set before loadUrl so the onPageFinished for this load sees the new code.
        mJsCode = intent.getIntExtra("jsCode", 1);
        if (mTvTopTitle != null) mTvTopTitle.setText(titleText);
        if (url.startsWith("http")) {
            mWebView.loadUrl(url);
        } else {
            mWebView.loadUrl("http://" + url);
        }
    }

    /**
     * 初始化JS
     */
    private void initJs() {
        // Builds a "javascript:" string whose arguments are placed inside single quotes, e.g.
        // language code X gives "javascript:setLanguage('X')". The result is only logged, and any
        // code other than the two constants injects nothing.
        switch (mJsCode) {
            case PRIVACY_CODE:
                String appName = mContext.getString(R.string.app_name);
                String setLanguage = LanguageUtils.getWebLanguage(SP.getInstance().getLanguageId());
                String simple = mContext.getString(R.string.companySimple);
                String all = mContext.getString(R.string.companyAll);
                String email = mContext.getString(R.string.companyEmail);
                String js = String.format("javascript:setLanguage('%1$s'),setAppName('%2$s'),setCompanyAll('%3$s'),setCompanySimple('%4$s'),setEmail('%5$s')", setLanguage, appName, all, simple, email);
                try {
                    mWebView.evaluateJavascript(js, s -> L.i(TAG, "此处为 js 返回的结果:" + s));
                } catch (Exception e) {
                    L.e(TAG, "JS调用异常");
                }
                break;
            case OTHER_CODE:
                String language = LanguageUtils.getWebLanguage(SP.getInstance().getLanguageId());
                String js2 = String.format("javascript:setLanguage('%1$s')", language);
                try {
                    mWebView.evaluateJavascript(js2, s -> L.i(TAG, "此处为 js 返回的结果:" + s));
                } catch (Exception e) {
                    L.e(TAG, "JS调用异常");
                }
                break;
        }
    }


    @Override
    protected void initView() {
        // Lets ARouter fill any injected fields before the views are used.
        ARouter.getInstance().inject(this);
        mWebView = findViewById(R.id.web_public_web);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pausing and then destroying the WebView releases it when the activity ends.
        if (mWebView != null) {
            mWebView.onPause();
            mWebView.destroy();
        }
    }


    private class WebOnclick extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Taps on links (anchor hit type) are loaded in this WebView and consumed. Returning
            // false for every other navigation lets the WebView load it itself.
            WebView.HitTestResult hitTestResult = view.getHitTestResult();
            if (hitTestResult.getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                view.loadUrl(url);
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Scripts run after every finished load, when the page's functions exist, so
            // navigating inside the view injects them again.
            initJs();
        }
    }
}
