/*
 * Base of the app's activities. It locks the screen to portrait, asks for dark status bar icons,
 * sets the subclass's layout and wires the shared title bar before the subclass hooks run.
 * mHandler posts to the main looper and holds the activity only weakly, so a queued message does
 * not keep a finished activity alive, and onDestroy drops any messages still pending. The back key
 * and the toolbar's up button both go through myFinish, so a subclass overrides it to save its
 * state before the screen closes.
 */
package com.normevik.elink.activity.base;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.normevik.elink.R;
import com.normevik.modulebase.BaseLanguageActivity;

import java.lang.ref.WeakReference;

/**
 * 基类activity: lays out getLayoutId(), finds the public toolbar, then runs initView, initData and
 * initListener in that order. Messages sent to mHandler arrive in uiHandlerMessage.
 */
public abstract class AppBaseActivity extends BaseLanguageActivity {
    protected String TAG = this.getClass().getName();
    protected Context mContext;
    protected Toolbar mToolbar;
    protected TextView mTvTopTitle;
    /**
     * Colour resource of the status bar; 0 keeps the theme's colour. Set it in the constructor.
     */
    protected int mStatusBarColor;
    protected Handler mHandler = new MyHandler(this);

    private static class MyHandler extends Handler {
        private final WeakReference<AppBaseActivity> mActivity;

        MyHandler(AppBaseActivity activity) {
            super(Looper.getMainLooper());
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Returns null once the activity has been collected, and the message is then dropped.
            AppBaseActivity activity = mActivity.get();
            if (activity != null) {
                activity.uiHandlerMessage(msg);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initWindows runs before setContentView and before every subclass hook, so a
        // mStatusBarColor assigned in initView or later has no effect.
        initWindows();
        setContentView(getLayoutId());
        mContext = this;
        SaveActivityData(savedInstanceState);
        findTopView();
        initView();
        initData();
        initListener();
    }

    protected void initWindows() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // This call replaces all other system UI visibility flags with the light status bar flag,
        // which gives dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (mStatusBarColor != 0) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, mStatusBarColor));
        }
    }

    private void findTopView() {
        View toolbar = findViewById(R.id.tb_public_title);
        // If the layout has no view with this id, or the view is not a Toolbar, mToolbar stays
        // null and no action bar is set.
        if (toolbar instanceof Toolbar) {
            mToolbar = (Toolbar) toolbar;
            // The empty title stops the action bar from showing the activity label. The title text
            // goes in mTvTopTitle instead.
            mToolbar.setTitle("");
            setSupportActionBar(mToolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
        // This is null when the layout has no such view, so subclasses check it before use.
        mTvTopTitle = findViewById(R.id.tv_public_title);
    }

    /**
     * 恢复保存的数据, before the views are set up
     */
    protected void SaveActivityData(Bundle savedInstanceState) {
    }

    protected abstract void uiHandlerMessage(Message msg);

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void initListener();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            myFinish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down finishes the screen. Repeated events from a held key go to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            myFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void myFinish() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and callback of mHandler.
        mHandler.removeCallbacksAndMessages(null);
    }
}
