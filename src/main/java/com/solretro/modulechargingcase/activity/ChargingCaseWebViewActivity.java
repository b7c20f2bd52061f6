/*
 * Shows the page named by the "url" extra in a JavaScript-enabled WebView under the help title;
 * the charging case service callbacks are left empty.
 */
package com.solretro.modulechargingcase.activity;

import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solretro.modulechargingcase.R;
import com.solretro.modulechargingcase.ChargingCaseBleAppBaseActivity;

/**
 * The charging-case help page (extra "url").
 */
public class ChargingCaseWebViewActivity extends ChargingCaseBleAppBaseActivity {
    private WebView wv_watch_web;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_web_view;
    }

    @Override
    protected void initView() {
        wv_watch_web = findViewById(R.id.wv_watch_web);
        // With a WebViewClient set, links open inside this view instead of being handed to another
        // app.
        wv_watch_web.setWebViewClient(new WebViewClient());
        wv_watch_web.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.watch_help);
        }
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            wv_watch_web.loadUrl(url);
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void myFinish() {
        // The back arrow and the back key both come here, so they step back through the page
        // history before closing the screen.
        if (wv_watch_web.canGoBack()) {
            wv_watch_web.goBack();
        } else {
            super.myFinish();
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    @Override
    public void onServiceSuccess() {
    }

    @Override
    public void onServiceErr() {
    }

    @Override
    public void unbindServices() {
    }
}
