/*
 * Shows the page named by the "url" extra in a WebView, with JavaScript and DOM storage turned on,
 * under the title from the "title" extra. Back first steps through the page history and only then
 * leaves the screen.
 */
package cn.net.zalvotia.modulecustomize;

import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A help page of the device's vendor (extras url and title).
 */
public class CustomizeWebViewActivity extends CustomizeAppBaseActivity {
    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customize_web;
    }

    @Override
    protected void initView() {
        webView = findViewById(R.id.wv_customize);
    }

    @Override
    protected void initData() {
        mTvTopTitle.setText(getIntent().getStringExtra("title"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this view instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without a url extra nothing is loaded and the view stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page while there is one; only on the first page does it close
        // the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
